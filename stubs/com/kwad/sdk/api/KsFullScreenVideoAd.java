// Stand-in for the KS ad SDK's full-screen video: showing it plays to the end and closes.
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Opens no video page; showing just posts start, end, then dismiss.
 */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsAdSDK.post(() -> listener.onVideoPlayStart(),
                () -> listener.onVideoPlayEnd(),
                () -> listener.onPageDismiss());
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
