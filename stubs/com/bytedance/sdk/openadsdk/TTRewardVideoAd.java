// Stand-in for the TT ad SDK's reward video: showing it plays to the end and grants the reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Showing posts show, complete, a verified reward of amount 0, then close; no video plays.
 */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.post(() -> listener.onAdShow(),
                () -> listener.onVideoComplete(),
                () -> listener.onRewardVerify(true, 0, "", 0, ""),
                () -> listener.onAdClose());
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message);

        void onSkippedVideo();
    }
}
