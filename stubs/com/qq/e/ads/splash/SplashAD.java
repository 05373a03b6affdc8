// Stand-in for the TX ad SDK's splash ad: it loads at once, shows a "广告" placeholder in the
// given container, then ends as when its time runs out.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    private final Context context;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void preLoad() {
        handler.post(() -> listener.onADLoaded(0));
    }

    public void fetchAndShowIn(ViewGroup container) {
        preLoad();
        showAd(container);
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFEEEEEE);
        view.setHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        container.addView(view);
        handler.post(listener::onADExposure);
        handler.post(listener::onADDismissed);
    }
}
