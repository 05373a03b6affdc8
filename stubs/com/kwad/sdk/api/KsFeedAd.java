// Stand-in for the KS ad SDK's feed ad: its view is one placeholder, made on first request. An
// interface, as in the SDK, so Gson passes over the app's data classes that hold one.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {
    View getFeedView(Context context);
}

class FeedAd implements KsFeedAd {
    private View view;

    public View getFeedView(Context context) {
        if (view == null) {
            view = KsAdSDK.placeholder(context);
        }
        return view;
    }
}
