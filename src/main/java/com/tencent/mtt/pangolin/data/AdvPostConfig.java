/*
 * Groups ad placement settings by format, holding one list of PostConfig entries for each of six
 * formats: insert, reward, splash, full, stream and banner. Each getter hands back the stored list
 * reference itself, so changes made to a returned list show up in this object.
 */
package com.tencent.mtt.pangolin.data;

import java.util.List;

public class AdvPostConfig {


    /**
     * Every list is null until its setter runs, so callers must check for null before iterating a
     * format that was never set.
     */
    public List<PostConfig> ad_insert;
    public List<PostConfig> ad_reward;
    public List<PostConfig> ad_splash;
    public List<PostConfig> ad_full;
    public List<PostConfig> ad_stream;
    public List<PostConfig> ad_banner;


    public List<PostConfig> getAd_banner() {
        return ad_banner;
    }

    public List<PostConfig> getAd_full() {
        return ad_full;
    }

    public List<PostConfig> getAd_insert() {
        return ad_insert;
    }

    public List<PostConfig> getAd_reward() {
        return ad_reward;
    }

    public List<PostConfig> getAd_splash() {
        return ad_splash;
    }

    public List<PostConfig> getAd_stream() {
        return ad_stream;
    }

    public void setAd_banner(List<PostConfig> ad_banner) {
        this.ad_banner = ad_banner;
    }

    public void setAd_full(List<PostConfig> ad_full) {
        this.ad_full = ad_full;
    }

    public void setAd_insert(List<PostConfig> ad_insert) {
        this.ad_insert = ad_insert;
    }

    public void setAd_reward(List<PostConfig> ad_reward) {
        this.ad_reward = ad_reward;
    }

    public void setAd_splash(List<PostConfig> ad_splash) {
        this.ad_splash = ad_splash;
    }

    public void setAd_stream(List<PostConfig> ad_stream) {
        this.ad_stream = ad_stream;
    }
}
