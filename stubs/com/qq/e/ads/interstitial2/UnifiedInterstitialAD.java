// Stand-in for the TX ad SDK's interstitial: it loads at once; showing it fires exposure, then
// close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(listener::onADReceive);
    }

    public void show(Activity activity) {
        handler.post(listener::onADExposure);
        handler.post(listener::onADClosed);
    }
}
