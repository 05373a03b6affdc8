/*
 * Recommended-skins section that lists each skin as a SkinView inside the recycler_view container.
 * The constructor only inflates the layout. reload() puts a LoadingView in the container and asks
 * a fresh SkinPersenter for recommendations, and the presenter answers through showLoading(),
 * showError() or showSkins(). The hasData flag gates those callbacks: once skins arrive, or error
 * state 2 hides the section, later loading and error updates are ignored.
 */
package com.tencent.mtt.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.mtt.R;
import com.tencent.mtt.main.contract.SkinContract;
import com.tencent.mtt.main.data.SkinInfo;
import com.tencent.mtt.main.data.SkinTab;
import com.tencent.mtt.main.persenter.SkinPersenter;
import com.tencent.mtt.utils.ScreenUtils;
import com.tencent.mtt.widget.LoadingView;

import java.util.List;

//推荐皮肤
public class SkinRecomendView extends LinearLayout implements SkinContract.Model {
    public static final String TAG = "SkinRecomendView";
    public SkinPersenter mPersenter;

    public LoadingView mLoadingView;

    /**
     * Set by showSkins() and by error state 2, and never reset by reload().
     */
    public boolean hasData = false;

    public SkinRecomendView(Context context) {
        this(context, null);
    }

    public SkinRecomendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinRecomendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_skin_recommend, this);
    }


    public void reload() {
        LinearLayout view = findViewById(R.id.recycler_view);
        // Clearing first lets the 120 dp LoadingView replace whatever the container held,
        // including skins from an earlier load.
        view.removeAllViews();
        mLoadingView = new LoadingView(view.getContext());
        mLoadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getInstance().dpToPxInt(120));
        view.addView(mLoadingView, params);
        // A new presenter is created and attached on each call before getRecommend(), so the
        // results have this view to report to.
        mPersenter = new SkinPersenter();
        mPersenter.attachView(this);
        mPersenter.getRecommend();
    }

    @Override
    public void showLoading() {
        if (!hasData && mLoadingView != null) {
            mLoadingView.showLoading();
        }
    }

    @Override
    public void showError(int errorState, String msg) {
        if (!hasData && mLoadingView != null) {
            // 错误码为2时隐藏整个推荐区域
            if (errorState == 2) {
                // Marking hasData stops later loading or error callbacks from showing the
                // LoadingView again.
                hasData = true;
                mLoadingView.reset();
                findViewById(R.id.view_root).setVisibility(GONE);
            } else {
                mLoadingView.showError(msg);
            }
        }
    }

    @Override
    public void showTabs(List<SkinTab> skinTabs) {
        //ignore
    }

    @Override
    public void showSkins(List<SkinInfo> list) {
        hasData = true;
        // The LoadingView is detached before the container is cleared; an empty list leaves the
        // section blank.
        ScreenUtils.getInstance().removeViewParent(mLoadingView);
        LinearLayout view = findViewById(R.id.recycler_view);
        view.removeAllViews();
        for (int i = 0; i < list.size(); i++)
        {
            SkinInfo info = list.get(i);
            SkinView skinView = new SkinView(view.getContext());
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Each SkinView gets its index and the list size along with its data; for example, the
            // second of five skins receives (1, 5, info).
            skinView.updateProgress(i, list.size(), info);
            view.addView(skinView, params);
        }
    }
}
