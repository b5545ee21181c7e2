/*
 * Exercises the grid game's rules on the running game's own data rather than through taps. It runs
 * FusionRunnable on cells set by hand, round-trips PlayfieldData's save string and loads broken
 * input, draws getRandomForm per difficulty, and checks the undo refill on a new game. The tests
 * change PlayfieldData in place, call refresh after setting highestFusion or the forms, then run
 * the rule and assert on cells, score and counters.
 */
package de.belladex.magicalchemist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.ScreenAbstract.SceneType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the grid game: fusion and its points, the save string, random forms, the undo counter. */
@RunWith(RobolectricTestRunner.class)
public class PlayfieldRulesTest {

    /**
     * Cells are stored row by row, so the index is row * columns + column. With c columns, column
     * 2 of row 1 is index c + 2.
     */
    static void set(LayerObjects objects, int column, int row, int form) {
        objects.gridObjects[row * Difficulty.getCurrentData().layout.columns + column].form = form;
    }

    @Test
    public void fusionTakesTheLowestLeftmostCellOnlyForThreeOrMoreAndStopsAtTwelve() throws Exception {
        Player p = Player.start(true);
        LayerObjects objects = GameTest.newGame(p).layerObjects;
        PlayfieldData data = p.singleton().getPlayfieldDataStd();
        data.highestFusion = 3;
        // highestFusion starts at 3, so fusing three 3s into a 4 must raise it to 4, as asserted
        // below.
        data.refresh();
        set(objects, 4, 0, 2);
        set(objects, 5, 0, 2);
        set(objects, 2, 0, 3);
        set(objects, 1, 0, 3);
        set(objects, 2, 1, 3);
        // The three 3s at (1,0), (2,0) and (2,1) join into a 4 in the lowest leftmost of them,
        // (1,0), and the other two cells empty. The pair of 2s stays, as two alike are too few.
        new FusionRunnable(objects, 0).run();
        assertEquals(4, GameTest.form(objects, 1, 0));
        assertEquals(0, GameTest.form(objects, 2, 0));
        assertEquals(0, GameTest.form(objects, 2, 1));
        assertEquals(2, GameTest.form(objects, 4, 0));
        assertEquals(30, data.score);
        assertEquals(4, data.highestFusion);

        // Empties the whole grid so that only the four 12s below take part.
        for (AlchemistObject o : objects.gridObjects) o.form = 0;
        data.highestFusion = 12;
        data.refresh();
        // Five below the maximum, so the points of this fusion would overflow an int. The assert
        // below shows the score stops at Integer.MAX_VALUE.
        data.score = Integer.MAX_VALUE - 5;
        for (int column = 0; column < 4; column++) set(objects, column, 0, 12);
        new FusionRunnable(objects, 0).run();
        // Four 12s leave a single 12 at (0,0), not a 13.
        assertEquals(12, GameTest.form(objects, 0, 0));
        assertEquals(1, objects.getObjectList().size);
        assertEquals(Integer.MAX_VALUE, data.score);
        p.finish();
    }

    @Test
    public void saveStringRandomFormsAndUndoCounter() throws Exception {
        Player p = Player.start(true);
        PlayfieldData data = p.singleton().getPlayfieldDataStd();
        data.reset();
        data.gridForms.put(0, 5);
        data.gridForms.put(1, 7);
        data.newForms.put(0, 2);
        data.newForms.put(1, 3);
        data.previewForms.put(0, 4);
        data.previewForms.put(1, 1);
        // score and savedScore are set together so that the string read back holds the same pair.
        data.score = data.savedScore = 1234;
        data.refresh();
        String save = data.toSaveString();
        PlayfieldData read = new PlayfieldData();
        read.load(save);
        // Writing, loading and writing again gives an identical string.
        assertEquals(save, read.toSaveString());
        // highestFusion is taken from the loaded grid. Its forms are 5 and 7, so it is 7.
        assertEquals(7, read.highestFusion);
        assertFalse(read.isEmpty());
        // broken or empty strings give a new game; an ended game saves nothing
        read.load("score=x§playfield=1:");
        // The score field "x" cannot be read, so load leaves an empty game.
        assertTrue(read.isEmpty());
        read.setGameInProgress(false);
        assertEquals("", read.toSaveString());

        // normal levels draw from 1 to 6 at most, kids from 5 levels below the highest
        data.highestFusion = 10;
        // 200 draws with highestFusion 10 on NORMAL; none may exceed 6.
        for (int i = 0; i < 200; i++) assertTrue(data.getRandomForm() <= 6);
        p.singleton().getPrefs().difficultyLevel = Difficulty.LEVEL.KIDS;
        // For KIDS with highestFusion 10, every draw is at least 10 - 5 = 5.
        for (int i = 0; i < 200; i++) assertTrue(data.getRandomForm() >= 5);
        assertEquals(32, Difficulty.getCurrentData().layout.columns * Difficulty.getCurrentData().layout.rows);
        // Set back to NORMAL so the new game below uses the normal layout.
        p.singleton().getPrefs().difficultyLevel = Difficulty.LEVEL.NORMAL;

        // a new game with fewer than 3 undos left and no gravity game restores 3
        data.undoSystem.undoCount = 1;
        p.tapText(p.singleton().getLocalString("menu_newgame"));
        // The OK confirms a new game over the one in progress.
        p.tapText(p.singleton().getLocalString("ok"));
        p.waitFor(SceneType.SCENE_GAME);
        assertEquals(3, data.undoSystem.undoCount);
        // The new game cleared the saved grid.
        assertTrue(data.isEmpty());
        p.finish();
    }
}
