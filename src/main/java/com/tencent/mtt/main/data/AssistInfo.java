/*
 * Carries one assist-list entry, either a game description or a slot for a feed ad. getItemType
 * turns the string type into one of three int constants, which the adapters use to pick a layout
 * and a fill method. An ad slot holds an express ad or a KsFeedAd, set after the data arrives.
 */
package com.tencent.mtt.main.data;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;
import com.tencent.mtt.constant.AdConstance;

public class AssistInfo implements MultiItemEntity {

    public String id;
    public String type;
    public String title;
    public String sub_title;
    public String icon;
    public String package_name;
    public String sort;

    /**
     * These three values must match the keys AssistListAdapter registers with addItemType; any
     * other value has no layout.
     */
    public static final int ITEM_TYPE_UNKNOWN = 0;// 未知类型
    public static final int ITEM_TYPE_GAME = 1;// 游戏列表信息
    public static final int ITEM_TYPE_STREAM = 2;// 信息流广告
    public TTNativeExpressAd expressAd;
    public KsFeedAd ksFeedAd;
    /**
     * Overwritten by every getItemType call, so its value only reflects the last computation.
     */
    public int itemType;

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        // A null or empty type counts as a game entry, so rows without a type still render as
        // games.
        if (TextUtils.isEmpty(type)) {
            this.itemType = ITEM_TYPE_GAME;
        } else if (AdConstance.ITEM_TYPE_ADV.equals(type)) {
            this.itemType = ITEM_TYPE_STREAM;
        } else if (AdConstance.ITEM_TYPE_GAME.equals(type)) {
            this.itemType = ITEM_TYPE_GAME;
        } else {
            this.itemType = ITEM_TYPE_UNKNOWN;
        }
        return this.itemType;
    }

    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getSort() {
        return sort;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * getItemType recomputes and overwrites this field from type, so a value set here is not what
     * adapters read.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
