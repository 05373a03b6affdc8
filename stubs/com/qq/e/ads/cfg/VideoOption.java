// Stand-in for the TX ad SDK's video settings: accepted and not kept.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class VideoPlayPolicy {
        public static final int AUTO = 1;
    }

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
