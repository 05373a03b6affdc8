/*
 * Renders one skin entry in a list and drives its unlock and use flows. A caller inflates the
 * view, then calls updateProgress with the item's position, the list size and its SkinInfo. That
 * call fills the texts, progress bar and cover from one of three unlock types (coins with the app
 * icon, watched videos, or plain coins) and stores a "1"/"0" ready flag in the root's tag. A click
 * on the root reads that tag. Ready items report receipt and then open a web page or a tips dialog
 * plus reward video. Other items pass through redayDeblocking, deblocking and startDeblocking,
 * which can add a guide dialog and a tips dialog before the reward video. showProgress and
 * closeProgress share one lazily built loading dialog, held in mProgress, while reward results are
 * reported.
 */
package com.tencent.mtt.main.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.R;
import com.tencent.mtt.activity.H5Activity;
import com.tencent.mtt.activity.RewardActivity;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.main.data.Settlement;
import com.tencent.mtt.main.data.SkinInfo;
import com.tencent.mtt.main.dialog.GuideDialog;
import com.tencent.mtt.main.dialog.LoadingProgress;
import com.tencent.mtt.main.dialog.TipsDialog;
import com.tencent.mtt.pangolin.manager.AdLogger;
import com.tencent.mtt.pangolin.manager.PlayManager;
import com.tencent.mtt.pangolin.manager.TipsUtils;
import com.tencent.mtt.user.contract.ApiCallBack;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.DeviceUtils;
import com.tencent.mtt.utils.ImageItils;
import com.tencent.mtt.utils.ScreenUtils;
import com.tencent.mtt.utils.Utils;
import com.tencent.mtt.widget.LayoutProvider;

public class SkinView extends LinearLayout {
    /**
     * Height in px given to the cover's container in updateProgress. It is 106 dp converted to px
     * and scaled by 79/106, multiplying before dividing so the integer result is truncated only
     * once; if 106 dp maps to 318 px, 318 * 79 / 106 = 237.
     */
    public final int mViewHeight;

    /**
     * Loading dialog shared by showProgress and closeProgress; it is null whenever none is
     * showing, because closeProgress clears it after dismissing.
     */
    public LoadingProgress mProgress;

    public SkinView(Context context) {
        this(context, null);
    }

    public SkinView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the item layout with this view as its parent, so the findViewById calls in
        // updateProgress, showTag and showDesp find its children.
        View.inflate(context, R.layout.view_skin_item, this);
        mViewHeight = ScreenUtils.getInstance().dpToPxInt(106) * 79 / 106;
    }


    /**
     * Binds one SkinInfo to the child views and replaces the root's click listener, so calling it
     * again on a reused view rebinds everything; a null skinInfo leaves the view as it was. pos
     * and cnt only decide whether the bottom divider shows.
     */
    public void updateProgress(final int pos, int cnt, final SkinInfo skinInfo) {
        if (skinInfo != null) {
            final TextView tvWorkNum = findViewById(R.id.tv_work_num);
            // Fills a server-provided format string with the skin's exchange count.
            tvWorkNum.setText(String.format(ApiPersenter.getInstance().getStrings().getSkin_exchange_num(), skinInfo.getExchange()));

            final TextView tvTitle = findViewById(R.id.tv_title);
            final TextView revice = findViewById(R.id.tv_receive);
            final RelativeLayout rlRevice = findViewById(R.id.rl_receive);
            TextView tvDesc = findViewById(R.id.tv_desc);
            // An empty or null description is shown as an empty string and its view is set to
            // GONE, so it takes no space.
            tvDesc.setText(TextUtils.isEmpty(skinInfo.getDescription()) ? "" : skinInfo.getDescription());
            tvDesc.setVisibility(TextUtils.isEmpty(skinInfo.getDescription()) ? View.GONE : View.VISIBLE);
            final TextView tvPrice = findViewById(R.id.tv_price);
            final TextView tvTips = findViewById(R.id.tv_tips);
            View ivTag = findViewById(R.id.ic_tag);
            View viewLine = findViewById(R.id.line);
            ProgressBar pbProgress = findViewById(R.id.pb_progress);
            TextView tvProgress = findViewById(R.id.tv_progress);
            // Hides the divider under the last row only: with cnt 5, pos 4 hides it and pos 0 to 3
            // show it.
            viewLine.setVisibility(pos == cnt - 1 ? GONE : VISIBLE);
            String goldNum = UserManager.getInstance().getTotal_coin();
            Drawable imgDrawable = getResources().getDrawable(R.mipmap.ic_rdye_skin_item_mxmzq_play);
            // Defaults for the reached branches. progress keeps 100 in every reached branch, and
            // only the not-yet-reached branches compute a lower value.
            boolean isRevice = true;
            int progress = 100;
            if ("1".equals(skinInfo.getType())) {//进度金币解锁
                // Only type "1" falls back to the app name when the title is empty; the other
                // types show the title as given.
                tvTitle.setText(TextUtils.isEmpty(skinInfo.getTitle()) ? DeviceUtils.getInstance().getAppName() : skinInfo.getTitle());
                tvPrice.setText(Utils.formatHtml("金币: <font color='#FFAA00'>" + goldNum + "</font>" + "/" + skinInfo.getNeed()));
                ivTag.setVisibility(View.GONE);

                // Coins held versus coins needed decide the state. The ratio below runs only when
                // the held count is under the need, so with 30 held and 120 needed it is 0.25, and
                // progress becomes 25, shown as "25%".
                int receveGold = Utils.parseInt(goldNum, 0);
                int perGold = Utils.parseInt(skinInfo.getNeed(), 0);
                if (receveGold >= perGold) {//达成
                    isRevice = true;
                    revice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rlRevice.setBackgroundResource(R.drawable.bg_skin_exchange);
                    revice.setText(ApiPersenter.getInstance().getStrings().getSkin_revice());

                } else {//去完成
                    isRevice = false;
                    revice.setCompoundDrawablesWithIntrinsicBounds(imgDrawable, null, null, null);
                    rlRevice.setBackgroundResource(R.drawable.bg_skin_draw);
                    revice.setText(ApiPersenter.getInstance().getStrings().getSkin_get());
                    float ratio = ((float) receveGold) / (float) perGold;
                    progress = (int) (ratio * 100);
                }
                tvTips.setVisibility(View.GONE);

            } else if ("2".equals(skinInfo.getType())) {//广告激活解锁
                tvTitle.setText(skinInfo.getTitle());
                ivTag.setVisibility(View.VISIBLE);
                // For this type, progress counts watched videos taken from skinInfo.getProgress
                // rather than the user's coins. The need is also stored in AppGame before the
                // comparison.
                int receveGold = Utils.parseInt(skinInfo.getProgress(), 0);
                int perGold = Utils.parseInt(skinInfo.getNeed(), 0);
                AppGame.getInstance().setNeedNum(perGold);
                if (receveGold >= perGold) {//达成
                    isRevice = true;
                    revice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rlRevice.setBackgroundResource(R.drawable.bg_skin_exchange);
                    revice.setText(ApiPersenter.getInstance().getStrings().getSkin_exchange());
                    tvTips.setVisibility(View.GONE);
                    tvPrice.setText(Utils.formatHtml("视频: <font color='#FF8711'>" + skinInfo.getProgress() + "</font>" + "/" + skinInfo.getNeed()));

                } else {//去完成
                    isRevice = false;
                    revice.setCompoundDrawablesWithIntrinsicBounds(imgDrawable, null, null, null);
                    rlRevice.setBackgroundResource(R.drawable.bg_skin_draw);
                    revice.setText(ApiPersenter.getInstance().getStrings().getSkin_get());
                    // Not yet reached: the price line drops its label, and the tips line shows the
                    // server reward text with the needed count. For example, 2 of 5 videos gives
                    // progress 40.
                    tvPrice.setText(Utils.formatHtml("<font color='#FF8711'>" + skinInfo.getProgress() + "</font>" + "/" + skinInfo.getNeed()));
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText(String.format(ApiPersenter.getInstance().getStrings().getSkin_reward(), skinInfo.getNeed()));

                    float ratio = (float) receveGold / (float) perGold;
                    progress = (int) (ratio * 100);
                }

            } else {//默认金币
                tvTitle.setText(skinInfo.getTitle());
                tvPrice.setText(Utils.formatHtml("金币: <font color='#FFAA00'>" + goldNum + "</font>" + "/" + skinInfo.getNeed()));
                ivTag.setVisibility(View.GONE);
                int receveGold = Utils.parseInt(goldNum, 0);
                int perGold = Utils.parseInt(skinInfo.getNeed(), 0);
                tvTips.setVisibility(View.GONE);
                if (receveGold >= perGold) {//达成
                    isRevice = true;
                    revice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rlRevice.setBackgroundResource(R.drawable.bg_skin_exchange);
                    revice.setText(ApiPersenter.getInstance().getStrings().getSkin_revice());
                } else {//去完成
                    isRevice = false;
                    revice.setCompoundDrawablesWithIntrinsicBounds(imgDrawable, null, null, null);
                    rlRevice.setBackgroundResource(R.drawable.bg_skin_draw);
                    revice.setText(ApiPersenter.getInstance().getStrings().getSkin_get());
                    float ratio = ((float) receveGold) / (float) perGold;
                    progress = (int) (ratio * 100);
                }
            }

            // All three types meet here: the bar and the percent text get the same integer, which
            // lies between 0 and 100 when the held count is not negative.
            pbProgress.setProgress(progress);
            tvProgress.setText(progress + "%");
            // Bolds the title through a paint flag without changing its typeface.
            tvTitle.getPaint().setFakeBoldText(true);
            ImageView Cover = findViewById(R.id.ic_icon);
            FrameLayout iconContainer = findViewById(R.id.icon_containe);
            // Fixes the cover container to mViewHeight px by writing the existing layout params
            // directly.
            iconContainer.getLayoutParams().height = mViewHeight;
            // setOutlineProvider exists only from API 21, so older devices skip this step. The
            // LayoutProvider receives 5 dp converted to px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Cover.setOutlineProvider(
                        new LayoutProvider(ScreenUtils.getInstance().dpToPxInt(5)));
            }
            boolean isPack = false;
            // Type "1" items show the app launcher icon and count as a pack, which selects the
            // pack_* analytics events on click. Other types load their cover image from
            // skinInfo.getCover().
            if ("1".equals(skinInfo.getType())) {
                Cover.setImageResource(R.drawable.ic_launcher);
                isPack = true;
            } else {
                ImageItils.getInstance().loadImage(Cover, skinInfo.getCover());
                isPack = false;
            }

            View rlRoot = findViewById(R.id.root);
            // The click handler reads the ready state from this tag rather than from isRevice; "1"
            // means the item can be used now.
            rlRoot.setTag(isRevice ? "1" : "0");
            // Copied into a final local so the anonymous listener can capture it.
            final boolean finalIsPack = isPack;
            rlRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenating with "" turns a missing tag into "null", which counts as not
                    // ready.
                    boolean openSkin = "1".equals(v.getTag() + "");
                    if (openSkin) {//启用皮肤
                        if (finalIsPack) {
                            AdLogger.getInstance().postEventToUm("pack_preview");
                        } else {
                            if (skinInfo != null) {
                                AdLogger.getInstance().postEventToUm("click", "preview", skinInfo.getTitle());
                            }
                        }

                        // Reports receipt with "1" for video-unlocked (type "2") items and "2" for
                        // any other type, passing no callback.
                        ApiPersenter.getInstance().reportSkinReceive("2".equals(skinInfo.getType()) ? "1" : "2",
                                skinInfo.getItem_id(),
                                null);

                        // When the user's prompting flag is "1", a tips dialog leads to a reward
                        // video instead of the web page. After a rewarded close, the reward is
                        // reported and the user data refreshed, with the loading dialog closed on
                        // every outcome. The return skips the jump-url branch.
                        if ("1".equals(UserManager.getInstance().getIs_prompting())) {
                            TipsDialog.getInstance(getContext()).setTips(ApiPersenter.getInstance().getStrings().getSuccess_tips()).setSubmit(ApiPersenter.getInstance().getStrings().getSuccess_title()).setDebolckingListener(new TipsDialog.OnDebolckingListener() {
                                @Override
                                public void onDebolcking() {
                                    PlayManager.getInstance().startPlay(AdConstance.AD_TYPE_REWARD_VIDEO, AdConstance.VIDEO_SCENE_SKIN, new PlayManager.OnPlayStatusListener() {
                                        @Override
                                        public void onAdClose(boolean hasReward, boolean isClick) {
                                            // A close without reward does nothing: no loading
                                            // dialog and no report.
                                            if (!hasReward) {
                                                return;
                                            }
                                            showProgress("请稍等...");
                                            ApiPersenter.getInstance().reportRewardSkin(null, isClick ? "1" : "0", new ApiCallBack() {
                                                @Override
                                                public void onApiSuccess(Object data) {
                                                    ApiPersenter.getInstance().getUserData(new ApiCallBack() {
                                                        @Override
                                                        public void onApiSuccess(Object data) {
                                                            closeProgress();

                                                        }

                                                        @Override
                                                        public void onApiError(int code, String msg) {
                                                            closeProgress();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onApiError(int code, String msg) {
                                                    closeProgress();
                                                    // If the reward report fails, the server message is
                                                    // shown as a toast and the user data is not
                                                    // refreshed.
                                                    TipsUtils.getInstance().showSysToast(getContext(), msg);
                                                }
                                            });
                                        }
                                    });
                                }
                            }).show();
                            return;
                        } else {
                            // The item's own URL wins, and the app config's completion URL is the
                            // fallback. If both are empty, the click does nothing more.
                            String jumpUrl = skinInfo.getJump_url();
                            if (TextUtils.isEmpty(jumpUrl)) {
                                jumpUrl = ApiPersenter.getInstance().getAppConfig().getComplete_jump_url();
                            }
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                Intent intent = new Intent(getContext(), H5Activity.class);
                                // NEW_TASK lets the activity start from a context that is not an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", jumpUrl);
                                getContext().startActivity(intent);
                            }
                        }
                    } else {//解锁皮肤
                        if (finalIsPack) {
                            AdLogger.getInstance().postEventToUm("pack_deblocking");
                        } else {
                            if (skinInfo != null) {
                                AdLogger.getInstance().postEventToUm("click", "deblocking", skinInfo.getTitle());
                            }
                        }
                        // Not ready: after the analytics event, the unlock chain starts.
                        redayDeblocking();
                    }
                }
            });
        }
    }

    /**
     * First step of the unlock chain. It shows the guide dialog when the user manager asks for it
     * and continues to deblocking only from that dialog's callback; otherwise it continues at
     * once.
     */
    private void redayDeblocking() {
        if (UserManager.getInstance().isShowGuide()) {
            GuideDialog.getInstance(getContext()).setDebolckingListener(new GuideDialog.OnDebolckingListener() {
                @Override
                public void onDebolcking() {
                    deblocking();
                }
            }).show();
        } else {
            deblocking();
        }
    }

    /**
     * Second step. With prompting flag "1", the tips dialog with guide text must be confirmed
     * before startDeblocking runs; otherwise startDeblocking runs directly.
     */
    private void deblocking() {
        if ("1".equals(UserManager.getInstance().getIs_prompting())) {
            TipsDialog.getInstance(getContext()).setTips(ApiPersenter.getInstance().getStrings().getSuccess_guide_tips()).setSubmit(ApiPersenter.getInstance().getStrings().getSuccess_title()).setDebolckingListener(new TipsDialog.OnDebolckingListener() {
                @Override
                public void onDebolcking() {
                    startDeblocking();
                }
            }).show();
            return;
        } else {
            startDeblocking();
        }
    }

    /**
     * Plays a reward video and, if a reward was granted, reports it. The click flag is sent as
     * "1" or "0".
     */
    private void startDeblocking() {
        PlayManager.getInstance().startPlay(AdConstance.AD_TYPE_REWARD_VIDEO, AdConstance.VIDEO_SCENE_SKIN, new PlayManager.OnPlayStatusListener() {
            @Override
            public void onAdClose(boolean hasReward, boolean isClick) {
                if (!hasReward) {
                    return;
                }
                // The loading dialog is shown before the network call and closed in both
                // callbacks.
                showProgress("请稍等...");
                ApiPersenter.getInstance().reportRewardSkin(null, isClick ? "1" : "0", new ApiCallBack() {
                    @Override
                    public void onApiSuccess(Object data) {
                        closeProgress();
                        // Success opens the reward screen only when the result is a Settlement
                        // with a settlement template, passing its reward coin amount as "gold".
                        // Any other result just closes the loading dialog.
                        if (data != null && data instanceof Settlement) {
                            Settlement settlement = (Settlement) data;
                            if (settlement.getSettlement_template() != null) {
                                Intent intent = new Intent(getContext(), RewardActivity.class);
                                intent.putExtra("gold", settlement.getSettlement_template().getReward_coin());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onApiError(int code, String msg) {
                        closeProgress();
                        TipsUtils.getInstance().showSysToast(getContext(), msg);
                    }
                });
            }
        });
    }


    /**
     * Overrides the tag visibility set by updateProgress only until the next updateProgress call,
     * which sets it again by type.
     */
    public void showTag(boolean show) {
        findViewById(R.id.ic_tag).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Overrides the description visibility only until updateProgress sets it again from whether
     * the description is empty.
     */
    public void showDesp(boolean show) {
        findViewById(R.id.tv_desc).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the dialog on first use and reuses it until closeProgress. Any Throwable while
     * building or showing is printed and swallowed, so the ad and network callbacks that call this
     * continue.
     */
    public void showProgress(String msg) {
        try {
            if (mProgress == null) {
                mProgress = new LoadingProgress(getContext());
            }
            mProgress.showMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Dismisses and drops the dialog so the next showProgress builds a new one; with none showing,
     * it does nothing.
     */
    public void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
