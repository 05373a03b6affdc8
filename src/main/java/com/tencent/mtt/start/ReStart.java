/*
 * Shows a splash ad on top of the running app and closes itself once the ad is done or cannot be
 * shown. initViews first looks for an ad already preloaded by the KS, TT or TX manager, in that
 * order, registers this activity as the listener and renders it at once. If none is ready, it
 * reads the posted splash config and asks the manager named by its source to load one with this
 * activity as the listener; a missing or unknown config finishes the activity straight away.
 * Success callbacks put the ad into mAdContainer, and close, timeout and error all end in
 * finish().
 */
package com.tencent.mtt.start;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseActivity;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.data.PostConfig;
import com.tencent.mtt.pangolin.listener.AdSplashListener;
import com.tencent.mtt.pangolin.manager.AdKSManager;
import com.tencent.mtt.pangolin.manager.AdLogger;
import com.tencent.mtt.pangolin.manager.AdPostManager;
import com.tencent.mtt.pangolin.manager.AdTTManager;
import com.tencent.mtt.pangolin.manager.AdTXManager;

public class ReStart extends BaseActivity implements AdSplashListener {
    /**
     * Holds whichever ad is shown. It is assigned at the start of initViews, before any load is
     * started, and the success callbacks still check it for null before use.
     */
    public FrameLayout mAdContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the value is already in place when the base class runs
        // its own creation logic.
        setShowWindowAd(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    @Override
    public void initViews() {
        mAdContainer = findViewById(R.id.ad_container);
        // All three preloaded ads are read up front, but only the first non-null one in the order
        // KS, TT, TX is used and gets this activity as its listener.
        KsSplashScreenAd preLoadSplash = AdKSManager.getInstance().getSplash();
        TTSplashAd ttSplashAd = AdTTManager.getInstance().getSplash();
        SplashAD txSplashAD = AdTXManager.getInstance().getSplash();
        if(preLoadSplash!=null){
            AdKSManager.getInstance().setSplashListener(this);
            // A preloaded KS ad goes through the same path as a freshly loaded one, with "0" as
            // the post id later passed to the show log.
            this.onSuccess(preLoadSplash,"0");
        }else if(ttSplashAd!=null){
            AdTTManager.getInstance().setSplashListener(this);
            this.onSuccess(ttSplashAd);
        }else if(txSplashAD!=null){
            AdTXManager.getInstance().setSplashlistener(this);
            this.onSuccess(txSplashAD);
        }else{
            // Reached only when no manager has a preloaded ad. Both source and code must be
            // non-empty, otherwise there is nothing to load and the screen closes.
            PostConfig adSplash = AdPostManager.getInstance().getAdSplash();
            if(adSplash!=null && !TextUtils.isEmpty(adSplash.getAd_source()) && !TextUtils.isEmpty(adSplash.getAd_code())){
                if(AdConstance.AD_SOURCE_KS.equals(adSplash.getAd_source())){
                    AdKSManager.getInstance().loadSplash(adSplash.getAd_code(),this);
                }else if(AdConstance.AD_SOURCE_TX.equals(adSplash.getAd_source())){
                    AdTXManager.getInstance().loadSplash(adSplash.getAd_code(),mAdContainer,this);
                }else if(AdConstance.AD_SOURCE_TT.equals(adSplash.getAd_source())){
                    AdTTManager.getInstance().loadSplash(adSplash.getAd_code(),this);
                }else{
                    this.finish();
                }
            }else{
                this.finish();
            }
        }
    }

    /**
     * Left empty so the back key cannot dismiss the ad; the screen closes only through the ad
     * callbacks.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key-down (repeat count 0) is routed to the empty onBackPressed and
        // consumed, so it does nothing; repeats and other keys fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            this.onBackPressed();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Timeout, error and close all finish the activity, so the user returns to whatever was
     * underneath whether or not an ad was shown.
     */
    @Override
    public void onTimeOut() {
        this.finish();
    }

    @Override
    public void onError(int code, String message) {
        this.finish();
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClose() {
        this.finish();
    }

    @Override
    public void onSuccess(TTSplashAd splashAD) {
        // A load can complete after the activity has already started finishing, for example after
        // a timeout; the ad is then dropped instead of being attached to a closing window.
        if (this.isFinishing()) {
            return;
        }
        if (mAdContainer != null) {
            if(splashAD!=null){
                // Clearing first keeps exactly one ad view in the container if a second success
                // arrives.
                mAdContainer.removeAllViews();
                View splashView = splashAD.getSplashView();
                mAdContainer.addView(splashView);
            }
        }
    }

    @Override
    public void onSuccess(SplashAD splashAD) {
        if (this.isFinishing()) {
            return;
        }
        if (mAdContainer != null) {
            if(splashAD!=null){
                mAdContainer.removeAllViews();
                splashAD.showAd(mAdContainer);
            }
        }
    }

    @Override
    public void onSuccess(KsSplashScreenAd splashScreenAd, String postid) {
        if (this.isFinishing()) {
            return;
        }
        // A KS ad is shown as a Fragment; its listener maps click, show start, end, skip and error
        // onto this activity's own AdSplashListener methods.
        Fragment fragment = splashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener(){
            @Override
            public void onAdClicked() {
                ReStart.this.onClick();
            }
            @Override
            public void onAdShowStart() {
                AdLogger.getInstance().postShowSuccess(AdConstance.AD_SOURCE_KS,AdConstance.VIDEO_SCENE_CACHE,AdConstance.AD_TYPE_SPLASH,postid);
                ReStart.this.onShow();
            }
            @Override
            public void onAdShowEnd() {
                // Every terminal KS event (end, skip, error) resets the manager's splash before
                // the activity leaves.
                AdKSManager.getInstance().onResetSplash();
                ReStart.this.onClose();
            }
            @Override
            public void onDownloadTipsDialogShow() {
            }
            @Override
            public void onDownloadTipsDialogDismiss() {
            }
            @Override
            public void onDownloadTipsDialogCancel() {
            }
            @Override
            public void onSkippedAd() {
                AdKSManager.getInstance().onResetSplash();
                ReStart.this.onClose();
            }
            @Override
            public void onAdShowError(int code, String extra) {
                AdKSManager.getInstance().onResetSplash();
                ReStart.this.onError(code,extra);
            }
        });
        // Allowing state loss lets the commit go through even after the activity's state has been
        // saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, fragment).commitAllowingStateLoss();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches any ad view still held by the container when the activity goes away.
        if(mAdContainer!=null){
            mAdContainer.removeAllViews();
        }
    }
}
