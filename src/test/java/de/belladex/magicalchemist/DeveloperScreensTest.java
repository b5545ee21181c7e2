/*
 * Opens options through the menu's tipsButton, scrolls to the bottom to reach the code field and
 * types "debug" with a newline to submit it, which returns to the menu with debugMode on. It then
 * asks for a store screenshot and waits until its file exists in local storage, checking the
 * staged game screen and score. Finally it shows the test screen and waits for the menu picture
 * file.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenOptionsAbstract;
import de.belladex.hasi.SingletonAbstract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 14: the redeem code "debug", the store screenshot mode and the test screen. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {

    @Test
    public void debugCodeScreenshotModeAndTestScreen() throws Exception {
        Player player = Player.start(true);
        player.tap(((ScreenMenu) player.screen()).tipsButton);
        player.waitFor(SceneType.SCENE_OPTIONS);
        ScreenOptionsAbstract options = (ScreenOptionsAbstract) player.screen();
        // A scroll percent of 1 is the bottom, and updateVisualScroll applies it at once rather
        // than animating, so the field is in place for the tap.
        options.scrollPane.setScrollPercentY(1);
        options.scrollPane.updateVisualScroll();
        player.tap(options.codeField);
        Screens.type(player, "debug\n");
        player.waitFor(SceneType.SCENE_MENU);
        assertTrue(SingletonAbstract.debugMode);

        // store screenshot mode: a staged game, shot after 3 s
        player.singleton().getScreenShot().getShot(player.game(), 0, 0, 1);
        player.waitWhile(() -> !Gdx.files.local("screenshots/shot_1_0_0.png").exists());
        assertEquals(SceneType.SCENE_GAME, player.screen().sceneType);
        // The staged game has a fixed score of 8600.
        assertEquals(8600, player.singleton().getPlayfieldDataStd().score);

        // the test screen saves the menu picture and quits
        player.game().showNewScreenWithTransition(SceneType.SCENE_TEST);
        player.waitWhile(() -> !Gdx.files.local("screenshots/menu-de.png").exists());
        assertTrue(player.screen() instanceof ScreenTest);
        player.finish();
    }
}
