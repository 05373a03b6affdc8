/*
 * Callback contract for stream ads whose success methods differ by ad type: a UnifiedBannerView or
 * NativeExpressADView arrives as a single view, while TTNativeExpressAd and KsFeedAd results
 * arrive as lists.
 */
package com.tencent.mtt.pangolin.listener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public interface AdStreamListener extends AdBaseListener {

    //腾讯
    public void onSuccessTxAd(UnifiedBannerView adView);
    public void onSuccessExpressAd(NativeExpressADView adView);

    public void onSuccessExpressAd( List<TTNativeExpressAd> mTTAdList);


    public void onSuccessFeedAd(List<KsFeedAd> adList);


    public void onClose();


}
