/*
 * Holds five String settings for tips, offon, show_second and three text fields, each with a
 * getter and setter that touch the field directly.
 */
package com.tencent.mtt.pangolin.data;

public class Tips {
    /**
     * offon alone starts at "0" and the other four fields stay null until set, so a Tips built
     * without setters still returns "0" from getOffon.
     */
    public String offon = "0";
    public String show_second;
    public String assist_txt;
    public String skin_txt;
    public String vip_txt;


    public String getAssist_txt() {
        return assist_txt;
    }

    public String getOffon() {
        return offon;
    }

    public String getShow_second() {
        return show_second;
    }

    public String getSkin_txt() {
        return skin_txt;
    }

    public String getVip_txt() {
        return vip_txt;
    }

    public void setAssist_txt(String assist_txt) {
        this.assist_txt = assist_txt;
    }

    public void setOffon(String offon) {
        this.offon = offon;
    }

    public void setShow_second(String show_second) {
        this.show_second = show_second;
    }

    public void setSkin_txt(String skin_txt) {
        this.skin_txt = skin_txt;
    }

    public void setVip_txt(String vip_txt) {
        this.vip_txt = vip_txt;
    }
}
