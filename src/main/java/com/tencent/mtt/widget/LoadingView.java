/*
 * Overlay that switches one message area between loading with progress, empty, and error with tap
 * to retry; reset hides it. Every state change first clears the click handler, so only the error
 * state, which sets the handler afterwards, reacts to taps.
 */
package com.tencent.mtt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mtt.R;
import com.tencent.mtt.user.persenter.ApiPersenter;

/**
 * Loading, empty and error states of a page. A tap on the error state calls the refresh listener.
 */
public class LoadingView extends FrameLayout {
    public View mContent;
    public View mProgress;
    public TextView mTvMessage;
    public OnRefreshListener mRefreshListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_loading, this);
        mContent = findViewById(R.id.loading_content);
        mProgress = findViewById(R.id.loading_progress);
        mTvMessage = findViewById(R.id.loading_message);
        // Starts hidden and not clickable until a show method is called.
        reset();
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public void showLoading() {
        showLoading(ApiPersenter.getInstance().getStrings().getText_loading());
    }

    public void showLoading(String msg) {
        show(msg, true);
    }

    public void showEmpty(String msg) {
        show(msg, false);
    }

    public void showError(String msg) {
        // show clears the click listener, so the retry listener must be set after it.
        show(msg, false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    public void reset() {
        mContent.setVisibility(GONE);
        // setOnClickListener(null) leaves the view clickable, so clickable is turned off
        // explicitly to let taps reach the views below.
        setOnClickListener(null);
        setClickable(false);
    }

    private void show(String msg, boolean loading) {
        mContent.setVisibility(VISIBLE);
        // The progress indicator shows only for loading; empty and error show just the message.
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        mTvMessage.setText(msg);
        setOnClickListener(null);
        setClickable(false);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
