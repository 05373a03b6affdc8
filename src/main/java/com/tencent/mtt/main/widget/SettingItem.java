/*
 * Settings row made of a leading icon, a title, a secondary "more" text with its icon, a bottom
 * line and spacer views. When the row is created from XML, init() reads the CommenItemLayout
 * attributes once to set texts, colors, sizes, visibility, drawables and the row height. The
 * public setters and show methods then change the same child views at runtime. Rows built in code
 * with the one-argument constructor skip attribute reading and keep the values that
 * view_item_layout defines.
 */
package com.tencent.mtt.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.mtt.R;
import com.tencent.mtt.utils.ScreenUtils;

public class SettingItem extends LinearLayout {
    public ImageView mItemIcon, mMoreIcon;
    public TextView mTitleView, mMoreTitleView;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet set) {
        // Attaches the layout under this view first, so the lookups below find its children.
        inflate(context, R.layout.view_item_layout, this);
        mItemIcon = findViewById(R.id.view_item_icon);
        mTitleView = findViewById(R.id.view_item_title);

        mMoreTitleView = findViewById(R.id.view_more_title);
        mMoreIcon = findViewById(R.id.view_more_icon);

        View bottomLine = findViewById(R.id.view_line);
        View bottomEmptyView = findViewById(R.id.view_bottom_space);
        View emptyView = findViewById(R.id.view_empty);
        // Only XML-created rows carry an AttributeSet; a null set leaves every child view as the
        // layout defines it.
        if (set != null) {
            // 按 CommenItemLayout 样式中的属性下标读取
            TypedArray ta = context.obtainStyledAttributes(set, R.styleable.CommenItemLayout);
            String title = ta.getString(R.styleable.CommenItemLayout_ciTitle);
            int titleColor = ta.getInt(R.styleable.CommenItemLayout_ciTitleColor, ContextCompat.getColor(getContext(), R.color.color_33));
            // Dimension defaults are raw pixels: a missing ciTitleSize gives 16 px, not 16 sp.
            // Sizes are applied with COMPLEX_UNIT_PX below to keep that unit.
            int titleSize = ta.getDimensionPixelSize(R.styleable.CommenItemLayout_ciTitleSize, 16);

            String moreTitle = ta.getString(R.styleable.CommenItemLayout_ciMoreTitle);
            int moreTitleColor = ta.getInt(R.styleable.CommenItemLayout_ciMoreTitleColor, ContextCompat.getColor(getContext(), R.color.color_99));
            int moreSize = ta.getDimensionPixelSize(R.styleable.CommenItemLayout_ciTitleSize, 14);
            // These flags default to false, so the line, the more icon, the item icon and the
            // empty view stay hidden unless an attribute turns them on.
            boolean isShowLine = ta.getBoolean(R.styleable.CommenItemLayout_ciShowLine, false);
            boolean showMore = ta.getBoolean(R.styleable.CommenItemLayout_ciShowMore, false);
            boolean showIcon = ta.getBoolean(R.styleable.CommenItemLayout_ciShowIcon, false);
            boolean empty = ta.getBoolean(R.styleable.CommenItemLayout_ciEmpty, false);
            emptyView.setVisibility(empty ? VISIBLE : GONE);

            Drawable lineDraw = ta.getDrawable(R.styleable.CommenItemLayout_ciLine);
            Drawable emptyDraw = ta.getDrawable(R.styleable.CommenItemLayout_ciEmptyDrawable);
            // A missing ciLine or ciEmptyDrawable yields null, which clears any background the
            // layout gave these views.
            bottomLine.setBackground(lineDraw);
            bottomEmptyView.setBackground(emptyDraw);

            mItemIcon.setVisibility(showIcon ? VISIBLE : GONE);
            mTitleView.setText(title);
            mTitleView.setTextColor(titleColor);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

            mMoreTitleView.setText(moreTitle);
            mMoreTitleView.setTextColor(moreTitleColor);
            mMoreTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, moreSize);

            Drawable icon = ta.getDrawable(R.styleable.CommenItemLayout_ciIcon);
            // The icon attribute goes to the background, and only when present, so a
            // layout-defined background survives. setItemIcon() instead sets the image drawn over
            // it.
            if (icon != null) mItemIcon.setBackground(icon);

            bottomLine.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
            Drawable moreIcon = ta.getDrawable(R.styleable.CommenItemLayout_ciMoreIcon);
            mMoreIcon.setVisibility(showMore ? View.VISIBLE : View.GONE);
            if (moreIcon != null) mMoreIcon.setImageDrawable(moreIcon);

            // Row height defaults to 53 dp converted to pixels. It is written into the existing
            // layout params of view_root_item, so the inflated layout must give that view params.
            int height = ta.getDimensionPixelSize(R.styleable.CommenItemLayout_ciHeight, ScreenUtils.getInstance().dpToPxInt(53));
            LinearLayout rootLayout = findViewById(R.id.view_root_item);
            rootLayout.getLayoutParams().height = height;
            // Recycling comes after the last read, because the TypedArray cannot be used once it
            // is returned.
            ta.recycle();
        }
    }

    /**
     * 返回item背影的ICON的view
     */
    public ImageView getItemIcon() {
        return mItemIcon;
    }

    /**
     * 返回更多内容
     */
    public String getMoreTextContent() {
        // Returns an empty string rather than null when the view is absent, so callers can compare
        // the result directly.
        if (mMoreTitleView != null)
            return mMoreTitleView.getText().toString();

        return "";
    }

    /**
     * 返回标题内容
     */
    public String getTitleTextContent() {
        if (mTitleView != null)
            return mTitleView.getText().toString();

        return "";
    }

    /**
     * 初始化item icon的图片
     */
    public void setItemIcon(int drawableId) {
        if (mItemIcon != null)
            mItemIcon.setImageResource(drawableId);
    }

    /**
     * 设置更多文本内容
     */
    public void setItemMoreTitle(String content) {
        if (mMoreTitleView != null)
            mMoreTitleView.setText(content);
    }

    /**
     * 设置更多文本的颜色
     */
    public void setItemMoreTitleColor(int color) {
        if (mMoreTitleView != null)
            mMoreTitleView.setTextColor(color);
    }

    /**
     * 改变更多文本的大小size
     */
    public void setItemMoreTitleSize(int size) {
        // TextView.setTextSize(float) takes scaled pixels, unlike the pixel sizes applied in
        // init(). On a screen with a text scale of 3, a size of 14 gives 42 px here but 14 px
        // through the XML attribute.
        if (mMoreTitleView != null)
            mMoreTitleView.setTextSize(size);
    }

    /**
     * 设置item的标题内容
     */
    public void setItemTitle(String content) {
        if (mTitleView != null)
            mTitleView.setText(content);
    }

    /**
     * 设置item的文字颜色
     */
    public void setItemTitleColor(int color) {
        if (mTitleView != null)
            mTitleView.setTextColor(color);
    }

    /**
     * 设置标题文本的大小size
     */
    public void setItemTitleSize(int size) {
        // Uses the same sp unit as setItemMoreTitleSize(), not the pixel unit of the XML
        // attribute.
        if (mTitleView != null)
            mTitleView.setTextSize(size);
    }

    /**
     * 显示item的底部空白区域
     *
     * @param isShow true表示显示空的图层
     *               false 表示隐藏
     */
    public void showBottomSpate(boolean isShow) {
        // Looks the view up by id on each call, reaching the same view_bottom_space that
        // ciEmptyDrawable styles.
        findViewById(R.id.view_bottom_space).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示item上下边界
     *
     * @param isLine true表示显示分割线
     *               false 表示隐藏显示
     */
    public void showLine(boolean isLine) {
        // Overrides at runtime the visibility that ciShowLine set from XML.
        findViewById(R.id.view_line).setVisibility(isLine ? View.VISIBLE : View.GONE);
    }
}
