/*
 * Sets up a base screen that reports resume and pause to the analytics agent, lays a full-screen
 * ad view over the window's decor view once the layout is set, and releases the presenter on
 * destroy. Subclasses call setContentView, which adds the overlay and then runs the abstract
 * initViews, so the overlay already exists when initViews runs. The showWindowAd flag is read only
 * inside setContentView, so setShowWindowAd(false) must come before it to keep the overlay off.
 */
package com.tencent.mtt.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mtt.R;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.window.GlobalConfig;
import com.tencent.mtt.window.GlobalWindowAd;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<M extends BasePersenter> extends AppCompatActivity {
    public static final String TAG = "BaseActivity";
    /**
     * Subclasses assign this; onDestroy detaches it and clears the reference.
     */
    public M mPersenter;
    public boolean showWindowAd = true;

    public abstract void initViews();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Order matters here: the layout must be inflated before the overlay is stacked on top of it
     * and before initViews looks up its views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        addGlobalWindow();
        initViews();
    }

    private void addGlobalWindow() {
        if (!showWindowAd)
            return;
        // The ad config comes from the shared presenter singleton; the overlay is added only when
        // the forbid flag is exactly "1", and nothing happens for null, empty or any other value.
        GlobalConfig globalConfig = ApiPersenter.getInstance().getAppConfig().getCpl_ad();
        if (globalConfig != null && "1".equals(globalConfig.getIs_forbid())) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            //已存在则不再添加
            if (decorView.findViewById(R.id.window_global) != null)
                return;
            //添加一个全局窗口广告
            GlobalWindowAd windowAd = new GlobalWindowAd(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The fixed id lets the duplicate check above and onDestroy find this view again.
            windowAd.setId(R.id.window_global);
            decorView.addView(windowAd, params);
            //使用广告
            windowAd.setAdInfo(globalConfig);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the overlay by its id if it is present, then detaches and clears the presenter
        // after the framework teardown.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View view = decorView.findViewById(R.id.window_global);
        if (view != null)
            decorView.removeView(view);
        super.onDestroy();
        if (mPersenter != null) {
            mPersenter.detachView();
            mPersenter = null;
        }
    }

    public void setShowWindowAd(boolean showWindowAd) {
        this.showWindowAd = showWindowAd;
    }
}
