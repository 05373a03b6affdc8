/*
 * Runs a non-cancellable unlock dialog in which tapping the banner plays a reward video and then
 * refreshes the user's unlock progress. The submit text view doubles as the dialog's state. It
 * shows the formatted progress, the query text while a request is pending, or the error text after
 * a failed refresh, and playRewardVideo branches on which one is displayed. A rewarded view
 * triggers the report call and then the user-data refresh, and that refresh dismisses the dialog
 * once the user is an assist VIP. show and dismiss mirror visibility into a flag on AppGame.
 */
package com.tencent.mtt.assist.view.dialog;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseDialog;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.manager.PlayManager;
import com.tencent.mtt.pangolin.manager.TipsUtils;
import com.tencent.mtt.user.contract.ApiCallBack;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.ScreenUtils;
import com.tencent.mtt.widget.LayoutProvider;

public class AssistSuperDeblockingDialog extends BaseDialog {

    /**
     * Both status strings are loaded once, in the static block, when the class initializes. They
     * are matched by text against the submit view, so each must differ from the formatted progress
     * text.
     */
    public static String STATUS_REQUST;
    public static String STATUS_ERROR;

    public AssistSuperDeblockingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_assist_super);
        // Back presses and outside taps don't close the dialog. Closing is left to iv_close and
        // the VIP paths below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_close:
                        dismiss();
                        break;
                    case R.id.iv_bg:
                        playRewardVideo();
                        break;
                }
            }
        };
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        findViewById(R.id.iv_bg).setOnClickListener(onClickListener);
        // Fills the submit format with the user's current assist count and the configured count.
        // The same text is rebuilt after each successful refresh.
        updateSubmitText(String.format(ApiPersenter.getInstance().
                getStrings().getAssist_deblocking_submit(), UserManager.getInstance().getAssist_num(), UserManager.getInstance().getAssist_config_num()));
        // View.setOutlineProvider exists only from Lollipop (API 21) on, so the 10dp outline is
        // skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout mRootView = findViewById(R.id.root_view);
            mRootView.setOutlineProvider(new LayoutProvider(ScreenUtils.getInstance().dpToPxInt(10.0F)));
        }
    }

    public static AssistSuperDeblockingDialog getInstance(Context context) {
        return new AssistSuperDeblockingDialog(context);
    }

    private void playRewardVideo() {
        // Checks run in order. A pending request ignores the tap. An error retries only the
        // refresh, with no new video. A user who is already a VIP closes the dialog. Otherwise the
        // video plays.
        String status = getSubmitTextView().getText().toString();
        if (STATUS_REQUST.equals(status)) {
            return;
        }
        if (STATUS_ERROR.equals(status)) {
            requstUserStatus();
            return;
        }

        if (UserManager.getInstance().isAssistVip()) {
            dismiss();
            return;
        }

        PlayManager.getInstance().startPlay(AdConstance.AD_TYPE_REWARD_VIDEO, AdConstance.VIDEO_SCENE_VIP, new PlayManager.OnPlayStatusListener() {
            @Override
            public void onAdClose(boolean isReward, boolean isClick) {
                // Closing the ad without a reward leaves the text unchanged, so the user can tap
                // again.
                if (!isReward) {
                    return;
                }
                reportRewardVideoStatus();
            }
        });
    }

    private void reportRewardVideoStatus() {
        updateSubmitText(STATUS_REQUST);
        // The refresh runs whether the report fails or succeeds, so the displayed count is re-read
        // from user data either way.
        ApiPersenter.getInstance().reportRewardVideo(AdConstance.VIDEO_SCENE_VIP, null, null, new ApiCallBack() {
            @Override
            public void onApiError(int code, String msg) {
                requstUserStatus();
            }

            @Override
            public void onApiSuccess(Object object) {
                requstUserStatus();
            }
        });
    }

    private void requstUserStatus() {
        updateSubmitText(STATUS_REQUST);
        ApiPersenter.getInstance().getUserData(new ApiCallBack() {
            @Override
            public void onApiError(int code, String msg) {
                // After a failure the error text is shown, and the next banner tap sees
                // STATUS_ERROR and retries just this refresh.
                updateSubmitText(STATUS_ERROR);
            }

            @Override
            public void onApiSuccess(Object object) {
                // The progress text replaces the query text first, so a user who is still not a
                // VIP can tap for another video.
                updateSubmitText(String.format(ApiPersenter.getInstance().
                        getStrings().getAssist_deblocking_submit(), UserManager.getInstance().getAssist_num(), UserManager.getInstance().getAssist_config_num()));
                if (UserManager.getInstance().isAssistVip()) {
                    dismiss();
                    TipsUtils.getInstance().showSysToast(getContext(), ApiPersenter.getInstance().
                            getStrings().getAssist_deblocking_success());
                }
            }
        });
    }

    private void updateSubmitText(String message) {
        getSubmitTextView().setText(message);
    }

    @Override
    public void show() {
        super.show();
        // The flag is set after super.show(), and dismiss clears it before super.dismiss(), so it
        // is true only while the dialog is up.
        AppGame.getInstance().setVipShow(true);
    }

    @Override
    public void dismiss() {
        AppGame.getInstance().setVipShow(false);
        super.dismiss();
    }

    public TextView mTvSubmit;

    /**
     * The view is looked up once and cached in mTvSubmit for the text updates and status checks
     * that follow.
     */
    public TextView getSubmitTextView() {
        if (mTvSubmit == null) {
            mTvSubmit = findViewById(R.id.tv_submit);
        }
        return mTvSubmit;
    }

    static {
        // This runs at class load and calls ApiPersenter, so its string set must already be
        // available the first time this class is used.
        STATUS_REQUST = ApiPersenter.getInstance().
                getStrings().getAssist_deblocking_query();
        STATUS_ERROR = ApiPersenter.getInstance().
                getStrings().getAssist_deblocking_error();
    }
}
