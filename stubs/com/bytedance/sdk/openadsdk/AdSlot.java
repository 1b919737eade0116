// Stand-in for the ad SDK's AdSlot: the description of one ad request (code id, load type).
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private final String codeId;
    private final TTAdLoadType adLoadType;

    private AdSlot(String codeId, TTAdLoadType adLoadType) {
        this.codeId = codeId;
        this.adLoadType = adLoadType;
    }

    public static class Builder {

        private String codeId;
        private TTAdLoadType adLoadType = TTAdLoadType.UNKNOWN;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            this.adLoadType = adLoadType;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, adLoadType);
        }
    }
}
