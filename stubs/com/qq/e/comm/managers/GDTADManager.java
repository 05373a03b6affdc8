// Stand-in for the TX ad SDK (com.qq.e), which is not served: init takes any app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static GDTADManager mInstance;

    public static GDTADManager getInstance() {
        if (mInstance == null) {
            mInstance = new GDTADManager();
        }
        return mInstance;
    }

    public void initWith(Context context, String appId) {
    }
}
