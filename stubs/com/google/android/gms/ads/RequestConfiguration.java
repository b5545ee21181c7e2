// Stand-in for Google Mobile Ads' RequestConfiguration (com.google.android.gms.ads).
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        /**
         * Ignores the ids; Google Mobile Ads keeps them.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
