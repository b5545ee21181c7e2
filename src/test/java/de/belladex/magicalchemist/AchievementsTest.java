package de.belladex.magicalchemist;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.belladex.device.ShadowAndroidGraphics;
import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.magicalchemist.android.AndroidLauncher;

import static org.junit.Assert.assertTrue;

/** Job 13: what the player does is counted and sent with the score to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, qualifiers = "w360dp-h640dp-hdpi")
public class AchievementsTest {

    @Test
    public void achievementsAreCountedAndSentWithTheScore() throws Exception {
        Player player = Player.start(true);
        Screens.newGame(player);
        player.device.waitSeconds(1);
        String ok = player.singleton().getLocalString("ok");
        if (player.find(ok) != null) player.tapText(ok); // the daily bonus
        View view = ((AndroidLauncher) player.device.activity).gameView;
        for (int i = 0; i < 2; i++) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            player.device.waitSeconds(2);
        }
        player.singleton().getPlayfieldDataStd().score = 5000;
        ((ScreenGame) player.screen()).gameOver();
        player.waitFor(SceneType.SCENE_CHECKSCORES);
        player.waitWhile(() -> player.server.lastAchievements.isEmpty());
        String sent = player.server.lastAchievements;
        assertTrue(sent, sent.contains("NEWGAME:1:") && sent.contains("MOVEDOWN:2:") && sent.contains("GAMEOVER:1:")
                && sent.contains("MODUS_STD:1:") && sent.contains("UNDO:0:"));
        player.finish();
    }
}
