/*
 * End-to-end check that counters reach the server: a new game, two down moves and a game over must
 * show up as NAME:count: entries in what the server last received.
 */
package de.belladex.magicalchemist;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.ScreenAbstract.SceneType;

import static org.junit.Assert.assertTrue;

/** Job 13: what the player does is counted and sent with the score to the server. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    @Test
    public void achievementsAreCountedAndSentWithTheScore() throws Exception {
        Player player = Player.start(true);
        Screens.newGame(player);
        player.device.waitSeconds(1);
        Screens.tapOkIfShown(player); // the daily bonus
        for (int i = 0; i < 2; i++) {
            Screens.key(player, KeyEvent.KEYCODE_DPAD_DOWN);
            player.device.waitSeconds(2);
        }
        player.singleton().getPlayfieldDataStd().score = 5000;
        ((ScreenGame) player.screen()).gameOver();
        player.waitFor(SceneType.SCENE_CHECKSCORES);
        // The achievements may arrive after the scene change, so the test polls until the server
        // has recorded some.
        player.waitWhile(() -> player.server.lastAchievements.isEmpty());
        String sent = player.server.lastAchievements;
        // UNDO:0 checks that a counter never used is sent as zero too.
        assertTrue(sent, sent.contains("NEWGAME:1:") && sent.contains("MOVEDOWN:2:") && sent.contains("GAMEOVER:1:")
                && sent.contains("MODUS_STD:1:") && sent.contains("UNDO:0:"));
        player.finish();
    }
}
