/*
 * Wraps the com.qq.e ad SDK behind one process-wide instance that loads splash, reward video,
 * interstitial, banner and native express ads and passes SDK callbacks on to the app's own
 * listener interfaces. Every public load method first checks the app id and the ad unit id, and
 * the Activity where one is needed. A failed check reports code 0 with a localized message to the
 * listener and returns. Splash, reward and interstitial ads share fields on the singleton, so only
 * one of each is cached at a time and a later call replaces the listener that live callbacks
 * report to. Banner and native requests each get a fresh inner object holding their own view and
 * listener, and load, show and failure events are recorded through AdLogger.
 */
package com.tencent.mtt.pangolin.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.listener.AdInsertListener;
import com.tencent.mtt.pangolin.listener.AdRewardVideoListener;
import com.tencent.mtt.pangolin.listener.AdSplashListener;
import com.tencent.mtt.pangolin.listener.AdStreamListener;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

public class AdTXManager {

    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public volatile static AdTXManager mInstance;


    /**
     * Creates the singleton lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static AdTXManager getInstance(){
        if (mInstance==null){
            synchronized (AdTXManager.class){
                if (mInstance==null)
                    mInstance=new AdTXManager();
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public void initSdk(Context context){
        // Without an app id the SDK is left uninitialised and nothing is reported; every load
        // method repeats this check and reports it to its listener instead.
        if (TextUtils.isEmpty(AdConstance.TX_APP_ID))return;
        GlobalSetting.setChannel(999);
        GDTADManager.getInstance().initWith(context, AdConstance.TX_APP_ID);
    }

    /**
     * 使用当前Activity加载插屏
     */
    public void loadInsert(String postid,AdInsertListener adListener){
        // Uses the Activity that AppGame currently tracks; if that is null or finishing, the full
        // overload reports the context error instead of loading.
        loadInsert(AppGame.getInstance().getTempActivity(),postid,adListener);
    }

    /**
     * 加载信息流广告，adCount为请求的广告条数
     */
    public void loadStream(Activity activity,String postid, int adCount, float viewWidth,AdStreamListener mListener){
        // The guards run in order, so a call missing both the app id and the unit id reports only
        // the app id error; each guard sends code 0 with a string from ApiPersenter and returns
        // without touching any state.
        if (TextUtils.isEmpty(AdConstance.TX_APP_ID)){
            if(mListener!=null)
                mListener.onError(0,ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if(TextUtils.isEmpty(postid)){
            if(mListener!=null)
                mListener.onError(0,ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        if (activity==null || activity.isFinishing()){
            if(mListener!=null)
                mListener.onError(0,ApiPersenter.getInstance().getStrings().getAd_unknown_context());
            return;
        }
        // A new AdStream per call keeps each request's listener and NativeExpressAD apart, so
        // overlapping stream loads do not overwrite each other's callbacks, unlike the splash,
        // reward and interstitial paths.
        new AdStream().loadStream(activity,postid,adCount,viewWidth,mListener);
    }

    /**
     * 加载banner
     */
    public void loadBanner(Activity activity,String postid, AdStreamListener mListener){
        if (TextUtils.isEmpty(AdConstance.TX_APP_ID)){
            if(mListener!=null)
                mListener.onError(0,ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if(TextUtils.isEmpty(postid)){
            if(mListener!=null)
                mListener.onError(0,ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        if (activity==null || activity.isFinishing()){
            if(mListener!=null)
                mListener.onError(0,ApiPersenter.getInstance().getStrings().getAd_unknown_context());
            return;
        }
        // Same per-call pattern as loadStream: the banner view lives in its own AdBanner, not on
        // the singleton.
        new AdBanner().loadBanner(activity,postid,mListener);
    }

    // 有容器时直接拉取并展示，否则只预加载
    public void loadSplash(String postid, ViewGroup splashContainer, AdSplashListener mListener){
        // Splash checks the app id and unit id but takes no Activity, since the ad is built on
        // AppGame's context.
        if (TextUtils.isEmpty(AdConstance.TX_APP_ID)){
            if(mListener!=null)
                mListener.onError(0,ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if(TextUtils.isEmpty(postid)){
            if(mListener!=null)
                mListener.onError(0,ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        // Stored before the cache check, so it replaces any listener an earlier call left and the
        // cached ad's callbacks now report here.
        mSplashListener=mListener;
        // With a cached ad, a non-null listener gets it through onSuccess and the container is
        // ignored; only with a null listener is the ad shown in the container, and with both null
        // nothing happens. The postid of this call is not compared with the cached ad's.
        if (mSplashScreenAd!=null){
            if (mListener!=null){
                mListener.onSuccess(mSplashScreenAd);
            }else if (splashContainer!=null){
                mSplashScreenAd.showAd(splashContainer);
            }
            return;
        }
        // Callbacks read mSplashListener when each event fires rather than capturing mListener, so
        // setSplashlistener or a later loadSplash redirects them.
        mSplashScreenAd = new SplashAD(AppGame.getInstance().getContext(), postid, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (mSplashListener!=null){
                    mSplashListener.onClose();
                }
                // Clearing the cache on dismissal makes the next loadSplash build a new SplashAD
                // instead of handing back the one already shown; the listener is told first, while
                // it is still set.
                onResetSplash();
            }

            @Override
            public void onNoAD(AdError adError) {
                // Logs the failure and tells the listener, then clears both fields so a retry
                // starts a new request.
                AdLogger.getInstance().postLoadFail(AdConstance.AD_SOURCE_TX,AdConstance.VIDEO_SCENE_CACHE,AdConstance.AD_TYPE_SPLASH,postid,adError.getErrorCode()+"",adError.getErrorMsg());
                if (mSplashListener!=null){
                    mSplashListener.onError(adError.getErrorCode(),adError.getErrorMsg());
                }
                onResetSplash();
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                if (mSplashListener!=null){
                    mSplashListener.onClick();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
                AdLogger.getInstance().postShowSuccess(AdConstance.AD_SOURCE_TX,AdConstance.VIDEO_SCENE_CACHE,AdConstance.AD_TYPE_SPLASH,postid);
                if (mSplashListener!=null){
                    mSplashListener.onShow();
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Only logged: a preloaded ad reaches the app on the next loadSplash call through
                // the cached branch, not from here.
                AdLogger.getInstance().postLoadSuccess(AdConstance.AD_SOURCE_TX,AdConstance.VIDEO_SCENE_CACHE,AdConstance.AD_TYPE_SPLASH,postid);
            }
        });
        // With a container the ad is fetched and shown at once; without one it is only preloaded
        // and stays in mSplashScreenAd for a later call.
        if (splashContainer!=null){
            mSplashScreenAd.fetchAndShowIn(splashContainer);
        }else {
            mSplashScreenAd.preLoad();
        }
    }

    // 已有缓存的激励视频时直接回调成功
    public void loadRewardVideo(String postid, AdRewardVideoListener mListener){
        if (TextUtils.isEmpty(AdConstance.TX_APP_ID)){
            if(mListener!=null)
                mListener.onError(AdConstance.AD_TYPE_REWARD_VIDEO,0,ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if(TextUtils.isEmpty(postid)){
            if(mListener!=null)
                mListener.onError(AdConstance.AD_TYPE_REWARD_VIDEO,0,ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        mRewardVideoListener=mListener;
        // A cached reward ad goes straight to onSuccess, and onLoading is not called. One still
        // loading reaches the new listener through onVideoCached.
        if (mRewardVideoAD!=null){
            // Needs both a listener and mRewardVideoLoaded; otherwise the method returns silently
            // and leaves the pending or cached ad in place.
            if (mListener!=null && mRewardVideoLoaded){
                mListener.onSuccess(mRewardVideoAD);
            }
            return;
        }
        if (mListener!=null){
            mListener.onLoading();
        }
        // Reset before each new ad so the cached branch above cannot report an ad whose video is
        // not yet cached; onResetReward leaves this flag alone, so this line is what clears it.
        mRewardVideoLoaded=false;
        mRewardVideoAD = new RewardVideoAD(AppGame.getInstance().getContext(), postid, new RewardVideoADListener() {
            @Override
            public void onVideoCached() {
                // Set before the listener is notified, so a loadRewardVideo call made from
                // onSuccess takes the cached branch.
                mRewardVideoLoaded=true;
                AdLogger.getInstance().postLoadSuccess(AdConstance.AD_SOURCE_TX,AdConstance.VIDEO_SCENE_CACHE,AdConstance.AD_TYPE_REWARD_VIDEO,postid);
                if (mRewardVideoListener!=null){
                    mRewardVideoListener.onSuccess(mRewardVideoAD);
                }
            }

            @Override
            public void onADShow() {
                // Show success is logged on onADShow; onADExpose below does nothing.
                AdLogger.getInstance().postShowSuccess(AdConstance.AD_SOURCE_TX,AdConstance.VIDEO_SCENE_CACHE,AdConstance.AD_TYPE_REWARD_VIDEO,postid);
                if (mRewardVideoListener!=null){
                    mRewardVideoListener.onShow();
                }
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (mRewardVideoListener!=null){
                    // The reward map from the SDK is not passed on; the listener only learns that
                    // the reward was granted.
                    mRewardVideoListener.onRewardVerify();
                }
            }

            @Override
            public void onADClick() {
                if (mRewardVideoListener!=null){
                    mRewardVideoListener.onClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (mRewardVideoListener!=null){
                    mRewardVideoListener.onComplete();
                }
            }

            @Override
            public void onADClose() {
                // The played ad is never reused. The cache and the listener are cleared before
                // onClose, so a load started from onClose builds a new RewardVideoAD and keeps
                // its listener.
                mRewardVideoAD=null;
                AdRewardVideoListener listener=mRewardVideoListener;
                mRewardVideoListener=null;
                if (listener!=null){
                    listener.onClose();
                }
            }

            @Override
            public void onADLoad() {
            }

            @Override
            public void onError(AdError adError) {
                AdLogger.getInstance().postLoadFail(AdConstance.AD_SOURCE_TX,AdConstance.VIDEO_SCENE_CACHE,AdConstance.AD_TYPE_REWARD_VIDEO,postid,adError.getErrorCode()+"",adError.getErrorMsg());
                // Besides the AdLogger failure record, the error is also sent as a separate event
                // through postEventUM.
                AdLogger.getInstance().postEventUM(AppGame.getInstance().getContext(),postid,adError.getErrorCode(),adError.getErrorMsg(),AdConstance.VIDEO_SCENE_CACHE);
                // After a load error, both the cached ad and the listener are dropped before the
                // listener is told, so the next call, even one made inside onError, starts over.
                AdRewardVideoListener listener=mRewardVideoListener;
                onResetReward();
                if (listener!=null){
                    listener.onError(AdConstance.AD_TYPE_REWARD_VIDEO,adError.getErrorCode(),adError.getErrorMsg());
                }
            }
        });
        // Runs after the field is assigned, so callbacks that use mRewardVideoAD find it set.
        mRewardVideoAD.loadAD();
    }

    /**
     * Clears the cached splash ad and its listener. The splash callbacks call it on dismissal and
     * on failure, and callers can use it to drop a preloaded ad.
     */
    public void onResetSplash(){
        mSplashScreenAd=null;
        mSplashListener=null;
    }

    /**
     * Clears the reward ad and its listener but not mRewardVideoLoaded, which the next
     * loadRewardVideo resets before building a new ad.
     */
    public void onResetReward(){
        mRewardVideoAD=null;
        mRewardVideoListener=null;
    }

    /**
     * Replaces the listener that the live reward callbacks report to, without loading; null
     * silences them until the next load sets one.
     */
    public void setRewardVideoListener(AdRewardVideoListener mRewardVideoListener){
        this.mRewardVideoListener=mRewardVideoListener;
    }

    /**
     * Same for splash: redirects the callbacks of the cached or loading splash ad.
     */
    public void setSplashlistener(AdSplashListener mSplashListener){
        this.mSplashListener=mSplashListener;
    }

    /**
     * Returns the cached or still-loading splash ad, or null after dismissal, failure or
     * onResetSplash.
     */
    public SplashAD getSplash(){
        return mSplashScreenAd;
    }
    /**
     * Shared by every splash load on the singleton and read by the SDK callbacks when each event
     * fires.
     */
    public AdSplashListener mSplashListener;
    public SplashAD mSplashScreenAd;
    public AdRewardVideoListener mRewardVideoListener;
    /**
     * Non-null from creation until close, error or onResetReward; while it is set, loadRewardVideo
     * reuses it instead of loading.
     */
    public RewardVideoAD mRewardVideoAD;
    /**
     * True only after onVideoCached has fired for the current mRewardVideoAD.
     */
    public boolean mRewardVideoLoaded;
    public AdInsertListener mInsertListener;
    /**
     * Assigned when the request is built, before the ad arrives, so a second loadInsert during
     * that wait also takes the cached branch and gets onSuccess with the pending ad.
     */
    public UnifiedInterstitialAD mInterstitialAD;
    /**
     * A non-static inner class whose private constructor limits creation to AdTXManager, which
     * makes one per loadBanner call.
     */
    public class AdBanner{
        public UnifiedBannerView mBannerView;
        public AdStreamListener mBannerListener;

        private AdBanner(){}

        /**
         * The listener is kept on this AdBanner, so only this request's callbacks use it;
         * onSuccessTxAd receives the banner view itself.
         */
        public void loadBanner(Activity activity,String postid,AdStreamListener mListener){
            mBannerListener=mListener;
            mBannerView = new UnifiedBannerView(activity, postid,
                    new UnifiedBannerADListener() {
                        @Override
                        public void onADReceive() {
                            if (mBannerListener!=null){
                                mBannerListener.onSuccessTxAd(mBannerView);
                            }
                        }

                        @Override
                        public void onADExposure() {

                        }

                        @Override
                        public void onADClosed() {
                            if (mBannerListener!=null){
                                mBannerListener.onClose();
                            }
                            // The view reference is dropped after close, and after a failure
                            // below; in both cases the listener is told first.
                            mBannerView=null;
                        }

                        @Override
                        public void onADClicked() {

                        }

                        @Override
                        public void onADLeftApplication() {

                        }

                        @Override
                        public void onADOpenOverlay() {

                        }

                        @Override
                        public void onADCloseOverlay() {

                        }

                        @Override
                        public void onNoAD(AdError error) {
                            if (mBannerListener!=null){
                                mBannerListener.onError(error.getErrorCode(),error.getErrorMsg());
                            }
                            mBannerView=null;
                        }
                    });
            mBannerView.loadAD();
        }
    }

    /**
     * Holds one native express request and its listener; loadStream on the manager creates a fresh
     * one for every call.
     */
    public class AdStream{
        public NativeExpressAD mNativeExpressAD;
        public AdStreamListener mStreamListener;

        private AdStream(){}

        public void loadStream(Activity activity,String postid, int adCount, float viewWidth,AdStreamListener mListener){
            mStreamListener=mListener;
            // viewWidth is passed through ScreenUtils.dpToPxInt to get the width; height is
            // ADSize.AUTO_HEIGHT, so the SDK sizes it.
            ADSize size=new ADSize(ScreenUtils.getInstance().dpToPxInt(viewWidth), ADSize.AUTO_HEIGHT);
            mNativeExpressAD=new NativeExpressAD(activity, size, postid,
                    new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onADLoaded(List<NativeExpressADView> list) {
                            // Only the first returned view is rendered, so further ads requested
                            // through adCount are ignored; success is reported later from
                            // onRenderSuccess, not here. A null or empty list reports code 0 with
                            // the unknown-ad string.
                            if (list != null && list.size() > 0) {
                                list.get(0).render();
                            }else {
                                if (mStreamListener!=null)
                                    mStreamListener.onError(0, ApiPersenter.getInstance().getStrings().getAd_unknown_ad());
                            }
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {
                            if (mStreamListener!=null)
                                mStreamListener.onError(0,"render fail");
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                            if  (mStreamListener!=null)
                                mStreamListener.onSuccessExpressAd(nativeExpressADView);
                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {
                            if (mStreamListener!=null)
                                mStreamListener.onClose();
                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            if (mStreamListener!=null)
                                mStreamListener.onError(adError.getErrorCode(),adError.getErrorMsg());
                            // Only the no-ad path drops the request object; a render failure
                            // leaves it set.
                            mNativeExpressAD=null;
                        }

                        @Override
                        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                        }
                    });
            // Video creatives autoplay muted; the policy values are passed to the SDK as they
            // stand, then VideoPlayPolicy.AUTO is set on the loader.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build();
            mNativeExpressAD.setVideoOption(videoOption);
            mNativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
            // adCount is used as the number of ads requested, as the method comment says.
            mNativeExpressAD.loadAD(adCount);
        }
    }

    /**
     * Unlike the stream and banner paths, interstitials share mInterstitialAD and mInsertListener
     * on the singleton, so a cached or pending ad goes to whichever listener was passed last.
     */
    public void loadInsert(Activity activity,String postid, AdInsertListener mListener){
        if (TextUtils.isEmpty(AdConstance.TX_APP_ID)){
            if(mListener!=null)
                mListener.onError(0,ApiPersenter.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if(TextUtils.isEmpty(postid)){
            if(mListener!=null)
                mListener.onError(0,ApiPersenter.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        if (activity==null || activity.isFinishing()){
            if(mListener!=null)
                mListener.onError(0,ApiPersenter.getInstance().getStrings().getAd_unknown_context());
            return;
        }
        mInsertListener=mListener;
        if (mInterstitialAD!=null){
            if(mInsertListener!=null){
                mInsertListener.onSuccess(mInterstitialAD);
            }
            return;
        }
        // Built on the given Activity; the callbacks read mInsertListener when each event fires,
        // so the newest caller's listener receives them.
        mInterstitialAD=new UnifiedInterstitialAD(activity, postid,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        // Logged as a load success before onSuccess; InsertManager's listener
                        // shows the ad straight from that callback.
                        AdLogger.getInstance().postLoadSuccess(AdConstance.AD_SOURCE_TX,AdConstance.VIDEO_SCENE_CACHE,AdConstance.AD_TYPE_INSERT,postid);
                        if(mInsertListener!=null){
                            mInsertListener.onSuccess(mInterstitialAD);
                        }
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        AdLogger.getInstance().postLoadFail(AdConstance.AD_SOURCE_TX,AdConstance.VIDEO_SCENE_CACHE,AdConstance.AD_TYPE_INSERT,postid,adError.getErrorCode()+"",adError.getErrorMsg());
                        if (mInsertListener!=null){
                            mInsertListener.onError(adError.getErrorCode(),adError.getErrorMsg());
                        }
                        mInterstitialAD=null;
                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {
                        AdLogger.getInstance().postShowSuccess(AdConstance.AD_SOURCE_TX,AdConstance.VIDEO_SCENE_CACHE,AdConstance.AD_TYPE_INSERT,postid);
                        if(mInsertListener!=null){
                            mInsertListener.onShow();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if(mInsertListener!=null){
                            mInsertListener.onClick();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {
                        // The shown ad is dropped first, so the next loadInsert requests a new one.
                        mInterstitialAD=null;
                        if(mInsertListener!=null){
                            mInsertListener.onClose();
                        }
                    }

                    @Override
                    public void onRenderSuccess() {

                    }

                    @Override
                    public void onRenderFail() {
                        // A render failure reports code 0 with a fixed message and drops the ad,
                        // so a retry builds a new one.
                        if (mInsertListener!=null){
                            mInsertListener.onError(0,"preview error");
                        }
                        mInterstitialAD=null;
                    }
                });
        mInterstitialAD.loadAD();
    }
}
