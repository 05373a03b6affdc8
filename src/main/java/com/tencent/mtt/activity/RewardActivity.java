/*
 * Shows a reward result screen with the "gold" amount in its title, a stream ad, a spinning image
 * and a button leading to a rewarded video. The button may first show a tip dialog when
 * is_prompting is "1". It then finishes this screen and plays the video. When the video closes
 * with a reward, the result is reported, and if the server returns a settlement template, a fresh
 * RewardActivity opens from the application context with the new coin amount. The back key is
 * swallowed, so only the close icon or the button leave the screen.
 */
package com.tencent.mtt.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseActivity;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.main.data.Settlement;
import com.tencent.mtt.main.dialog.TipsDialog;
import com.tencent.mtt.pangolin.data.PostConfig;
import com.tencent.mtt.pangolin.manager.AdPostManager;
import com.tencent.mtt.pangolin.manager.PlayManager;
import com.tencent.mtt.pangolin.manager.TipsUtils;
import com.tencent.mtt.pangolin.view.ExpressAdView;
import com.tencent.mtt.user.contract.ApiCallBack;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.ScreenUtils;
import com.tencent.mtt.utils.Utils;
import com.tencent.mtt.widget.LayoutProvider;

public class RewardActivity extends BaseActivity {
    public ObjectAnimator mAnimator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The window-ad flag is set before super.onCreate runs.
        setShowWindowAd(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);

        String gold = getIntent().getStringExtra("gold");
        TextView textView = findViewById(R.id.tv_title);
        textView.getPaint().setFakeBoldText(true);
        // The server's settle title is a format string that receives gold; a missing extra is
        // formatted as "null" by String.format. The result is then rendered as HTML.
        textView.setText(Utils.formatHtml(String.format(ApiPersenter.getInstance().getStrings().getSettle_title(), gold)));

        // Refreshes user data with no callback, so the coin change is picked up without waiting
        // for a result.
        ApiPersenter.getInstance().getUserData(null);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PostConfig adStream = AdPostManager.getInstance().getAdStream();
        // When getAdStream returns null, the ad view stays in the layout but nothing is loaded
        // into it.
        if (adStream != null) {
            ExpressAdView adView = findViewById(R.id.ad_view);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//开始圆角
                // The outline clips the ad to 8 dp rounded corners; setOutlineProvider only exists
                // from API 21.
                adView.setOutlineProvider(new LayoutProvider(ScreenUtils.getInstance().dpToPxInt(8f)));
            }
            // The width is the screen width in dp minus 40, e.g. a 360 dp screen gives a 320 dp
            // ad.
            adView.setAdWidth(ScreenUtils.getInstance().getScreenWidthDP() - 40f);
            adView.setAdSource(adStream.getAd_source());
            adView.setAdType(adStream.getAd_type());
            adView.setAdPost(adStream.getAd_code());
            adView.loadAd();
        }
        TextView textView = findViewById(R.id.tv_btn);
        textView.getPaint().setFakeBoldText(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deblocking();
            }
        });
        ((TextView) findViewById(R.id.tv_btn)).setText(ApiPersenter.getInstance().getStrings().getSettle_btn());
        ((TextView) findViewById(R.id.tv_tips)).setText(ApiPersenter.getInstance().getStrings().getSettle_tips());

        // The image turns once every 3000 ms at constant speed and repeats forever until onDestroy
        // cancels it.
        mAnimator = ObjectAnimator.ofFloat(findViewById(R.id.iv_animator), "rotation", 0f, 360f);
        mAnimator.setDuration(3000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.start();
    }

    private void deblocking() {
        // Only the exact string "1" shows the dialog first; null or any other value starts the
        // video straight away.
        if ("1".equals(UserManager.getInstance().getIs_prompting())) {
            TipsDialog.getInstance(this)
                    .setTips(ApiPersenter.getInstance().getStrings().getSuccess_guide_tips())
                    .setSubmit(ApiPersenter.getInstance().getStrings().getSuccess_title())
                    .setDebolckingListener(new TipsDialog.OnDebolckingListener() {
                        @Override
                        public void onDebolcking() {
                            startDeblocking();
                        }
                    })
                    .show();
        } else {
            startDeblocking();
        }
    }

    private void startDeblocking() {
        // Finishing first means the later callbacks cannot use this activity, so they use the
        // application context instead.
        finish();
        PlayManager.getInstance().startPlay(AdConstance.AD_TYPE_REWARD_VIDEO, AdConstance.VIDEO_SCENE_SKIN, new PlayManager.OnPlayStatusListener() {
            @Override
            public void onAdClose(boolean isReward, boolean isClick) {
                // When isReward is false nothing is reported.
                if (!isReward)
                    return;
                // isClick is sent to the server as "1" or "0".
                ApiPersenter.getInstance().reportRewardSkin(null, isClick ? "1" : "0", new ApiCallBack() {
                    @Override
                    public void onApiSuccess(Object response) {
                        if (response != null) {
                            // Only a Settlement carrying a template opens a new reward screen; any
                            // other response is dropped silently.
                            if (response instanceof Settlement) {
                                Settlement settlement = (Settlement) response;
                                if (settlement.getSettlement_template() != null) {
                                    Context context = AppGame.getInstance().getContext();
                                    Intent intent = new Intent(context, RewardActivity.class);
                                    intent.putExtra("gold", settlement.getSettlement_template().getReward_coin());
                                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                                    // started from an application context rather than an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onApiError(int code, String error) {
                        // The server's error text is shown as a system toast through the
                        // application context.
                        TipsUtils.getInstance().showSysToast(AppGame.getInstance().getContext(), error);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the infinite rotation so it does not keep running after the screen is
        // gone.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    // Back is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routing the first press to the empty onBackPressed and returning true keeps the key from
        // reaching default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
