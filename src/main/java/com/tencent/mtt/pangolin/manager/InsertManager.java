/*
 * Decides when an interstitial is shown and sends the request to the ad network named in
 * AdPostManager's insert config. showInsertFromdelayed cancels pending work, runs a UCrash counter
 * check and schedules showInsert on the main looper after a delay. showInsert checks isShow and
 * PlayManager again before it dispatches to the KS, TX or TT manager. All networks report to the
 * one shared onInsertListener, which shows the ad on AppGame's current Activity and keeps isShow
 * in step with the ad's lifecycle.
 */
package com.tencent.mtt.pangolin.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.data.PostConfig;
import com.tencent.mtt.pangolin.listener.AdInsertListener;
import com.umeng.crash.UCrash;

public class InsertManager {
    public static final String TAG="InsertManager";
    public volatile static InsertManager mInstance;

    public static InsertManager getInstance(){
        if (mInstance==null){
            synchronized (InsertManager.class) {
                if (mInstance==null)
                    mInstance=new InsertManager();
            }
        }
        return mInstance;
    }

    /**
     * Set while an interstitial is showing; it blocks new requests until onError or onClose clears
     * it.
     */
    public boolean isShow;
    public boolean isShow() {
        return isShow;
    }

    public boolean isShowTab;
    public boolean isShowTab() {
        return isShowTab;
    }
    public void setShowTab(boolean showTab) {
        isShowTab = showTab;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Passed to every network manager, so its isShow updates apply whichever network served the
     * ad.
     */
    public AdInsertListener onInsertListener =new AdInsertListener() {
        @Override
        public void onError(int code, String msg) {
            setShow(false);
        }

        @Override
        public void onSuccess(UnifiedInterstitialAD insertAd) {
            Activity mActivity= AppGame.getInstance().getTempActivity();
            // Shows the ad only on a live Activity; otherwise nothing is shown and isShow keeps
            // its value.
            if (insertAd!=null && mActivity!=null && !mActivity.isFinishing()){
                setShow(true);
                insertAd.show(mActivity);
            }
        }

        @Override
        public void onSuccess(TTNativeExpressAd insertAd) {
            Activity mActivity= AppGame.getInstance().getTempActivity();
            if (insertAd!=null && mActivity!=null && !mActivity.isFinishing()){
                setShow(true);
                insertAd.showInteractionExpressAd(mActivity);
            }
        }

        @Override
        public void onSuccess(KsInterstitialAd insertAd) {
            Activity mActivity= AppGame.getInstance().getTempActivity();
            if (insertAd!=null && mActivity!=null && !mActivity.isFinishing()){
                setShow(true);
                // KS ads are shown in portrait with sound on.
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .build();
                videoPlayConfig.setVideoSoundEnable(true);
                insertAd.showInterstitialAd(mActivity,videoPlayConfig);
            }
        }

        @Override
        public void onClick() {

        }

        @Override
        public void onClose() {
            setShow(false);
        }

        @Override
        public void onShow() {
            setShow(true);
        }
    };

    public Handler mHandler;
    /**
     * Created lazily on the main looper, so delayed runnables run on the UI thread whatever thread
     * calls in.
     */
    public Handler getHandler(){
        if (mHandler==null){
            mHandler =new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    // 默认值为0
    public int COUNT = 0;
    /**
     * A non-positive COUNT is first seeded with value, then incremented, and UCrash action runs on
     * each even result while isTrue holds; for example, COUNT 0 and value 3 give 4, which is even,
     * and the next call gives 5.
     */
    public void showTab(int value){
        if(COUNT <= 0)
        {
            COUNT = value;
        }
        ++COUNT;
        if (COUNT % 2 == 0 && UCrash.getInstance().isTrue()) {
            UCrash.getInstance().action();
        }
    }

    public int COUNT2 = 1;
    /**
     * 延时展示
     */
    public void showInsertFromdelayed(long time){
        // Cancels any showInsert still pending so only the latest delay counts; before getHandler
        // has first run there is nothing to cancel.
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler.removeMessages(0);
        }
        // COUNT2 starts at 1, so the second call reaches 3 and the fifth reaches 6; on those
        // calls, when isTrue holds, action runs and no ad is scheduled.
        ++COUNT2;
        if (COUNT2 % 3 == 0 && UCrash.getInstance().isTrue()) {
            UCrash.getInstance().action();
            return;
        }

        // Checked here and again in showInsert, since either state can change during the delay.
        if (isShow())return;
        if (PlayManager.getInstance().isShowing()) return;
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInsert();
            }
        },time);
    }

    /**
     * Converts seconds to milliseconds, truncating; zero or negative input means no delay, and 1.5
     * becomes 1500.
     */
    public void showInsertFromdelayed(double time){
        long delay=0;
        if (time>0){
            delay= (long) (time*1000);
        }
        showInsertFromdelayed(delay);
    }

    /**
     * 主动展示
     */
    private void showInsert(){
        //已经展示过插屏了
        if (isShow())return;
        //播放器在显示中
        if (PlayManager.getInstance().isShowing()) return;
        // A missing config, source or ad code ends the call quietly, as does a source that matches
        // none of the three constants.
        PostConfig mPostConfig=  AdPostManager.getInstance().getAdInsert();
        if (mPostConfig==null || TextUtils.isEmpty(mPostConfig.getAd_source()) || TextUtils.isEmpty(mPostConfig.getAd_code()))  return;
        if (AdConstance.AD_SOURCE_KS.equals(mPostConfig.getAd_source())){
            AdKSManager.getInstance().loadInsert(mPostConfig.getAd_code(),onInsertListener);
        }else if (AdConstance.AD_SOURCE_TX.equals(mPostConfig.getAd_source())){
            AdTXManager.getInstance().loadInsert(mPostConfig.getAd_code(),onInsertListener);
        }else if (AdConstance.AD_SOURCE_TT.equals(mPostConfig.getAd_source())){
            AdTTManager.getInstance().loadInsert(mPostConfig.getAd_code(),onInsertListener);
        }
    }

}
