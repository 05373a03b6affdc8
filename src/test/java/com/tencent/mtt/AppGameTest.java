/*
 * Checks what the app starts when it comes back from the background, with H5Activity pages as the
 * foreground screens. Stopping one page while another is still started must start nothing.
 * Restarting the last stopped page must start ReStart, which finishes and logs a splash ad with
 * ad_status 3. Once the relay answers get_config with start_screen_ad "0", the same restart must
 * start VideoActivity with type "full" and FLAG_ACTIVITY_NEW_TASK.
 */
package com.tencent.mtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mtt.activity.H5Activity;
import com.tencent.mtt.pangolin.activity.VideoActivity;
import com.tencent.mtt.start.ReStart;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppGameTest extends AppTestBase {
    /**
     * Sets up an H5Activity with a url extra and registers its controller, so waitFor's cleanup
     * can destroy it once it finishes.
     */
    private ActivityController<H5Activity> page() {
        ActivityController<H5Activity> page = Robolectric.buildActivity(H5Activity.class,
                new Intent(AppGame.getInstance(), H5Activity.class).putExtra("url", "http://service.example/h5/a.html")).setup();
        controllers.add(page);
        return page;
    }

    @Test
    public void backFromBackgroundShowsSplashAdElseFullScreenVideo() {
        // relay() comes first because the Relay constructor repoints http.proxyPort at itself, so
        // only requests made afterwards pass through it, including the second getAppConfig whose
        // answer is changed below.
        relay();
        call(ApiPersenter.getInstance()::getAppConfig);
        ActivityController<H5Activity> first = page();
        // moving from one screen to another is not a return from the background
        ActivityController<H5Activity> second = page();
        first.pause().stop();
        // Turns the looper once with an always-true condition, so posted work runs before the test
        // checks that nothing was started.
        waitFor(() -> true);
        assertNull(shadowOf(AppGame.getInstance()).getNextStartedActivity());

        second.pause().stop();
        second.restart();
        Intent restart = nextStarted();
        assertEquals(ReStart.class.getName(), restart.getComponent().getClassName());
        ReStart screen = start(ReStart.class, restart);
        waitFor(screen::isFinishing);
        waitFor(() -> server.adLogs.stream().anyMatch(l -> l.contains("\"ad_type\":\"splash\"") && l.contains("\"ad_status\":\"3\"")));
        assertNull(shadowOf(AppGame.getInstance()).getNextStartedActivity());

        relay.config(c -> c.getAsJsonObject("change_app_ad_config").addProperty("start_screen_ad", "0"));
        call(ApiPersenter.getInstance()::getAppConfig);
        second.pause().stop();
        second.restart();
        Intent video = nextStarted();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("full", video.getStringExtra("type"));
        assertTrue((video.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
