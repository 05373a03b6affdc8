// Stand-in for the TT ad SDK's express (feed, banner, interstitial) ad: render() succeeds with the
// placeholder view; the view reports a show once it is first attached to a window. An interface, as
// in the SDK, so Gson passes over the app's data classes that hold one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    View getExpressAdView();

    void render();

    void showInteractionExpressAd(Activity activity);

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}

class ExpressAd implements TTNativeExpressAd {
    private final View view;
    private final float width;
    private ExpressAdInteractionListener listener;

    ExpressAd(View view, float width) {
        this.view = view;
        this.width = width;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                TTAdSdk.post(() -> {
                    if (listener != null) listener.onAdShow(v, 0);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        TTAdSdk.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, width, TTAdSdk.PLACEHOLDER_HEIGHT_DP);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        TTAdSdk.post(() -> listener.onAdShow(view, 0),
                () -> ((AdInteractionListener) listener).onAdDismiss());
    }
}
