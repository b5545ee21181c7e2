// Stand-in for Google Play services' ProviderInstaller (com.google.android.gms.security): the host's security provider stays as it is.
package com.google.android.gms.security;

import android.content.Context;

public final class ProviderInstaller {
    private ProviderInstaller() {
    }

    public static void installIfNeeded(Context context) {
    }
}
