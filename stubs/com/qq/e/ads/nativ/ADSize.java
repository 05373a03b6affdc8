// Stand-in for the TX ad SDK's express ad size (not kept: the placeholder has its own size).
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
