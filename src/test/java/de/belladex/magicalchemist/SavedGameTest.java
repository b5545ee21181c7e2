package de.belladex.magicalchemist;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.IntMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import de.belladex.hasi.ScreenAbstract.SceneType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: undo with its counter and daily bonus, zoom, a screenshot shared from the top bar, continue after a restart. */
@RunWith(RobolectricTestRunner.class)
public class SavedGameTest {

    /** The colour distance of the pictures, every fourth pixel, the second one read upside down if flipped. */
    static long difference(Pixmap a, Pixmap b, boolean flipped) {
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y += 4)
            for (int x = 0; x < a.getWidth(); x += 4) {
                int p = a.getPixel(x, y), q = b.getPixel(x, flipped ? b.getHeight() - 1 - y : y);
                for (int shift = 8; shift < 32; shift += 8) sum += Math.abs((p >>> shift & 255) - (q >>> shift & 255));
            }
        return sum;
    }

    @Test
    public void undoZoomShareAndContinueAfterRestart() throws Exception {
        Player p = Player.start(true);
        ScreenGame game = GameTest.newGame(p);
        UndoSystem undo = p.singleton().getPlayfieldDataStd().undoSystem;
        // 3 to start with, +1 daily bonus
        assertEquals(4, undo.undoCount);
        assertEquals("4", undo.scoreLabel.getText().toString());

        GameTest.drag(p, 0, 80);
        p.device.waitSeconds(1);
        assertEquals(2, game.layerObjects.getObjectList().size);
        p.tap(game.topBar.undoButton);
        ScreenGame before = game;
        p.waitWhile(() -> p.screen() == before);
        p.settle();
        game = (ScreenGame) p.screen();
        assertEquals(0, game.layerObjects.getObjectList().size);
        assertEquals(3, undo.undoCount);
        assertEquals("3", undo.scoreLabel.getText().toString());
        // one step only
        p.tap(game.topBar.undoButton);
        assertNotNull(p.find("There is no move to undo"));
        p.tapText(p.singleton().getLocalString("ok"));

        // the sidebar's points, a child of the sidebar, come back under their objects
        float pointsY = game.sidebar.pointsGroup.getY();
        p.tap(game.topBar.zoomButton);
        p.device.waitSeconds(1.5f);
        assertTrue(Prefs.zoomEnabled);
        assertFalse(game.sidebar.pointsGroup.isVisible());
        assertTrue(p.singleton().getPositions().getZoomValue() > 1);
        assertEquals(p.singleton().getPositions().getZoomValue(), game.layerObjects.playfieldGroup.getScaleX(), 0.01f);
        p.tap(game.topBar.zoomButton);
        p.device.waitSeconds(1.5f);
        assertEquals(1, game.layerObjects.playfieldGroup.getScaleX(), 0.01f);
        assertEquals(pointsY, game.sidebar.pointsGroup.getY(), 0.01f);

        p.tap(game.topBar.screenshotButton);
        p.device.waitSeconds(2.5f);
        Intent chooser = shadowOf(p.device.activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString().endsWith("screenshot.png"));
        // the picture is the screen the right way up
        Pixmap shared = new Pixmap(Gdx.files.absolute(new File(p.device.activity.getFilesDir(), "screenshots/screenshot.png").getPath()));
        Pixmap shown = new Pixmap(Gdx.files.absolute(p.device.shot(File.createTempFile("shown", ".png")).getPath()));
        assertTrue(difference(shared, shown, false) < difference(shared, shown, true));

        GameTest.drag(p, 0, 80);
        p.device.waitSeconds(1);
        IntMap<Integer> saved = new IntMap<>(p.singleton().getPlayfieldDataStd().gridForms);
        // a drop that fuses four 1s, and the game left while the fusion plays
        Screens.swipe(p, 500, 580, 1);
        p.waitWhile(() -> p.singleton().getPlayfieldDataStd().score == 0);
        // no menu hints on the next start
        for (Prefs.HintsEntries hint : Prefs.HintsEntries.values()) p.singleton().getPrefs().hints.put(hint, true);
        p.finish();

        Player again = Player.start(true);
        ScreenMenu menu = (ScreenMenu) again.screen();
        assertEquals(again.singleton().getLocalString("menu_continue"), menu.playLabel.label.getText().toString());
        again.tap(menu.playLabel);
        again.waitFor(SceneType.SCENE_GAME);
        game = (ScreenGame) again.screen();
        assertEquals(2, game.layerObjects.getObjectList().size);
        assertEquals(saved, again.singleton().getPlayfieldDataStd().gridForms);
        // the score of the same moment: the drop fuses again and counts once
        assertEquals(0, again.singleton().getPlayfieldDataStd().score);
        GameTest.drag(again, 0, 80);
        again.device.waitSeconds(3);
        assertEquals(6, again.singleton().getPlayfieldDataStd().score);
        again.finish();
    }
}
