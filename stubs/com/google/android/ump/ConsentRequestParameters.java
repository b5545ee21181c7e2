// Stand-in for Google UMP's ConsentRequestParameters (com.google.android.ump).
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    /**
     * No setters, unlike UMP's Builder.
     */
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
