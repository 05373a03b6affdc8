package com.tencent.mtt.pangolin.listener;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Five onSuccess overloads, one per SDK ad type, including the full-screen video types.
 */
public interface AdRewardVideoListener extends AdBaseListener{
    public void onSuccess(RewardVideoAD ad);

    public void onSuccess(TTRewardVideoAd ad);

    public void onSuccess(TTFullScreenVideoAd ad);

    public void onSuccess(KsRewardVideoAd ad);

    public void onSuccess(KsFullScreenVideoAd ad);

    /**
     * A second onError with a String type sits beside the inherited int version, and implementers
     * must handle both.
     */
    public void  onError(String type,int code, String msg);

    public void onShow();

    public void onClick();

    public void onClose();

    public void onLoading();

    public void onComplete();

    public void onRewardVerify();

}
