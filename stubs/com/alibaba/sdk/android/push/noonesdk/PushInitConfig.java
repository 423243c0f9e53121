// Stand-in for Aliyun push's PushInitConfig and its Builder; no push SDK here.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;

public class PushInitConfig {
    final Application application;
    final String appKey;
    final String appSecret;

    PushInitConfig(Builder b) {
        application = b.application;
        appKey = b.appKey;
        appSecret = b.appSecret;
    }

    public static class Builder {
        Application application;
        String appKey;
        String appSecret;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        /**
         * Key and secret are never checked here; with Aliyun's SDK, wrong ones make registration
         * fail.
         */
        public PushInitConfig build() {
            return new PushInitConfig(this);
        }
    }
}
