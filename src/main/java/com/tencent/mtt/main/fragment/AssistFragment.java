/*
 * Shows a paged list of assist entries under a header, with AssistPersenter fetching data and
 * calling back through showAssists, showError and showLoading. Pull-to-refresh, the loading view's
 * retry and showing the page with an empty list all go through loadData, which restarts at page 1
 * and reloads the header. mPage decides whether results replace or extend the list and is stepped
 * back on failure. Opening an entry needs the assist VIP flag, and without it a deblocking dialog
 * appears instead.
 */
package com.tencent.mtt.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mtt.R;
import com.tencent.mtt.activity.GameActivity;
import com.tencent.mtt.assist.view.dialog.AssistSuperDeblockingDialog;
import com.tencent.mtt.base.BaseFragment;
import com.tencent.mtt.main.adapter.AssistListAdapter;
import com.tencent.mtt.main.contract.AssistContract;
import com.tencent.mtt.main.data.AssistInfo;
import com.tencent.mtt.main.persenter.AssistPersenter;
import com.tencent.mtt.main.widget.AssistHeaderView;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.widget.LoadingView;

import java.util.List;

public class AssistFragment extends BaseFragment<AssistPersenter> implements AssistContract.Model {

    public SwipeRefreshLayout mRefreshLayout;
    public LoadingView mLoadingView;
    public AssistListAdapter mAdapter;
    public AssistHeaderView mHeaderView;
    /**
     * Current page number: 0 before any load, set to 1 by loadData, and showAssists replaces the
     * list only while it equals 1.
     */
    public int mPage = 0;


    @Override
    public int layoutId() {
        return R.layout.fragment_assist;
    }

    @Override
    public void createData() {
        // Attaching this fragment lets the presenter deliver results through the contract
        // callbacks below.
        mPersenter = new AssistPersenter();
        mPersenter.attachView(this);
    }

    @Override
    public void initViews() {
        mRefreshLayout = findViewById(R.id.swipe_refresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Starts with no data, so the loading view set as empty view is what shows until the first
        // page arrives.
        mAdapter = new AssistListAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!UserManager.getInstance().isAssistVip()){
                    AssistSuperDeblockingDialog.getInstance(getContext()).show();
                    return;
                }
                // The entry is read from the clicked view's tag, so the adapter must tag item
                // views with their AssistInfo; a missing tag or an empty id opens nothing.
                if (view.getTag() != null && view.getTag() instanceof AssistInfo) {
                    AssistInfo assistInfo = (AssistInfo) view.getTag();
                    if (!TextUtils.isEmpty(assistInfo.getId())) {
                        Intent intent = new Intent(getContext(), GameActivity.class);
                        intent.putExtra("id", assistInfo.getId());
                        startActivity(intent);
                    }
                }
            }
        });
        mHeaderView = new AssistHeaderView(getContext());
        mAdapter.addHeaderView(mHeaderView);
        mLoadingView = new LoadingView(getContext());
        mLoadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The loading view doubles as the empty view, so its loading, empty and error states only
        // appear while the adapter holds no data.
        mAdapter.setEmptyView(mLoadingView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // Loads only when no request is running and the list is still empty, so returning to a
        // filled page does not refetch.
        if (mPersenter != null && !mPersenter.isRequst()) {
            if (mAdapter != null && mAdapter.getData().size() == 0) {
                loadData();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears a refresh spinner that may still be on when no request is running.
        if (mPersenter != null && !mPersenter.isRequst()) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void loadData() {
        // Skipped while a request is running so page loads do not overlap, but the header is
        // reloaded in both cases.
        if (mPersenter != null && !mPersenter.isRequst()) {
            mPage = 1;
            mPersenter.getAssists(mPage);
        }
        if (mHeaderView != null) {
            mHeaderView.reLoad();
        }
    }


    @Override
    public void showAssists(List<AssistInfo> assists) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mLoadingView != null) {
            mLoadingView.reset();
        }
        if (mAdapter != null) {
            // Page 1 replaces the list as a refresh does; any other page appends to it.
            if (1 == mPage) {
                mAdapter.setNewData(assists);
            } else {
                mAdapter.addData(assists);
            }
        }

    }

    @Override
    public void showError(int resultCode, String msg) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        // code 2 shows the empty state, anything else an error
        if (resultCode == 2) {
            if (mLoadingView != null) {
                mLoadingView.showEmpty(msg);
            }
        } else {
            if (mLoadingView != null) {
                mLoadingView.showError(msg);
            }
            // Rolls the page back so the next load retries the same page; for example a failure at
            // page 1 drops it to 0. The empty-result branch keeps the page as it is.
            if (mPage > 0) {
                mPage--;
            }
        }
    }

    @Override
    public void showLoading() {
        if (mAdapter != null) {
            // An empty list gets the full loading view, while a filled list keeps its items
            // visible and shows the refresh spinner instead.
            if (mAdapter.getData().size() == 0) {
                if (mLoadingView != null) {
                    mLoadingView.showLoading();
                }
            } else {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(true);
                }
            }
        }

    }
}
