package com.tencent.mtt.window;

/**
 * Config of the global layer; is_forbid "1" covers the screens with GlobalWindowAd.
 */
public class GlobalConfig {

    public String is_forbid;

    public String getIs_forbid() {
        return is_forbid;
    }
}
