/*
 * Callback contract for splash ads with one onSuccess overload per ad type, of which only the
 * KsSplashScreenAd version also takes a postid string, plus close, click, show and timeout events.
 */
package com.tencent.mtt.pangolin.listener;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

public interface AdSplashListener extends AdBaseListener {
    //广点通
    public void onSuccess(SplashAD ad);

    //穿山甲
    public void onSuccess(TTSplashAd ad);

    //快手
    public void onSuccess(KsSplashScreenAd ad, String postid);


    public void onClose();

    public void onClick();

    public void onShow();

    public void onTimeOut();

}
