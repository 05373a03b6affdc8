/*
 * Pager tab title that fades its text colour between normal and selected as the pager scrolls, and
 * bolds only the selected title. Both selection callbacks set the same 16 dp size, so only weight
 * and colour change.
 */
package com.tencent.mtt.main.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.tencent.mtt.utils.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TransitionTitleView extends SimplePagerTitleView {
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
        // Blends from the normal to the selected colour by enterPercent; at 0.5 the colour is
        // halfway between them.
        this.setTextColor(ArgbEvaluatorHolder.eval(enterPercent, this.mNormalColor, this.mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Reverse blend for the title being left: 0 keeps the selected colour and 1 reaches
        // normal.
        this.setTextColor(ArgbEvaluatorHolder.eval(leavePercent,this.mSelectedColor, this.mNormalColor));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.getInstance().dpToPxInt(16));
        this.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }


}
