/*
 * Tests SkinView rows on the skin page and on their own. The first test gives a logged-in user 300
 * coins and three videos, then taps rows. Reached rows open their H5 page, or, with prompting on,
 * show tips, play a video and report it. A locked row runs the unlock chain to the reward screen.
 * The second test binds single views with a chosen type, progress and need against 150 coins, then
 * reads back the percent, button text, reached tag and tips.
 */
package com.tencent.mtt.main.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.activity.H5Activity;
import com.tencent.mtt.activity.MainActivity;
import com.tencent.mtt.activity.RewardActivity;
import com.tencent.mtt.main.data.SkinInfo;
import com.tencent.mtt.main.dialog.TipsDialog;
import com.tencent.mtt.main.fragment.SkinFragment;
import com.tencent.mtt.pangolin.activity.VideoActivity;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SkinViewTest extends AppTestBase {

    @Test
    public void reachedRowsReportAndOpenTheirPageLockedRowsUnlock() {
        login();
        for (int i = 0; i < 3; i++) { // 300 coins, 3 videos
            call(cb -> ApiPersenter.getInstance().reportRewardSkin(null, "1", cb));
        }
        // Set to "-" so that seeing "0" later shows the home screen's user refresh has landed.
        UserManager.getInstance().setIs_prompting("-");
        MainActivity main = start(MainActivity.class, new Intent(AppGame.getInstance(), MainActivity.class));
        waitFor(() -> "0".equals(UserManager.getInstance().getIs_prompting())); // the home screen's user refresh
        SkinFragment skin = (SkinFragment) main.getSupportFragmentManager().getFragments().get(0);
        View page = skin.getView();
        waitFor(() -> text(page, "新手礼包") != null && text(skin.mViewPager, "烈焰披风") != null);

        // Reached: the skin's own page, or the config's page when the skin has none.
        row(page, "新手礼包").performClick();
        assertEquals("http://service.example/h5/skin_201.html", openedUrl());
        row(skin.mViewPager, "烈焰披风").performClick();
        assertEquals("http://service.example/h5/complete.html", openedUrl());

        // Reached with prompting on: tips dialog, then a reward video that is reported, no page.
        UserManager.getInstance().setIs_prompting("1");
        row(page, "星河战甲").performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof TipsDialog);
        assertEquals("观看一段视频即可使用该皮肤", ((TextView) tips.findViewById(R.id.tv_tips)).getText().toString());
        tips.findViewById(R.id.dialog_submit).performClick();
        follow(VideoActivity.class);
        TextView today = page.findViewById(R.id.tv_assets);
        // Three earlier videos plus this one make 4/10.
        waitFor(() -> "今日视频：4/10".equals(today.getText().toString()));
        // the redrawn rows count this user among the receivers (item/report)
        waitFor(() -> text(page, "已有3021人兑换") != null && text(page, "已有1281人兑换") != null);
        assertNull(shadowOf(AppGame.getInstance()).getNextStartedActivity());

        // Locked: the unlock chain ends on the reward screen.
        waitFor(() -> "0".equals(UserManager.getInstance().getIs_prompting()));
        row(page, "英雄礼包").performClick();
        RewardActivity reward = follow(RewardActivity.class);
        assertEquals("恭喜获得100金币", ((TextView) reward.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void progressAndReachedFollowTheSkinType() {
        call(ApiPersenter.getInstance()::getAppConfig);
        UserManager.getInstance().setTotal_coin("150");
        // type "1" and others count coins, type "2" its own progress
        assertArrayEquals(new String[]{"37%", "去完成", "0"}, bind("1", "0", "400"));
        // 150 of 150 is 100%, so the row is reached and the button reads the claim text.
        assertArrayEquals(new String[]{"100%", "领取", "1"}, bind("1", "0", "150"));
        // Type "2" uses its own progress: 1 of 3 is 33%, and the tips line is shown.
        assertArrayEquals(new String[]{"33%", "去完成", "0", "观看3个视频即可兑换"}, bind("2", "1", "3"));
        assertArrayEquals(new String[]{"100%", "兑换", "1"}, bind("2", "3", "3"));
        // Type "0" ignores its progress of 900 and uses coins: 150 of 300 is 50%.
        assertArrayEquals(new String[]{"50%", "去完成", "0"}, bind("0", "900", "300"));
    }

    /** Percent shown (bar and label agree), button text, reached tag, and the tips when shown. */
    private String[] bind(String type, String progress, String need) {
        SkinInfo info = new SkinInfo();
        info.setType(type);
        info.setProgress(progress);
        info.setNeed(need);
        info.setTitle("t");
        SkinView view = new SkinView(AppGame.getInstance());
        // The coin total set in UserManager above, together with info, decides what the row shows.
        view.updateProgress(0, 1, info);
        String percent = ((TextView) view.findViewById(R.id.tv_progress)).getText().toString();
        assertEquals(percent, ((ProgressBar) view.findViewById(R.id.pb_progress)).getProgress() + "%");
        String receive = ((TextView) view.findViewById(R.id.tv_receive)).getText().toString();
        // The root's tag is "1" when the row is reached and "0" otherwise, read back as a string.
        String tag = String.valueOf(view.findViewById(R.id.root).getTag());
        TextView tips = view.findViewById(R.id.tv_tips);
        return tips.getVisibility() == View.VISIBLE ? new String[]{percent, receive, tag, tips.getText().toString()} : new String[]{percent, receive, tag};
    }

    /** The tappable root of the skin row showing that title. */
    private View row(View parent, String title) {
        View v = text(parent, title);
        // Climbs from the matched text to its SkinView. A title outside any SkinView climbs to a
        // parent that is not a View, and the cast fails.
        while (!(v instanceof SkinView)) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.root);
    }

    private String openedUrl() {
        Intent next = shadowOf(AppGame.getInstance()).getNextStartedActivity();
        // Takes the next started intent off the queue, so each call checks a different opening.
        assertNotNull("no page opened", next);
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }
}
