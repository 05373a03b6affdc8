/*
 * Hosts one reward or full-screen video ad, chosen by the intent's "type" extra, and keeps the
 * user on it until the ad closes or an error offers a close button. The play config comes from
 * AdPostManager and is dispatched by its ad source to the KS, TT or TX manager. Every manager
 * reports back to one shared listener, which shows the ad once loaded, records success and clicks,
 * and retries once with the next reward config after a first failure. finish resets the stored
 * configs, and onDestroy reports the recorded outcome to PlayManager.
 */
package com.tencent.mtt.pangolin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseActivity;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.data.PostConfig;
import com.tencent.mtt.pangolin.listener.AdRewardVideoListener;
import com.tencent.mtt.pangolin.manager.AdKSManager;
import com.tencent.mtt.pangolin.manager.AdPostManager;
import com.tencent.mtt.pangolin.manager.AdTTManager;
import com.tencent.mtt.pangolin.manager.AdTXManager;
import com.tencent.mtt.pangolin.manager.PlayManager;
import com.tencent.mtt.pangolin.manager.TipsUtils;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.widget.LoadingView;

public class VideoActivity extends BaseActivity {

    public LoadingView mLoadingView;
    public TextView mTvClose;

    public String mType;
    public String mScene;

    /**
     * Counts fallback attempts; the error callbacks retry only while it is 0, so at most one retry
     * runs before the error view is shown.
     */
    public int mRetryCount;
    /**
     * success and isClick are set by the ad callbacks and handed to PlayManager.onAdClose when the
     * activity is destroyed.
     */
    public boolean success = false;
    public boolean isClick = false;

    /**
     * Set by each play method before loading, and passed with the type to getNextRewardConfig when
     * a retry is needed.
     */
    public String mCurrentAdCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set while BaseActivity's own
        // onCreate runs.
        setShowWindowAd(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Marks an ad as on screen until finish or onDestroy clears the flag.
        PlayManager.getInstance().setShowing(true);
        init(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayManager.getInstance().setShowing(false);
        // Reports whether any callback marked success and whether the ad was clicked, then clears
        // isClick.
        PlayManager.getInstance().onAdClose(success, isClick);
        isClick = false;
    }

    /**
     * Left empty so back does nothing; leaving goes through the close button shown by error() or
     * through the ad's close callback.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back key event is consumed here; repeated events from a held key fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-runs type lookup and playback in this same instance; mRetryCount,
        // success and the current code keep their values.
        init(intent);
    }

    @Override
    public void finish() {
        super.finish();
        PlayManager.getInstance().setShowing(false);
        // Reward type resets the reward config and calls cacheRewardVideo; any other type,
        // including a null mType, resets the full-video config.
        if (AdConstance.AD_TYPE_REWARD_VIDEO.equals(mType)) {
            AdPostManager.getInstance().resetRewardConfig();
            AdPostManager.getInstance().cacheRewardVideo();
        } else {
            AdPostManager.getInstance().resetFullConfig();
        }
    }

    @Override
    public void initViews() {
        mLoadingView = findViewById(R.id.lo_view);
        mTvClose = findViewById(R.id.tv_close);
        mTvClose.setText(ApiPersenter.getInstance().getStrings().getAd_close());
    }

    public void error(String msg) {
        // Error state: hides the scene toast, shows the message and reveals a close button whose
        // click finishes the activity; a new click listener is set on each call.
        TipsUtils.getInstance().hideToast();
        if (mLoadingView != null) {
            mLoadingView.showError(msg);
        }
        if (mTvClose != null) {
            mTvClose.setVisibility(View.VISIBLE);
            mTvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }

    public void loading(String msg) {
        if (mLoadingView != null) {
            mLoadingView.showLoading(msg);
        }
        if (mTvClose != null) {
            // INVISIBLE rather than GONE, so the close button keeps its layout space while
            // loading.
            mTvClose.setVisibility(View.INVISIBLE);
        }
    }

    private void init(Intent intent) {
        String type = intent.getStringExtra("type");
        // An empty or missing type stops here with the error view; the raw value, possibly null,
        // is passed to the format string.
        if (TextUtils.isEmpty(type)) {
            error(String.format(ApiPersenter.getInstance().getStrings().getAd_unknown_type(), type));
            return;
        }
        mType = type;
        mScene = intent.getStringExtra("scene");
        redayPlay(mType);
    }

    /**
     * 根据类型准备播放激励视频或全屏视频
     */
    private void redayPlay(String type) {
        // Reward videos accept three sources, full-screen videos only KS and TT, so a TX
        // full-screen config falls to the unknown-source error. A null config, or an empty source
        // or code, shows the unknown-config error instead.
        if (AdConstance.AD_TYPE_REWARD_VIDEO.equals(type)) {
            PostConfig config = AdPostManager.getInstance().getTempRewardPostConfig();
            if (config != null && !TextUtils.isEmpty(config.getAd_source()) && !TextUtils.isEmpty(config.getAd_code())) {
                if (AdConstance.AD_SOURCE_KS.equals(config.getAd_source())) {
                    playKSRewardVideo(config.getAd_code());
                } else if (AdConstance.AD_SOURCE_TT.equals(config.getAd_source())) {
                    playTTRewardVideo(config.getAd_code());
                } else if (AdConstance.AD_SOURCE_TX.equals(config.getAd_source())) {
                    playTXRewardVideo(config.getAd_code());
                } else {
                    error(String.format(ApiPersenter.getInstance().getStrings().getAd_unknown_source(), config.getAd_source()));
                }
            } else {
                error(ApiPersenter.getInstance().getStrings().getAd_unknown_config());
            }
        } else if (AdConstance.AD_TYPE_FULL_VIDEO.equals(type)) {
            PostConfig config = AdPostManager.getInstance().getAdFullVideo();
            if (config != null && !TextUtils.isEmpty(config.getAd_source()) && !TextUtils.isEmpty(config.getAd_code())) {
                if (AdConstance.AD_SOURCE_KS.equals(config.getAd_source())) {
                    playKSFullVideo(config.getAd_code());
                } else if (AdConstance.AD_SOURCE_TT.equals(config.getAd_source())) {
                    playTTFullVideo(config.getAd_code());
                } else {
                    error(String.format(ApiPersenter.getInstance().getStrings().getAd_unknown_source(), config.getAd_source()));
                }
            } else {
                error(ApiPersenter.getInstance().getStrings().getAd_unknown_config());
            }
        } else {
            error(String.format(ApiPersenter.getInstance().getStrings().getAd_unknown_type(), type));
        }

    }

    /**
     * 取下一个激励视频广告配置并播放
     */
    private void tryNextPlay(String type, String loadingMsg) {
        // Incremented first, so any error from the fallback ad sees mRetryCount > 0 and ends in
        // the error view rather than another retry.
        mRetryCount++;
        TipsUtils.getInstance().hideToast();
        // Clears the current reward config before asking AdPostManager for the next one, given
        // this type and the code that just failed.
        AdPostManager.getInstance().resetRewardConfig();
        PostConfig config = AdPostManager.getInstance().getNextRewardConfig(type, mCurrentAdCode);
        if (config != null && !TextUtils.isEmpty(config.getAd_source()) && !TextUtils.isEmpty(config.getAd_code())) {
            // The loading text already carries the failed attempt's error code and message,
            // formatted by the caller into the retry string.
            loading(loadingMsg);
            if (AdConstance.AD_SOURCE_KS.equals(config.getAd_source())) {
                playKSRewardVideo(config.getAd_code());
            } else if (AdConstance.AD_SOURCE_TT.equals(config.getAd_source())) {
                playTTRewardVideo(config.getAd_code());
            } else if (AdConstance.AD_SOURCE_TX.equals(config.getAd_source())) {
                playTXRewardVideo(config.getAd_code());
            } else {
                error(String.format(ApiPersenter.getInstance().getStrings().getAd_unknown_source(), config.getAd_source()));
            }
        } else {
            error(ApiPersenter.getInstance().getStrings().getAd_unknown_config());
        }
    }

    /**
     * 播放快手全屏视频
     *
     * @param adCode 广告id
     */
    private void playKSFullVideo(String adCode) {
        mCurrentAdCode = adCode;
        AdKSManager.getInstance().loadFullVideo(adCode, onRewardVideoListener);
    }

    /**
     * 播放快手激励视频
     *
     * @param adCode 广告id
     */
    private void playKSRewardVideo(String adCode) {
        mCurrentAdCode = adCode;
        AdKSManager.getInstance().loadRewardVideo(adCode, onRewardVideoListener);
    }

    /**
     * 播放穿山甲全屏视频
     *
     * @param adCode 广告id
     */
    private void playTTFullVideo(String adCode) {
        mCurrentAdCode = adCode;
        AdTTManager.getInstance().loadFullVideo(adCode, onRewardVideoListener);
    }

    /**
     * 播放穿山甲激励视频
     *
     * @param adCode 广告id
     */
    private void playTTRewardVideo(String adCode) {
        mCurrentAdCode = adCode;
        AdTTManager.getInstance().loadRewardVideo(adCode, onRewardVideoListener);
    }

    /**
     * 播放Txad激励视频
     *
     * @param adCode 广告id
     */
    private void playTXRewardVideo(String adCode) {
        mCurrentAdCode = adCode;
        AdTXManager.getInstance().loadRewardVideo(adCode, onRewardVideoListener);
    }

    /**
     * One listener serves every source and both ad kinds: the play methods only load, and the
     * typed onSuccess overloads show the ad once it is ready.
     */
    public AdRewardVideoListener onRewardVideoListener = new AdRewardVideoListener() {
        @Override
        public void onClick() {
            // A click also counts as success, so a clicked ad is always reported as successful.
            isClick = true;
            success = true;
        }

        @Override
        public void onClose() {
            // The ad's own close ends the activity with success recorded.
            success = true;
            TipsUtils.getInstance().hideToast();
            finish();
        }

        @Override
        public void onComplete() {
            // Completion uses error() to show the close button with the completion text, so the
            // user can leave once the video ends.
            error(ApiPersenter.getInstance().getStrings().getAd_unknown_success());
            success = true;
        }

        @Override
        public void onError(String type, int error, String msg) {
            // First failure: mRetryCount is 0, so tryNextPlay raises it to 1 and loads the next
            // config; a second onError then just shows msg.
            if (mRetryCount > 0) {
                error(msg);
                return;
            }
            tryNextPlay(type, String.format(ApiPersenter.getInstance().getStrings().getAd_unknown_try(), error, msg));
        }

        @Override
        public void onLoading() {
            loading(ApiPersenter.getInstance().getStrings().getAd_unknown_loading());
        }

        @Override
        public void onRewardVerify() {
            success = true;
        }

        @Override
        public void onShow() {
            success = true;
            // mScene, taken from the starting intent's scene extra, is passed to the toast.
            TipsUtils.getInstance().showToast(mScene);
        }

        @Override
        public void onSuccess(KsRewardVideoAd rewardVideoAD) {
            // Skips showing if the activity is already finishing; a null ad shows nothing and
            // leaves the loading view up.
            if (isFinishing()) {
                return;
            }
            if (rewardVideoAD != null) {
                rewardVideoAD.showRewardVideoAd(VideoActivity.this, null);
            }
        }

        @Override
        public void onSuccess(TTRewardVideoAd rewardVideoAD) {
            if (isFinishing()) {
                return;
            }
            if (rewardVideoAD != null) {
                rewardVideoAD.showRewardVideoAd(VideoActivity.this);
            }
        }

        @Override
        public void onError(int error, String msg) {
            if (mRetryCount > 0) {
                error(msg);
                return;
            }
            // This overload carries no type, so the retry always asks for a reward config.
            tryNextPlay(AdConstance.AD_TYPE_REWARD_VIDEO, String.format(ApiPersenter.getInstance().getStrings().getAd_unknown_try(), error, msg));
        }

        @Override
        public void onSuccess(RewardVideoAD rewardVideoAD) {
            if (isFinishing()) {
                return;
            }
            if (rewardVideoAD != null) {
                rewardVideoAD.showAD(VideoActivity.this);
            }
        }

        @Override
        public void onSuccess(KsFullScreenVideoAd fullScreenVideoAd) {
            if (isFinishing()) {
                return;
            }
            if (fullScreenVideoAd != null) {
                fullScreenVideoAd.showFullScreenVideoAd(VideoActivity.this, null);
            }
        }

        @Override
        public void onSuccess(TTFullScreenVideoAd fullScreenVideoAd) {
            // Same guard as the other overloads: a finishing activity or a null ad shows nothing.
            if (isFinishing()) {
                return;
            }
            if (fullScreenVideoAd != null) {
                fullScreenVideoAd.showFullScreenVideoAd(VideoActivity.this);
            }
        }
    };
}
