package de.belladex.hasi;

import java.util.Locale;

/**
 * Gives the device locale platform-independently. It is called while the game is constructed,
 * before Gdx exists.
 */
public interface GetLocale {
    Locale getLocale();
}
