/*
 * Shows a toast tip for a video scene using remotely configured text, and repeats it on the main
 * thread until hidden. showToast checks the popup config and picks the text for the VIP, assist or
 * skin scene. When a tip was shown, it posts mRunnable, which calls showToast again with the
 * stored mScene, so each showing schedules the next. hideToast removes the pending runnable and
 * ends that loop.
 */
package com.tencent.mtt.pangolin.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.data.Tips;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.Utils;

public final class TipsUtils {
    public String mScene;

    public volatile static TipsUtils mInstance;

    public static TipsUtils getInstance() {
        if (mInstance == null) {
            synchronized (TipsUtils.class) {
                if (mInstance == null) {
                    mInstance = new TipsUtils();
                }
            }
        }
        return mInstance;
    }

    // Shows the tip again for the last scene after the configured delay
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(mScene);
        }
    };
    /**
     * Bound to the main looper so the repeated toasts run on the UI thread, whatever thread first
     * called showToast.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public void hideToast(){
        if(mHandler!=null&&mRunnable!=null){
            mHandler.removeCallbacks(mRunnable);
        }
    }


    /**
     * Shows a long-duration toast, unlike the short one in showSysToast.
     */
    private void showSystemToast(Context context, CharSequence charSequence) {
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
        toast.setText(charSequence);
        toast.show();
    }

    public void showSysToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String scene) {
        boolean show = false;
        Tips video_ad_popup = ApiPersenter.getInstance().getAppConfig().getVideo_ad_popup();
        // No tip is shown when the scene is empty, the config has no popup entry, or its switch is
        // anything but "1".
        if (TextUtils.isEmpty(scene) || video_ad_popup == null || !"1".equals(video_ad_popup.getOffon())) {
            return;
        }
        // Stored only once the config check passes, so the runnable repeats this scene.
        mScene = scene;
        if (AdConstance.VIDEO_SCENE_VIP.equals(scene)) {
            if (!TextUtils.isEmpty(video_ad_popup.getVip_txt())) {
                show = true;
                showSystemToast(AppGame.getInstance().getContext(), video_ad_popup.getVip_txt());
            }
        } else if (AdConstance.VIDEO_SCENE_ASSIST.equals(scene)) {
            if (!TextUtils.isEmpty(video_ad_popup.getAssist_txt())) {
                show = true;
                showSystemToast(AppGame.getInstance().getContext(), video_ad_popup.getAssist_txt());
            }
        } else if (AdConstance.VIDEO_SCENE_SKIN.equals(scene)) {
            if (!TextUtils.isEmpty(video_ad_popup.getSkin_txt())) {
                show = true;
                showSystemToast(AppGame.getInstance().getContext(), video_ad_popup.getSkin_txt());
            }
        }
        // An unknown scene or empty text leaves show false, so nothing is rescheduled. If
        // show_second parses to 5, the next showing comes after (5 + 3) * 1000 = 8000 ms.
        if (show && mHandler != null) {
            mHandler.postDelayed(mRunnable, (Utils.parseInt(video_ad_popup.getShow_second(), 0) + 3) * 1000);
        }
    }
}
