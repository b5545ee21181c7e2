package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

/**
 * The strings bundle. It is built by init (from GameAbstract.create and switchLanguage), not by
 * the constructor, which runs before Gdx exists.
 */
public class LanguagesManager {
    public I18NBundle bundle;

    /**
     * German for DEU, else English.
     */
    public void init(String country) {
        bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/strings"), country.equals("DEU") ? Locale.GERMAN : Locale.ENGLISH);
    }
}
