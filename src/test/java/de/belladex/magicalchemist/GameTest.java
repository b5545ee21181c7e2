package de.belladex.magicalchemist;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenCheckScoresAbstract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: a new game on the grid, moved by touch, a fusion with score, sidebar and top bar, game over. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** New game from the menu, past the first-time difficulty message and the daily bonus. */
    static ScreenGame newGame(Player p) {
        p.tapText(p.singleton().getLocalString("menu_newgame"));
        p.tapText(p.singleton().getLocalString("ok"));
        p.waitFor(SceneType.SCENE_GAME);
        p.tapText(p.singleton().getLocalString("ok"));
        p.device.waitSeconds(3);
        return (ScreenGame) p.screen();
    }

    /** A drag on the playfield by dx, dy view pixels (y down). */
    static void drag(Player p, float dx, float dy) {
        p.device.touch(MotionEvent.ACTION_DOWN, 270, 500);
        p.device.frame();
        p.device.touch(MotionEvent.ACTION_MOVE, 270 + dx, 500 + dy);
        p.device.frame();
        p.device.touch(MotionEvent.ACTION_UP, 270 + dx, 500 + dy);
        p.device.waitSeconds(1);
    }

    static int form(LayerObjects objects, int column, int row) {
        return objects.gridObjects[row * Difficulty.getCurrentData().layout.columns + column].form;
    }

    static String region(AlchemistObject o) {
        AtlasRegion region = (AtlasRegion) ((TextureRegionDrawable) o.getDrawable()).getRegion();
        return region.name + region.index;
    }

    /** Rows below the spawn row full, no three equal neighbours: the next pair stops in the spawn row. */
    static void fillBelowSpawnRow(LayerObjects objects) {
        for (int row = 0; row < 7; row++)
            for (int column = 0; column < 6; column++) {
                AlchemistObject o = objects.gridObjects[row * 6 + column];
                o.form = 3 + (row + column) % 3;
                o.changeTexture();
                o.setVisible(true);
            }
    }

    @Test
    public void pairsMoveTurnDropFuseScoreAndEndInCheckScores() throws Exception {
        Player p = Player.start(true);
        ScreenGame game = newGame(p);
        LayerObjects objects = game.layerObjects;
        PlayfieldData data = p.singleton().getPlayfieldDataStd();

        drag(p, 60, 0);
        assertEquals(new GridPoint2(3, 7), objects.newObjects[0].gridPosition);
        drag(p, 0, -80);
        assertEquals(new GridPoint2(3, 8), objects.newObjects[0].gridPosition);
        assertEquals(new GridPoint2(3, 7), objects.newObjects[1].gridPosition);
        drag(p, 0, 80);
        p.device.waitSeconds(1);
        // a new game draws level 1 only: both fall to the bottom of column 3
        assertEquals(1, form(objects, 3, 0));
        assertEquals(1, form(objects, 3, 1));
        assertEquals(1f, game.topBar.undoButton.getColor().a, 0);

        // the next pair lands at (2,0) and (3,2): four 1s fuse into a 2 in the lowest row, leftmost
        drag(p, 0, 80);
        p.device.waitSeconds(4);
        assertEquals(2, form(objects, 2, 0));
        assertEquals(1, objects.getObjectList().size);
        assertEquals(6, data.score);
        assertEquals(2, data.highestFusion);
        assertEquals("6", game.layerScore.scoreLabel.getText().toString());
        AlchemistObject[] list = game.sidebar.infoObjects;
        assertNotEquals(region(list[2]), region(list[1]));
        assertEquals(region(list[2]), region(list[3]));

        fillBelowSpawnRow(objects);
        drag(p, 0, 80);
        p.waitWhile(() -> p.screen().sceneType != SceneType.SCENE_CHECKSCORES);
        assertEquals(6, ScreenCheckScoresAbstract.score);
        assertTrue(data.isEmpty());
        p.finish();
    }
}
