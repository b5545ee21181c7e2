/*
 * Runs a game from a fresh start in which the consent form update is made to fail and the second
 * child of the consent group is tapped, then plays into the game screen and checks that no banner
 * is shown and that the ad handler never initialized. The static failure flag on
 * UserMessagingPlatform is cleared after each test so that it does not carry over into other tests
 * run in the same process.
 */
package de.belladex.magicalchemist;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenConsentAbstract;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Job 12: a player who plays without consent gets no ads at all. */
@RunWith(RobolectricTestRunner.class)
public class AdsWithoutConsentTest {

    @After
    public void reset() {
        UserMessagingPlatform.updateFails = false;
    }

    @Test
    public void playingWithoutConsentShowsNoAds() throws Exception {
        Player player = Player.start(false);
        ScreenConsentAbstract consent = (ScreenConsentAbstract) player.screen();
        // Set only once the consent screen is up, so the failing update is the one the tap sets
        // off.
        UserMessagingPlatform.updateFails = true;
        player.tap(consent.consentGroup.getChild(1));
        player.device.waitSeconds(1);
        consent.repeatCount = 1; // the countdown before the game, shortened
        player.tapText("Play");
        player.waitFor(SceneType.SCENE_GAME);
        // Five seconds of game time give any delayed ad setup time to run before both checks.
        player.device.waitSeconds(5);
        assertNull(Screens.banner(player));
        assertFalse(player.singleton().getAdHandler().initialized.get());
        player.finish();
    }
}
