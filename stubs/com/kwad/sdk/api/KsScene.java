// Stand-in for the KS ad SDK's ad request: keeps only the number of ads asked for.
package com.kwad.sdk.api;

public class KsScene {
    int adNum = 1;

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
