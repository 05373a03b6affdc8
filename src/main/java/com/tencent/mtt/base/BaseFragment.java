/*
 * Wraps a subclass layout in a shared container and registers the fragment as an observer of the
 * app-wide observable while its view exists. It also keeps a lazily created loading dialog and
 * tears down the presenter. Once the view is created, initViews runs before createData. A
 * user-assets notification calls the onRedDraw hook, and setUserVisibleHint maps visibility
 * changes onto onPageShow and onPageHide.
 */
package com.tencent.mtt.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.R;
import com.tencent.mtt.com.AppObservable;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.main.dialog.LoadingProgress;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseFragment<M extends BasePersenter> extends Fragment implements Observer {
    public static final String TAG = "BaseFragment";
    public M mPersenter;
    public LoadingProgress mProgress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base layout supplies the base_root container. A layoutId of 0 leaves it empty;
        // otherwise the subclass layout fills it with MATCH_PARENT params.
        View rootView = inflater.inflate(R.layout.base_fragment, null);
        int layoutId = layoutId();
        if (layoutId != 0) {
            View view = getActivity().getLayoutInflater().inflate(layoutId, null);
            if (view != null) {
                FrameLayout base_root = rootView.findViewById(R.id.base_root);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                        , FrameLayout.LayoutParams.MATCH_PARENT);
                base_root.addView(view, params);
            }
        }
        return rootView;
    }

    /**
     * Searches only the fragment's own root view and returns null whenever getView is null, for
     * example after onDestroyView.
     */
    public final <T extends View> T findViewById(@IdRes int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registration added in onViewCreated so that a destroyed view gets no
        // updates; because the presenter reference is cleared here, the same check in onDestroy
        // then does nothing.
        AppGame.getInstance().mObservable.deleteObserver(this);
        if (mPersenter != null) {
            mPersenter.detachView();
            mPersenter = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers on every view creation; onDestroyView unregisters.
        AppGame.getInstance().addObservable(this);
        initViews();
        createData();
    }

    public abstract int layoutId();

    public abstract void initViews();

    public abstract void createData();

    @Override
    public void update(Observable observable, Object data) {
        // Only a String notification from AppObservable equal to the user-assets key reaches
        // onRedDraw; every other update is ignored.
        if (observable instanceof AppObservable) {
            if (data != null && data instanceof String) {
                String obType = (String) data;
                if (AdConstance.OBSERVABLE_USER_ASSETS.equals(obType)) {
                    onRedDraw();
                }
            }
        }
    }

    public void onRedDraw() {

    }

    /**
     * 显示进度框
     */
    public void showProgress(String msg) {
        // Skips when the fragment is detached or its activity is finishing; otherwise the dialog
        // is created once and reused for later messages until closeProgress clears it.
        if (isFinishing()) {
            return;
        }
        try {
            if (mProgress == null)
                mProgress = new LoadingProgress(getContext());
            mProgress.showMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭进度框
     */
    public void closeProgress() {
        if (getActivity() == null) {
            return;
        }
        try {
            // Clearing the reference after dismiss makes the next showProgress build a fresh
            // dialog.
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A fragment with no activity counts as finishing, which turns showProgress into a no-op.
     */
    public boolean isFinishing() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity.isFinishing();
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after the super call, so the hooks follow the stored value.
        if (getUserVisibleHint()) {
            onPageShow();
        } else {
            onPageHide();
        }
    }

    public void onPageShow() {

    }

    public void onPageHide() {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This also covers a presenter that was assigned after onDestroyView; a presenter already
        // cleared there is skipped.
        if (mPersenter != null) {
            mPersenter.detachView();
            mPersenter = null;
        }
    }
}
