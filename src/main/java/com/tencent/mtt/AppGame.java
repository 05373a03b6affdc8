/*
 * Tracks the app's foreground state through its own activity lifecycle callbacks.
 * onActivityStarted and onActivityStopped keep a count of started activities. A stop that drops
 * the count to zero marks the app as backgrounded, and the next start runs onBackToFront, which
 * reads the remote ad config and opens ReStart or plays a full-screen video. The resumed activity
 * is kept in mTempActivity. The static instance is stored before the managers start, and the
 * integer preferences use the same file as ShardPreferences.
 */
package com.tencent.mtt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mtt.com.AppObservable;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.manager.DownloadManager;
import com.tencent.mtt.net.NetUtils;
import com.tencent.mtt.pangolin.manager.AdKSManager;
import com.tencent.mtt.pangolin.manager.AdTTManager;
import com.tencent.mtt.pangolin.manager.AdTXManager;
import com.tencent.mtt.pangolin.manager.PlayManager;
import com.tencent.mtt.start.ReStart;
import com.tencent.mtt.start.Splash;
import com.tencent.mtt.user.data.Foreground;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.ShardPreferences;

import java.util.Observer;

/**
 * The application: starts the managers, keeps the activity in front, the user-assets observable and
 * a few preferences, and shows a splash ad or a full-screen video when the app comes back from the
 * background.
 */
public class AppGame extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate. ShardPreferences, ScreenUtils and DeviceUtils all reach the application
     * context through getInstance.
     */
    public static AppGame mInstance;
    public AppObservable mObservable = new AppObservable();
    public Activity mTempActivity;
    /**
     * Counts activities between start and stop. For example, opening B over A gives A started (1),
     * B started (2), A stopped (1), so the count reaches 0 only when no activity is started.
     */
    public int mStartedCount;
    /**
     * Starts false, so a cold launch never runs onBackToFront; only a stop that empties the count
     * sets it.
     */
    public boolean isBackground;
    /**
     * While true, coming back from the background shows no ad. It is changed through setVipShow.
     */
    public boolean vipShow;
    public int needNum;

    public static AppGame getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the managers start, so any of them that call getInstance during init
        // already get the app.
        mInstance = this;
        // Registered before any activity exists, so the started count includes the first activity.
        registerActivityLifecycleCallbacks(this);
        UserManager.getInstance().init();
        AdTTManager.getInstance().initSdk(this);
        AdKSManager.getInstance().initSdk(this);
        AdTXManager.getInstance().initSdk(this);
        DownloadManager.getInstance().init(this);
        NetUtils.getInstance().getOaid(this);
    }

    public Context getContext() {
        return this;
    }

    /**
     * Reads the app_shard file that ShardPreferences also uses. The default is returned for a
     * missing key, and a key already holding a string cannot be read as an int.
     */
    public int getInteger(String key, int def) {
        return getSharedPreferences(ShardPreferences.SP_NAME, MODE_PRIVATE).getInt(key, def);
    }

    public void putInteger(String key, int value) {
        // apply writes to disk in the background, but getInteger sees the new value at once.
        getSharedPreferences(ShardPreferences.SP_NAME, MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public void addObservable(Observer observer) {
        mObservable.addObserver(observer);
    }

    public void updateObservable(Object data) {
        mObservable.update(data);
    }

    public Activity getTempActivity() {
        return mTempActivity;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }

    public void setVipShow(boolean vipShow) {
        this.vipShow = vipShow;
    }

    /**
     * Called when the first activity starts again after every activity had stopped. The splash
     * screens show their own ad, and nothing is shown over a playing video or the VIP dialog.
     */
    private void onBackToFront(Activity activity) {
        if (activity instanceof Splash || activity instanceof ReStart) {
            return;
        }
        if (PlayManager.getInstance().isShowing() || vipShow) {
            return;
        }
        // Without an ad config nothing is shown. When both flags are "1", the start-screen ad wins
        // over the full video.
        Foreground config = ApiPersenter.getInstance().getAppConfig().getChange_app_ad_config();
        if (config == null) {
            return;
        }
        if ("1".equals(config.getStart_screen_ad())) {
            Intent intent = new Intent(this, ReStart.class);
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if ("1".equals(config.getFull_screen_ad())) {
            PlayManager.getInstance().startPlay(AdConstance.AD_TYPE_FULL_VIDEO, AdConstance.VIDEO_SCENE_CACHE, null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        // Only the step from zero to one, and only after a real backgrounding, counts as coming to
        // the front; the flag is cleared first so it fires once per return.
        if (mStartedCount == 1 && isBackground) {
            isBackground = false;
            onBackToFront(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTempActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compared first so that a pause never clears an activity that resumed after this one.
        if (mTempActivity == activity) {
            mTempActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        // A stop for a configuration change is followed by the new instance's start.
        if (mStartedCount == 0 && !activity.isChangingConfigurations()) {
            isBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
