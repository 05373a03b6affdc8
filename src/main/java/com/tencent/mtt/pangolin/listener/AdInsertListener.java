/*
 * Callback contract for interstitial ads: three onSuccess overloads, one per ad object type, plus
 * close, click and show events, with onError inherited.
 */
package com.tencent.mtt.pangolin.listener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public interface AdInsertListener extends AdBaseListener {
    //广点通
    public void onSuccess(UnifiedInterstitialAD ad);

    //穿山甲
    public void onSuccess(TTNativeExpressAd ad);

    public void onSuccess(KsInterstitialAd ad);


    public void onClose();


    public void onClick();

    public void onShow();
}
