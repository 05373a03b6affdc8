package com.tencent.mtt.main.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.tencent.mtt.utils.ScreenUtils;

import d.a.a.a.g.c.e.a_2;

/**
 * Tab title whose size is 16dp both when selected and when not. Only the typeface weight changes
 * between the two states.
 */
public class TransitionTitleView extends a_2 {
    public TransitionTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.getInstance().dpToPxInt(16));
        this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Colors are passed in normal-then-selected order with enterPercent. onLeave passes them
        // in reverse order with leavePercent.
        this.setTextColor(d.a.a.a.g.a_2.a(enterPercent, this.mNormalColor, this.mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        this.setTextColor(d.a.a.a.g.a_2.a(leavePercent,this.mSelectedColor, this.mNormalColor));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // The size is reapplied after super in both states, so it stays 16dp either way.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.getInstance().dpToPxInt(16));
        this.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }


}
