/*
 * Fills the test score server with thirteen entries for one country code and one entry for
 * another, and puts the player's name into the local list. It then chooses that country in the
 * options' country menu. On the highscore screen, the local list shows the player first, the
 * country list pages ten entries at a time with the player's own line in bold, and the global list
 * includes the other country's entry.
 */
package de.belladex.magicalchemist;

import android.text.Spanned;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.AndroidNativeTextView;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.LayerCountryMenu;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenHighscoresAbstract;
import de.belladex.hasi.ScreenOptionsAbstract;
import de.belladex.server.ScoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: the local list, the country from the country menu, the online lists in the native text view, paging. */
@RunWith(RobolectricTestRunner.class)
public class HighscoresTest {

    static void addOnline(Player player, int score, String name, String country) {
        // Every added entry carries version "14".
        player.server.scores.add(new ScoreServer.Entry(score, name, country, "14"));
    }

    /** Taps the button and returns the text the native text view shows once the list is there. */
    static String show(Player player, ExtendedButton button) {
        player.tap(button);
        // The text view shows please_wait while a list loads; the wait ends when that text is
        // gone.
        player.waitWhile(() -> shown(player).toString().contains(player.singleton().getLocalString("please_wait")));
        return shown(player).toString();
    }

    static CharSequence shown(Player player) {
        return ((AndroidNativeTextView) player.singleton().nativeTextView).textView.getText();
    }

    @Test
    public void listsShowLocalAndOnlineRanksOfTheChosenCountryPageByPage() throws Exception {
        Player player = Player.start(true);
        // Scores run from 1000 to 13000, all under country code AND; the one with 2000 gets the
        // player's name.
        for (int i = 1; i <= 13; i++) addOnline(player, 1000 * i, i == 2 ? "Anna" : "P" + i, "AND");
        addOnline(player, 99000, "Tom", "USA");
        PrefsAbstract.playerName = "Anna";
        // Overwrites the tenth local entry, and re-sorting moves it to first place, as the
        // assertion on the local list expects.
        player.singleton().getLocalScores().scoreList.get(9).setEntry(3000, "Anna");
        player.singleton().getLocalScores().scoreList.sort();

        player.tap(((ScreenMenu) player.screen()).tipsButton);
        player.waitFor(SceneType.SCENE_OPTIONS);
        LayerCountryMenu countries = ((ScreenOptionsAbstract) player.screen()).countryMenu;
        // The last child next to the country label opens the country list.
        player.tap(countries.countryLabel.getParent().getChildren().peek());
        // Taps the first child of the row that holds the country's name, which selects it and
        // closes the menu.
        player.tap(player.find("Andorra").getParent().getParent().getChild(0));
        assertFalse(countries.isVisible());
        assertEquals("Andorra", countries.countryLabel.getText().toString());
        player.tap(((ScreenOptionsAbstract) player.screen()).backButton);
        player.waitFor(SceneType.SCENE_MENU);
        Screens.closeHint(player);

        player.tap(((ScreenMenu) player.screen()).optionsLabel);
        player.waitFor(SceneType.SCENE_HIGHSCORE);
        ScreenHighscoresAbstract screen = (ScreenHighscoresAbstract) player.screen();
        assertTrue(shown(player).toString().contains("1. Anna (3.000)"));

        String page = show(player, screen.countryButton);
        // The first page holds the ten highest scores of the chosen country, 13000 down to 4000,
        // and nothing from another country.
        assertTrue(page, page.contains("ANDORRA") && page.contains("1. P13 (13000)") && page.contains("10. P4 (4000)") && !page.contains("Tom"));
        assertEquals("Country 1 - 10", screen.rangeLabel.getText().toString());
        page = show(player, screen.nextButton);
        // The second page holds ranks 11 to 13; the player's own line comes after the
        // score_matches text and is followed by a "---" line.
        assertTrue(page, page.contains(player.singleton().getLocalString("score_matches") + "\n12. Anna (2000)\n---"));
        assertEquals("Country 11 - 13", screen.rangeLabel.getText().toString());
        // On the last page only the previous button is visible.
        assertTrue(screen.previousButton.isVisible() && !screen.nextButton.isVisible());
        Spanned text = (Spanned) shown(player);
        // The first StyleSpan in the text marks the player's own line.
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals("12. Anna (2000)", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        show(player, screen.previousButton);
        assertEquals("Country 1 - 10", screen.rangeLabel.getText().toString());

        // The global list is not filtered by country, so the other country's 99000 ranks first.
        assertTrue(show(player, screen.globalButton).contains("1. Tom (99000)"));
        player.finish();
    }
}
