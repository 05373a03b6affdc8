/*
 * Reads the assist id from the intent, asks AssistDetailsPersenter for its detail, and gets the
 * result back through showLoading, showError and showDetail. updateButton and onButtonClick use
 * the same order of checks: locked, installed, apk already in the download dir, otherwise
 * download. Unlocking plays a reward video, reports the reward and reloads the detail, so the
 * refreshed is_unlock decides the next button state. While a download runs, isDownloading blocks
 * both button methods. The DownloadListener callbacks write progress onto the button and clear the
 * flag on pause, error or finish.
 */
package com.tencent.mtt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.R;
import com.tencent.mtt.assist.contract.AssistDetailContract;
import com.tencent.mtt.assist.data.AssistDetail;
import com.tencent.mtt.assist.persenter.AssistDetailsPersenter;
import com.tencent.mtt.assist.view.dialog.AssistDeblockingDialog;
import com.tencent.mtt.base.BaseActivity;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.listener.DownloadListener;
import com.tencent.mtt.manager.DownloadManager;
import com.tencent.mtt.net.Api;
import com.tencent.mtt.pangolin.manager.PlayManager;
import com.tencent.mtt.pangolin.manager.TipsUtils;
import com.tencent.mtt.user.contract.ApiCallBack;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.DeviceUtils;
import com.tencent.mtt.utils.ImageItils;
import com.tencent.mtt.utils.Utils;
import com.tencent.mtt.widget.LoadingView;
import com.tencent.mtt.widget.TitleView;

import java.io.File;

/**
 * Assist detail screen opened with the "id" extra. A locked assist is unlocked with a reward
 * video; an unlocked one is downloaded, installed, or opened when already installed.
 */
public class GameActivity extends BaseActivity<AssistDetailsPersenter> implements AssistDetailContract.Model, DownloadListener {

    /**
     * Assist id from the "id" extra, used both to load the detail and to report the reward.
     */
    public String mId;
    /**
     * Null until the first showDetail, which is why both button methods check it first.
     */
    public AssistDetail mDetail;
    /**
     * Set when a download starts and cleared by onPause, onError or the finish handler. While
     * true, clicks are ignored and updateButton leaves the progress text in place.
     */
    public boolean isDownloading;

    public LoadingView mLoadingView;
    public View mContentView;
    public TextView mBtnView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("id");
        // Created and attached before loadData, whose null check would otherwise drop the first
        // request.
        mPersenter = new AssistDetailsPersenter();
        mPersenter.attachView(this);
        setContentView(R.layout.activity_game);
        loadData();
    }

    @Override
    public void initViews() {
        TitleView titleView = findViewById(R.id.title_bar);
        titleView.setTitle(ApiPersenter.getInstance().getStrings().getDwn_title());
        titleView.setTitleListener(new TitleView.OnTitleListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        mLoadingView = findViewById(R.id.loading_view);
        mLoadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Retrying from the error state repeats the same request with the same id.
                loadData();
            }
        });
        mContentView = findViewById(R.id.ll_content);
        ((TextView) findViewById(R.id.tv_desc_title)).setText(ApiPersenter.getInstance().getStrings().getDwn_desc());
        mBtnView = findViewById(R.id.tv_btn);
        mBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });
    }

    private void loadData() {
        if (mPersenter != null) {
            mPersenter.getAssistDetail(mId);
        }
    }

    @Override
    public void showLoading() {
        // INVISIBLE keeps the content's space while the loading view covers it.
        mContentView.setVisibility(View.INVISIBLE);
        mLoadingView.showLoading();
    }

    @Override
    public void showError(int code, String msg) {
        mContentView.setVisibility(View.INVISIBLE);
        // code 2 is an empty reply, anything else an error with tap-to-retry
        if (code == Api.RESULT_EMPTY) {
            mLoadingView.showEmpty(msg);
        } else {
            mLoadingView.showError(msg);
        }
    }

    @Override
    public void showDetail(AssistDetail detail) {
        // Kept for the button logic. A reload after unlocking replaces it, and updateButton below
        // redraws from the new values.
        mDetail = detail;
        // Hides the loading layer and drops any retry click left over from an earlier error.
        mLoadingView.reset();
        mContentView.setVisibility(View.VISIBLE);
        ImageItils.getInstance().loadImage(findViewById(R.id.iv_icon), detail.getIcon());
        ((TextView) findViewById(R.id.tv_title)).setText(detail.getTitle());
        ((TextView) findViewById(R.id.tv_sub_title)).setText(detail.getSub_title());
        ((TextView) findViewById(R.id.tv_score)).setText(detail.getScore());
        ((TextView) findViewById(R.id.tv_down_rate)).setText(detail.getDown_rate());
        ((TextView) findViewById(R.id.tv_description)).setText(Utils.formatHtml(detail.getDescription()));
        updateButton();
    }

    private boolean isUnlock() {
        // Only the exact string "1" counts as unlocked; null or any other value means locked.
        return "1".equals(mDetail.getIs_unlock());
    }

    private boolean isInstalled() {
        // An empty package name counts as not installed.
        return DeviceUtils.getInstance().isInstallApk(this, mDetail.getPackage_name());
    }

    private boolean existApk() {
        // The output path is set before the check so that the manager looks in the same download
        // dir that startDownload writes to.
        DownloadManager.getInstance().setOutCachePath(DownloadManager.getInstance().getDownloadDir(this));
        return DownloadManager.getInstance().existApk(this, mDetail.getDown_path());
    }

    /**
     * While a download runs the button keeps showing its progress.
     */
    private void updateButton() {
        if (mDetail == null || isDownloading)
            return;
        if (!isUnlock()) {
            mBtnView.setText(ApiPersenter.getInstance().getStrings().getDeblocking_ing());
        } else if (isInstalled()) {
            mBtnView.setText(ApiPersenter.getInstance().getStrings().getDwn_open());
        } else if (existApk()) {
            mBtnView.setText(ApiPersenter.getInstance().getStrings().getDwn_continue());
        } else {
            mBtnView.setText(ApiPersenter.getInstance().getStrings().getDwn_download());
        }
    }

    private void onButtonClick() {
        if (mDetail == null || isDownloading)
            return;
        // Same order of checks as updateButton, so the action matches the label. For example,
        // unlocked, not installed and apk present shows "continue", and a tap installs that apk.
        if (!isUnlock()) {
            AssistDeblockingDialog.getInstance(this)
                    .setMessage(ApiPersenter.getInstance().getStrings().getDeblocking_tips())
                    .setDeblockingListener(new AssistDeblockingDialog.OnDeblockingListener() {
                        @Override
                        public void onDeblocking() {
                            startDeblocking();
                        }
                    })
                    .show();
        } else if (isInstalled()) {
            // Null when the package has no launch activity; the tap then does nothing.
            Intent intent = getPackageManager().getLaunchIntentForPackage(mDetail.getPackage_name());
            if (intent != null) {
                startActivity(intent);
            }
        } else if (existApk()) {
            DownloadManager.getInstance().installApk(this, DownloadManager.getInstance().getApkAbsolutePath(mDetail.getDown_path()));
        } else {
            // The flag and "0%" are set before the download starts, so a second tap during
            // start-up is ignored.
            isDownloading = true;
            mBtnView.setText("0%");
            DownloadManager.getInstance().registerDownloadListener(this)
                    .setOutCachePath(DownloadManager.getInstance().getDownloadDir(this))
                    .startDownload(mDetail.getDown_path());
        }
    }

    private void startDeblocking() {
        PlayManager.getInstance().startPlay(AdConstance.AD_TYPE_REWARD_VIDEO, AdConstance.VIDEO_SCENE_ASSIST, new PlayManager.OnPlayStatusListener() {
            @Override
            public void onAdClose(boolean isReward, boolean isClick) {
                // Closing the video without a reward leaves the assist locked and shows nothing.
                if (!isReward)
                    return;
                ApiPersenter.getInstance().reportAssistReward(mId, AdConstance.AD_TYPE_REWARD_VIDEO, new ApiCallBack() {
                    @Override
                    public void onApiSuccess(Object data) {
                        // Fetches the detail again; showDetail then sees the new is_unlock and
                        // switches the button.
                        loadData();
                    }

                    @Override
                    public void onApiError(int code, String msg) {
                        // The server's message is shown as a toast, and the assist stays locked.
                        TipsUtils.getInstance().showSysToast(AppGame.getInstance().getContext(), msg);
                    }
                });
            }
        });
    }

    @Override
    public void onStart(int percent, String url) {
        mBtnView.setText(percent + "%");
    }

    @Override
    public void onConnection(int percent, String url) {
        mBtnView.setText(percent + "%");
    }

    @Override
    public void onProgress(int percent, String url) {
        mBtnView.setText(percent + "%");
    }

    @Override
    public void onPause(String url) {
        // Clearing the flag lets the next click run the button logic again.
        isDownloading = false;
        mBtnView.setText(ApiPersenter.getInstance().getStrings().getDwn_continue());
    }

    /**
     * Called once per download, from blockComplete on a download thread.
     */
    @Override
    public void onFinish(final File file, String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ignored when a pause or error has already ended the download, or when a finish
                // was already handled.
                if (!isDownloading)
                    return;
                // Cleared before updateButton, which returns early while the flag is set.
                isDownloading = false;
                updateButton();
                DownloadManager.getInstance().installApk(GameActivity.this, file);
            }
        });
    }

    @Override
    public void onError(int id, String url, String msg) {
        // The error text stays until onResume or a reload calls updateButton.
        isDownloading = false;
        mBtnView.setText(ApiPersenter.getInstance().getStrings().getDwn_error());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the installer or the opened app, the button follows the install state.
        updateButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without a listener the manager installs a finished download by itself.
        if (DownloadManager.getInstance().mListener == this) {
            DownloadManager.getInstance().registerDownloadListener(null);
        }
    }
}
