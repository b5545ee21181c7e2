package de.belladex.magicalchemist;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenConsentAbstract;

import static org.junit.Assert.assertEquals;

/** GameAbstract.showNewScreenWithTransition: ignored during a transition; a game start leads over the consent screen while consent is due. */
@RunWith(RobolectricTestRunner.class)
public class SceneFlowRulesTest {

    @Test
    public void secondRequestDuringTransitionIsIgnoredAndGameStartNeedsConsentUnlessAdFree() throws Exception {
        Player player = Player.start(true);
        player.game().showNewScreenWithTransition(SceneType.SCENE_OPTIONS);
        player.game().showNewScreenWithTransition(SceneType.SCENE_CREDITS);
        player.waitFor(SceneType.SCENE_OPTIONS);
        player.device.waitSeconds(1);
        assertEquals(SceneType.SCENE_OPTIONS, player.screen().sceneType);

        // the consent was withdrawn: a game start asks again and leads on to the game
        PreferenceManager.getDefaultSharedPreferences(player.device.activity).edit().clear().commit();
        player.game().showNewScreenWithTransition(SceneType.SCENE_GAME);
        player.waitFor(SceneType.SCENE_CONSENT);
        assertEquals(SceneType.SCENE_GAME, ScreenConsentAbstract.nextScene);

        // an ad-free player is not asked
        player.singleton().getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.ADFREE, true);
        player.game().showNewScreenWithTransition(SceneType.SCENE_GAME);
        player.waitFor(SceneType.SCENE_GAME);
        player.finish();
    }
}
