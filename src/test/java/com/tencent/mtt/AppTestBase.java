package com.tencent.mtt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mtt.manager.DownloadManager;
import com.tencent.mtt.net.NetUtils;
import com.tencent.mtt.pangolin.manager.AdKSManager;
import com.tencent.mtt.pangolin.manager.AdPostManager;
import com.tencent.mtt.pangolin.manager.AdTTManager;
import com.tencent.mtt.pangolin.manager.AdTXManager;
import com.tencent.mtt.pangolin.manager.InsertManager;
import com.tencent.mtt.pangolin.manager.PlayManager;
import com.tencent.mtt.pangolin.manager.TipsUtils;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, doing the host's part: the app's
 * fixed urls reach the server through the JVM proxy settings, started activities are created and
 * finished ones destroyed.
 */
public abstract class AppTestBase {
    public BackendServer server;
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        shadowOf(AppGame.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // The app's singletons outlive a test in Robolectric's sandbox: the next test starts clean.
        ApiPersenter.mInstance = null;
        UserManager.mInstance = null;
        AdPostManager.mInstance = null;
        PlayManager.mInstance = null;
        InsertManager.mInstance = null;
        TipsUtils.mInstance = null;
        AdTTManager.mInstance = null;
        AdKSManager.mInstance = null;
        AdTXManager.mInstance = null;
        DownloadManager.mInstance = null;
        NetUtils.mInstance = null;
        c.a.a.b.d_2.a = null;
    }

    /**
     * Runs the main looper, its clock in step with real time, until the condition holds: answers
     * arrive from io threads and the libraries post delayed messages.
     */
    public void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            destroyFinished();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Creates each activity the app starts, in order, until one of the given type shows. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T follow(Class<T> type) {
        Activity[] found = new Activity[1];
        waitFor(() -> {
            Intent next = shadowOf(AppGame.getInstance()).getNextStartedActivity();
            if (next != null) {
                try {
                    Activity activity = start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
                    found[0] = type.isInstance(activity) ? activity : null;
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
            if (controller.get().isFinishing()) {
                controllers.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }
}
