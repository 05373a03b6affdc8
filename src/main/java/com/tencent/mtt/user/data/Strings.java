/*
 * Carries 51 String values as public fields, each paired with exactly one plain getter and one
 * plain setter. No field has an initial value, so every field stays null until a setter or a
 * direct field write fills it. Because the fields are public, a getter and a direct read of the
 * same field always agree. AppConfig holds one instance of this class in its strings field.
 */
package com.tencent.mtt.user.data;

public class Strings {
    /**
     * There are three tab_ strings. Like every field in this class, each starts null, and filling
     * one leaves the others untouched.
     */
    public String tab_assist;
    public String tab_skin;
    public String tab_property;

    /**
     * These two ad_ strings sit outside the ad_unknown_ series. Each has its own getter and
     * setter, and no fallback text.
     */
    public String ad_play_error;
    public String ad_close;

    /**
     * There are ten ad_unknown_ strings, from loading through config. They are independent, so
     * setting one leaves the other nine null.
     */
    public String ad_unknown_loading;
    public String ad_unknown_ad;
    public String ad_unknown_success;
    public String ad_unknown_try;
    public String ad_unknown_context;
    public String ad_unknown_source;
    public String ad_unknown_type;
    public String ad_unknown_postid;
    public String ad_unknown_appid;
    public String ad_unknown_config;

    /**
     * There are six assist_deblocking_ strings plus assist_more. None of them has a default value,
     * unlike AppConfig.is_assist, whose getter falls back to "0".
     */
    public String assist_deblocking_now;
    public String assist_deblocking_submit;
    public String assist_deblocking_query;
    public String assist_deblocking_success;
    public String assist_deblocking_error;
    public String assist_deblocking_cancel;
    public String assist_more;

    /**
     * This group of eight strings covers deblocking_, success_ and settle_. None of them has a
     * default value.
     */
    public String deblocking_ing;
    public String deblocking_tips;
    public String success_title;
    public String success_tips;
    public String settle_title;
    public String settle_tips;
    public String settle_btn;
    public String success_guide_tips;

    /**
     * download_storage and the six text_ strings form one group of seven, declared and accessed in
     * the same order as the rest of the class.
     */
    public String download_storage;
    public String text_shard_name;
    public String text_channel_file;
    public String text_loading;
    public String text_status_bar;
    public String text_empty;
    public String text_meta_file;

    /**
     * There are six dwn_ strings, from title through error.
     */
    public String dwn_title;
    public String dwn_desc;
    public String dwn_continue;
    public String dwn_open;
    public String dwn_download;
    public String dwn_error;

    /**
     * There are eight skin_ strings. Each field name stands as written, for example skin_revice,
     * and the matching accessors use that same spelling.
     */
    public String skin_coin;
    public String skin_revice;
    public String skin_get;
    public String skin_tips;
    public String skin_reward;
    public String skin_exchange;
    public String skin_exchange_num;
    public String skin_today;

    /**
     * Each getter from here to getSkin_today returns its field as stored, with no fallback. A
     * caller therefore gets null for any string that was never set and should check for null
     * before using the value.
     */
    public String getTab_assist() {
        return tab_assist;
    }

    public String getTab_skin() {
        return tab_skin;
    }

    public String getTab_property() {
        return tab_property;
    }

    public String getAd_play_error() {
        return ad_play_error;
    }

    public String getAd_close() {
        return ad_close;
    }

    /**
     * The ten ad_unknown_ getters follow the field order, ending at getAd_unknown_config. None of
     * them depends on another.
     */
    public String getAd_unknown_loading() {
        return ad_unknown_loading;
    }

    public String getAd_unknown_ad() {
        return ad_unknown_ad;
    }

    public String getAd_unknown_success() {
        return ad_unknown_success;
    }

    public String getAd_unknown_try() {
        return ad_unknown_try;
    }

    public String getAd_unknown_context() {
        return ad_unknown_context;
    }

    public String getAd_unknown_source() {
        return ad_unknown_source;
    }

    public String getAd_unknown_type() {
        return ad_unknown_type;
    }

    public String getAd_unknown_postid() {
        return ad_unknown_postid;
    }

    public String getAd_unknown_appid() {
        return ad_unknown_appid;
    }

    public String getAd_unknown_config() {
        return ad_unknown_config;
    }

    /**
     * The assist getters return the stored text unchanged. An empty string set by a caller comes
     * back empty rather than being replaced.
     */
    public String getAssist_deblocking_now() {
        return assist_deblocking_now;
    }

    public String getAssist_deblocking_submit() {
        return assist_deblocking_submit;
    }

    public String getAssist_deblocking_query() {
        return assist_deblocking_query;
    }

    public String getAssist_deblocking_success() {
        return assist_deblocking_success;
    }

    public String getAssist_deblocking_error() {
        return assist_deblocking_error;
    }

    public String getAssist_deblocking_cancel() {
        return assist_deblocking_cancel;
    }

    public String getAssist_more() {
        return assist_more;
    }

    public String getDeblocking_ing() {
        return deblocking_ing;
    }

    public String getDeblocking_tips() {
        return deblocking_tips;
    }

    public String getSuccess_title() {
        return success_title;
    }

    public String getSuccess_tips() {
        return success_tips;
    }

    public String getSettle_title() {
        return settle_title;
    }

    public String getSettle_tips() {
        return settle_tips;
    }

    public String getSettle_btn() {
        return settle_btn;
    }

    public String getSuccess_guide_tips() {
        return success_guide_tips;
    }

    /**
     * The download_storage and text_ getters keep the same order as their fields.
     */
    public String getDownload_storage() {
        return download_storage;
    }

    public String getText_shard_name() {
        return text_shard_name;
    }

    public String getText_channel_file() {
        return text_channel_file;
    }

    public String getText_loading() {
        return text_loading;
    }

    public String getText_status_bar() {
        return text_status_bar;
    }

    public String getText_empty() {
        return text_empty;
    }

    public String getText_meta_file() {
        return text_meta_file;
    }

    public String getDwn_title() {
        return dwn_title;
    }

    public String getDwn_desc() {
        return dwn_desc;
    }

    public String getDwn_continue() {
        return dwn_continue;
    }

    public String getDwn_open() {
        return dwn_open;
    }

    public String getDwn_download() {
        return dwn_download;
    }

    public String getDwn_error() {
        return dwn_error;
    }

    /**
     * The skin_ getters end the getter block. Any field never written returns null here.
     */
    public String getSkin_coin() {
        return skin_coin;
    }

    public String getSkin_revice() {
        return skin_revice;
    }

    public String getSkin_get() {
        return skin_get;
    }

    public String getSkin_tips() {
        return skin_tips;
    }

    public String getSkin_reward() {
        return skin_reward;
    }

    public String getSkin_exchange() {
        return skin_exchange;
    }

    public String getSkin_exchange_num() {
        return skin_exchange_num;
    }

    public String getSkin_today() {
        return skin_today;
    }

    /**
     * Each setter from here to setSkin_today stores its argument exactly as given, including null
     * or an empty string. There is no validation or trimming, and the setters return nothing.
     */
    public void setTab_assist(String tab_assist) {
        this.tab_assist = tab_assist;
    }

    public void setTab_skin(String tab_skin) {
        this.tab_skin = tab_skin;
    }

    /**
     * The parameter is named tab_item, but the value is stored in tab_property, so getTab_property
     * returns it.
     */
    public void setTab_property(String tab_item) {
        this.tab_property = tab_item;
    }

    public void setAd_play_error(String ad_play_error) {
        this.ad_play_error = ad_play_error;
    }

    public void setAd_close(String ad_close) {
        this.ad_close = ad_close;
    }

    public void setAd_unknown_loading(String ad_unknown_loading) {
        this.ad_unknown_loading = ad_unknown_loading;
    }

    public void setAd_unknown_ad(String ad_unknown_ad) {
        this.ad_unknown_ad = ad_unknown_ad;
    }

    public void setAd_unknown_success(String ad_unknown_success) {
        this.ad_unknown_success = ad_unknown_success;
    }

    public void setAd_unknown_try(String ad_unknown_try) {
        this.ad_unknown_try = ad_unknown_try;
    }

    public void setAd_unknown_context(String ad_unknown_context) {
        this.ad_unknown_context = ad_unknown_context;
    }

    public void setAd_unknown_source(String ad_unknown_source) {
        this.ad_unknown_source = ad_unknown_source;
    }

    public void setAd_unknown_type(String ad_unknown_type) {
        this.ad_unknown_type = ad_unknown_type;
    }

    public void setAd_unknown_postid(String ad_unknown_postid) {
        this.ad_unknown_postid = ad_unknown_postid;
    }

    public void setAd_unknown_appid(String ad_unknown_appid) {
        this.ad_unknown_appid = ad_unknown_appid;
    }

    public void setAd_unknown_config(String ad_unknown_config) {
        this.ad_unknown_config = ad_unknown_config;
    }

    public void setAssist_deblocking_now(String assist_deblocking_now) {
        this.assist_deblocking_now = assist_deblocking_now;
    }

    public void setAssist_deblocking_submit(String assist_deblocking_submit) {
        this.assist_deblocking_submit = assist_deblocking_submit;
    }

    public void setAssist_deblocking_query(String assist_deblocking_query) {
        this.assist_deblocking_query = assist_deblocking_query;
    }

    public void setAssist_deblocking_success(String assist_deblocking_success) {
        this.assist_deblocking_success = assist_deblocking_success;
    }

    public void setAssist_deblocking_error(String assist_deblocking_error) {
        this.assist_deblocking_error = assist_deblocking_error;
    }

    public void setAssist_deblocking_cancel(String assist_deblocking_cancel) {
        this.assist_deblocking_cancel = assist_deblocking_cancel;
    }

    public void setAssist_more(String assist_more) {
        this.assist_more = assist_more;
    }

    public void setDeblocking_ing(String deblocking_ing) {
        this.deblocking_ing = deblocking_ing;
    }

    public void setDeblocking_tips(String deblocking_tips) {
        this.deblocking_tips = deblocking_tips;
    }

    public void setSuccess_title(String success_title) {
        this.success_title = success_title;
    }

    public void setSuccess_tips(String success_tips) {
        this.success_tips = success_tips;
    }

    public void setSettle_title(String settle_title) {
        this.settle_title = settle_title;
    }

    public void setSettle_tips(String settle_tips) {
        this.settle_tips = settle_tips;
    }

    public void setSettle_btn(String settle_btn) {
        this.settle_btn = settle_btn;
    }

    public void setSuccess_guide_tips(String success_guide_tips) {
        this.success_guide_tips = success_guide_tips;
    }

    public void setDownload_storage(String download_storage) {
        this.download_storage = download_storage;
    }

    /**
     * The parameter is named coin_name, but the value is stored in text_shard_name and is read
     * back through getText_shard_name.
     */
    public void setText_shard_name(String coin_name) {
        this.text_shard_name = coin_name;
    }

    public void setText_channel_file(String text_channel_file) {
        this.text_channel_file = text_channel_file;
    }

    public void setText_loading(String text_loading) {
        this.text_loading = text_loading;
    }

    public void setText_status_bar(String text_status_bar) {
        this.text_status_bar = text_status_bar;
    }

    public void setText_empty(String text_empty) {
        this.text_empty = text_empty;
    }

    public void setText_meta_file(String text_meta_file) {
        this.text_meta_file = text_meta_file;
    }

    public void setDwn_title(String dwn_title) {
        this.dwn_title = dwn_title;
    }

    public void setDwn_desc(String dwn_desc) {
        this.dwn_desc = dwn_desc;
    }

    public void setDwn_continue(String dwn_continue) {
        this.dwn_continue = dwn_continue;
    }

    public void setDwn_open(String dwn_open) {
        this.dwn_open = dwn_open;
    }

    public void setDwn_download(String dwn_download) {
        this.dwn_download = dwn_download;
    }

    public void setDwn_error(String dwn_error) {
        this.dwn_error = dwn_error;
    }

    public void setSkin_coin(String skin_coin) {
        this.skin_coin = skin_coin;
    }

    public void setSkin_revice(String skin_revice) {
        this.skin_revice = skin_revice;
    }

    public void setSkin_get(String skin_get) {
        this.skin_get = skin_get;
    }

    public void setSkin_tips(String skin_tips) {
        this.skin_tips = skin_tips;
    }

    public void setSkin_reward(String skin_reward) {
        this.skin_reward = skin_reward;
    }

    public void setSkin_exchange(String skin_exchange) {
        this.skin_exchange = skin_exchange;
    }

    public void setSkin_exchange_num(String skin_exchange_num) {
        this.skin_exchange_num = skin_exchange_num;
    }

    /**
     * This is the last of the 51 setters. Like the others, it can replace a stored value with
     * null.
     */
    public void setSkin_today(String skin_today) {
        this.skin_today = skin_today;
    }
}
