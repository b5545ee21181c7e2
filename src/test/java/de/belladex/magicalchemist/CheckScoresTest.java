/*
 * Drives the check-scores screen after a simulated game end: the score is set statically and the
 * screen is shown directly. An address on loopback port 1 makes the first request fail with the
 * load error. Pointing scoreServer at the test server and tapping retry then yields the local and
 * global ranks. A name the server refuses is still kept locally without its space; a second name
 * is accepted and stored on the server with score, country and version. The second test cancels
 * after the error and checks that scores are saved only locally, with a lower score ranked second.
 */
package de.belladex.magicalchemist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.ScreenCheckScoresAbstract.RequestStatus;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.server.ScoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: the check-scores screen after a game: ranks, saving under a name, refused names, server errors. */
@RunWith(RobolectricTestRunner.class)
public class CheckScoresTest {

    /** The end of a game with this score, as ScreenGame.gameOver and goBack leave it. */
    static ScreenCheckScoresAbstract gameOver(Player player, int score) {
        // The score is static and must be set before the screen is shown, which reads it on entry.
        ScreenCheckScoresAbstract.setScore(score);
        player.game().showNewScreenWithTransition(SceneType.SCENE_CHECKSCORES);
        player.waitFor(SceneType.SCENE_CHECKSCORES);
        player.device.waitSeconds(1);
        return (ScreenCheckScoresAbstract) player.screen();
    }

    static String rank(Player player, String key, int rank) {
        // The localized text holds a $POSITION$ placeholder; rank 2 replaces it with "2".
        return player.singleton().getLocalString(key).replace("$POSITION$", String.valueOf(rank));
    }

    @Test
    public void afterARetryTheScoreGetsItsRanksAndIsSavedUnderANameTheServerTakes() throws Exception {
        Player player = Player.start(true);
        // Nothing listens on port 1, so the connection is refused and the screen reports
        // load_error_score.
        SingletonAbstract.scoreServer = "http://127.0.0.1:1";
        ScreenCheckScoresAbstract screen = gameOver(player, 5000);
        assertTrue(screen.messageLabel.getText().toString().contains(player.singleton().getLocalString("load_error_score")));

        SingletonAbstract.scoreServer = player.server.url();
        player.tap(screen.retryButton);
        // GOT_ONLINEPOSITION is the status once the server has answered the rank request.
        player.waitWhile(() -> screen.status != RequestStatus.GOT_ONLINEPOSITION);
        String ranks = screen.messageLabel.getText().toString();
        assertTrue(ranks, ranks.contains(rank(player, "score_rank_local", 1)) && ranks.contains(rank(player, "score_rank_global", 1)));

        player.tap(screen.nameButton);
        Screens.typeName(player, "Anna B");
        player.tap(screen.enterNameButton);
        // Waits until the localized error_name text appears, which is the server refusing the
        // first name.
        player.waitWhile(() -> player.find(player.singleton().getLocalString("error_name")) == null);
        // The stored player name has its space removed even though the server refused it.
        assertEquals("AnnaB", PrefsAbstract.playerName);
        player.tapText("OK");
        player.tap(screen.nameButton);
        Screens.typeName(player, "Anna");
        player.tap(screen.enterNameButton);
        player.waitWhile(() -> screen.status != RequestStatus.FINISH);

        assertTrue(screen.messageLabel.getText().toString().contains(player.singleton().getLocalString("online_hint")));
        ScoreServer.Entry saved = player.server.scores.get(0);
        // The server entry's fields are joined with spaces; the country is the one the country
        // manager reports at this moment.
        assertEquals("Anna 5000 " + player.singleton().getCountryManager().getOptionCountry() + " 14",
                saved.name + " " + saved.score + " " + saved.country + " " + saved.version);
        assertEquals(5000, player.singleton().getLocalScores().scoreList.get(0).score);
        player.finish();
    }

    @Test
    public void cancelAfterAServerErrorSavesTheScoreOnlyLocally() throws Exception {
        Player player = Player.start(true);
        SingletonAbstract.scoreServer = "http://127.0.0.1:1";
        PrefsAbstract.playerName = "Bob";
        ScreenCheckScoresAbstract screen = gameOver(player, 5000);
        player.tap(screen.cancelButton);
        // After cancel, the message holds only the base text and the local rank, each on its own
        // line, and no global rank.
        assertEquals("\n" + player.singleton().getLocalString("score_base") + "\n" + rank(player, "score_rank_local", 1) + "\n",
                screen.messageLabel.getText().toString());

        // With a player name already set, entering saves at once and reaches FINISH within a
        // second.
        player.tap(screen.enterNameButton);
        player.device.waitSeconds(1);
        assertEquals(RequestStatus.FINISH, screen.status);
        // Local list lines read position, name and score, with a dot as the thousands separator.
        assertEquals("1. Bob (5.000)\n", player.singleton().getLocalScores().getListText(player.singleton().getLocalScores().scoreList));

        // a score below the server's threshold still gets its local rank and is saved under the name
        ScreenCheckScoresAbstract low = gameOver(player, 500);
        assertTrue(low.messageLabel.getText().toString().contains(rank(player, "score_rank_local", 2)));
        player.tap(low.enterNameButton);
        player.device.waitSeconds(1);
        // Both entries keep the same name; the lower score sorts below the earlier one.
        assertEquals("1. Bob (5.000)\n2. Bob (500)\n", player.singleton().getLocalScores().getListText(player.singleton().getLocalScores().scoreList));
        player.finish();
    }
}
