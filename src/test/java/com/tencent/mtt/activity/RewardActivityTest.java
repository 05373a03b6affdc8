/*
 * Opens RewardActivity with a gold amount of 50 after login, waits for its ad view to show the ad
 * text, then taps the button. The tap must finish the screen and lead to a new RewardActivity
 * showing 100, with the user's video count and coin total updated.
 */
package com.tencent.mtt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.user.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest extends AppTestBase {

    @Test
    public void showsTheCoinsAndAnAdAndTheButtonEarnsAnotherReward() {
        login();
        RewardActivity reward = start(RewardActivity.class,
                new Intent(AppGame.getInstance(), RewardActivity.class).putExtra("gold", "50"));
        assertEquals("恭喜获得50金币", ((TextView) reward.findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> text(reward.findViewById(R.id.ad_view), "广告") != null);

        reward.findViewById(R.id.tv_btn).performClick();
        assertTrue(reward.isFinishing());
        // The new screen is started by the finishing one, and follow creates the started
        // activities until it appears.
        RewardActivity next = follow(RewardActivity.class);
        assertEquals("恭喜获得100金币", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", UserManager.getInstance().getToday_video_num()); // reported: user/video_reward
        assertEquals("100", UserManager.getInstance().getTotal_coin());
    }
}
