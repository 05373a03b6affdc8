/*
 * Holds the app's configuration values as public fields, each with a plain getter and setter.
 * Three string getters (is_majia, is_assist and daily_video_limit) replace a null or empty value
 * with "0" and write it back into the field, so later direct reads of that field also see "0". The
 * nested objects and all other strings come back exactly as they were set, which may be null.
 */
package com.tencent.mtt.user.data;

import android.text.TextUtils;

import com.tencent.mtt.pangolin.data.AdvPostConfig;
import com.tencent.mtt.pangolin.data.Tips;
import com.tencent.mtt.window.GlobalConfig;

public class AppConfig {

    public AdvPostConfig ad_code_config;

    public String complete_jump_url;

    public Tips video_ad_popup;
    public String recommend_tips;
    public String is_majia;
    public MobSdk mob_sdk;
    public Foreground change_app_ad_config;
    public Strings strings;
    /**
     * Starts as "0", but setIs_assist or a direct write can still store null or "". In that case
     * getIs_assist puts "0" back on its next call.
     */
    public String is_assist="0";
    public String game_url;
    public String daily_video_limit;
    public GlobalConfig cpl_ad;

    public AdvPostConfig getAd_code_config() {
        return ad_code_config;
    }

    public String getComplete_jump_url() {
        return complete_jump_url;
    }

    public String getRecommend_tips() {
        return recommend_tips;
    }

    public String getIs_majia() {
        // TextUtils.isEmpty is true for both null and "", so either value becomes "0" and is
        // stored back into the field. A blank such as " " is not empty and is returned unchanged.
        if (TextUtils.isEmpty(is_majia)){
            is_majia="0";
        }

        return is_majia;
    }

    public MobSdk getMob_sdk() {
        return mob_sdk;
    }

    public Foreground getChange_app_ad_config() {
        return change_app_ad_config;
    }

    public Strings getStrings() {
        return strings;
    }

    public Tips getVideo_ad_popup() {
        return video_ad_popup;
    }

    public String getIs_assist() {
        if (TextUtils.isEmpty(is_assist)){
            is_assist="0";
        }
        return is_assist;
    }

    public String getDaily_video_limit() {
        // Example: after setDaily_video_limit(null), this call stores and returns "0". After
        // setDaily_video_limit("5"), it returns "5". The value stays a string, so a caller that
        // compares counts must parse it itself.
        if (TextUtils.isEmpty(daily_video_limit)){
            daily_video_limit="0";
        }
        return daily_video_limit;
    }

    public String getGame_url() {
        return game_url;
    }

    public GlobalConfig getCpl_ad() {
        return cpl_ad;
    }

    public void setVideo_ad_popup(Tips ad_tips) {
        this.video_ad_popup = ad_tips;
    }

    public void setAd_code_config(AdvPostConfig ad_code_config) {
        this.ad_code_config = ad_code_config;
    }

    public void setComplete_jump_url(String complete_jump_url) {
        this.complete_jump_url = complete_jump_url;
    }

    public void setRecommend_tips(String recommend_tips) {
        this.recommend_tips = recommend_tips;
    }

    public void setIs_majia(String is_majia) {
        this.is_majia = is_majia;
    }

    public void setMob_sdk(MobSdk mob_sdk) {
        this.mob_sdk = mob_sdk;
    }

    public void setChange_app_ad_config(Foreground change_app_ad_config) {
        this.change_app_ad_config = change_app_ad_config;
    }

    public void setStrings(Strings strings) {
        this.strings = strings;
    }

    public void setIs_assist(String is_assist) {
        this.is_assist = is_assist;
    }

    public void setDaily_video_limit(String daily_video_limit) {
        this.daily_video_limit = daily_video_limit;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setCpl_ad(GlobalConfig cpl_ad) {
        this.cpl_ad = cpl_ad;
    }
}
