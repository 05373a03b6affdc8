package com.tencent.mtt.pangolin.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.R;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.manager.AdKSManager;
import com.tencent.mtt.pangolin.manager.PlayManager;
import com.tencent.mtt.user.persenter.ApiPersenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends AppTestBase {
    /** What PlayManager's listener got: {success, click}, null until the screen closed. */
    boolean[] reported;

    @Before
    public void loadConfig() {
        call(ApiPersenter.getInstance()::getAppConfig);
    }

    private VideoActivity play(String type) {
        reported = null;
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
            assertTrue(video.isDestroyed());
            assertEquals(View.VISIBLE, video.findViewById(R.id.tv_close).getVisibility());
            assertEquals("广告加载成功", message(video));
        }
    }

    /** Creates the screen PlayManager starts, up to onCreate: its ad load has not answered yet. */
    private ActivityController<VideoActivity> created(String type) {
        reported = null;
        PlayManager.getInstance().startPlay(type, AdConstance.VIDEO_SCENE_SKIN, (end, click) -> reported = new boolean[]{end, click});
        Intent intent = shadowOf(AppGame.getInstance()).getNextStartedActivity();
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).create();
        controllers.add(controller);
        return controller;
    }

    @Test
    public void firstErrorPlaysNextRewardConfigSecondOnlyShowsError() {
        ActivityController<VideoActivity> controller = created(AdConstance.AD_TYPE_REWARD_VIDEO);
        VideoActivity video = controller.get();
        video.onRewardVideoListener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 40000, "no fill");
        assertEquals(View.INVISIBLE, video.findViewById(R.id.tv_close).getVisibility());
        controller.start().resume().visible();
        waitFor(() -> reported != null);
        assertArrayEquals(new boolean[]{true, false}, reported);
        // The KS entry (the first with another code than the TT one that failed) was shown.
        waitFor(() -> server.adLogs.stream().anyMatch(log -> log.contains("\"ad_code\":\"5100000002\"") && log.contains("\"ad_status\":\"3\"")));

        controller = created(AdConstance.AD_TYPE_REWARD_VIDEO);
        video = controller.get();
        video.onRewardVideoListener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 40000, "no fill");
        video.onRewardVideoListener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 40001, "still no fill");
        AdKSManager.getInstance().onResetReward(); // as the KS manager does after reporting its error
        controller.start().resume().visible();
        assertEquals("still no fill", message(video));
        TextView close = video.findViewById(R.id.tv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        waitFor(() -> reported != null);
        assertArrayEquals(new boolean[]{false, false}, reported);
    }

    @Test
    public void unknownTypeAndEmptyConfigShowTheirTexts() {
        VideoActivity video = play("gif");
        assertEquals("未知的广告类型：gif", message(video));
        video.findViewById(R.id.tv_close).performClick();
        waitFor(() -> reported != null);
        assertArrayEquals(new boolean[]{false, false}, reported);

        ApiPersenter.getInstance().getAppConfig().getAd_code_config().setAd_reward(new ArrayList<>());
        video = play(AdConstance.AD_TYPE_REWARD_VIDEO);
        assertEquals("广告配置有误", message(video));
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_close).getVisibility());
    }
}
