/*
 * Both constructors lead to the two-argument one, so views built in code and views inflated from
 * layouts get the same settings.
 */
package com.tencent.mtt.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web view with JavaScript and DOM storage enabled.
 */
public class H5WebView extends WebView {

    public H5WebView(Context context) {
        this(context, null);
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
