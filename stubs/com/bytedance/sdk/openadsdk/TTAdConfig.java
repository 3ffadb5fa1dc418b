// Stand-in for the ad SDK's configuration (com.bytedance.sdk.openadsdk): only the app id.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public String appId;

    public static final class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
