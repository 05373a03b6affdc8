/*
 * Walks the skin tab of the home screen, fragment 0 of MainActivity. The first test checks the
 * header counters, the category titles and the three recommended rows, then switches category. It
 * then previews videos: a guide dialog for a new user, a tips dialog once prompting is on, and
 * each finished video adding 100 coins and one to the day's count. Once the tenth report is in,
 * the next video ends in a toast. The second test recreates the activity and checks the asset
 * observers and the restored tab switching.
 */
package com.tencent.mtt.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.activity.MainActivity;
import com.tencent.mtt.activity.RewardActivity;
import com.tencent.mtt.main.dialog.GuideDialog;
import com.tencent.mtt.main.dialog.TipsDialog;
import com.tencent.mtt.main.widget.SkinView;
import com.tencent.mtt.pangolin.activity.VideoActivity;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkinFragmentTest extends AppTestBase {

    @Test
    public void skinPageShowsCategoriesAndRecommendsAndPreviewEarnsCoins() {
        login();
        MainActivity main = start(MainActivity.class, new Intent(AppGame.getInstance(), MainActivity.class));
        // The skin page is taken as fragment 0 of the manager; the cast fails if another fragment
        // comes first.
        SkinFragment skin = (SkinFragment) main.getSupportFragmentManager().getFragments().get(0);
        View page = skin.getView();
        TextView gold = page.findViewById(R.id.tv_gold);
        TextView today = page.findViewById(R.id.tv_assets);
        assertEquals("0", gold.getText().toString());
        assertEquals("今日视频：0/10", today.getText().toString());
        assertEquals("观看视频赚金币，金币可免费兑换皮肤道具", ((TextView) page.findViewById(R.id.tv_skin_desc)).getText().toString());

        View titles = page.findViewById(R.id.tab);
        // Category titles and the first page's skins load separately, so both are awaited.
        waitFor(() -> text(titles, "限定") != null && text(skin.mViewPager, "烈焰披风") != null);
        LinearLayout rows = page.findViewById(R.id.skin_rec).findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 3 && rows.getChildAt(0) instanceof SkinView);
        String[] recommended = {"星河战甲", "英雄礼包", "新手礼包"};
        for (int i = 0; i < recommended.length; i++) {
            assertEquals(recommended[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        text(titles, "英雄").performClick();
        // The clicked title is the second one, so the pager moves to item 1.
        assertEquals(1, skin.mViewPager.getCurrentItem());
        waitFor(() -> text(skin.mViewPager, "英雄礼包") != null);

        // A new user sees the guide first; the video then earns 100 coins.
        page.findViewById(R.id.bt_preview).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog);
        guide.findViewById(R.id.dialog_submit).performClick();
        RewardActivity reward = follow(RewardActivity.class);
        assertEquals("恭喜获得100金币", ((TextView) reward.findViewById(R.id.tv_title)).getText().toString());
        // The first video pays 100 coins: gold goes from 0 to 100 and the day's count from 0/10 to
        // 1/10.
        assertEquals("100", gold.getText().toString());
        assertEquals("今日视频：1/10", today.getText().toString());

        // After a video the guide is off; with prompting on, the tips dialog comes first.
        waitFor(() -> !UserManager.getInstance().isShowGuide());
        UserManager.getInstance().setIs_prompting("1");
        // The reward screen is closed before the next preview is tapped.
        reward.findViewById(R.id.iv_close).performClick();
        page.findViewById(R.id.bt_preview).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof TipsDialog);
        assertEquals("观看完整视频即可获得金币奖励", ((TextView) tips.findViewById(R.id.tv_tips)).getText().toString());
        tips.findViewById(R.id.dialog_submit).performClick();
        follow(RewardActivity.class);
        // Second video: 100 more coins, 200 in all, and a count of 2/10.
        assertEquals("200", gold.getText().toString());
        assertEquals("今日视频：2/10", today.getText().toString());

        // Past the daily limit the report's error is toasted and no reward screen opens.
        waitFor(() -> "0".equals(UserManager.getInstance().getIs_prompting()));
        // Eight more reports (i from 2 to 9) bring the day's count to 10 of 10, so the report
        // after the next video is refused.
        for (int i = 2; i < 10; i++) {
            call(cb -> ApiPersenter.getInstance().reportRewardSkin(null, "1", cb));
        }
        page.findViewById(R.id.bt_preview).performClick();
        follow(VideoActivity.class);
        waitFor(() -> "今日视频次数已用完，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        // No reward screen was started after the refused report.
        assertNull(shadowOf(AppGame.getInstance()).getNextStartedActivity());
    }

    @Test
    public void recreatedHomeKeepsEachSkinTabAndDropsTheOldPages() {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(AppGame.getInstance(), MainActivity.class)).setup();
        // Built by hand rather than through start so that recreate() can be called on it; it is
        // still added to the controllers list.
        controllers.add(controller);
        waitFor(() -> text(((SkinFragment) controller.get().getSupportFragmentManager().getFragments().get(0)).mViewPager, "烈焰披风") != null);
        // Counted only once the first pages have loaded, so the number includes their observers.
        int observers = AppGame.getInstance().mObservable.countObservers();

        // recreate destroys this activity and builds a new one with restored fragments, and
        // controller.get() returns the new one from here on.
        controller.recreate();
        SkinFragment skin = (SkinFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> text(skin.getView().findViewById(R.id.tab), "英雄") != null);
        // only the new pages listen for asset changes
        assertEquals(observers, AppGame.getInstance().mObservable.countObservers());
        // the restored pages keep their own tab
        text(skin.getView().findViewById(R.id.tab), "英雄").performClick();
        waitFor(() -> text(skin.mViewPager, "英雄礼包") != null);
    }
}
