/*
 * Launches a video activity for a given priority and scene, and relays its close result to one
 * listener held by the process-wide instance. startPlay stores the listener, then starts
 * VideoActivity with the priority as the "type" extra. A later onAdClose call forwards the reward
 * and click flags to whichever listener was stored last.
 */
package com.tencent.mtt.pangolin.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.pangolin.activity.VideoActivity;

public final class PlayManager {
    public boolean isShowing;
    public OnPlayStatusListener mStatusListener;

    public volatile static PlayManager mInstance;

    /**
     * Uses double-checked locking; the volatile field lets other threads see a fully built
     * instance.
     */
    public static PlayManager getInstance() {
        if(mInstance == null) {
            synchronized (PlayManager.class) {
                if(mInstance == null) {
                    mInstance = new PlayManager();
                }
            }
        }
        return mInstance;
    }
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Does nothing when no listener is set or after reset.
     */
    public void onAdClose(boolean isReward, boolean isClick) {
        if (mStatusListener != null) {
            mStatusListener.onAdClose(isReward, isClick);
        }
    }

    public void reset() {
        mStatusListener = null;
    }

    public void setPlayStatusListener(OnPlayStatusListener listener){
        this.mStatusListener = listener;
    }
    public void setShowing(boolean showing) {
        this.isShowing = showing;
    }

    public void startPlay(String priority, String scene, OnPlayStatusListener listener) {
        startPlay(AppGame.getInstance().getContext(), priority, scene, listener);
    }

    /**
     * Both guards return before the listener is replaced, so a rejected call keeps the previous
     * listener.
     */
    public void startPlay(Context context, String priority, String scene, OnPlayStatusListener listener){
        if(context == null) {
            return;
        }
        if(TextUtils.isEmpty(priority)){
            return;
        }
        this.mStatusListener = listener;
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("type", priority);
        intent.putExtra("scene", scene);
        // This flag is needed because the context may not be an Activity, as with the one the
        // shorter overload supplies.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface OnPlayStatusListener {
        void onAdClose(boolean isReward, boolean isClick);
    }

}
