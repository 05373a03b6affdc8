// Stand-in for the KS ad SDK's reward video: showing it plays to the end and grants the reward.
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Plays nothing: showing just posts start, end, onRewardVerify, then dismiss, always granting the
 * reward.
 */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsAdSDK.post(() -> listener.onVideoPlayStart(),
                () -> listener.onVideoPlayEnd(),
                () -> listener.onRewardVerify(),
                () -> listener.onPageDismiss());
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onRewardVerify();
    }
}
