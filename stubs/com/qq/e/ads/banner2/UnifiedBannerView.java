// Stand-in for the TX ad SDK's banner: the view itself is a "广告" placeholder; it loads at once.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class UnifiedBannerView extends TextView {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setText("广告");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFEEEEEE);
        setHeight((int) (60 * getResources().getDisplayMetrics().density));
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(listener::onADReceive);
    }
}
