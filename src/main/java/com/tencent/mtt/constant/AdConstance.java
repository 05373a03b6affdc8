/*
 * Groups the string keys that identify ad sources, ad formats, playback scenes, item kinds, an
 * observable topic and a preference key.
 */
package com.tencent.mtt.constant;

/**
 * Constant values shared by the ad managers, the screens and the backend's data file.
 */
public final class AdConstance {

    /**
     * App ids, one for each ad source key below.
     */
    public static final String TT_APP_ID = "5100001";
    public static final String KS_APP_ID = "510001";
    public static final String TX_APP_ID = "1110000001";
    public static final String AD_APP_NAME = "游戏助手";

    public static final String AD_SOURCE_TT = "tt";
    public static final String AD_SOURCE_TX = "tx";
    public static final String AD_SOURCE_KS = "ks";

    public static final String AD_TYPE_SPLASH = "splash";
    public static final String AD_TYPE_REWARD_VIDEO = "reward";
    public static final String AD_TYPE_FULL_VIDEO = "full";
    public static final String AD_TYPE_INSERT = "insert";
    public static final String AD_TYPE_STREAM = "stream";
    public static final String AD_TYPE_BANNER = "banner";

    /**
     * Scene names passed to PlayManager.startPlay. AppGame passes cache for the back-to-front
     * video, and GameActivity passes assist for unlocking.
     */
    public static final String VIDEO_SCENE_CACHE = "cache";
    public static final String VIDEO_SCENE_SKIN = "skin";
    public static final String VIDEO_SCENE_VIP = "vip";
    public static final String VIDEO_SCENE_ASSIST = "assist";

    public static final String ITEM_TYPE_GAME = "game";
    public static final String ITEM_TYPE_ADV = "adv";

    public static final String OBSERVABLE_USER_ASSETS = "user_assets";
    public static final String SP_START = "sp_start";
}
