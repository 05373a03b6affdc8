/*
 * Holds the base URLs and result codes for the app's HTTP calls, and builds each endpoint URL by
 * joining getHost(), a group prefix and an endpoint name. getHost always returns the release base,
 * so API_DEVELOP plays no part in the built URLs. The group prefixes are mutable instance fields,
 * so changing one on the singleton moves every URL in that group.
 */
package com.tencent.mtt.net;

public final class Api {

    public static volatile Api mInstance;

    public static Api getInstance() {
        if (mInstance == null) {
            synchronized (Api.class) {
                if (mInstance == null) {
                    mInstance = new Api();
                }
            }
        }
        return mInstance;
    }


    public static final String API_RELEASE_HOST = "http://portal.example";

    public static final String API_RELEASE = "http://service.example/api/";
    public static final String API_DEVELOP = "http://service.example/api/";
    public static final String ADV_LOGGER = "http://service.example/uplogs.json";


    public String getHost() {
        return API_RELEASE;
    }

    /**
     * BaseEngine compares each GET and POST URL with this value and reports calls to it as
     * successful without reading the reply.
     */
    public String getAdHost() {
        return ADV_LOGGER;
    }


    /**
     * RESULT_CODE is the code BaseEngine sets for ad-log calls; RESULT_ERROR is its code for a
     * request that threw.
     */
    public static final int RESULT_CODE = 1;
    public static final int RESULT_EMPTY = 2;
    public static final int RESULT_ERROR = 3;

    public static final String ERROR_JSON = "data is empty";
    public static final int RESULT_LIST_EMPTY = 3007;

    /**
     * Prefix for the user endpoints, e.g. URL_GET_CONFIG() is getHost() + "user/" + "get_config".
     */
    public String API_USER = "user/";
    public static final String URL_GET_CONFIG = "get_config";
    public static final String URL_AUTO_LOGIN = "guest_login";
    public static final String URL_GET_USER_DATA = "get_user_info";
    public static final String URL_REWARD_REPORT = "video_adv_new";
    public static final String URL_REWARD_REPORT_SKIN = "video_reward";


    public String URL_AUTO_LOGIN() {
        return getHost() + API_USER + URL_AUTO_LOGIN;
    }

    public String URL_GET_CONFIG() {
        return getHost() + API_USER + URL_GET_CONFIG;
    }

    public String URL_GET_USER_DATA() {
        return getHost() + API_USER + URL_GET_USER_DATA;
    }

    public String URL_REWARD_REPORT() {
        return getHost() + API_USER + URL_REWARD_REPORT;
    }

    public String URL_REWARD_REPORT_SKIN() {
        return getHost() + API_USER + URL_REWARD_REPORT_SKIN;
    }

    /**
     * Prefix for the assist endpoints; as an instance field it can be changed at run time, which
     * changes all five URLs below.
     */
    public String API_ASSIST = "assist/";
    public static final String URL_ASSIST_REC = "hot";
    public static final String URL_ASSIST_DETAIL = "detail";
    public static final String URL_ASSIST_UNLOCK = "unlock";
    public static final String URL_ASSIST_LIST = "more";
    public static final String URL_ASSIST_USER_LIST = "own";

    public String URL_ASSIST_REC() {
        return getHost() + API_ASSIST + URL_ASSIST_REC;
    }

    public String URL_ASSIST_DETAIL() {
        return getHost() + API_ASSIST + URL_ASSIST_DETAIL;
    }

    public String URL_ASSIST_UNLOCK() {
        return getHost() + API_ASSIST + URL_ASSIST_UNLOCK;
    }

    public String URL_ASSIST_LIST() {
        return getHost() + API_ASSIST + URL_ASSIST_LIST;
    }

    public String URL_ASSIST_USER_LIST() {
        return getHost() + API_ASSIST + URL_ASSIST_USER_LIST;
    }

    /**
     * Prefix shared by the four skin URL builders.
     */
    public String API_SKIN = "item/";
    public static final String URL_SKIN_TABS = "category";
    public static final String URL_SKIN_RECOMMEND = "recommend";
    public static final String URL_SKIN_REPORT = "report";
    public static final String URL_SKIN_LISTS = "lists";


    public String URL_SKIN_TABS() {
        return getHost() + API_SKIN + URL_SKIN_TABS;
    }

    public String URL_SKIN_RECOMMEND() {
        return getHost() + API_SKIN + URL_SKIN_RECOMMEND;
    }

    public String URL_SKIN_REPORT() {
        return getHost() + API_SKIN + URL_SKIN_REPORT;
    }

    public String URL_SKIN_LISTS() {
        return getHost() + API_SKIN + URL_SKIN_LISTS;
    }
}
