/*
 * Loads five kinds of ads through KsAdSDK (splash, reward video, full-screen video, interstitial
 * and feed) and passes the SDK's load and interaction callbacks on to the app's own listener
 * interfaces. One shared instance from getInstance holds a listener field and a cached ad field
 * for the splash, reward, full-screen and interstitial kinds. Every load first checks the
 * configured app id and the placement id, reporting either failure through the listener. It then
 * returns a cached ad if one is held, and otherwise builds a KsScene from the numeric placement id
 * and asks the SDK's load manager. A loaded ad goes to the listener registered at that moment, or
 * is cached when none is registered. The reward and full-screen paths share one listener field,
 * and the onReset methods clear a kind's cached ad and listener.
 */
package com.tencent.mtt.pangolin.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.listener.AdInsertListener;
import com.tencent.mtt.pangolin.listener.AdRewardVideoListener;
import com.tencent.mtt.pangolin.listener.AdSplashListener;
import com.tencent.mtt.pangolin.listener.AdStreamListener;
import com.tencent.mtt.user.persenter.ApiPersenter;

import java.util.List;

/**
 * Process-wide holder of ad state. Callbacks read the listener fields when they fire, not when the
 * load starts, so the listener registered latest receives events from any ad still loading or
 * playing.
 */
public final class AdKSManager {

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    public static volatile AdKSManager mInstance;

    /**
     * Each listener field is overwritten by the matching load method or setter.
     * mRewardVideoListener also serves the full-screen video path.
     */
    public AdSplashListener mSplashListener;
    public AdInsertListener mInsertListener;
    public AdRewardVideoListener mRewardVideoListener;
    /**
     * Cached ads are filled only when a load finishes while its listener field is null. The next
     * load of the same kind then returns the cached ad without a request.
     */
    public KsSplashScreenAd mSplashScreenAd;
    public KsInterstitialAd mInterstitialAd;
    public KsFullScreenVideoAd mFullScreenVideoAd;
    public KsRewardVideoAd mKsRewardVideoAd;

    /**
     * The first null check skips the lock once the instance exists. The second check inside the
     * lock keeps two racing threads from each creating one.
     */
    public static AdKSManager getInstance() {
        if (mInstance == null) {
            synchronized (AdKSManager.class) {
                if (mInstance == null) {
                    mInstance = new AdKSManager();
                }
            }

        }
        return mInstance;
    }

    /**
     * The load manager is fetched from KsAdSDK on each call rather than stored, so it always
     * reflects the SDK's current state after initSdk.
     */
    private KsLoadManager getAdManager() {
        return KsAdSDK.getLoadManager();
    }

    /**
     * With an empty app id the SDK is never initialised; every load method checks the same
     * constant and reports the unknown-appid string instead of calling the SDK.
     */
    public void initSdk(Context appContext) {
        if (TextUtils.isEmpty(AdConstance.KS_APP_ID)) {
            return;
        }
        KsAdSDK.init(appContext, new SdkConfig.Builder()
                .appId(AdConstance.KS_APP_ID)
                .appName(AdConstance.AD_APP_NAME)
                .appKey("")
                .debug(false)
                .showNotification(true)
                .build());
    }

    /**
     * Splash load. Both validation failures report error code 0 with a localized string from
     * ApiPersenter and return before any state changes.
     */
    public void loadSplash(String postid, AdSplashListener listener) {
        if (TextUtils.isEmpty(AdConstance.KS_APP_ID)) {
            if (listener != null) {
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postid)) {
            if (listener != null) {
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // Stored before the cache check, so a splash request still in flight from an earlier call
        // also reports to this new listener.
        mSplashListener = listener;

        // A cached splash ad is not cleared here, so repeated calls keep returning the same ad
        // until onResetSplash or a load error clears it.
        if (mSplashScreenAd != null) {
            if (listener != null) {
                listener.onSuccess(mSplashScreenAd, postid);
            }
            return;
        }
        // Long.parseLong throws NumberFormatException for a non-numeric id such as "abc", which
        // propagates out of this method before any SDK call.
        long id = parseLong(postid);
        KsScene scene = new KsScene.Builder(id).build();
        getAdManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.getInstance().postLoadFail(AdConstance.AD_SOURCE_KS, AdConstance.VIDEO_SCENE_CACHE, AdConstance.AD_TYPE_SPLASH,
                        postid, "" + code, msg);// 加载错误
                if (mSplashListener != null) {
                    mSplashListener.onError(code, msg);
                }
                // A failed request also drops any cached splash ad, so the next call makes a fresh
                // request.
                mSplashScreenAd = null;
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                AdLogger.getInstance().postLoadSuccess(AdConstance.AD_SOURCE_KS, AdConstance.VIDEO_SCENE_CACHE, AdConstance.AD_TYPE_SPLASH,
                        postid);// 成功
                // With a listener present the ad is handed over and not cached, so getSplash stays
                // null. With none (for example after onResetSplash), the ad is kept for the next
                // loadSplash.
                if (mSplashListener != null) {
                    mSplashListener.onSuccess(ksSplashScreenAd, postid);
                } else {
                    mSplashScreenAd = ksSplashScreenAd;
                }
            }
        });
    }

    /**
     * Returns only an ad cached for lack of a listener. An ad already given to a listener is not
     * held here.
     */
    public KsSplashScreenAd getSplash() {
        return mSplashScreenAd;
    }

    /**
     * Reward video load. Errors carry AD_TYPE_REWARD_VIDEO so one listener shared with the
     * full-screen path can tell the two apart.
     */
    public void loadRewardVideo(String postid, AdRewardVideoListener listener) {
        if (TextUtils.isEmpty(AdConstance.KS_APP_ID)) {
            if (listener != null) {
                listener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postid)) {
            if (listener != null) {
                listener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // Replaces the shared listener even when null. Passing null therefore also stops delivery
        // to a listener set earlier by loadFullVideo.
        mRewardVideoListener = listener;

        if (mKsRewardVideoAd != null) {
            if (listener != null) {
                listener.onSuccess(mKsRewardVideoAd);
            }
            return;
        }
        // onLoading fires only when a real request is about to be made, not when a cached ad is
        // returned or validation fails.
        if (listener != null) {
            listener.onLoading();
        }
        long id = parseLong(postid);
        KsScene scene = new KsScene.Builder(id).build();
        // Asks the SDK for a single ad. Only the first entry of the returned list is used below.
        scene.setAdNum(1);
        getAdManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.getInstance().postLoadFail(AdConstance.AD_SOURCE_KS, AdConstance.VIDEO_SCENE_CACHE, AdConstance.AD_TYPE_REWARD_VIDEO,
                        postid, "" + code, msg);// 加载错误
                // On this path the failure is reported twice: once to the load-fail log and once
                // as an event with the app context, the placement id and the SDK's code and
                // message.
                AdLogger.getInstance().postEventUM(AppGame.getInstance().getContext(), postid, code, msg, AdConstance.VIDEO_SCENE_CACHE);
                // Clears the shared listener before it is told, so later callbacks for this load
                // are dropped and a retry started inside onError is kept.
                AdRewardVideoListener listener = mRewardVideoListener;
                onResetReward();
                if (listener != null) {
                    listener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, code, msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                AdLogger.getInstance().postLoadSuccess(AdConstance.AD_SOURCE_KS, AdConstance.VIDEO_SCENE_CACHE, AdConstance.AD_TYPE_REWARD_VIDEO,
                        postid);// 成功
                // A null or empty list is reported as an unknown-ad error. Unlike onError, it does
                // not reset the cached ad or the listener.
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd ksRewardVideoAd = list.get(0);
                    // The interaction listener is attached before handing the ad out, so events
                    // from the very first show are routed. Each callback reads
                    // mRewardVideoListener at the time it fires.
                    ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (mRewardVideoListener != null) {
                                mRewardVideoListener.onClick();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            // The ad and the listener are cleared before onClose, so a load started
                            // inside onClose makes a fresh request instead of returning the
                            // dismissed ad, and keeps its listener.
                            mKsRewardVideoAd = null;
                            AdRewardVideoListener listener = mRewardVideoListener;
                            mRewardVideoListener = null;
                            if (listener != null) {
                                listener.onClose();
                            }
                        }

                        // Playback failure resets the reward state before notifying. The message
                        // is the localized play-error template formatted with the what code, so
                        // what = -38 fills the template's slot with -38.
                        @Override
                        public void onVideoPlayError(int what, int extra) {
                            AdRewardVideoListener listener = mRewardVideoListener;
                            onResetReward();
                            if (listener != null) {
                                listener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, what, String.format(
                                        ApiPersenter.getInstance().getStrings().getAd_play_error(), what));
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (mRewardVideoListener != null) {
                                mRewardVideoListener.onComplete();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            // Show success is logged when playback starts, before the listener's
                            // onShow.
                            AdLogger.getInstance().postShowSuccess(AdConstance.AD_SOURCE_KS, AdConstance.VIDEO_SCENE_CACHE, AdConstance.AD_TYPE_REWARD_VIDEO,
                                    postid);
                            if (mRewardVideoListener != null) {
                                mRewardVideoListener.onShow();
                            }
                        }

                        // Skips and step-verification events are received but not forwarded.
                        @Override
                        public void onVideoSkipToEnd(long playDuration) {

                        }

                        @Override
                        public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                        }

                        @Override
                        public void onRewardVerify() {
                            if (mRewardVideoListener != null) {
                                mRewardVideoListener.onRewardVerify();
                            }
                        }
                    });
                    // Same handoff rule as splash: given to a present listener, otherwise cached
                    // until the next loadRewardVideo or onResetReward.
                    if (mRewardVideoListener != null) {
                        mRewardVideoListener.onSuccess(ksRewardVideoAd);
                    } else {
                        mKsRewardVideoAd = ksRewardVideoAd;
                    }
                } else {
                    if (mRewardVideoListener != null) {
                        mRewardVideoListener.onError(AdConstance.AD_TYPE_REWARD_VIDEO, 0, ApiPersenter.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            }
        });
    }

    /**
     * Full-screen video load, reported through the reward listener type with AD_TYPE_FULL_VIDEO. A
     * null listener keeps the stored one, and later notices go to that stored listener.
     */
    public void loadFullVideo(String postid, AdRewardVideoListener listener) {
        if (TextUtils.isEmpty(AdConstance.KS_APP_ID)) {
            if (listener != null) {
                listener.onError(AdConstance.AD_TYPE_FULL_VIDEO, 0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postid)) {
            if (listener != null) {
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        if (listener != null) {
            mRewardVideoListener = listener;
        }

        // A cached full-screen ad goes to the stored listener, which may be one registered by an
        // earlier call when this call passed null.
        if (mFullScreenVideoAd != null) {
            if (mRewardVideoListener != null) {
                mRewardVideoListener.onSuccess(mFullScreenVideoAd);
            }
            return;
        }

        if (mRewardVideoListener != null) {
            mRewardVideoListener.onLoading();
        }

        // Same numeric placement id rule as the other loads. The scene sets no ad count here,
        // unlike the reward path.
        long id = parseLong(postid);
        KsScene scene = new KsScene.Builder(id).build();
        getAdManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdRewardVideoListener listener = mRewardVideoListener;
                onResetFull();
                if (listener != null) {
                    listener.onError(AdConstance.AD_TYPE_FULL_VIDEO, code, msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if (list != null && list.size() > 0) {
                    KsFullScreenVideoAd fullScreenVideoAd = list.get(0);
                    // Interaction events use the shared reward listener as it stands when each
                    // event fires.
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (mRewardVideoListener != null) {
                                mRewardVideoListener.onClick();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            // Clears both the cached ad and the shared listener once the page goes
                            // away, before onClose, so a load started inside onClose is kept.
                            AdRewardVideoListener listener = mRewardVideoListener;
                            onResetFull();
                            if (listener != null) {
                                listener.onClose();
                            }
                        }

                        // Same reset-then-notify order as a load error, with the play-error
                        // template formatted from the what code.
                        @Override
                        public void onVideoPlayError(int what, int extra) {
                            AdRewardVideoListener listener = mRewardVideoListener;
                            onResetFull();
                            if (listener != null) {
                                listener.onError(AdConstance.AD_TYPE_FULL_VIDEO, what, String.format(
                                        ApiPersenter.getInstance().getStrings().getAd_play_error(), what));
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (mRewardVideoListener != null) {
                                mRewardVideoListener.onComplete();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            if (mRewardVideoListener != null) {
                                mRewardVideoListener.onShow();
                            }
                        }

                        // A skipped full-screen video is reported to the listener as
                        // onRewardVerify. No separate skip callback is sent.
                        @Override
                        public void onSkippedVideo() {
                            if (mRewardVideoListener != null) {
                                mRewardVideoListener.onRewardVerify();
                            }
                        }
                    });
                    // Handoff or cache, as in the other loads; a cached ad waits for the next
                    // loadFullVideo or onResetFull.
                    if (mRewardVideoListener != null) {
                        mRewardVideoListener.onSuccess(fullScreenVideoAd);
                    } else {
                        mFullScreenVideoAd = fullScreenVideoAd;
                    }
                } else {
                    if (mRewardVideoListener != null) {
                        mRewardVideoListener.onError(AdConstance.AD_TYPE_FULL_VIDEO, 0, ApiPersenter.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            }
        });
    }

    /**
     * Interstitial load, using its own listener field and cache slot with the same validation,
     * caching and handoff steps as splash.
     */
    public void loadInsert(String postid, AdInsertListener listener) {
        if (TextUtils.isEmpty(AdConstance.KS_APP_ID)) {
            if (listener != null) {
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postid)) {
            if (listener != null) {
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // Set even when null, and before the cache check, so in-flight and already shown
        // interstitials report to whatever listener this call supplies.
        mInsertListener = listener;

        if (mInterstitialAd != null) {
            if (listener != null) {
                listener.onSuccess(mInterstitialAd);
            }
            return;
        }

        long id = parseLong(postid);
        KsScene scene = new KsScene.Builder(id).build();
        getAdManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.getInstance().postLoadFail(AdConstance.AD_SOURCE_KS, AdConstance.VIDEO_SCENE_CACHE, AdConstance.AD_TYPE_INSERT,
                        postid, "" + code, msg);// 加载错误
                if (mInsertListener != null) {
                    mInsertListener.onError(code, msg);
                }
                // A failed request drops any cached interstitial so the next call requests again.
                mInterstitialAd = null;
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                AdLogger.getInstance().postLoadSuccess(AdConstance.AD_SOURCE_KS, AdConstance.VIDEO_SCENE_CACHE, AdConstance.AD_TYPE_INSERT,
                        postid);
                if (list != null && list.size() > 0) {
                    KsInterstitialAd interstitialAd = list.get(0);
                    interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (mInsertListener != null) {
                                mInsertListener.onClick();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AdLogger.getInstance().postShowSuccess(AdConstance.AD_SOURCE_KS, AdConstance.VIDEO_SCENE_CACHE, AdConstance.AD_TYPE_INSERT,
                                    postid);
                            if (mInsertListener != null) {
                                mInsertListener.onShow();
                            }
                        }

                        // Closing clears the cached ad but keeps mInsertListener, so later events
                        // for a still-visible ad still reach it.
                        @Override
                        public void onAdClosed() {
                            if (mInsertListener != null) {
                                mInsertListener.onClose();
                            }
                            mInterstitialAd = null;
                        }

                        // Page dismissal is treated like a close. When the SDK raises both events
                        // for one ad, onClose is delivered once for each.
                        @Override
                        public void onPageDismiss() {
                            if (mInsertListener != null) {
                                mInsertListener.onClose();
                            }
                            mInterstitialAd = null;
                        }

                        // Playback errors go to the listener with the what code and the formatted
                        // play-error text, then the cache is cleared. The listener stays
                        // registered.
                        @Override
                        public void onVideoPlayError(int what, int extra) {
                            if (mInsertListener != null) {
                                mInsertListener.onError(what, String.format(ApiPersenter.getInstance().getStrings().getAd_play_error(), what));
                            }
                            mInterstitialAd = null;
                        }

                        // Video start and end are not forwarded; show success comes from onAdShow
                        // instead.
                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        // A skip is reported as onClose but, unlike the close events, leaves any
                        // cached interstitial in place.
                        @Override
                        public void onSkippedAd() {
                            if (mInsertListener != null) {
                                mInsertListener.onClose();
                            }
                        }
                    });
                    // Handoff or cache, as in the other loads, using the first ad of the list.
                    if (mInsertListener != null) {
                        mInsertListener.onSuccess(interstitialAd);
                    } else {
                        mInterstitialAd = interstitialAd;
                    }
                } else {
                    if (mInsertListener != null) {
                        mInsertListener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            }
        });
    }

    /**
     * Feed ads are never cached. Each call builds its own AdStream, so feed loads running side by
     * side keep separate listeners and do not touch the singleton's fields.
     */
    public void loadStream(String postid, int adNum, AdStreamListener listener) {
        if (TextUtils.isEmpty(AdConstance.KS_APP_ID)) {
            if (listener != null) {
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postid)) {
            if (listener != null) {
                listener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        AdStream adStream = new AdStream();
        adStream.loadStream(postid, adNum, listener);

    }

    /**
     * Inner, non-static class so its callback can use the outer getAdManager and parseLong while
     * holding its own listener.
     */
    public class AdStream {
        public AdStreamListener mStreamListener;

        private AdStream() {
        }

        /**
         * Called only after loadStream's validation. It keeps the listener in this object, so
         * another feed load cannot redirect the result.
         */
        public void loadStream(String postid, int adNum, AdStreamListener listener) {
            mStreamListener = listener;
            long id = parseLong(postid);
            // adNum goes straight to the scene builder as the number of feed ads requested; no
            // range check is made here.
            KsScene scene = new KsScene.Builder(id).adNum(adNum).build();
            getAdManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (mStreamListener != null) {
                        mStreamListener.onError(code, msg);
                    }
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    // The whole list is passed on, unlike the other kinds which keep only the
                    // first ad. A null or empty list becomes an unknown-ad error.
                    if (list != null && list.size() > 0) {
                        if (mStreamListener != null) {
                            mStreamListener.onSuccessFeedAd(list);
                        }
                    } else {
                        if (mStreamListener != null) {
                            mStreamListener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_ad());
                        }
                    }
                }
            });
        }
    }

    /**
     * Drops the cached splash ad and its listener, so pending and later splash callbacks are
     * ignored until a new listener is set.
     */
    public void onResetSplash() {
        mSplashScreenAd = null;
        mSplashListener = null;
    }

    /**
     * Clears the shared video listener as well as the reward ad, so it also silences full-screen
     * callbacks.
     */
    public void onResetReward() {
        mKsRewardVideoAd = null;
        mRewardVideoListener = null;
    }

    /**
     * Also clears mRewardVideoListener, which the reward path shares, so a full-screen reset stops
     * reward callbacks too.
     */
    public void onResetFull() {
        mFullScreenVideoAd = null;
        mRewardVideoListener = null;
    }

    /**
     * Returns 0 for an empty id. Otherwise Long.parseLong is applied, so "123" gives 123 and any
     * non-digit text throws NumberFormatException.
     */
    private long parseLong(String postid) {
        if (!TextUtils.isEmpty(postid)) {
            return Long.parseLong(postid);
        }
        return 0;
    }

    /**
     * Registering a listener here redirects callbacks from a splash still loading. Setting null
     * makes the next loaded splash go to the cache.
     */
    public void setSplashListener(AdSplashListener mSplashListener) {
        this.mSplashListener = mSplashListener;
    }

    /**
     * Redirects interstitial load and interaction callbacks. With null, a finished load is cached
     * instead of delivered.
     */
    public void setInsertListener(AdInsertListener mInsertListener) {
        this.mInsertListener = mInsertListener;
    }

    /**
     * Affects both the reward and full-screen paths, since they read this one field.
     */
    public void setRewardVideoListener(AdRewardVideoListener mRewardVideoListener) {
        this.mRewardVideoListener = mRewardVideoListener;
    }
}
