// Small replacement for MagicIndicator: a rounded line under the selected title that moves as the pager scrolls.
// MODE_MATCH_EDGE: as wide as the title; MODE_EXACTLY: setLineWidth wide, centred under it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * The library also has MODE_WRAP_CONTENT, value 1; this stub has no such mode, and any mode
     * other than MODE_EXACTLY is drawn as MODE_MATCH_EDGE.
     */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    /**
     * Starts at zero here, so MODE_EXACTLY without setLineWidth draws nothing; the library
     * defaults the width to 10 dp.
     */
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors = Arrays.asList(Color.BLACK);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<View> mTitleViews;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews == null || mTitleViews.isEmpty()) {
            return;
        }
        int last = mTitleViews.size() - 1;
        int current = Math.min(mPosition, last);
        int next = Math.min(mPosition + 1, last);
        View currentTitle = mTitleViews.get(current);
        View nextTitle = mTitleViews.get(next);
        float startLeft = left(currentTitle);
        float startRight = right(currentTitle);
        float left = startLeft + (left(nextTitle) - startLeft) * mStartInterpolator.getInterpolation(mPositionOffset);
        float right = startRight + (right(nextTitle) - startRight) * mEndInterpolator.getInterpolation(mPositionOffset);
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        // With setColors called on no colours, colorCount is zero and the modulo below throws; the
        // library skips colour blending when the list is empty.
        int colorCount = mColors.size();
        mPaint.setColor(ArgbEvaluatorHolder.eval(mPositionOffset, mColors.get(current % colorCount), mColors.get(next % colorCount)));
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(View title) {
        if (mMode == MODE_EXACTLY) {
            return (title.getLeft() + title.getRight() - mLineWidth) / 2f;
        }
        return title.getLeft();
    }

    private float right(View title) {
        if (mMode == MODE_EXACTLY) {
            return (title.getLeft() + title.getRight() + mLineWidth) / 2f;
        }
        return title.getRight();
    }
}
