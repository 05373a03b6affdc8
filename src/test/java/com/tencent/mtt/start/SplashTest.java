/*
 * Runs the Splash launch flow against the test backend: config, guest login, splash ad, then the
 * next screen. A failed config or login shows an alert whose positive button retries. The next
 * screen opens only once login has succeeded and the splash ad has ended, whichever comes first.
 * An is_majia config opens FullGameActivity on the game page instead of MainActivity, and a denied
 * or cancelled phone-state permission request still lets the launch go on.
 */
package com.tencent.mtt.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.activity.MainActivity;
import com.tencent.mtt.game.activity.FullGameActivity;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestBase {
    /**
     * Polls until the latest dialog is a showing AlertDialog with that title and returns it; an
     * earlier dialog that has been replaced is never matched.
     */
    private AlertDialog dialogTitled(String title) {
        // One-slot array, so the polled lambda can hand the dialog out.
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && d.isShowing()
                    && title.equals(((TextView) d.findViewById(R.id.alertTitle)).getText().toString())) {
                found[0] = (AlertDialog) d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void launcherOpensHomeAfterConfigLoginAndSplashAd() {
        AppGame app = AppGame.getInstance();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be Splash.
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        Splash splash = start(Splash.class, launcher);
        follow(MainActivity.class);
        // Splash finishes itself once the home screen has opened.
        waitFor(splash::isDestroyed);
        // The user id from the backend's guest login.
        assertEquals("10001", UserManager.getInstance().getUserid());
        // the splash ad was shown: its show reaches the ad log
        waitFor(() -> server.adLogs.stream().anyMatch(l -> l.contains("\"ad_type\":\"splash\"") && l.contains("\"ad_status\":\"3\"")));
        // moving on from the Splash is no return from the background
        assertNull(shadowOf(AppGame.getInstance()).getNextStartedActivity());
    }

    @Test
    public void configFailureDialogRetriesThenMovesOn() {
        // the backend is down at first and up again, on the same port, before 重试
        int port = server.port();
        server.stop();
        // With the backend down, the config load fails.
        start(Splash.class, new Intent(AppGame.getInstance(), Splash.class));
        AlertDialog dialog = dialogTitled("初始化失败");
        // Nothing opens while the dialog shows.
        assertNull(shadowOf(AppGame.getInstance()).getNextStartedActivity());
        assertFalse(ApiPersenter.getInstance().hasConfig());
        // Restarted on the same port, so the address the app calls reaches it again.
        server = BackendServer.start(port);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The retry dismissed the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginFailureDialogRetriesAndHomeWaitsForLogin() {
        // Guest login answers with a failure code and a message, which becomes the dialog's text.
        relay().answers.put("/api/user/guest_login", "{\"code\":5001,\"message\":\"服务繁忙\",\"data\":null}");
        Splash splash = start(Splash.class, new Intent(AppGame.getInstance(), Splash.class));
        AlertDialog dialog = dialogTitled("登录失败");
        assertEquals("服务繁忙", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // the splash ad is done, but without a login the next screen does not open
        waitFor(() -> splash.adSuccess);
        assertNull(shadowOf(AppGame.getInstance()).getNextStartedActivity());

        // With the override gone, the retry gets the normal login answer.
        relay.answers.remove("/api/user/guest_login");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Splash finishes after handing over.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginAnsweredBeforeTheAdClosedWaitsForTheAd() {
        // a KS splash shows in a fragment, which gets its view (and so shows and ends) only
        // once the screen has started
        relay().config(c -> c.getAsJsonObject("ad_code_config").add("ad_splash", JsonParser.parseString(
                "[{\"ad_source\":\"ks\",\"ad_code\":\"5100000001\",\"prob\":\"1\",\"ad_type\":\"splash\"}]")));
        // Built only up to onCreate, so the KS ad fragment has no view yet.
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class,
                new Intent(AppGame.getInstance(), Splash.class)).create();
        controllers.add(controller);
        Splash splash = controller.get();
        // Wait until login has answered and the ad fragment is attached.
        waitFor(() -> !TextUtils.isEmpty(UserManager.getInstance().getUserid())
                && splash.getSupportFragmentManager().findFragmentById(R.id.ad_container) != null);
        // Login is done but the ad has not ended, so nothing opens and the Splash stays.
        assertNull(shadowOf(AppGame.getInstance()).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Starting the screen lets the fragment show its ad and end it, which opens the home
        // screen.
        controller.start().postCreate(null).resume().visible();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void majiaConfigOpensFullGameWithGameUrl() {
        // is_majia is set to 1 in the config.
        relay().config(c -> c.addProperty("is_majia", "1"));
        Splash splash = start(Splash.class, new Intent(AppGame.getInstance(), Splash.class));
        FullGameActivity game = follow(FullGameActivity.class);
        waitFor(splash::isDestroyed);
        // The web view loaded the game page.
        assertEquals("http://service.example/h5/game.html", shadowOf(game.mWebView).getLastLoadedUrl());
        // FullGameActivity is the only screen opened.
        assertNull(shadowOf(AppGame.getInstance()).getNextStartedActivity());
    }

    @Test
    public void phoneStateIsRequestedAndTheFlowGoesOnFromTheAnswer() {
        AppGame app = AppGame.getInstance();
        // Denied, so the Splash has to ask.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Splash splash = start(Splash.class, new Intent(app, Splash.class));
        ShadowActivity.PermissionsRequest[] request = new ShadowActivity.PermissionsRequest[1];
        // Polls until a permission request is recorded, storing it in the one-slot array.
        waitFor(() -> (request[0] = shadowOf(splash).getLastRequestedPermission()) != null);
        assertEquals(100, request[0].requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request[0].requestedPermissions[0]);
        // No login yet: the flow waits for the answer.
        assertTrue(TextUtils.isEmpty(UserManager.getInstance().getUserid()));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction()); // the system's dialog

        // the user refuses: the launch still goes on
        splash.onRequestPermissionsResult(100, request[0].requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The refusal still leads to login and the home screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("10001", UserManager.getInstance().getUserid());
    }

    @Test
    public void cancelledPermissionRequestStillGoesOn() {
        AppGame app = AppGame.getInstance();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Splash splash = start(Splash.class, new Intent(app, Splash.class));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // an interrupted request answers with empty arrays
        splash.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
