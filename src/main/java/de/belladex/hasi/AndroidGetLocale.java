/*
 * Gives the JVM's current default locale, read anew on each call.
 */
package de.belladex.hasi;

import java.util.Locale;

public class AndroidGetLocale implements GetLocale {
    @Override
    public Locale getLocale() {
        return Locale.getDefault();
    }
}
