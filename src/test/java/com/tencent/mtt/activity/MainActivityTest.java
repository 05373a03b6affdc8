/*
 * Logs in, opens MainActivity and checks its four tabs by their custom views' text. It then checks
 * that the screen refreshes the user's coins from the backend and that a reward log with ad_status
 * 1 appears. Each tab switch must move the pager and add one insert log with ad_status 3.
 */
package com.tencent.mtt.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.user.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void tabsMoveThePagerAndEachSwitchBringsAnInterstitial() {
        login();
        UserManager.getInstance().setTotal_coin("7"); // stale: the home screen refreshes the user
        MainActivity main = start(MainActivity.class, new Intent(AppGame.getInstance(), MainActivity.class));
        TabLayout tabs = find(main.getWindow().getDecorView(), TabLayout.class);
        String[] titles = {"皮肤", "道具", "助手", "我的"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        }
        // Passes only once the screen's user refresh overwrites the "7" set above with the
        // backend's "0".
        waitFor(() -> "0".equals(UserManager.getInstance().getTotal_coin()));
        waitFor(() -> server.adLogs.stream().anyMatch(l -> l.contains("\"ad_type\":\"reward\"") && l.contains("\"ad_status\":\"1\""))); // loaded ahead

        tabs.getTabAt(1).view.performClick();
        assertEquals(1, main.mViewPager.getCurrentItem());
        // the property page (skins of type "2") loads its categories when first shown
        View property = main.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> text(property, "礼包") != null);
        // The count is cumulative, so it is one after the first switch and two after the second.
        waitFor(() -> shown() == 1);
        tabs.getTabAt(3).view.performClick();
        assertEquals(3, main.mViewPager.getCurrentItem());
        waitFor(() -> shown() == 2);
    }

    /**
     * Counts over all backend ad logs since the server started for this test.
     */
    private long shown() {
        return server.adLogs.stream().filter(l -> l.contains("\"ad_type\":\"insert\"") && l.contains("\"ad_status\":\"3\"")).count();
    }

}
