/*
 * Starts the game twice. The first start shows the consent screen, whose failing load leads to an
 * error message with a retry, and after consent the menu appears. The second start then opens the
 * menu directly. UserMessagingPlatform.updateFails is static, so reset clears it even when an
 * assertion fails midway.
 */
package de.belladex.magicalchemist;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenConsentAbstract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 1: launcher, loading screen, consent on the first run (its error path, then accepted), main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void reset() {
        UserMessagingPlatform.updateFails = false;
    }

    @Test
    public void firstStartAsksConsentThenShowsMenuAndSecondStartGoesStraightToMenu() throws Exception {
        Player player = Player.start(false);
        assertEquals(SceneType.SCENE_CONSENT, player.screen().sceneType);
        ScreenConsentAbstract consent = (ScreenConsentAbstract) player.screen();

        // no connection: the error asks again
        UserMessagingPlatform.updateFails = true;
        // With updateFails set, tapping child 1 of the consent group makes the consent update
        // fail.
        player.tap(consent.consentGroup.getChild(1));
        // The error text shows up after a delay, so the test waits a second before looking for it.
        player.device.waitSeconds(1);
        assertNotNull(player.find("The privacy settings could not be loaded"));

        // Cleared before the retry so the second attempt succeeds and leads on to the menu.
        UserMessagingPlatform.updateFails = false;
        player.tapText("Try again");
        player.waitFor(SceneType.SCENE_MENU);
        assertNotNull(player.find(player.singleton().getLocalString("menu_newgame")));
        player.finish();

        // The consent given in the first run carries into this start, which is why it lands on the
        // menu.
        Player again = Player.start(false);
        assertEquals(SceneType.SCENE_MENU, again.screen().sceneType);
        again.finish();
    }
}
