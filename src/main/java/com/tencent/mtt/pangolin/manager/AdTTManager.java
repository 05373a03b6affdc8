/*
 * Wraps the ad SDK behind a lazily created singleton that loads full-screen video, rewarded video,
 * splash, interstitial, feed and banner ads, and relays SDK callbacks to the app's listener
 * interfaces. Every public load method first checks the app id constant and the slot id, and
 * reports a localized error with code 0 through the listener when either is empty. Full-screen,
 * reward, splash and the single-ad interstitial keep state in instance fields: one listener per
 * kind, with full-screen and reward sharing mRewardVideoListener, and a cached ad that is stored
 * only when a load finishes while no listener is set. That cached ad is handed back on the next
 * request of that kind. The SDK is initialised on first use, because getAdNative creates its
 * loader through getAdManager, which calls initSdk while the manager is still null; feed, template
 * interstitial and banner requests instead use a fresh inner helper object that holds its own
 * listener.
 */
package com.tencent.mtt.pangolin.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.listener.AdInsertListener;
import com.tencent.mtt.pangolin.listener.AdRewardVideoListener;
import com.tencent.mtt.pangolin.listener.AdSplashListener;
import com.tencent.mtt.pangolin.listener.AdStreamListener;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.ScreenUtils;

import java.util.List;

/**
 * 穿山甲插屏、激励、开屏、信息流
 */
public final class AdTTManager {

    /**
     * Volatile, so a thread that sees the field as non-null also sees a fully constructed instance
     * under the double-checked locking in getInstance.
     */
    public volatile static AdTTManager mInstance;
    /**
     * Created once by getAdNative(Context) and then reused for every load, so only the context
     * passed on that first call is used to create it.
     */
    public TTAdNative mAdNative;

    /**
     * 全屏视频
     */
    public TTFullScreenVideoAd mFullScreenVideoAd;

    /**
     * 插屏广告
     */
    public TTNativeExpressAd mTTInteractionAd;


    /**
     * 激励视频广告
     */
    public TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Splash ad kept only when a splash load completed while no splash listener was set;
     * onResetSplash clears it.
     */
    public TTSplashAd mSplashScreenAd;
    /**
     * Set by initSdk; it stays null while the app id constant is empty, because initSdk returns
     * before initialising.
     */
    public TTAdManager mAdManager;


    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static AdTTManager getInstance() {
        if (mInstance == null) {
            synchronized (AdTTManager.class) {
                if (mInstance == null) {
                    mInstance = new AdTTManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Initialises the SDK with the AppGame context on the first call; when the app id is empty
     * initSdk returns early and this returns null.
     */
    public TTAdManager getAdManager() {
        if (mAdManager == null) initSdk(AppGame.getInstance().getContext());
        return mAdManager;
    }

    /**
     * Delegates with the context from AppGame, which is only used if the loader has not been
     * created yet.
     */
    public TTAdNative getAdNative() {
        return getAdNative(AppGame.getInstance().getContext());
    }


    //开屏
    public TTSplashAd getSplash() {
        // Non-null only when a splash load finished with no listener set and nothing has reset it
        // since.
        return mSplashScreenAd;
    }

    /**
     * 初始化sdk
     */
    public void initSdk(Context context) {
        // Without an app id the SDK is not initialised and mAdManager keeps its previous value.
        if (TextUtils.isEmpty(AdConstance.TT_APP_ID)) return;
        // Assigns a new manager on every call; getAdManager only calls this while mAdManager is
        // null.
        mAdManager = TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(AdConstance.TT_APP_ID)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(AdConstance.AD_APP_NAME) //App名称
                        .titleBarTheme(1)  //落地页主题
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时删除该行代码
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .build());
    }

    /**
     * The context matters only on the first call; afterwards the same loader is returned whatever
     * context is passed.
     */
    public TTAdNative getAdNative(Context context) {
        if (mAdNative == null) {
            mAdNative = getAdManager().createAdNative(context);
        }
        return mAdNative;
    }


    /**
     * 全屏广告
     */
    public void loadFullVideo(final String postId, AdRewardVideoListener listener) {

        // The app id is checked before the slot id, so when both are missing the listener hears
        // only the app id error.
        if (TextUtils.isEmpty(AdConstance.TT_APP_ID)) {
            if (listener != null)
                listener.onError(AdConstance.AD_TYPE_FULL_VIDEO, 0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }

        if (TextUtils.isEmpty(postId)) {
            if (listener != null)
                listener.onError(AdConstance.AD_TYPE_FULL_VIDEO, 0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }


        // Set before the cache check because the ad's interaction callbacks read this field, so
        // show, click and close of a cached ad reach this caller; the field is shared with
        // loadRewardVideo.
        mRewardVideoListener = listener;

        // A cached ad is returned at once, with no onLoading and no new request; it exists only if
        // an earlier load finished while no listener was set.
        if (mFullScreenVideoAd != null) {
            if (listener != null) listener.onSuccess(mFullScreenVideoAd);
            return;
        } else {
            if (listener != null) listener.onLoading();
        }

        // One ad per request, image size equal to the screen size in pixels, orientation 1, and
        // the same reward name and amount as the reward slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(postId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())//导入后不用设置
                .setRewardName("活跃") //奖励的名称
                .setRewardAmount(10000)  //奖励的数量
                .setOrientation(1)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        // The SDK answers asynchronously; every callback reads mRewardVideoListener when it fires,
        // not the listener argument, so a later setRewardVideoListener or loadRewardVideo changes
        // who receives them.
        getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Reset before the listener is told, so a retry started inside onError is kept.
                AdRewardVideoListener listener = mRewardVideoListener;
                onResetFull();
                if (listener != null)
                    listener.onError(AdConstance.AD_TYPE_FULL_VIDEO, code, message);

            }

            // The ad is handed out at load time, so the cached event adds nothing and is ignored.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The interaction listener is attached before the ad is given to anyone, so its
                // show and close events are routed from the first display.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (mRewardVideoListener != null) mRewardVideoListener.onShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Click events are only forwarded; no state changes here.
                        if (mRewardVideoListener != null) mRewardVideoListener.onClick();

                    }

                    @Override
                    public void onAdClose() {
                        // The listener is captured, then the cached ad and shared listener are
                        // cleared before onClose, so a new request made inside onClose keeps its
                        // own listener.
                        AdRewardVideoListener listener = mRewardVideoListener;
                        onResetFull();
                        if (listener != null) listener.onClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion is the only end-of-video signal on this path; there is no
                        // reward verification for full-screen ads.
                        if (mRewardVideoListener != null) mRewardVideoListener.onComplete();

                    }

                    // Skips are not forwarded to the listener.
                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // With a listener set, the ad goes straight to it and is not cached, so that
                // caller is responsible for showing it; only with no listener is it stored for the
                // next loadFullVideo, which then returns it immediately.
                if (mRewardVideoListener != null) {
                    mRewardVideoListener.onSuccess(ad);
                } else {
                    mFullScreenVideoAd = ad;
                }
            }
        });
    }

    /**
     * 激励视频查询
     */

    public void loadRewardVideo(final String postid, AdRewardVideoListener listener) {
        // Same two checks as the full-screen path, reported with the reward ad type.
        if (TextUtils.isEmpty(AdConstance.TT_APP_ID)) {
            if (listener != null)
                listener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(postid)) {
            if (listener != null)
                listener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }


        // Replaces the listener shared with the full-screen path, so callbacks of a full-screen
        // load still in flight are delivered to this listener from now on.
        mRewardVideoListener = listener;

        // Returns a reward ad cached by an earlier load that had no listener, without requesting a
        // new one.
        if (mTTRewardVideoAd != null) {
            if (listener != null) listener.onSuccess(mTTRewardVideoAd);
            return;
        } else {
            if (listener != null) listener.onLoading();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(postid) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())//导入后不用设置
                .setRewardName("活跃") //奖励的名称
                .setRewardAmount(10000)  //奖励的数量
                .setOrientation(1)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        // Callbacks here read mRewardVideoListener at the time they fire, just as in the
        // full-screen path.
        getAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // The failure is logged with source, cache scene, reward type, slot id, and the
                // code turned into a string.
                AdLogger.getInstance().postLoadFail(
                        AdConstance.AD_SOURCE_TT, AdConstance.VIDEO_SCENE_CACHE,
                        AdConstance.AD_TYPE_REWARD_VIDEO, postid, code + "", message);
                AdLogger.getInstance().postEventUM(AppGame.getInstance().getContext(), postid, code, message, AdConstance.VIDEO_SCENE_CACHE);
                // Reward load failures are logged and also sent through postEventUM; the
                // full-screen path does neither. The reset comes first, so a retry started
                // inside onError is kept.
                AdRewardVideoListener listener = mRewardVideoListener;
                onResetReward();
                if (listener != null)
                    listener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, code, message);
            }


            // The ad is reported at load time, so the cached event is ignored.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Success is logged before the interaction listener is attached and before anyone
                // receives the ad.
                AdLogger.getInstance().postLoadSuccess(
                        AdConstance.AD_SOURCE_TT, AdConstance.VIDEO_SCENE_CACHE,
                        AdConstance.AD_TYPE_REWARD_VIDEO, postid);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Every show reported by the SDK is logged, whether or not a listener is
                        // currently set.
                        AdLogger.getInstance().postShowSuccess(
                                AdConstance.AD_SOURCE_TT, AdConstance.VIDEO_SCENE_CACHE,
                                AdConstance.AD_TYPE_REWARD_VIDEO, postid);
                        if (mRewardVideoListener != null) mRewardVideoListener.onShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Clicks are only forwarded; no state changes here.
                        if (mRewardVideoListener != null) mRewardVideoListener.onClick();

                    }

                    @Override
                    public void onAdClose() {
                        // The cached ad and the listener are cleared before onClose, so a new
                        // request made from inside onClose neither gets this already shown ad back
                        // from the cache nor loses its listener.
                        mTTRewardVideoAd = null;
                        AdRewardVideoListener listener = mRewardVideoListener;
                        mRewardVideoListener = null;
                        if (listener != null) listener.onClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion is reported separately from onRewardVerify; callers get both
                        // when the SDK sends both.
                        if (mRewardVideoListener != null) mRewardVideoListener.onComplete();

                    }

                    @Override
                    public void onVideoError() {
                        // A playback error clears the cached ad and listener first, then reports
                        // code 0 with the localized play-error format filled with an empty string.
                        AdRewardVideoListener listener = mRewardVideoListener;
                        onResetReward();
                        if (listener != null)
                            listener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 0, String.format(ApiPersenter.getInstance().getStrings().getAd_play_error(), ""));
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                               String rewardName, int code, String message) {
                        // The listener is notified only when the reward is verified, whatever
                        // rewardAmount or code hold.
                        if (rewardVerify && mRewardVideoListener != null) mRewardVideoListener.onRewardVerify();
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Same hand-over rule as the full-screen path: give the ad to a waiting listener,
                // otherwise cache it for the next loadRewardVideo.
                if (mRewardVideoListener != null) {
                    mRewardVideoListener.onSuccess(ad);
                } else {
                    mTTRewardVideoAd = ad;
                }
            }
        });
    }

    /**
     * 开屏广告加载
     */
    public void loadSplash(String postid, AdSplashListener listener) {


        // Splash errors carry no ad type argument, unlike the video listeners.
        if (TextUtils.isEmpty(AdConstance.TT_APP_ID)) {
            if (listener != null)
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }


        if (TextUtils.isEmpty(postid)) {
            if (listener != null)
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }

        // Splash callbacks read this field when they fire, so whoever set it last receives them.
        mSplashListener = listener;

        // Unlike the video paths, no onLoading is sent before a new request is made.
        if (mSplashScreenAd != null) {
            if (listener != null) listener.onSuccess(mSplashScreenAd);
            return;
        }

        //同样使用setImageAcceptedSize来设置开屏广告宽高
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(postid) //广告位id
                .setAdCount(1) //请求广告数量为1到3条
                .setOrientation(1)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                .build();
        // The final argument is passed as the load timeout in milliseconds; when it elapses the
        // SDK calls onTimeout instead of onError.
        getAdNative().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                // Logs the failure, then notifies the listener and clears both the cached splash
                // ad and the listener.
                AdLogger.getInstance().postLoadFail(
                        AdConstance.AD_SOURCE_TT, AdConstance.VIDEO_SCENE_CACHE,
                        AdConstance.AD_TYPE_SPLASH, postid, code + "", message);
                if (mSplashListener != null) mSplashListener.onError(code, message);
                onResetSplash();
            }

            @Override
            public void onTimeout() {
                // A timeout is reported through onTimeOut rather than onError, and it is not
                // logged.
                if (mSplashListener != null) mSplashListener.onTimeOut();
                onResetSplash();

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Success is logged before the interaction listener is attached.
                AdLogger.getInstance().postLoadSuccess(
                        AdConstance.AD_SOURCE_TT, AdConstance.VIDEO_SCENE_CACHE,
                        AdConstance.AD_TYPE_SPLASH, postid);
                ad
                        .setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                            @Override
                            public void onAdClicked(View view, int type) {
                                // Clicks are forwarded without clearing any state; the listener
                                // stays set until a skip or time-over.
                                if (mSplashListener != null) mSplashListener.onClick();

                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                AdLogger.getInstance().postShowSuccess(
                                        AdConstance.AD_SOURCE_TT, AdConstance.VIDEO_SCENE_CACHE,
                                        AdConstance.AD_TYPE_SPLASH, postid);
                                if (mSplashListener != null) mSplashListener.onShow();
                            }


                            @Override
                            public void onAdSkip() {
                                // A skip and a natural time-over both end as onClose and both
                                // clear the splash state.
                                if (mSplashListener != null) mSplashListener.onClose();
                                onResetSplash();
                            }

                            @Override
                            public void onAdTimeOver() {
                                if (mSplashListener != null) mSplashListener.onClose();
                                onResetSplash();
                            }

                        });
                // A waiting listener gets the ad directly; otherwise it is cached and getSplash or
                // the next loadSplash returns it.
                if (mSplashListener != null) {
                    mSplashListener.onSuccess(ad);
                } else {
                    mSplashScreenAd = ad;
                }
            }
        }, 5000);

    }

    /**
     * Public, and also replaceable through setSplashListener; read by every splash callback when
     * it fires.
     */
    public AdSplashListener mSplashListener;
    /**
     * Shared by the full-screen and reward paths; onResetFull and onResetReward both set it to
     * null.
     */
    public AdRewardVideoListener mRewardVideoListener;
    /**
     * Listener for the single-ad interstitial path; none of the interstitial callbacks shown clear
     * it.
     */
    public AdInsertListener mInsertListener;


    /**
     * Replaces the receiver of any interstitial callbacks still to come, including those of an ad
     * already loaded.
     */
    public void setInsertListener(AdInsertListener adInsertListener) {
        this.mInsertListener = adInsertListener;
    }

    /**
     * 插屏广告加载
     */
    public void loadInsert(final String postid, AdInsertListener listener) {
        if (TextUtils.isEmpty(AdConstance.TT_APP_ID)) {
            if (listener != null)
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(postid)) {
            if (listener != null)
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }


        // Stored before the cache check because the cached ad's callbacks read this field,
        // including onRenderSuccess.
        mInsertListener = listener;
        // A cached ad is only rendered when a listener is given, and success then arrives through
        // onRenderSuccess; with a null listener nothing happens and the ad stays cached.
        if (mTTInteractionAd != null) {
            if (listener != null) mTTInteractionAd.render();
            return;
        }


        // Width in dp is the screen width minus 60, e.g. a 360dp wide screen gives 300dp; height 0
        // is passed on to the slot.
        float adWidth = ScreenUtils.getInstance().getScreenWidthDP() - 60.0F;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(postid) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(adWidth, 0.0F)
                .setImageAcceptedSize(640, 320)
                .build();

        // Callbacks read mInsertListener when they fire, so a later setInsertListener redirects
        // them.
        getAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Failures are logged with the interstitial type and the code turned into a
                // string.
                AdLogger.getInstance().postLoadFail(
                        AdConstance.AD_SOURCE_TT, AdConstance.VIDEO_SCENE_CACHE,
                        AdConstance.AD_TYPE_INSERT, postid, code + "", message);


                // Only the cached ad is cleared after an error; mInsertListener stays set.
                if (mInsertListener != null) mInsertListener.onError(code, message);
                mTTInteractionAd = null;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported as an unknown-ad error with code 0, and it is
                // not logged as a load.
                if (list == null || list.size() <= 0) {
                    if (mInsertListener != null) mInsertListener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_ad());
                    return;
                }
                AdLogger.getInstance().postLoadSuccess(
                        AdConstance.AD_SOURCE_TT, AdConstance.VIDEO_SCENE_CACHE,
                        AdConstance.AD_TYPE_INSERT, postid);

                // Only the first ad in the list is used.
                TTNativeExpressAd ad = list.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (mInsertListener != null) mInsertListener.onClick();

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                        // Every show is logged, whether or not a listener is set.
                        AdLogger.getInstance().postShowSuccess(
                                AdConstance.AD_SOURCE_TT, AdConstance.VIDEO_SCENE_CACHE,
                                AdConstance.AD_TYPE_INSERT, postid);
                        if (mInsertListener != null) mInsertListener.onShow();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure clears the cache, so the next loadInsert makes a fresh
                        // request.
                        if (mInsertListener != null) mInsertListener.onError(code, msg);
                        mTTInteractionAd = null;
                    }

                    @Override
                    public void onAdDismiss() {
                        if (mInsertListener != null) mInsertListener.onClose();
                        // Dismissal clears only the cached ad, so a later call loads anew; the
                        // listener is kept.
                        mTTInteractionAd = null;
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Only a render started from the cache path reports success here; a fresh
                        // load has already handed its ad to the listener.
                        if (mInsertListener != null && mTTInteractionAd != null) mInsertListener.onSuccess(mTTInteractionAd);
                    }
                });
                // Rendering starts and the ad goes to the listener at once, before the render
                // result; render failures arrive later through onError.
                if (mInsertListener != null) {
                    ad.render();
                    mInsertListener.onSuccess(ad);
                } else {
                    // Without a listener the ad is cached unrendered; the next loadInsert with a
                    // listener renders it.
                    mTTInteractionAd = ad;
                }
            }
        });
    }

    /**
     * 信息流广告
     */

    public void loadStream(String postId, int adCount, AdStreamListener listener) {
        // Defaults the width to the screen width in dp and the height to 0.
        loadStream(postId, adCount, ScreenUtils.getInstance().getScreenWidthDP(), 0.0F, listener);
    }

    public void loadStream(String postId, int adCount, float width, float height, AdStreamListener listener) {

        // Both ids are checked here, because AdStream does no checks of its own.
        if (TextUtils.isEmpty(AdConstance.TT_APP_ID)) {
            if (listener != null)
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (listener != null)
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }

        // A new helper per call keeps each request's listener apart, so parallel feed loads do not
        // overwrite each other.
        new AdStream().loadStream(postId, adCount, width, height, listener);
    }


    /**
     * Inner class, so it reaches the outer manager's getAdNative; the private constructor limits
     * creation to the manager.
     */
    public class AdStream {
        public AdStreamListener mStreamListener;

        private AdStream() {
        }

        /**
         * adCount and the sizes are passed to the slot unchanged.
         */
        public void loadStream(final String postId, int adCount, final float width, float height, AdStreamListener listener) {
            mStreamListener = listener;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(postId) //广告位id
                    .setSupportDeepLink(true)
                    //-1 代表随刊适配宽 高，会有四周边距。单位dp
                    .setExpressViewAcceptedSize(width, height)
                    .setAdCount(adCount)
                    .build();


            getAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    // Errors are only forwarded; a feed request caches nothing, so there is
                    // nothing to clear.
                    if (mStreamListener != null) mStreamListener.onError(code, message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list is reported as an unknown-ad error with code 0.
                    if (ads == null || ads.size() <= 0) {
                        if (mStreamListener != null) mStreamListener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_ad());
                        return;
                    }


                    // The whole list is handed over; no render or interaction listener is set
                    // here, so the caller does both.
                    if (mStreamListener != null) mStreamListener.onSuccessExpressAd(ads);
                }
            });
        }
    }

    /**
     * Same shape as AdStream, but requests one interstitial template ad and reports through
     * AdStreamListener, with no caching or logging.
     */
    public class AdInsert {
        public AdStreamListener mStreamListener;

        private AdInsert() {
        }

        public void loadInsert(String postId, float width, float height, AdStreamListener listener) {
            mStreamListener = listener;

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(postId) //广告位id
                    .setSupportDeepLink(true)
                    //-1 代表随刊适配宽 高，会有四周边距。单位dp
                    .setExpressViewAcceptedSize(width, height)
                    .setAdCount(1)
                    .build();

            // Uses the same SDK call as loadInsert(String, AdInsertListener), but with the
            // caller's width and height and a per-request listener.
            getAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    if (mStreamListener != null) mStreamListener.onError(code, message);

                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.size() <= 0) {
                        // A null or empty list is reported as an unknown-ad error with code 0.
                        if (mStreamListener != null) mStreamListener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_ad());
                        return;
                    }


                    // The list goes to the caller unrendered and with no interaction listener set.
                    if (mStreamListener != null) mStreamListener.onSuccessExpressAd(ads);
                }
            });
        }
    }

    /**
     * Per-request banner helper; it keeps no state beyond its listener and is created only by
     * loadBanner.
     */
    public class AdBanner {
        public AdStreamListener mBannerListener;

        private AdBanner() {
        }

        public void loadBanner(String postId, float width, float height, AdStreamListener listener) {
            mBannerListener = listener;

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(postId) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量为1到3条
                    //-1 代表随刊适配宽 高，会有四周边距。单位dp
                    .setExpressViewAcceptedSize(width, height)//期望模板广告view的size,单位dp
                    .setImageAcceptedSize(640, 320)//这个参数设置即可，不影响模板广告的size
                    .build();


            // Unlike the feed and template interstitial helpers, the slot also sets a 640 by 320
            // image size.
            getAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    if (mBannerListener != null) mBannerListener.onError(code, message);

                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.size() <= 0) {
                        // A null or empty list is reported as an unknown-ad error with code 0.
                        if (mBannerListener != null) mBannerListener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_ad());
                        return;
                    }


                    // The banner list goes to the caller unrendered and with no interaction
                    // listener set.
                    if (mBannerListener != null) mBannerListener.onSuccessExpressAd(ads);
                }
            });
        }
    }

    /**
     * 模板插屏广告
     */
    public void loadInsert(String postId, float width, float height, AdStreamListener listener) {

        // This overload shares no fields with loadInsert(String, AdInsertListener); its state
        // lives only in the new AdInsert.
        if (TextUtils.isEmpty(AdConstance.TT_APP_ID)) {
            if (listener != null)
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (listener != null)
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        // A fresh helper per call, so earlier template interstitial requests keep their own
        // listeners.
        AdInsert insert = new AdInsert();
        insert.loadInsert(postId, width, height, listener);
    }

    /**
     * 横幅广告
     */
    public void loadBanner(String postId, float width, float height, AdStreamListener listener) {

        if (TextUtils.isEmpty(AdConstance.TT_APP_ID)) {
            if (listener != null)
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (listener != null)
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        // A fresh helper per call, so concurrent banner requests do not share a listener.
        AdBanner banner = new AdBanner();
        banner.loadBanner(postId, width, height, listener);
    }

    /**
     * Called on splash error, timeout, skip and time-over; afterwards getSplash returns null until
     * a load caches another ad.
     */
    public void onResetSplash() {
        mSplashScreenAd = null;
        mSplashListener = null;
    }

    /**
     * Used on reward load failure and playback error; the reward close callback clears the same
     * two fields inline.
     */
    public void onResetReward() {
        mTTRewardVideoAd = null;
        mRewardVideoListener = null;
    }

    /**
     * Also clears the listener shared with the reward path, so it detaches a reward request that
     * is in flight too.
     */
    public void onResetFull() {
        mFullScreenVideoAd = null;
        mRewardVideoListener = null;
    }

    /**
     * Replaces the receiver for all later full-screen and reward callbacks, including those of an
     * ad already loading or showing.
     */
    public void setRewardVideoListener(AdRewardVideoListener listener) {
        mRewardVideoListener = listener;
    }


    /**
     * Replaces the receiver for all later splash callbacks, including those of a splash ad already
     * showing.
     */
    public void setSplashListener(AdSplashListener listener) {
        mSplashListener = listener;
    }
}
