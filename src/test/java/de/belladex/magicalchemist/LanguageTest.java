/*
 * Starts the game twice in one test, first under a German default locale and then a French one,
 * and each time checks a label that the menu shows as well as what getLocalString returns. The
 * French start shows that a locale which is not German gets the English texts.
 */
package de.belladex.magicalchemist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 13: a German device gets German texts, any other English; getLocalString's lookup and its fallback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE-w360dp-h640dp-hdpi")
public class LanguageTest {

    @Test
    public void germanDeviceGetsGermanTextsOtherDevicesEnglish() throws Exception {
        // The default locale is set before each Player.start, and each player is finished before
        // the locale changes again.
        Locale.setDefault(Locale.GERMANY);
        Player player = Player.start(true);
        assertNotNull(player.find("Neues Spiel"));
        assertEquals("Bitte warten...", player.singleton().getLocalString("please_wait"));
        player.finish();

        Locale.setDefault(Locale.FRANCE);
        player = Player.start(true);
        assertNotNull(player.find("New game"));
        // this version's key first, then the standard key, else nothing
        assertEquals("New game", player.singleton().getLocalString("MENU_NEWGAME"));
        assertEquals("Please wait...", player.singleton().getLocalString("please_wait"));
        // An unknown key gives the empty string rather than null.
        assertEquals("", player.singleton().getLocalString("no_such_text"));
        // A null key also gives the empty string rather than an exception.
        assertEquals("", player.singleton().getLocalString(null));
        player.finish();
    }
}
