package com.yxpush.lib.bean;

/**
 * Stand-in for the yxpush SDK's YxPushConfig (not served): the registration settings.
 */
public class YxPushConfig {
    private final String appKey;
    private final String env;
    private final boolean showUmengToast;
    private final boolean supportOppoPush;

    private YxPushConfig(Builder builder) {
        this.appKey = builder.appKey;
        this.env = builder.env;
        this.showUmengToast = builder.showUmengToast;
        this.supportOppoPush = builder.supportOppoPush;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getEnv() {
        return env;
    }

    public boolean isShowUmengToast() {
        return showUmengToast;
    }

    public boolean isSupportOppoPush() {
        return supportOppoPush;
    }

    public static class Builder {
        private final String appKey;
        private String env = "prd";
        private boolean showUmengToast;
        private boolean supportOppoPush;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder showUmengToast(boolean show) {
            this.showUmengToast = show;
            return this;
        }

        public Builder supportOppoPush(boolean support) {
            this.supportOppoPush = support;
            return this;
        }

        public YxPushConfig build() {
            return new YxPushConfig(this);
        }
    }
}
