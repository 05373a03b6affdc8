// Stand-in for the TX ad SDK's express ad view: a "广告" placeholder whose render() succeeds.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Render always reports success for the fixed placeholder, never onRenderFail or onADExposure.
 */
public class NativeExpressADView extends TextView {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setText("广告");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFEEEEEE);
        setHeight((int) (60 * getResources().getDisplayMetrics().density));
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
    }
}
