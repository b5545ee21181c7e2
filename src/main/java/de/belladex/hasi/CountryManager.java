package de.belladex.hasi;

import com.badlogic.gdx.utils.ObjectMap;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Built before Gdx exists, from the device locale. country is the language's country (DEU for
 * German, else USA) that picks the strings; the option country is the ISO-3 country the player
 * plays for in the highscores.
 */
public class CountryManager {
    /**
     * ISO-3 code to the country's name in the device language.
     */
    public static final ObjectMap<String, String> countryNames = new ObjectMap<>();
    public String country;
    public String optionCountry;

    public CountryManager(Locale locale) {
        country = locale.getLanguage().equals(Locale.GERMAN.getLanguage()) ? "DEU" : "USA";

        for (String isoCountry : Locale.getISOCountries()) {
            final Locale countryLocale = new Locale("", isoCountry);
            try {
                countryNames.put(countryLocale.getISO3Country(), countryLocale.getDisplayCountry(locale));
            } catch (MissingResourceException ignored) {
                // a country without ISO-3 code cannot be sent to the score server
            }
        }

        try {
            optionCountry = locale.getISO3Country();
        } catch (MissingResourceException e) {
            optionCountry = "";
        }
        if (optionCountry.isEmpty()) optionCountry = country;
    }

    public String getOptionCountry() {
        return optionCountry;
    }

    public void setOptionCountry(String iso3) {
        optionCountry = iso3;
    }

    /**
     * The language of the strings in use, "de" or "en".
     */
    public String getOptionLanguage() {
        return country.equals("DEU") ? "de" : "en";
    }
}
