/*
 * Carries two string values, click_ad and up, through plain getters and setters, without
 * interpreting either one.
 */
package com.tencent.mtt.assist.data;

public class AssistUnLock {
    public String click_ad;

    public String getClick_ad() {
        return click_ad;
    }

    public String getUp() {
        return up;
    }

    public String up;

    public void setClick_ad(String click_ad) {
        this.click_ad = click_ad;
    }

    public void setUp(String up) {
        this.up = up;
    }
}
