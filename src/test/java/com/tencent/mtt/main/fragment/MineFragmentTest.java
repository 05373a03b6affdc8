/*
 * Logs in, opens the home screen and switches to its fourth tab, then checks the user page. The
 * stream ad fills the ad container only after the switch. The nickname and id come from the
 * logged-in user, and the avatar loads from the user's url. The version and cache rows answer taps
 * with toasts.
 */
package com.tencent.mtt.main.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppTestBase {

    @Test
    public void mineTabShowsUserRowsAndStreamAd() {
        login();
        MainActivity main = start(MainActivity.class, new Intent(AppGame.getInstance(), MainActivity.class));
        ViewGroup adContainer = main.findViewById(R.id.ad_view).findViewById(R.id.ad_container);
        // The container is empty before the tab switch, so the ad that appears later is loaded by
        // the switch.
        assertEquals(0, adContainer.getChildCount());

        // Here the tab bar is taken as child 1 of the pager's parent, a fixed index, unlike the
        // search used in the assist tab test.
        TabLayout tabs = (TabLayout) ((ViewGroup) main.mViewPager.getParent()).getChildAt(1);
        tabs.getTabAt(3).view.performClick();
        waitFor(() -> adContainer.getChildCount() > 0);
        assertEquals("广告", ((TextView) adContainer.getChildAt(0)).getText().toString());
        assertEquals("游客10001", ((TextView) main.findViewById(R.id.view_tv_nickname)).getText().toString());
        assertEquals("ID:10001", ((TextView) main.findViewById(R.id.view_tv_id)).getText().toString());
        // The avatar from the user's url replaces the layout's placeholder.
        ImageView avatar = main.findViewById(R.id.view_user_icon);
        Drawable.ConstantState placeholder = main.getDrawable(R.drawable.ic_launcher).getConstantState();
        // Drawables made from one resource share their constant state, so a different state means
        // a loaded image has replaced the placeholder.
        waitFor(() -> avatar.getDrawable().getConstantState() != placeholder);

        View version = main.findViewById(R.id.tab_version);
        assertEquals("1.41.00", ((TextView) version.findViewById(R.id.view_more_title)).getText().toString());
        version.performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.tab_cache).performClick();
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
    }
}
