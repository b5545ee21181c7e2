/*
 * Checks the high-score rules at two levels. First LocalHighscores works alone, without a running
 * game. Then the check-scores screen of a running game is fed with server replies. Replies do not
 * come over the network: reply hands a string straight to ScoreResponseRunnable together with the
 * screen's matching listener. Mode 0 is a position reply, mode 1 a save reply and mode 2 a typed
 * name. This lets each case be set up one after another on the same screen.
 */
package de.belladex.magicalchemist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.HighscoreCallable;
import de.belladex.hasi.HighscoreConsentRunnable;
import de.belladex.hasi.LocalHighscores;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScoreResponseRunnable;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.ScreenHighscoresAbstract;
import de.belladex.hasi.ScreenHighscoresAbstract.ListModus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules under jobs 6 and 7: local lists, the server's replies, the player's name. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

    @Test
    public void localListsKeepTheBestTenAndNamesAreFiltered() {
        LocalHighscores scores = new LocalHighscores();
        // The entry "broken" is skipped and the trailing separator adds nothing. Entries are
        // ordered by score, highest first, and a name may itself contain a colon, as "Ann:a"
        // shows. The list text writes 5000 as "5.000".
        scores.load(scores.scoreList, "300:Bob§broken§5000:Ann:a§");
        assertEquals("1. Ann:a (5.000)\n2. Bob (300)\n", scores.getListText(scores.scoreList));
        LocalHighscores again = new LocalHighscores();
        // Loading the save string into a second list gives the same list text.
        again.load(again.scoreList, scores.getSaveString(scores.scoreList));
        assertEquals(scores.getListText(scores.scoreList), again.getListText(again.scoreList));

        // Leading and trailing blanks are trimmed and the signs & = § # : ( < > ) and the tab are
        // dropped, which leaves "Ann a".
        assertEquals("Ann a", LocalHighscores.filterName(" A&n=n§ #a:(<>)\t"));
        // Names are cut to 20 characters: ten letters, a space and nine letters.
        assertEquals("abcdefghij klmnopqrs", LocalHighscores.filterName("abcdefghij klmnopqrstuvwxyz"));
    }

    @Test
    public void repliesOfTheScoreServerAndTypedNames() throws Exception {
        Player player = Player.start(true);
        LocalHighscores local = player.singleton().getLocalScores();
        // Fills all ten places with 1000 down to 100 in steps of 100.
        for (int i = 0; i < 10; i++) local.scoreList.get(i).setEntry(1000 - 100 * i, "P" + i);
        ScreenCheckScoresAbstract screen = CheckScoresTest.gameOver(player, 550);
        // 550 falls between 600 and 500, so it takes the sixth place.
        assertEquals(6, screen.localPosition);
        PrefsAbstract.playerName = "Cleo";
        new HighscoreCallable(screen, 2).call();
        player.device.waitSeconds(1);
        // Saving, then blanking the sixth entry and loading again, shows that the new score was
        // stored.
        player.singleton().getPrefs().saveData();
        local.scoreList.get(5).setEntry(0, "");
        player.singleton().getPrefs().loadData();
        // Splitting the save string into at most 7 parts makes part 5 the sixth entry.
        assertEquals("550:Cleo§", local.getSaveString(local.scoreList).split("§", 7)[5] + "§");
        // The last entry is now 200: inserting 550 pushed 100 out of the ten.
        assertEquals(200, local.scoreList.peek().score);

        // position replies: "G#C", "G#C#GV#CV", garbage, no reply
        reply(screen, "12#3", 0);
        // A two-part reply "G#C" gives the global and country places, and the country version
        // place stays -1.
        assertEquals(12, screen.globalPosition);
        assertEquals(3, screen.countryPosition);
        assertEquals(-1, screen.countryVersionPosition);
        assertTrue(message(screen).contains(text(player, "score_rank_global").replace("$POSITION$", "12")));
        // A four-part reply also fills the two version places, in the order G, C, GV, CV.
        reply(screen, "1#2#3#4", 0);
        assertEquals(3, screen.globalVersionPosition);
        assertEquals(4, screen.countryVersionPosition);
        for (String garbage : new String[]{"<html>busy</html>", null}) {
            // The message is cleared first, so the contains check can pass only on text that this
            // reply produced.
            screen.setMessageText("");
            reply(screen, garbage, 0);
            assertTrue(message(screen).contains(text(player, "load_error_score")));
            assertTrue(screen.retryButton.isVisible() && screen.cancelButton.isVisible());
        }

        // save replies: nok, other, no reply, noname, ok
        reply(screen, "nok", 1);
        // "nok" gets the data error, not the score error.
        assertTrue(message(screen).contains(text(player, "load_error_data")));
        for (String other : new String[]{"error", null}) {
            screen.setMessageText("");
            reply(screen, other, 1);
            assertTrue(message(screen).contains(text(player, "load_error_score")));
        }
        PrefsAbstract.playerName = "Cleo M-1";
        reply(screen, "noname", 1);
        // A "noname" reply stores a stricter form of the name, without the space and the hyphen.
        // It also shows the name error and the name button.
        assertEquals("CleoM1", PrefsAbstract.playerName);
        player.device.waitSeconds(1);
        assertNotNull(player.find(text(player, "error_name")));
        assertTrue(screen.nameButton.isVisible());
        player.tapText(text(player, "ok"));
        // The static flag is cleared so that the assert shows this "ok" reply set it.
        ScreenCheckScoresAbstract.scoreSubmitted = false;
        reply(screen, "ok", 1);
        assertTrue(ScreenCheckScoresAbstract.scoreSubmitted);

        // typed names: one the filter changes is refused, a clean one is taken
        reply(screen, " Cleo<3> ", 2);
        // The filtered name differs from what was typed, so it is stored but refused with the name
        // error.
        assertEquals("Cleo3", PrefsAbstract.playerName);
        player.device.waitSeconds(1);
        assertNotNull(player.find(text(player, "error_name")));
        player.tapText(text(player, "ok"));
        reply(screen, "Cleo 3", 2);
        // "Cleo 3" passes the filter unchanged and is taken. The screen then shows a global place
        // of 1.
        assertEquals("Cleo 3", PrefsAbstract.playerName);
        assertTrue(message(screen).contains(text(player, "score_rank_global").replace("$POSITION$", "1")));

        // a name with signs of regular expressions marks only its own lines of a ranking list
        PrefsAbstract.playerName = "A.n[";
        ScreenHighscores list = new ScreenHighscores(player.game());
        // The ranking list reply is handed to the runnable directly, as the response text.
        new HighscoreConsentRunnable(0, new ScreenHighscoresAbstract.ListenerGetRankingList(list, ListModus.GLOBAL),
                "1. Ann[ (900)\n2. A.n[ (800)\n", ListModus.GLOBAL).run();
        assertTrue(list.listTexts.get(ListModus.GLOBAL).contains(text(player, "score_matches") + "\n2. A.n[ (800)\n---\n1."));
        player.finish();
    }

    static void reply(ScreenCheckScoresAbstract screen, String reply, int mode) {
        // Any mode other than 0 or 1 goes to the name input listener.
        Object target = mode == 0 ? screen.positionListener : mode == 1 ? screen.saveListener : screen.nameInputListener;
        new ScoreResponseRunnable(target, reply, mode).run();
    }

    static String message(ScreenCheckScoresAbstract screen) {
        return screen.messageLabel.getText().toString();
    }

    static String text(Player player, String key) {
        return player.singleton().getLocalString(key);
    }
}
