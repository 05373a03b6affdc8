// Stand-in for the TX ad SDK's global settings: accepted and not kept.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    public static void setChannel(int channel) {
    }
}
