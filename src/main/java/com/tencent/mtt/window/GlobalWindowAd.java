package com.tencent.mtt.window;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.mtt.R;

/**
 * Full-screen layer over an activity's content: it takes every touch and shows a plain message.
 */
public class GlobalWindowAd extends FrameLayout {

    public GlobalWindowAd(Context context) {
        super(context);
        inflate(context, R.layout.view_global_window, this);
        setClickable(true);
    }

    public void setAdInfo(GlobalConfig config) {
        setVisibility("1".equals(config.getIs_forbid()) ? VISIBLE : GONE);
    }
}
