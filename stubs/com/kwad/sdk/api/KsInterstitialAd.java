// Stand-in for the KS ad SDK's interstitial: showing it fires show, then close.
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Shows no ad page; showing just posts onAdShow, then onAdClosed.
 */
public class KsInterstitialAd {
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        KsAdSDK.post(() -> listener.onAdShow(), () -> listener.onAdClosed());
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedAd();
    }
}
