/*
 * Process-wide facade that keeps the last downloaded AppConfig and forwards every user API request
 * to a lazily created UserPersenter. It attaches itself to that presenter as its
 * UserContract.Model view. The config arrives from UserPersenter.getAppConfig through
 * updateAppConfig, which also passes the ad code config on to AdPostManager. onDestroy detaches
 * and drops the presenter, and the next request creates and attaches a new one. showLoading and
 * showError do nothing, so results reach callers only through their ApiCallBack.
 */
package com.tencent.mtt.user.persenter;

import com.tencent.mtt.base.BasePersenter;
import com.tencent.mtt.pangolin.manager.AdPostManager;
import com.tencent.mtt.user.contract.ApiCallBack;
import com.tencent.mtt.user.contract.UserContract;
import com.tencent.mtt.user.data.AppConfig;
import com.tencent.mtt.user.data.Strings;

/**
 * 用户信息上报登陆
 */
public final class ApiPersenter implements UserContract.Model {
    public AppConfig mAppConfig;
    public UserPersenter mPersenter;
    public volatile static ApiPersenter mInstance = null;
    public static ApiPersenter getInstance() {
        if (mInstance == null) {
            synchronized (ApiPersenter.class) {
                if (mInstance == null) {
                    mInstance = new ApiPersenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Never returns null. Before any config arrives, each call builds a new empty AppConfig, so
     * changes made to it are not kept. hasConfig tells a real config apart from this fallback.
     */
    public AppConfig getAppConfig() {
        if (mAppConfig != null) {
            return mAppConfig;
        }
        return new AppConfig();
    }

    /**
     * The config must be non-null, because getAd_code_config() is called on it right away.
     * UserPersenter only calls this method after checking that the response data is non-null.
     */
    public void updateAppConfig(AppConfig config) {
        this.mAppConfig = config;
        AdPostManager.getInstance().setPostAdConfig(config.getAd_code_config());
    }

    public boolean hasConfig(){
        return mAppConfig != null ? true : false;
    }

    /**
     * Falls back to a new empty Strings when there is no config or the config has no strings, so
     * callers can read it without a null check.
     */
    public Strings getStrings() {
        if (mAppConfig != null && mAppConfig.getStrings() != null) {
            return mAppConfig.getStrings();
        }
        return new Strings();
    }

    /**
     * attachView(this) makes this facade the presenter's view. The same presenter is reused until
     * onDestroy clears it.
     */
    public UserPersenter getPersenter() {
        if (mPersenter == null) {
            mPersenter = new UserPersenter();
            mPersenter.attachView(this);
        }
        return mPersenter;
    }

    /**
     * Copies the field to a local variable, detaches the presenter and then nulls the field, so a
     * later request attaches a fresh presenter instead of using a detached one.
     */
    public void onDestroy() {
        BasePersenter persenter = mPersenter;
        if(persenter != null) {
            persenter.detachView();
            mPersenter = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(int code, String msg) {
    }


    /**
     * Each request method only forwards to the presenter. Shared state such as UserManager or
     * mAppConfig is updated inside UserPersenter before the callback runs.
     */
    public void autoLogin(ApiCallBack callBack) {
        getPersenter().autoLogin(callBack);
    }

    public void getAppConfig(ApiCallBack callBack){
        getPersenter().getAppConfig(callBack);
    }

    public void getUserData( ApiCallBack callBack){
        getPersenter().getUserData(callBack);
    }

    public void reportAssistReward(String id, String ad_type, ApiCallBack iCallBack) {
        getPersenter().reportAssistReward(id, ad_type, iCallBack);
    }

    public void reportSkinReceive(String type, String item_id, ApiCallBack callBack) {
        getPersenter().reportSkinReceive(type, item_id, callBack);
    }

    public void reportRewardVideo(String type, String ad_source, String ad_code, ApiCallBack callBack) {
        getPersenter().reportRewardVideo(type, ad_source, ad_code, callBack);
    }

    public void reportRewardSkin(String video_id, String is_click,  ApiCallBack callBack) {
        getPersenter().reportRewardSkin(video_id, is_click, callBack);
    }

}
