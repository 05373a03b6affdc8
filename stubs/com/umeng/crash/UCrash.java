// Stand-in for the outside com.umeng.crash.UCrash (not part of the served Umeng SDK): it only
// keeps what it is given, never asks anything remote, and isTrue() always answers false.
package com.umeng.crash;

import android.content.Context;

public class UCrash {
    private static UCrash mInstance;

    public String api;
    public long startDuration;
    public Context context;

    public static UCrash getInstance() {
        if (mInstance == null) {
            mInstance = new UCrash();
        }
        return mInstance;
    }

    public UCrash setApi(String api) {
        this.api = api;
        return this;
    }

    public UCrash setStartDuration(long startDuration) {
        this.startDuration = startDuration;
        return this;
    }

    public void initSDK(Context context) {
        this.context = context;
    }

    public void reLoad() {
    }

    public boolean isTrue() {
        return false;
    }

    public void action() {
    }
}
