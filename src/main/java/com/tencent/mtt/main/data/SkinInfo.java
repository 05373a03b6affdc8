/*
 * Carries one skin-list entry, either a skin with cover, progress and requirement values, or a
 * slot for a feed ad. getItemType reads data_type to choose a layout, while the separate type
 * field defaults to "0". getNeed, getProgress and getType replace an empty value with "0" and
 * store it, so reading them changes the object. Ad objects are set after the data arrives.
 */
package com.tencent.mtt.main.data;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;
import com.tencent.mtt.constant.AdConstance;

public class SkinInfo implements MultiItemEntity {

    public String item_id;
    public String title;
    public String description;
    public String exchange;
    public String cover;
    public String progress;
    public String need;
    public String jump_url;
    public TTNativeExpressAd expressAd;
    public KsFeedAd ksFeedAd;

    public static final int ITEM_TYPE_UNKNOWN = 0;// 未知类型
    public static final int ITEM_TYPE_GAME = 1;// 游戏列表信息
    public static final int ITEM_TYPE_STREAM = 2;// 信息流广告
    public int itemType;
    /**
     * Defaults to "0", and getType writes "0" back whenever the value has been set empty or null.
     */
    public String type = "0";

    /**
     * This, not type, decides the layout in getItemType.
     */
    public String data_type;

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getExchange() {
        return exchange;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getNeed() {
        // An empty need becomes "0" and stays "0", so parsing the result never meets null or "".
        if (TextUtils.isEmpty(need)) {
            this.need = "0";
        }
        return need;
    }

    public String getProgress() {
        // Same lazy default as need: a missing progress is stored as "0" on first read.
        if (TextUtils.isEmpty(progress)) {
            this.progress = "0";
        }
        return progress;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        // Restores the "0" default if a setter cleared it.
        if (TextUtils.isEmpty(type)) {
            this.type = "0";
        }
        return type;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    @Override
    public int getItemType() {
        // Null or empty data_type counts as a skin entry; the ad key gives 2, the game key gives
        // 1, and anything else gives 0.
        if (TextUtils.isEmpty(data_type)) {
            this.itemType = ITEM_TYPE_GAME;
        } else if (AdConstance.ITEM_TYPE_ADV.equals(data_type)) {
            this.itemType = ITEM_TYPE_STREAM;
        } else if (AdConstance.ITEM_TYPE_GAME.equals(data_type)) {
            this.itemType = ITEM_TYPE_GAME;
        } else {
            this.itemType = ITEM_TYPE_UNKNOWN;
        }
        return this.itemType;
    }

    /**
     * Has no lasting effect, because getItemType overwrites itemType from data_type on every call.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
