package de.belladex.magicalchemist;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenInterstitial;

import static org.junit.Assert.assertEquals;

/** Job 12: with consent the banner comes with the game screen and goes with it; from the second start an interstitial comes every fifth screen change. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerFollowsTheGameScreenAndInterstitialsComeBetweenScreens() throws Exception {
        Player player = Player.start(true);
        Screens.newGame(player);
        player.device.waitSeconds(5);
        assertEquals(View.VISIBLE, Screens.banner(player).getVisibility());
        Screens.back(player);
        player.waitFor(SceneType.SCENE_MENU);
        assertEquals(View.GONE, Screens.banner(player).getVisibility());
        player.finish();

        // the second start turns interstitials on: the fifth screen change leads over one, which the ads stand-in shows
        Player second = Player.start(true);
        List<String> seen = new ArrayList<>();
        Screens.newGame(second);
        for (int i = 0; i < 4; i++) {
            if (second.screen().sceneType == SceneType.SCENE_MENU) {
                Screens.closeHint(second);
                second.tap(((ScreenMenu) second.screen()).tipsButton);
            }
            else Screens.back(second);
            SceneType from = second.screen().sceneType;
            second.waitWhile(() -> {
                String now = second.screen().sceneType + (second.screen() instanceof ScreenInterstitial && ((ScreenInterstitial) second.screen()).timeoutAction != null ? " ad" : "");
                if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(now)) seen.add(now);
                return second.screen().sceneType == from || second.screen().sceneType == SceneType.SCENE_INTERSTITIAL || second.game().inTransition;
            });
            second.settle();
        }
        assertEquals("[SCENE_GAME, SCENE_MENU, SCENE_OPTIONS, SCENE_MENU, SCENE_INTERSTITIAL, SCENE_INTERSTITIAL ad, SCENE_OPTIONS]", seen.toString());
        second.finish();
    }
}
