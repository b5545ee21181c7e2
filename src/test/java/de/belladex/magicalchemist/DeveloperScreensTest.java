package de.belladex.magicalchemist;

import android.os.SystemClock;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.belladex.device.ShadowAndroidGraphics;
import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenOptionsAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.android.AndroidLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 14: the redeem code "debug", the store screenshot mode and the test screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, qualifiers = "w360dp-h640dp-hdpi")
public class DeveloperScreensTest {

    @Test
    public void debugCodeScreenshotModeAndTestScreen() throws Exception {
        Player player = Player.start(true);
        player.tap(((ScreenMenu) player.screen()).tipsButton);
        player.waitFor(SceneType.SCENE_OPTIONS);
        ScreenOptionsAbstract options = (ScreenOptionsAbstract) player.screen();
        options.scrollPane.setScrollPercentY(1);
        options.scrollPane.updateVisualScroll();
        player.tap(options.codeField);
        // typed as the on-screen keyboard sends it
        ((AndroidLauncher) player.device.activity).gameView.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "debug\n", 0, 0));
        player.waitFor(SceneType.SCENE_MENU);
        assertTrue(SingletonAbstract.debugMode);

        // store screenshot mode: a staged game, shot after 3 s
        player.singleton().getScreenShot().getShot(player.game(), 0, 0, 1);
        player.waitWhile(() -> !Gdx.files.local("screenshots/shot_1_0_0.png").exists());
        assertEquals(SceneType.SCENE_GAME, player.screen().sceneType);
        assertEquals(8600, player.singleton().getPlayfieldDataStd().score);

        // the test screen saves the menu picture and quits
        player.game().showNewScreenWithTransition(SceneType.SCENE_TEST);
        player.waitWhile(() -> !Gdx.files.local("screenshots/menu-de.png").exists());
        assertTrue(player.screen() instanceof ScreenTest);
        player.finish();
    }
}
