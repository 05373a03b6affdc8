/*
 * Header view for a list of recommended assists. It inflates its layout, shows the presenter's
 * results in a three-column grid, and opens GameActivity when an item is clicked. The view is its
 * own presenter callback: the constructor attaches it to a new AssistPersenter, reLoad() asks that
 * presenter for data, and the presenter delivers the list back through showAssists(), which
 * replaces the adapter contents. Nothing is requested until reLoad() is called.
 */
package com.tencent.mtt.main.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mtt.R;
import com.tencent.mtt.activity.GameActivity;
import com.tencent.mtt.main.adapter.AssistRecAdapter;
import com.tencent.mtt.main.contract.AssistContract;
import com.tencent.mtt.main.data.AssistInfo;
import com.tencent.mtt.main.persenter.AssistPersenter;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.ScreenUtils;

import java.util.List;

/**
 * 推荐辅助列表的头部视图
 */
public class AssistHeaderView extends LinearLayout implements AssistContract.Model {

    public AssistRecAdapter mAdapter;
    public final AssistPersenter mPersenter;

    public AssistHeaderView(Context context) {
        this(context, null);
    }

    public AssistHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssistHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_assist_header_layout, this);
        // Sizes the vw_status spacer to the status bar height so the header content starts below
        // the status bar.
        findViewById(R.id.vw_status).getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getContext());

        mPersenter = new AssistPersenter();
        // Attaching before any request lets the presenter call showAssists() and the other
        // callbacks on this view.
        mPersenter.attachView(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        // Starts with no data; rows appear only after showAssists() supplies a list.
        mAdapter = new AssistRecAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The AssistInfo comes from the clicked view's tag, not from the adapter item at
                // position. A view without an AssistInfo tag, or one whose id is empty, does
                // nothing.
                if (view.getTag() != null && view.getTag() instanceof AssistInfo) {
                    AssistInfo info = (AssistInfo) view.getTag();
                    if (!TextUtils.isEmpty(info.getId()) ){
                        Intent intent = new Intent(getContext(), GameActivity.class);
                        intent.putExtra("id", info.getId());
                        // The view's context need not be an Activity; FLAG_ACTIVITY_NEW_TASK lets
                        // startActivity run from any context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        TextView textView = findViewById(R.id.tv_more);
        textView.setText(ApiPersenter.getInstance().getStrings().getAssist_more());
        textView.getPaint().setFakeBoldText(true);

    }

    public void reLoad() {
        if (mPersenter == null)
            return;
        // Skips the request while isRequst() is true, so repeated reLoad() calls do not each start
        // getRecommendAssists().
        if (mPersenter.isRequst())
            return;
        mPersenter.getRecommendAssists();
    }

    /**
     * Loading and error states are ignored, so the grid keeps whatever it last showed.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showError(int errorState, String msg) {

    }

    @Override
    public void showAssists(List<AssistInfo> list) {
        if (mAdapter != null) {
            mAdapter.setNewData(list);
        }
    }
}
