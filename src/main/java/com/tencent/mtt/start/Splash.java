/*
 * Launch screen that gates entry to the app on three conditions: app config loaded, automatic
 * login done, and the splash ad stage finished. onCreate fetches the config; success asks for
 * READ_PHONE_STATE where needed, and every permission outcome leads to onPermissionResult, which
 * starts auto-login with this activity as the callback and loads a splash ad from the configured
 * source. The adSuccess and isLogin flags are set by the ad callbacks and by login success, and
 * each of those calls nextMain. Failures of config fetch or login show a retry dialog instead of
 * moving on.
 */
package com.tencent.mtt.start;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import lib.android.net.http.HttpConfig;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.tencent.mtt.R;
import com.tencent.mtt.activity.MainActivity;
import com.tencent.mtt.base.BaseActivity;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.game.activity.FullGameActivity;
import com.tencent.mtt.net.NetUtils;
import com.tencent.mtt.pangolin.data.PostConfig;
import com.tencent.mtt.pangolin.listener.AdSplashListener;
import com.tencent.mtt.pangolin.manager.AdKSManager;
import com.tencent.mtt.pangolin.manager.AdLogger;
import com.tencent.mtt.pangolin.manager.AdPostManager;
import com.tencent.mtt.pangolin.manager.AdTTManager;
import com.tencent.mtt.pangolin.manager.AdTXManager;
import com.tencent.mtt.user.contract.ApiCallBack;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.DeviceUtils;

public class Splash extends BaseActivity implements ApiCallBack, AdSplashListener {
    /**
     * Stays null until onPermissionResult finds a configured ad source, so the success callbacks
     * guard against null.
     */
    public FrameLayout mAdContainer;
    /**
     * Means the ad stage is over, not that an ad was shown: timeout, error, close and the no-ad
     * cases all set it to true.
     */
    public boolean adSuccess = false;
    /**
     * Set only by a successful auto-login; a login error leaves it false and shows the retry
     * dialog.
     */
    public boolean isLogin = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setShowWindowAd(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initAppData();
    }

    @Override
    public void initViews() {

    }

    private void initAppData(){
        // An anonymous callback is used for the config request so its results stay apart from the
        // login results handled by the activity's own onApiSuccess and onApiError.
        ApiPersenter.getInstance().getAppConfig(new ApiCallBack() {
            @Override
            public void onApiError(int code, String msg) {
                // No dialog is built once the activity is finishing, since showing one on a
                // closing window fails.
                if(!isFinishing()){
                    new AlertDialog.Builder(Splash.this).setTitle("初始化失败")
                            .setMessage("初始化失败，请切换网络重试！msg:"+msg).setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Retry issues a fresh config request; on failure the same dialog
                            // comes back, so the user can retry without limit.
                            initAppData();
                        }
                    }).setNegativeButton(null, null).create().show();
                }
            }

            @Override
            public void onApiSuccess(Object response) {
                // Permission is requested only after the config arrived, so login and ad loading
                // both start with config present.
                requstDevicePermission();
            }
        });
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key-down is consumed and sent to the empty onBackPressed, so back
        // cannot leave the launch screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            this.onBackPressed();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onTimeOut() {
        // A timeout counts as the end of the ad stage so that the launch is never held up by an ad
        // that does not show.
        adSuccess = true;
        nextMain();
    }

    @Override
    public void onError(int code, String message) {
        adSuccess = true;
        nextMain();
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClose() {
        adSuccess = true;
        nextMain();
    }

    @Override
    public void onSuccess(TTSplashAd splashAD) {
        // A load that finishes after the screen has begun finishing is ignored instead of being
        // attached.
        if (this.isFinishing()) {
            return;
        }
        if (mAdContainer != null) {
            if(splashAD!=null){
                mAdContainer.removeAllViews();
                View splashView = splashAD.getSplashView();
                mAdContainer.addView(splashView);
            }
        }
    }

    @Override
    public void onSuccess(SplashAD splashAD) {
        if (this.isFinishing()) {
            return;
        }
        if (mAdContainer != null) {
            if(splashAD!=null){
                mAdContainer.removeAllViews();
                // The TX ad was loaded with this container and draws itself into it here.
                splashAD.showAd(mAdContainer);
            }
        }
    }

    @Override
    public void onSuccess(KsSplashScreenAd ksSplashScreenAd, String postid) {
        if (this.isFinishing()) {
            return;
        }
        // The KS ad arrives as a Fragment whose listener forwards its events to this activity's
        // AdSplashListener methods.
        Fragment fragment = ksSplashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener(){
            @Override
            public void onAdClicked() {
                Splash.this.onClick();
            }
            @Override
            public void onAdShowStart() {
                AdLogger.getInstance().postShowSuccess(AdConstance.AD_SOURCE_KS,AdConstance.VIDEO_SCENE_CACHE,AdConstance.AD_TYPE_SPLASH,postid);
                Splash.this.onShow();
            }
            @Override
            public void onAdShowEnd() {
                // onClose may already open the next screen and call finish(); the KS manager is
                // still reset afterwards because finishing does not stop this method.
                Splash.this.onClose();
                AdKSManager.getInstance().onResetSplash();
            }
            @Override
            public void onDownloadTipsDialogShow() {
            }
            @Override
            public void onDownloadTipsDialogDismiss() {
            }
            @Override
            public void onDownloadTipsDialogCancel() {
            }
            @Override
            public void onSkippedAd() {
                Splash.this.onClose();
                AdKSManager.getInstance().onResetSplash();
            }
            @Override
            public void onAdShowError(int code, String extra) {
                AdKSManager.getInstance().onResetSplash();
                Splash.this.onError(code,extra);
            }
        });
        // commitAllowingStateLoss keeps a late ad from throwing when the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mAdContainer!=null){
            mAdContainer.removeAllViews();
        }
    }

    /**
     * Called from both the ad path and the login path. Whichever finishes last passes all three
     * checks and opens the next screen, and this screen then finishes; later calls do nothing.
     */
    private void nextMain(){
        // The config is checked again at call time, together with the two flags.
        boolean configSuccess = ApiPersenter.getInstance().hasConfig();
        if(adSuccess && isLogin && configSuccess && !isFinishing()){
            // With the flag equal to "1" the game screen is opened from the application context,
            // which needs FLAG_ACTIVITY_NEW_TASK; any other value, null included, opens
            // MainActivity.
            if("1".equals(ApiPersenter.getInstance().getAppConfig().getIs_majia())){
                Intent game = new Intent(getApplicationContext(), FullGameActivity.class);
                game.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(game);
                finish();
            }else{
                Intent main = new Intent(Splash.this, MainActivity.class);
                startActivity(main);
                finish();
            }
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        // Login is one of the two events that can complete the gate; if the ad stage is still
        // running, the ad callback makes the final call.
        isLogin = true;
        nextMain();
    }

    @Override
    public void onApiError(int code, String msg) {
        if(!isFinishing()){
            // The login error message comes straight from the callback and is shown as the dialog
            // text.
            new AlertDialog.Builder(Splash.this).setTitle("登录失败")
                    .setMessage(msg).setPositiveButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Retry reruns onPermissionResult as a whole, which sets the public params
                    // again, repeats auto-login and also starts another splash ad load.
                    Splash.this.onPermissionResult(true);
                }
            }).setNegativeButton(null, null).create().show();
        }
    }

    private void requstDevicePermission() {
        // Below API 23 permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionResult(true);
            return;
        }
        boolean hasPhoneStatePermission = DeviceUtils.getInstance().hasPermission(getApplicationContext(),  Manifest.permission.READ_PHONE_STATE);
        if(hasPhoneStatePermission){
            onPermissionResult(true);
            return;
        }
        try {
            // Request code 100 is the value that both onActivityResult and
            // onRequestPermissionsResult look for to continue the launch.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
            } else {
                onPermissionResult(true);
            }
        } catch (Exception e) {
            // If the request fails, the launch goes on as though permission were denied.
            e.printStackTrace();
            onPermissionResult(false);
        }
    }

    private void onPermissionResult(boolean permission) {
        // The public params are set before autoLogin is called, so the login request is built with
        // them in place.
        HttpConfig.setPublicParams(NetUtils.getInstance().getPublicParams());
        ApiPersenter.getInstance().autoLogin(Splash.this);
        PostConfig adSplash = AdPostManager.getInstance().getAdSplash();
        if(adSplash!=null && !TextUtils.isEmpty(adSplash.getAd_source()) && !TextUtils.isEmpty(adSplash.getAd_code())){
            // The container is looked up only when an ad is going to be loaded.
            mAdContainer = findViewById(R.id.ad_container);
            if(AdConstance.AD_SOURCE_KS.equals(adSplash.getAd_source())){
                AdKSManager.getInstance().loadSplash(adSplash.getAd_code(),Splash.this);
            }else if(AdConstance.AD_SOURCE_TX.equals(adSplash.getAd_source())){
                // TX needs the container at load time; KS and TT ads are put into the container
                // later, in onSuccess.
                AdTXManager.getInstance().loadSplash(adSplash.getAd_code(),mAdContainer,Splash.this);
            }else if(AdConstance.AD_SOURCE_TT.equals(adSplash.getAd_source())){
                AdTTManager.getInstance().loadSplash(adSplash.getAd_code(),Splash.this);
            }else{
                // An unknown source ends the ad stage at once. Only the flag is set here, and the
                // next screen opens when login success calls nextMain.
                adSuccess = true;
            }
        }else{
            adSuccess = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result paths recheck the permission instead of trusting the result data, and either
        // outcome continues the launch.
        if (100 == requestCode) {
            boolean hasPhoneStatePermission = DeviceUtils.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
            if(hasPhoneStatePermission){
                onPermissionResult(true);
            }else{
                onPermissionResult(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty results when the request is cancelled; the permission is
        // rechecked, so the launch goes on without it in that case too.
        if (100 == requestCode) {
            boolean hasPhoneStatePermission = DeviceUtils.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
            if(hasPhoneStatePermission){
                onPermissionResult(true);
            }else{
                onPermissionResult(false);
            }
        }
    }

}
