// Stand-in for the TX ad SDK's reward video: it loads at once; showing it plays to the end and
// grants the reward.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(listener::onVideoCached);
    }

    public void showAD(Activity activity) {
        handler.post(listener::onADShow);
        handler.post(listener::onVideoComplete);
        handler.post(() -> listener.onReward(new HashMap<>()));
        handler.post(listener::onADClose);
    }
}
