// Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk), which is not served: init takes any
// app id, every load succeeds and every ad view is a plain "广告" placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTAdSdk {

    static final float PLACEHOLDER_HEIGHT_DP = 60F;

    public static TTAdManager init(Context context, TTAdConfig config) {
        return new TTAdManager();
    }

    static void post(Runnable... steps) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            handler.post(step);
        }
    }

    static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFEEEEEE);
        view.setHeight((int) (PLACEHOLDER_HEIGHT_DP * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
