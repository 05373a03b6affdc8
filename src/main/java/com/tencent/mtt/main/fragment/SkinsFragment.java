/*
 * Shows one tab's skins in a vertical RecyclerView with pull-to-refresh, loading them through its
 * own SkinPersenter.getSkins(TYPE, TAB_ID). The presenter reports back through showLoading,
 * showError and showSkins. These drive the swipe spinner and a LoadingView that serves as the
 * adapter's empty view. Loads start from createData for position 0, from the first show while the
 * list is empty, from a swipe, from a LoadingView retry, or from the parent calling onRefresh.
 * Each of these goes through loadData, which skips the request while isRequst() is true.
 */
package com.tencent.mtt.main.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseFragment;
import com.tencent.mtt.main.adapter.SkinsAdapter;
import com.tencent.mtt.main.contract.SkinContract;
import com.tencent.mtt.main.data.SkinInfo;
import com.tencent.mtt.main.data.SkinTab;
import com.tencent.mtt.main.persenter.SkinPersenter;
import com.tencent.mtt.widget.LoadingView;

import java.util.List;

public class SkinsFragment extends BaseFragment<SkinPersenter> implements SkinContract.Model{

    public SkinsAdapter mAdapter;
    public SwipeRefreshLayout mRefreshLayout;
    public LoadingView mLoadingView;
    public String TYPE = "1";
    /**
     * Id of the SkinTab this page lists, sent with TYPE in every skins request.
     */
    public String TAB_ID = "1";
    public int mPosition = 0;
    public SkinsFragment(int position, String type, String tab_id) {
        this.mPosition = position;
        this.TYPE = type;
        this.TAB_ID = tab_id;
        // Kept as arguments too, so a page that the system recreates loads its own tab.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("type", type);
        args.putString("tab_id", tab_id);
        setArguments(args);
    }

    /**
     * Android recreates the page through this constructor; onCreate restores position, type and
     * tab id from the arguments.
     */
    public SkinsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt("position");
            TYPE = getArguments().getString("type");
            TAB_ID = getArguments().getString("tab_id");
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_skins;
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        mRefreshLayout = findViewById(R.id.swipe_refresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mAdapter = new SkinsAdapter(null);
        mLoadingView = new LoadingView(getContext());
        mLoadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // As the empty view, the LoadingView is visible only while the adapter has no items, so it
        // shows the loading, error and empty states of an empty list.
        mAdapter.setEmptyView(mLoadingView);

        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void createData() {
        mPersenter = new SkinPersenter();
        mPersenter.attachView(this);
        // Later pages load on their first onPageShow, or when the parent's page listener calls
        // onRefresh.
        if(mPosition == 0){
            loadData();
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        if(mPersenter != null){
            // Pages that already hold skins are not fetched again on show; only swipe, retry or
            // onRefresh reload them.
            if( !mPersenter.isRequst() && mAdapter !=null && mAdapter.getData().size() == 0){
               loadData();
            }
        }
    }

    @Override
    public void onRedDraw() {
        super.onRedDraw();
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public void onRefresh(){
        loadData();
    }

    private void loadData() {
        if(mPersenter != null && !mPersenter.isRequst()){
            mPersenter.getSkins(TYPE,TAB_ID);
        }
    }

    @Override
    public void showError(int code, String msg) {
        if(mRefreshLayout != null){
            mRefreshLayout.setRefreshing(false);
        }

        // Code 2 shows the empty state; every other code shows the error state.
        if(code == 2){
            if(mLoadingView != null){
                mLoadingView.showEmpty(msg);
            }
        }else {
            if(mLoadingView != null){
                mLoadingView.showError(msg);
            }
        }
    }

    @Override
    public void showLoading() {
        if(mAdapter != null) {
            // An empty list shows the full loading view, while a list with items keeps them on
            // screen and shows the swipe spinner instead.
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

    @Override
    public void showSkins(List<SkinInfo> data) {
        if(mRefreshLayout != null){
            mRefreshLayout.setRefreshing(false);
        }

        if(mLoadingView != null){
            mLoadingView.reset();
        }

        if(mAdapter != null){
            // setNewData replaces the old list, which also hides the empty view once items arrive.
            mAdapter.setNewData(data);
        }
    }

    @Override
    public void showTabs(List<SkinTab> list) {

    }
}
