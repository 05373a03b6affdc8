/*
 * Lazily created singleton. Each size is read fresh from the application's DisplayMetrics, so
 * values follow the current configuration. The status bar height comes from a dimen name taken
 * from the server strings.
 */
package com.tencent.mtt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.user.persenter.ApiPersenter;

/**
 * Screen sizes and unit conversion, plus small view and context helpers.
 */
public final class ScreenUtils {
    public volatile static ScreenUtils mInstance;

    public static ScreenUtils getInstance() {
        if (mInstance == null) {
            synchronized (ScreenUtils.class) {
                if (mInstance == null) {
                    mInstance = new ScreenUtils();
                }
            }
        }
        return mInstance;
    }

    private DisplayMetrics getMetrics() {
        return AppGame.getInstance().getResources().getDisplayMetrics();
    }

    public int dpToPxInt(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5
        // + 0.5 = 28px.
        return (int) (dp * getMetrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    public float getScreenWidthDP() {
        // Pixels divided by density, e.g. 1080 / 2.75 ≈ 392.7dp.
        return getMetrics().widthPixels / getMetrics().density;
    }

    /**
     * Height of the system dimen that the config names (e.g. "status_bar_height"); 0 without one.
     */
    public int getStatusBarHeight(Context context) {
        String name = ApiPersenter.getInstance().getStrings().getText_status_bar();
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such android dimen exists, which gives a height of 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public void removeViewParent(View view) {
        ViewParent parent = view.getParent();
        // A view without a ViewGroup parent is left as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity appears. The
        // application context ends at a base that is not a wrapper, so it gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
