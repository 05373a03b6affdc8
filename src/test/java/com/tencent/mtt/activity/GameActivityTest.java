/*
 * Drives GameActivity, the assist detail screen, against the backend. The main test logs in and
 * binds the download service. It then follows the button through its states by comparing its text
 * with the loaded Strings: locked, unlocked after the dialog and reward video, downloading with
 * progress, installing the kept APK twice, and opening once a launchable package is registered.
 * The second test checks that an unknown id shows the backend's message and leaves the content
 * invisible.
 */
package com.tencent.mtt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.manager.DownloadManager;
import com.tencent.mtt.pangolin.activity.VideoActivity;
import com.tencent.mtt.user.data.Strings;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The assist detail screen. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends AppTestBase {
    /**
     * Package that install registers and that the final launch intent must target.
     */
    static final String PKG = "com.example.assist.demo";
    final AppGame app = AppGame.getInstance();

    @Test
    public void unlockDownloadInstallThenOpen() {
        login();
        downloadService();
        // Button texts are compared with these loaded strings and not with literals, so the test
        // follows whatever the config holds.
        Strings s = ApiPersenter.getInstance().getStrings();

        GameActivity game = start(GameActivity.class, new Intent(app, GameActivity.class).putExtra("id", "1"));
        TextView button = game.findViewById(R.id.tv_btn);
        // The button takes the getDeblocking_ing text only after the detail for id "1" has loaded,
        // so the title, subtitle and score are read after this wait.
        waitFor(() -> s.getDeblocking_ing().equals(button.getText().toString()));
        assertEquals("跑酷加速器", text(game, R.id.tv_title));
        assertEquals("一键加速，轻松过关", text(game, R.id.tv_sub_title));
        assertEquals("9.6", text(game, R.id.tv_score));

        // Locked: dialog -> reward video -> assist/unlock -> reload shows the download button.
        button.performClick();
        // The dialog's submit leads to the reward video; follow creates the started activities
        // until VideoActivity exists.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit).performClick();
        follow(VideoActivity.class);
        waitFor(() -> s.getDwn_download().equals(button.getText().toString()));

        // Download: the button shows the progress (within 0-100%), then the installer is asked for the file.
        List<String> shown = new ArrayList<>();
        // Records every text the button takes during the download, so the progress values can be
        // checked after it ends.
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence t, int start, int count, int after) { }
            public void onTextChanged(CharSequence t, int start, int before, int count) { }
            public void afterTextChanged(Editable t) { shown.add(t.toString()); }
        });
        button.performClick();
        // The click sets "0%" at once, before any progress message is handled.
        assertEquals("0%", button.getText().toString());
        Intent started = nextStarted();
        for (String text : shown) {
            // Each percentage must be 0 to 100 with no leading zero: "7%" and "100%" pass, "07%"
            // and "101%" fail; texts without "%" are not checked.
            assertTrue(shown.toString(), !text.endsWith("%") || text.matches("(100|[1-9]?[0-9])%"));
        }
        File apk = new File(DownloadManager.getInstance().getDownloadDir(game), "assist_demo.apk");
        assertTrue(apk.isFile());
        assertInstall(started);
        // The downloaded APK is kept: the next tap installs it again without downloading.
        assertEquals(s.getDwn_continue(), button.getText().toString());
        button.performClick();
        // The second tap starts the installer at once, so the started intent is read without
        // waiting.
        assertInstall(shadowOf(app).getNextStartedActivity());

        // Installed: back from the installer the button opens the package.
        install(PKG);
        // Pausing and resuming the game screen's controller mimics coming back from the installer;
        // the open text is expected only after this resume.
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == game) {
                controller.pause().resume();
            }
        }
        assertEquals(s.getDwn_open(), button.getText().toString());
        button.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // filterEquals compares action, data, type, component and categories, ignoring extras.
        assertTrue(app.getPackageManager().getLaunchIntentForPackage(PKG).filterEquals(open));
    }

    @Test
    public void unknownIdShowsBackendMessage() {
        GameActivity game = start(GameActivity.class, new Intent(app, GameActivity.class).putExtra("id", "999"));
        waitFor(() -> "助手不存在".equals(text(game, R.id.loading_message)));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.ll_content).getVisibility());
    }

    private void assertInstall(Intent intent) {
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue(intent.getData().toString(), intent.getData().toString().startsWith("content://com.tencent.mtt.FProvider/"));
        assertTrue(intent.getData().toString().endsWith("/assist_demo.apk"));
    }

    /**
     * Registers pkg with the shadow package manager and gives it a MAIN/LAUNCHER activity, so
     * getLaunchIntentForPackage returns an intent for it.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
