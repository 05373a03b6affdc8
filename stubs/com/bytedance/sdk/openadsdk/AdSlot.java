// Stand-in for the TT ad SDK's ad request: keeps only the ad count and the express view width.
package com.bytedance.sdk.openadsdk;

/**
 * Keeps only the ad count, default 1, and the express width; the SDK's AdSlot also keeps the other
 * builder settings, which this one drops.
 */
public class AdSlot {
    int adCount = 1;
    float expressViewWidth;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
