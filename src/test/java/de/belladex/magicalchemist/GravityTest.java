package de.belladex.magicalchemist;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.magicalchemist.physics.AlchemistObjectPhysic;
import de.belladex.magicalchemist.physics.PlayfieldDataGravity;
import de.belladex.magicalchemist.physics.ScreenGamePhysics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 4: the gravity game from the menu (fusion, score, undo, keys, continue after a restart), its game over and its save. */
@RunWith(RobolectricTestRunner.class)
public class GravityTest {

    @Test
    public void gravityGameFusesUndoesAndContinuesAfterRestart() throws Exception {
        Player player = Player.start(true);
        player.device.waitSeconds(3.5f);
        player.tap(((ScreenMenu) player.screen()).gravityImageButton);
        player.tapText(player.singleton().getLocalString("ok"));
        player.waitFor(SceneType.SCENE_GAME_GRAVITY);
        player.tapText(player.singleton().getLocalString("ok"));
        ScreenGamePhysics game = (ScreenGamePhysics) player.screen();
        PlayfieldDataGravity data = player.singleton().getPlayfieldDataGravity();
        UndoSystem counter = player.singleton().getPlayfieldDataStd().undoSystem;

        // two equal objects dropped on one another fuse into the next level, worth its points
        int form = game.layerObjects.newObject.alchemistObject.form;
        game.layerObjects.previewObject.alchemistObject.form = form;
        drop(player);
        drop(player);
        assertEquals(1, game.layerObjects.objectsById.size);
        assertEquals(form + 1, fused(game));
        assertEquals(data.alchemistScores[form], data.score);

        // undo takes back the last drop only, once, and costs one of the undos both modes share
        int undos = counter.undoCount;
        int next = game.layerObjects.newObject.alchemistObject.form;
        drop(player);
        player.tap(game.topBar.undoButton);
        ScreenGamePhysics before = game;
        player.waitWhile(() -> player.screen() == before);
        player.settle();
        game = (ScreenGamePhysics) player.screen();
        assertEquals(1, game.layerObjects.objectsById.size);
        assertEquals(next, game.layerObjects.newObject.alchemistObject.form);
        assertEquals(undos - 1, counter.undoCount);
        player.tap(game.topBar.undoButton);
        assertNotNull(player.find(player.singleton().getLocalString("undo_no_data").split("#")[1]));
        player.tapText(player.singleton().getLocalString("ok"));

        // left held, right pressed as well, both let go: the object is back where it was and stays
        float x = game.layerObjects.newObject.getX();
        Screens.key(player, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        player.device.frame();
        Screens.key(player, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        player.device.frame();
        Screens.key(player, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        Screens.key(player, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        player.device.waitSeconds(0.5f);
        assertEquals(x, game.layerObjects.newObject.getX(), 0.01f);

        // a drop that fuses with the fused object; the activity ends while the fusion plays and starts
        // again: the gravity button continues the game, board and score of the same moment
        game.layerObjects.newObject.alchemistObject.form = form + 1;
        Screens.swipe(player, player.device.height / 2f, player.device.height / 2f + 240, 4);
        int score = data.alchemistScores[form] + data.alchemistScores[form + 1];
        player.waitWhile(() -> player.singleton().getPlayfieldDataGravity().score != score);
        player.finish();
        Player again = Player.start(true);
        again.device.waitSeconds(1.5f);
        Screens.closeHint(again);
        again.tap(((ScreenMenu) again.screen()).gravityImageButton);
        again.waitFor(SceneType.SCENE_GAME_GRAVITY);
        game = (ScreenGamePhysics) again.screen();
        data = again.singleton().getPlayfieldDataGravity();
        assertEquals(1, game.layerObjects.objectsById.size);
        assertEquals(form + 2, fused(game));
        assertEquals(score, data.score);
        again.finish();
    }

    /** The form of the first object on the playfield. */
    private static int fused(ScreenGamePhysics game) {
        return game.layerObjects.objectsById.values().next().alchemistObject.form;
    }

    /** A swipe down the screen, then the time the next object needs to come. */
    private static void drop(Player player) {
        float y = player.device.height / 2f;
        Screens.swipe(player, y, y + 240, 4);
        player.device.waitSeconds(1.6f);
    }

    @Test
    public void pileRestingOverTheTopEndsTheGameAtTheNextDrop() throws Exception {
        Player player = Player.start(true);
        Vector2 size = player.singleton().getPositions().getBorder().size(false);
        // a centred column higher than the playfield, 12 and 11 alternating so that none fuse
        StringBuilder pile = new StringBuilder("score=1234:0\u00a7playfield=");
        int form = 12;
        for (float y = 0; y < size.y * 1.1f; form = 23 - form) {
            float radius = AlchemistObjectPhysic.getRadius(form);
            pile.append(form).append(':').append((size.x / 2 - radius) / size.x).append(':').append(y / size.y).append(":0:0:0#");
            y += 2 * radius;
        }
        player.singleton().getPlayfieldDataGravity().load(pile.toString());
        Singleton.gameMode = Singleton.GAMEMODE.GRAVITY;
        player.game().showNewScreenWithTransition(SceneType.SCENE_GAME_GRAVITY);
        player.waitFor(SceneType.SCENE_GAME_GRAVITY);
        player.tapText(player.singleton().getLocalString("ok"));

        drop(player);
        player.waitFor(SceneType.SCENE_CHECKSCORES);
        assertEquals(1234, ScreenCheckScoresAbstract.scoreGravity);
        assertTrue(player.singleton().getPlayfieldDataGravity().isPlayfieldEmpty());
        player.finish();
    }

    @Test
    public void savedGameAndUndoAreReadBack() {
        PlayfieldDataGravity saved = new PlayfieldDataGravity();
        saved.initGame();
        saved.setFusion(2);
        saved.addScore(2);
        saved.previewForm = 2;
        saved.currentForm = 4;
        saved.playfieldObjects.add(new PlayfieldDataGravity.SaveObject(3, .25f, .5f, 1.5f, -2f, .75f));
        saved.undoSystem.storedState = saved.getSaveString();
        saved.undoSystem.storedForm = 5;
        saved.undoSystem.pendingRestore = true;

        PlayfieldDataGravity read = new PlayfieldDataGravity();
        read.load(saved.getSaveString());
        read.undoSystem.load(saved.undoSystem.getSaveString());
        assertEquals(3, read.score);
        assertEquals(2, read.maxForm);
        assertTrue(read.getFusion(2));
        assertEquals(2, read.previewForm);
        assertEquals(4, read.currentForm);
        PlayfieldDataGravity.SaveObject object = read.playfieldObjects.first();
        assertEquals(3, object.form);
        assertEquals(.25f, object.xFraction, 0);
        assertEquals(.5f, object.yFraction, 0);
        assertEquals(-2f, object.velocityY, 0);
        assertEquals(.75f, object.angle, 0);
        assertFalse(read.isPlayfieldEmpty());
        assertEquals(saved.undoSystem.storedState, read.undoSystem.storedState);
        assertEquals(5, read.undoSystem.storedForm);
        assertTrue(read.undoSystem.pendingRestore);

        // nothing saved: a new game
        read.load("");
        assertTrue(read.isPlayfieldEmpty());
        assertEquals(0, read.score);
    }
}
