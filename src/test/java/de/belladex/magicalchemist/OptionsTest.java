/*
 * Drives the options screen through real taps on its widgets. It changes the two volume sliders,
 * the difficulty toggle, the player name and three redeem codes, then tries a code while the
 * server is down. Finally it restarts the game and reads the stored values back. The static player
 * name is cleared between the two starts, so the check after the restart passes only if the name
 * was loaded from storage.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.PurchasesAbstract.PurchaseOptions;
import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenOptionsAbstract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 8: options (volumes, difficulty, name, redeem codes, privacy), kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void optionsChangeAndRedeemCodesAndAreKeptOverARestart() throws Exception {
        Player p = Player.start(true);
        // The menu's tipsButton leads to the options scene.
        p.tap(((ScreenMenu) p.screen()).tipsButton);
        p.waitFor(SceneType.SCENE_OPTIONS);
        ScreenOptionsAbstract options = (ScreenOptionsAbstract) p.screen();
        Group content = options.contentGroup;

        // the middle of each slider: music 40 % -> 50 %, effects 100 % -> 50 %
        p.tap(((Group) content.getChild(0)).findActor("slider"));
        // Content child 0 is the music row and child 1 the effects row, as the asserts below show.
        // The 0.01 tolerance absorbs the rounding of a tap position.
        p.tap(((Group) content.getChild(1)).findActor("slider"));
        // The widget is found under its name as it stands. Tapping it sets the difficulty to EASY.
        p.tap(content.findActor("toogle1"));
        assertEquals(0.5f, p.singleton().getPrefs().musicVolume, 0.01f);
        assertEquals(0.5f, p.singleton().getPrefs().effectVolume, 0.01f);
        assertEquals(Difficulty.LEVEL.EASY, p.singleton().getPrefs().difficultyLevel);

        // rowButton takes the last child of the row that holds the label of this key.
        p.tap(Screens.rowButton(p, "options_playername"));
        Screens.typeName(p, "Nemo");
        // The name reaches the label only after some frames, so frames run until it shows, for at
        // most 30 s.
        p.waitWhile(() -> !"Nemo".equals(options.nameLabel.getText().toString()));

        // The server's code table maps "pearl" to style1, so this code unlocks STYLE1 and not
        // STYLE2.
        p.server.codes.put("pearl", "style1");
        // Each pair is a code and its expected message. "Test 123" is no key, so answer looks for
        // it as literal text.
        String[][] codes = {{"test", "Test 123"}, {"pearl", "message_code_style"}, {"wrong", "message_code_invalid"}};
        for (String[] code : codes) {
            p.tap(options.codeField);
            // The trailing newline submits the field.
            Screens.type(p, code[0] + "\n");
            Screens.answer(p, code[1]);
        }
        assertTrue(p.singleton().getPurchases().getPurchase(PurchaseOptions.STYLE1));
        assertFalse(p.singleton().getPurchases().getPurchase(PurchaseOptions.STYLE2));
        // With the server stopped, the same valid code now gives the no-connection message.
        p.server.stop();
        p.tap(options.codeField);
        Screens.type(p, "pearl\n");
        Screens.answer(p, "message_code_no_connection");

        p.tap(Screens.rowButton(p, "options_privacy"));
        p.waitFor(SceneType.SCENE_CONSENT);
        p.finish();

        // Cleared so that only the second start can bring "Nemo" back.
        PrefsAbstract.playerName = "";
        p = Player.start(true);
        assertEquals(0.5f, p.singleton().getPrefs().musicVolume, 0.01f);
        assertEquals(0.5f, p.singleton().getPrefs().effectVolume, 0.01f);
        assertEquals(Difficulty.LEVEL.EASY, p.singleton().getPrefs().difficultyLevel);
        assertEquals("Nemo", PrefsAbstract.playerName);
        assertTrue(p.singleton().getPurchases().getPurchase(PurchaseOptions.STYLE1));
        p.finish();
    }
}
