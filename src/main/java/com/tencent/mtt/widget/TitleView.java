/*
 * Inflates view_title and forwards taps on the back button to the listener set through
 * setTitleListener.
 */
package com.tencent.mtt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mtt.R;

/**
 * Title bar with a back button and a centred title.
 */
public class TitleView extends FrameLayout {
    public TextView mTvTitle;
    public OnTitleListener mTitleListener;

    /**
     * Only the attribute constructor exists, so the view is created from layout XML.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_title, this);
        mTvTitle = findViewById(R.id.title_text);
        findViewById(R.id.title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, a back tap does nothing.
                if (mTitleListener != null) {
                    mTitleListener.onBack();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitleListener(OnTitleListener listener) {
        this.mTitleListener = listener;
    }

    public interface OnTitleListener {
        void onBack();
    }
}
