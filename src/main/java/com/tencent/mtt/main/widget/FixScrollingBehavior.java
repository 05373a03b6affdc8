/*
 * Scrolling behavior for the view below an AppBarLayout. On top of the base offsetting, it sets
 * the child's bottom padding to the part of the child pushed past the parent's bottom, so the
 * child's last content stays reachable while the bar is expanded.
 */
package com.tencent.mtt.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {
    public AppBarLayout appBarLayout;

    public FixScrollingBehavior() {
        super();
    }

    public FixScrollingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private int calculateBottomPadding(AppBarLayout appBarLayout) {

        // With a total scroll range of 200 px, an expanded bar (top 0) gives 200 px of padding,
        // and a fully collapsed bar (top -200) gives 0.
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();

    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                                          View dependency) {

        if (appBarLayout == null)
            appBarLayout = (AppBarLayout) dependency;

        boolean result = super.onDependentViewChanged(parent, child, dependency);

        int bottomPadding = calculateBottomPadding(appBarLayout);
        // Padding is set and layout requested only when the value differs, which avoids a relayout
        // on every callback. Returning true then tells CoordinatorLayout the child changed.
        boolean requestLayout = bottomPadding != child.getPaddingBottom();
        if (requestLayout) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottomPadding);

            child.requestLayout();
        }


        return requestLayout || result;
    }

}
