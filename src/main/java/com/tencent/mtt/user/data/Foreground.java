/*
 * Holds three ad flag strings, full_screen_ad, start_screen_ad and table_screen_ad, each starting
 * as "0". The setters overwrite without any check, so null or an empty string can replace that
 * default, and the getters return whatever is stored.
 */
package com.tencent.mtt.user.data;

public class Foreground {

    public String full_screen_ad="0";
    public String start_screen_ad="0";
    public String table_screen_ad="0";

    public String getFull_screen_ad() {
        return full_screen_ad;
    }

    public String getStart_screen_ad() {
        return start_screen_ad;
    }

    public String getTable_screen_ad() {
        return table_screen_ad;
    }

    public void setFull_screen_ad(String full_screen_ad) {
        this.full_screen_ad = full_screen_ad;
    }

    public void setStart_screen_ad(String start_screen_ad) {
        this.start_screen_ad = start_screen_ad;
    }

    public void setTable_screen_ad(String table_screen_ad) {
        this.table_screen_ad = table_screen_ad;
    }
}
