package com.tencent.mtt.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rect outline of the view's size with the given corner radius in px; the view is clipped
 * to it.
 */
public class LayoutProvider extends ViewOutlineProvider {
    public float mRadius;

    public LayoutProvider(float radius) {
        this.mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
        view.setClipToOutline(true);
    }
}
