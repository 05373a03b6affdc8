package com.tencent.mtt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.mtt.manager.DownloadManager;
import com.tencent.mtt.net.NetUtils;
import com.tencent.mtt.pangolin.manager.AdKSManager;
import com.tencent.mtt.pangolin.manager.AdPostManager;
import com.tencent.mtt.pangolin.manager.AdTTManager;
import com.tencent.mtt.pangolin.manager.AdTXManager;
import com.tencent.mtt.pangolin.manager.InsertManager;
import com.tencent.mtt.pangolin.manager.PlayManager;
import com.tencent.mtt.pangolin.manager.TipsUtils;
import com.tencent.mtt.user.contract.ApiCallBack;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, doing the host's part: the app's
 * fixed urls reach the server through the JVM proxy settings, started activities are created and
 * finished ones destroyed.
 */
public abstract class AppTestBase {
    public BackendServer server;
    /** The fault server between the app and the backend, once {@link #relay()} started it. */
    public Relay relay;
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
        if (relay != null) {
            relay.stop();
        }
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
        lib.android.net.utils.HttpParams.publicParams = null;
        FileDownloader.getImpl().unBindService(); // the next test binds its own service
    }

    /**
     * Runs the main looper, its clock in step with real time, until the condition holds: answers
     * arrive from io threads and the libraries post delayed messages.
     */
    public void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            destroyFinished();
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The host binds FileDownloader's service when the app asks for it; there is room for downloads. */
    public void downloadService() {
        AppGame app = AppGame.getInstance();
        Service service = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SharedMainProcessService.class), service.onBind(new Intent()));
        // The service shares the app's process and message flow: its messages go to the app's end,
        // as after the first download in a process.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        ShadowStatFs.registerStats(app.getFilesDir(), 1000, 1000, 1000);
        // Bound before the first download, so no download waits for the connection
        FileDownloader.getImpl().bindService();
        waitFor(() -> FileDownloader.getImpl().isServiceConnected());
    }

    /** Puts a {@link Relay} between the app and the backend. */
    public Relay relay() {
        try {
            return relay = new Relay(server.port());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs one of the app's api calls and waits until it succeeds. */
    public void call(Consumer<ApiCallBack> request) {
        boolean[] done = new boolean[1];
        request.accept(new ApiCallBack() {
            public void onApiSuccess(Object data) { done[0] = true; }
            public void onApiError(int code, String msg) { throw new AssertionError(code + " " + msg); }
        });
        waitFor(() -> done[0]);
    }

    /** Runs the app's get_config then guest_login, as Splash does. */
    public void login() {
        call(ApiPersenter.getInstance()::getAppConfig);
        call(ApiPersenter.getInstance()::autoLogin);
    }

    /** Waits for the next activity the app starts. */
    public Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(AppGame.getInstance()).getNextStartedActivity()) != null);
        return next[0];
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
        // The host stops a finished screen only after the screen it started has started.
        if (shadowOf(AppGame.getInstance()).peekNextStartedActivity() != null) {
            return;
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
            if (controller.get().isFinishing()) {
                controllers.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    /** The first shown view under root of the given type, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view under root whose text is the given one, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
