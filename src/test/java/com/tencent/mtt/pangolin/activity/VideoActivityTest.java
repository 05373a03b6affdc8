/*
 * Drives VideoActivity as PlayManager starts it and checks the result PlayManager's callback gets,
 * with the app config loaded before each test. Reward and full-screen videos play to the end,
 * close the screen and report success without a click. A first load error moves on to the next
 * reward config, while a second error only shows its message and a close button that reports
 * failure. Another test calls the TX and TT reward managers directly through the Events recorder
 * and drives their ad listeners by reflection. The last test checks the texts for an unknown type
 * and an empty reward list.
 */
package com.tencent.mtt.pangolin.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.listener.AdRewardVideoListener;
import com.tencent.mtt.pangolin.manager.AdKSManager;
import com.tencent.mtt.pangolin.manager.AdTTManager;
import com.tencent.mtt.pangolin.manager.AdTXManager;
import com.tencent.mtt.pangolin.manager.PlayManager;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends AppTestBase {
    /** What PlayManager's listener got: {success, click}, null until the screen closed. */
    boolean[] reported;

    @Before
    public void loadConfig() {
        // The reward and full-screen lists the screens load from come from this config.
        call(ApiPersenter.getInstance()::getAppConfig);
    }

    /**
     * Clears reported, asks PlayManager to play type in the skin scene and returns the
     * VideoActivity that the launch opened.
     */
    private VideoActivity play(String type) {
        reported = null;
        // The callback makes reported non-null, which the tests wait on as the sign the screen
        // closed.
        PlayManager.getInstance().startPlay(type, AdConstance.VIDEO_SCENE_SKIN, (end, click) -> reported = new boolean[]{end, click});
        return follow(VideoActivity.class);
    }

    private String message(VideoActivity video) {
        return ((TextView) video.findViewById(R.id.loading_message)).getText().toString();
    }

    @Test
    public void playsRewardAndFullVideoAndReportsOnClose() {
        for (String type : new String[]{AdConstance.AD_TYPE_REWARD_VIDEO, AdConstance.AD_TYPE_FULL_VIDEO}) {
            VideoActivity video = play(type);
            waitFor(() -> reported != null);
            assertArrayEquals(new boolean[]{true, false}, reported);
            // The screen finished itself once the ad ended.
            assertTrue(video.isDestroyed());
            assertEquals(View.VISIBLE, video.findViewById(R.id.tv_close).getVisibility());
            // The loading message still holds the success text.
            assertEquals("广告加载成功", message(video));
        }
    }

    /** Creates the screen PlayManager starts, up to onCreate: its ad load has not answered yet. */
    private ActivityController<VideoActivity> created(String type) {
        reported = null;
        PlayManager.getInstance().startPlay(type, AdConstance.VIDEO_SCENE_SKIN, (end, click) -> reported = new boolean[]{end, click});
        // The intent startPlay fired; building the activity from it by hand stops at onCreate, so
        // an error can be injected before the real load answers.
        Intent intent = shadowOf(AppGame.getInstance()).getNextStartedActivity();
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).create();
        controllers.add(controller);
        return controller;
    }

    @Test
    public void firstErrorPlaysNextRewardConfigSecondOnlyShowsError() {
        ActivityController<VideoActivity> controller = created(AdConstance.AD_TYPE_REWARD_VIDEO);
        VideoActivity video = controller.get();
        // A first error, code 40000, as if the TT load had failed.
        video.onRewardVideoListener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 40000, "no fill");
        // The close button stays hidden while the next config is tried.
        assertEquals(View.INVISIBLE, video.findViewById(R.id.tv_close).getVisibility());
        // Starting the screen lets the next config's ad load and show.
        controller.start().resume().visible();
        waitFor(() -> reported != null);
        assertArrayEquals(new boolean[]{true, false}, reported);
        // The KS entry (the first with another code than the TT one that failed) was shown.
        waitFor(() -> server.adLogs.stream().anyMatch(log -> log.contains("\"ad_code\":\"5100000002\"") && log.contains("\"ad_status\":\"3\"")));

        controller = created(AdConstance.AD_TYPE_REWARD_VIDEO);
        video = controller.get();
        // Two errors in a row: after the second there is no further config to try.
        video.onRewardVideoListener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 40000, "no fill");
        video.onRewardVideoListener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 40001, "still no fill");
        AdKSManager.getInstance().onResetReward(); // as the KS manager does on its error
        controller.start().resume().visible();
        // The second error's message replaces the loading text.
        assertEquals("still no fill", message(video));
        TextView close = video.findViewById(R.id.tv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        waitFor(() -> reported != null);
        // Closed by hand without the ad: neither success nor click.
        assertArrayEquals(new boolean[]{false, false}, reported);
    }

    /** Records a reward listener's events and its last ad; runs {@code next} inside onClose and onError. */
    static class Events implements AdRewardVideoListener {
        /**
         * Event names in arrival order.
         */
        final List<String> got = new ArrayList<>();
        /**
         * The last ad passed to a success callback, used to reach its listener.
         */
        Object ad;
        Runnable next = () -> {};
        /**
         * Records only whether an ad was passed, whatever its kind.
         */
        void success(Object ad) { this.ad = ad; got.add("success " + (ad != null)); }
        public void onSuccess(RewardVideoAD ad) { success(ad); }
        public void onSuccess(TTRewardVideoAd ad) { success(ad); }
        public void onSuccess(TTFullScreenVideoAd ad) { success(ad); }
        public void onSuccess(KsRewardVideoAd ad) { success(ad); }
        public void onSuccess(KsFullScreenVideoAd ad) { success(ad); }
        /**
         * Both error overloads record the same word, and next runs after it, so a load started
         * there logs its events after this one.
         */
        public void onError(String type, int code, String msg) { got.add("error"); next.run(); }
        public void onError(int code, String msg) { got.add("error"); next.run(); }
        public void onShow() {}
        public void onClick() {}
        /**
         * next runs inside the callback, as a caller that loads again on close would.
         */
        public void onClose() { got.add("close"); next.run(); }
        public void onLoading() { got.add("loading"); }
        public void onComplete() {}
        public void onRewardVerify() { got.add("verify"); }
    }

    /** The SDK stand-in's own listener on an ad, to drive it directly. */
    @SuppressWarnings("unchecked")
    private static <T> T sdkListener(Object ad) throws Exception {
        // getDeclaredField looks only at the ad's own class, not its superclasses, and throws if
        // there is no such field.
        Field field = ad.getClass().getDeclaredField("listener");
        field.setAccessible(true);
        // Unchecked: a wrong T shows up as a ClassCastException where the result is assigned.
        return (T) field.get(ad);
    }

    @Test
    public void rewardManagersReportOnceGrantOnlyVerifiedAndKeepALoadStartedInsideOnCloseOrOnError() throws Exception {
        AdTXManager tx = AdTXManager.getInstance();
        Events first = new Events();
        Events retry = new Events();
        // asked again while the preload still loads: one onSuccess, once it has loaded
        tx.loadRewardVideo("6000000001", null);
        tx.loadRewardVideo("6000000001", first);
        waitFor(() -> !first.got.isEmpty());
        // Idling the main looper lets a second success, if one were posted late, arrive before the
        // check.
        idle();
        assertEquals(Arrays.asList("success true"), first.got);

        // the next ad, loaded inside onClose and then inside onError, reaches its own listener
        first.next = () -> tx.loadRewardVideo("6000000001", retry);
        ((RewardVideoADListener) sdkListener(first.ad)).onADClose();
        // retry gets loading and success, even though its load started inside first's onClose.
        waitFor(() -> retry.got.size() == 2);
        // Resets the reward state so the next code loads afresh.
        tx.onResetReward();
        first.got.clear();
        retry.got.clear();
        tx.loadRewardVideo("6000000002", first);
        waitFor(() -> first.got.size() == 2);
        ((RewardVideoADListener) sdkListener(first.ad)).onError(new AdError(5004, "no ad"));
        // The load started inside first's onError also reaches retry.
        waitFor(() -> retry.got.size() == 2);
        idle();
        // first gets nothing after its error: retry's events do not leak to it.
        assertEquals(Arrays.asList("loading", "success true", "error"), first.got);
        assertEquals(Arrays.asList("loading", "success true"), retry.got);

        // TT: a reward the SDK did not verify is not granted
        Events tt = new Events();
        AdTTManager.getInstance().loadRewardVideo("945100001", tt);
        waitFor(() -> tt.ad != null);
        TTRewardVideoAd.RewardAdInteractionListener sdk = sdkListener(tt.ad);
        // Unverified, with an error code: nothing is granted.
        sdk.onRewardVerify(false, 0, "", 40001, "verify failed");
        // Verified: verify is recorded once.
        sdk.onRewardVerify(true, 10000, "活跃", 0, "");
        assertEquals(Arrays.asList("loading", "success true", "verify"), tt.got);
    }

    private void idle() {
        // Advances the main looper's clock by 100 ms, running the tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void unknownTypeAndEmptyConfigShowTheirTexts() {
        VideoActivity video = play("gif");
        // The unknown type is named in the message.
        assertEquals("未知的广告类型：gif", message(video));
        video.findViewById(R.id.tv_close).performClick();
        waitFor(() -> reported != null);
        assertArrayEquals(new boolean[]{false, false}, reported);

        // Empties the loaded config's reward list in place, so the next play finds no entry.
        ApiPersenter.getInstance().getAppConfig().getAd_code_config().setAd_reward(new ArrayList<>());
        video = play(AdConstance.AD_TYPE_REWARD_VIDEO);
        assertEquals("广告配置有误", message(video));
        // With nothing to load, the close button shows at once.
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_close).getVisibility());
    }
}
