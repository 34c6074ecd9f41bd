// Stand-in for the Baidu car navigation SDK (not served here): voice set-up; the stand-in speaks nothing, so the values are not kept.
package com.baidu.navisdk.adapter.struct;

import android.content.Context;

public class BNTTsInitConfig {
    public static class Builder {
        /**
         * Every setter here ignores its argument and build() hands back an empty config, so
         * nothing set here reaches any voice engine, unlike the Baidu SDK builder.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder sdcardRootPath(String path) {
            return this;
        }

        public Builder appFolderName(String name) {
            return this;
        }

        public Builder appId(String appId) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder secretKey(String secretKey) {
            return this;
        }

        public BNTTsInitConfig build() {
            return new BNTTsInitConfig();
        }
    }
}
