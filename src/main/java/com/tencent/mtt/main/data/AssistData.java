/*
 * Holds one response payload: an ad configuration next to the list of AssistInfo entries it
 * accompanies.
 */
package com.tencent.mtt.main.data;

import com.tencent.mtt.pangolin.data.PostConfig;

import java.util.List;

public class AssistData {

    public PostConfig ad_config;
    /**
     * list stays null until set, so callers must handle null as well as empty.
     */
    public List<AssistInfo> list;

    public PostConfig getAd_config() {
        return ad_config;
    }

    public void setAd_config(PostConfig ad_config) {
        this.ad_config = ad_config;
    }

    public List<AssistInfo> getList() {
        return list;
    }

    public void setList(List<AssistInfo> list) {
        this.list = list;
    }

}
