/*
 * Describes one ad placement entry: its ad code, source, type, probability, show index and delay,
 * all stored as strings with plain getters and setters.
 */
package com.tencent.mtt.pangolin.data;

public class PostConfig {

    public String ad_code;
    public String ad_source;
    /**
     * prob and show_index are text and start null, so any numeric use requires parsing and a null
     * check by the caller.
     */
    public String prob;
    public String ad_type;
    public String show_index;
    /**
     * Only this field has a default, so an entry that never sets a delay reads as "0".
     */
    public String delayed_second = "0";

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getDelayed_second() {
        return delayed_second;
    }

    public String getProb() {
        return prob;
    }

    public String getShow_index() {
        return show_index;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setDelayed_second(String delayed_second) {
        this.delayed_second = delayed_second;
    }

    public void setProb(String prob) {
        this.prob = prob;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }
}
