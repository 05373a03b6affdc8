/*
 * Checks which screens carry the global overlay view. Through the relay, the config's
 * cpl_ad.is_forbid is set to "1" and the config is reloaded. An H5 page started after that holds a
 * GlobalWindowAd as the top, full-size child of its window's decor view. The splash, reward and
 * full-screen video screens still have none.
 */
package com.tencent.mtt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.activity.H5Activity;
import com.tencent.mtt.activity.RewardActivity;
import com.tencent.mtt.pangolin.activity.VideoActivity;
import com.tencent.mtt.start.Splash;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.window.GlobalWindowAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends AppTestBase {
    /**
     * Looks the overlay up by its id anywhere under the window's decor view. Null means the screen
     * has no overlay.
     */
    private View layer(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(R.id.window_global);
    }

    private H5Activity page() {
        return start(H5Activity.class, new Intent(AppGame.getInstance(), H5Activity.class)
                .putExtra("url", "http://service.example/h5/a.html"));
    }

    @Test
    public void forbidConfigCoversScreensThatAllowTheGlobalLayer() {
        // With the relay's default config the H5 page gets no overlay, so the later assertions
        // show that the flag is what adds it.
        relay();
        call(ApiPersenter.getInstance()::getAppConfig);
        assertNull(layer(page()));

        // The edit goes into the config the relay serves. The getAppConfig call that follows pulls
        // it into the app before the next page is started.
        relay.config(c -> c.getAsJsonObject("cpl_ad").addProperty("is_forbid", "1"));
        call(ApiPersenter.getInstance()::getAppConfig);
        H5Activity page = page();
        View layer = layer(page);
        assertTrue(layer instanceof GlobalWindowAd);
        assertTrue(layer.isShown());
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        // The last child of the decor is drawn above everything else in the window, so the overlay
        // covers the whole page.
        assertEquals(layer, decor.getChildAt(decor.getChildCount() - 1));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().height);

        AppGame app = AppGame.getInstance();
        assertNull(layer(start(Splash.class, new Intent(app, Splash.class))));
        assertNull(layer(start(RewardActivity.class, new Intent(app, RewardActivity.class).putExtra("gold", "100"))));
        assertNull(layer(start(VideoActivity.class, new Intent(app, VideoActivity.class)
                .putExtra("type", "full").putExtra("scene", "cache"))));
    }
}
