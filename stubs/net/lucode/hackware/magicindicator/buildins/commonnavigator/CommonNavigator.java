// Small replacement for MagicIndicator: a horizontally scrolling strip of the adapter's title views with its
// indicator drawn over them. It follows the pager: the selected title is told onSelected, the others onDeselected,
// the two titles the pager moves between are told onLeave/onEnter, and the strip scrolls to keep the current
// title at the scroll pivot.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;
    private final List<View> mTitleViews = new ArrayList<>();
    private IPagerIndicator mIndicator;
    private float mScrollPivotX = 0.5f;
    private int mSelectedIndex;
    // The page the pager is moving away from after a selection; -1 while dragging or at rest.
    private int mLastIndex = -1;
    private int mPosition;
    private float mPositionOffset;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mContent = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mContent.addView(mTitleContainer, new FrameLayout.LayoutParams(WRAP, MATCH));
        mScrollView.addView(mContent, new FrameLayout.LayoutParams(WRAP, MATCH));
        addView(mScrollView, new FrameLayout.LayoutParams(MATCH, MATCH));
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mTitleContainer.removeAllViews();
        mTitleViews.clear();
        if (mIndicator != null) {
            mContent.removeView((View) mIndicator);
        }
        // Titles are built once per call; the library's adapter can also announce changes through
        // notifyDataSetChanged, which this stub's adapter does not offer, so new data needs
        // another setAdapter call.
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            mTitleContainer.addView(title, new LinearLayout.LayoutParams(WRAP, MATCH));
            mTitleViews.add(title);
        }
        mIndicator = adapter.getIndicator(getContext());
        // A null indicator from the adapter throws here, whereas the library accepts a null
        // indicator and simply draws none.
        mIndicator.setTitleViews(mTitleViews);
        mContent.addView((View) mIndicator, new FrameLayout.LayoutParams(MATCH, MATCH));
        mSelectedIndex = 0;
        mLastIndex = -1;
        mPosition = 0;
        mPositionOffset = 0;
        updateSelection();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        // Unlike the library, which skips this work before an adapter is set or when there are no
        // titles, this stub throws in either case.
        mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        scrollToPivot();
        if (positionOffset <= 0 || position + 1 >= mTitleViews.size()) {
            return;
        }
        int left = position;
        int right = position + 1;
        int from = mLastIndex == -1 ? mSelectedIndex : mLastIndex;
        int count = mTitleViews.size();
        if (from == left && (mLastIndex == -1 || mSelectedIndex == right)) {
            title(left).onLeave(left, count, positionOffset, true);
            title(right).onEnter(right, count, positionOffset, true);
        } else if (from == right && (mLastIndex == -1 || mSelectedIndex == left)) {
            title(right).onLeave(right, count, 1 - positionOffset, false);
            title(left).onEnter(left, count, 1 - positionOffset, false);
        }
    }

    public void onPageSelected(int position) {
        mLastIndex = mSelectedIndex;
        mSelectedIndex = position;
        updateSelection();
    }

    public void onPageScrollStateChanged(int state) {
        if (state != ViewPager.SCROLL_STATE_SETTLING) {
            mLastIndex = -1;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            updateSelection();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mTitleViews.isEmpty()) {
            scrollToPivot();
        }
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) mTitleViews.get(index);
    }

    private void updateSelection() {
        int count = mTitleViews.size();
        for (int i = 0; i < count; i++) {
            if (i == mSelectedIndex) {
                title(i).onSelected(i, count);
            } else {
                title(i).onDeselected(i, count);
            }
        }
    }

    private void scrollToPivot() {
        View current = mTitleViews.get(mPosition);
        View next = mTitleViews.get(Math.min(mPosition + 1, mTitleViews.size() - 1));
        float currentCenter = (current.getLeft() + current.getRight()) / 2f;
        float nextCenter = (next.getLeft() + next.getRight()) / 2f;
        float center = currentCenter + (nextCenter - currentCenter) * mPositionOffset;
        mScrollView.scrollTo((int) (center - getWidth() * mScrollPivotX), 0);
    }
}
