/*
 * Static helpers that turn nullable server text into a Spanned and turn strings into numbers with
 * a fallback.
 */
package com.tencent.mtt.utils;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * Html text and lenient number parsing.
 */
public final class Utils {

    public static Spanned formatHtml(String html) {
        // null becomes "", so the result is never built from null.
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int def) {
        // Every exception is caught, so null, "" or "12a" all return def; parseDouble below
        // behaves the same way.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return def;
        }
    }

    public static double parseDouble(String value, double def) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return def;
        }
    }
}
