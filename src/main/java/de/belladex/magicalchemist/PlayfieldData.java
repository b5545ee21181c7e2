package de.belladex.magicalchemist;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.IntMap;

import java.util.Random;

import de.belladex.hasi.SingletonAbstract;

/**
 * Playfield data of the normal (grid) game: the forms of the grid cells, of the falling pair and
 * of the preview pair, the score and the highest form reached. Cells are indexed row * columns +
 * column, row 0 at the bottom.
 */
public class PlayfieldData implements PlayfieldDataInterface {

    public final UndoSystem undoSystem;

    public final IntMap<Integer> gridForms = new IntMap<>(64);
    // pair index 0/1 -> form
    public final IntMap<Integer> newForms = new IntMap<>(2);
    public final IntMap<Integer> previewForms = new IntMap<>(2);
    /**
     * Key 0 is a filler entry, so highestFusion = size - 1. Value 1 = reached.
     */
    public final IntMap<Integer> fusionMap = new IntMap<>(13);

    public int score, highestFusion;
    // the score when LayerObjects last stored the grid: the save pairs the two
    public int savedScore;
    // x = columns, y = rows of the current difficulty
    public final GridPoint2 size = new GridPoint2();
    public final Random randomSource = new RandomXS128();

    public boolean gameInProgress, screenShotMode;
    // the real game's save string, kept while screenshot boards are loaded
    public String screenShotSave = "";

    public final StringBuilder saveBuilder = new StringBuilder();

    public PlayfieldData() {
        undoSystem = new UndoSystem();
    }

    /**
     * A new game: empty grid, score 0, highest form 1, no undo. The pair and preview forms are
     * rolled by LayerObjects when it finds them missing.
     */
    public void reset() {
        reset(true);
    }

    public void reset(boolean clearUndo) {
        score = savedScore = 0;
        gridForms.clear();
        newForms.clear();
        previewForms.clear();
        fusionMap.clear();
        setFusion(0); // filler entry for highestFusion
        setFusion(1); // minimum 1 form
        size.set(Difficulty.getCurrentData().layout.columns, Difficulty.getCurrentData().layout.rows);
        gameInProgress = true;

        if (clearUndo) {
            undoSystem.savedState = "";
            undoSystem.undone = false;
        }
    }

    public void setLevel(Difficulty.LEVEL level) {
        // Stored in the prefs, because the game screen applies the prefs level.
        Singleton.getInstance().getPrefs().difficultyLevel = level;
        size.set(Difficulty.getCurrentData().layout.columns, Difficulty.getCurrentData().layout.rows);
    }

    /**
     * Recomputes highestFusion and the fusion map from the cells, after they were written
     * directly.
     */
    public void refresh() {
        for (IntMap.Entry<Integer> entry : gridForms) {
            if (entry.value > highestFusion) highestFusion = entry.value;
        }
        fusionMap.clear();
        for (int i = 0; i <= highestFusion; i++) {
            fusionMap.put(i, 1);
        }
    }

    /**
     * Loads a save string; an empty string gives a new game, which isEmpty reports as nothing to
     * continue.
     */
    public void load(String slotString) {
        reset(true);

        if (slotString.isEmpty()) {
            return;
        }

        try {
            // format: "key=value#value#...§key=value#..."
            // each value is split by ":" into two numbers, e.g. "score=4:4" or "playfield=13:5"
            final String[] arrayMarkersAndData = slotString.split("§");
            for (String s : arrayMarkersAndData) {
                final String[] elements = s.split("=");
                if (elements.length == 2) {
                    final String[] values = elements[1].split("#");
                    for (String value : values) {
                        final String[] numbers = value.split(":");
                        if (numbers.length >= 2) {
                            final int first = Integer.parseInt(numbers[0]);
                            final int second = Integer.parseInt(numbers[1]);
                            switch (elements[0]) {
                                case "score": score = savedScore = first; break;
                                case "maxform": highestFusion = first; break;
                                case "preview": previewForms.put(first, second); break;
                                case "current": newForms.put(first, second); break;
                                case "playfield": gridForms.put(first, second); break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) { // anything went wrong
            SingletonAbstract.errorMessage("ERROR: loadplayfield std: " + ex.getLocalizedMessage());
        }
        // the fusion map follows maxform
        refresh();
    }

    /**
     * The state as LayerObjects last stored it, as a save string in the format load reads. The
     * undo system stores it before each drop.
     */
    public String getSnapshot() {
        saveBuilder.setLength(0);
        final StringBuilder sb = saveBuilder;
        sb.append("score=").append(savedScore).append(":").append(savedScore);
        sb.append("§maxform=").append(highestFusion).append(":").append(highestFusion);
        sb.append("§preview=");
        for (IntMap.Entry<Integer> entry : previewForms) {
            sb.append(entry.key).append(":").append(entry.value).append("#");
        }
        sb.append("§current=");
        for (IntMap.Entry<Integer> entry : newForms) {
            sb.append(entry.key).append(":").append(entry.value).append("#");
        }
        sb.append("§playfield=");
        for (IntMap.Entry<Integer> entry : gridForms) {
            sb.append(entry.key).append(":").append(entry.value).append("#");
        }
        sb.append("§");
        return sb.toString();
    }

    /**
     * An ended game is saved as empty. In screenshot mode the real game's string is kept.
     */
    public String toSaveString() {
        if (screenShotMode) return screenShotSave;
        return gameInProgress ? getSnapshot() : "";
    }

    public void setScreenShotMode(boolean screenShotMode) {
        if (screenShotMode && !this.screenShotMode) screenShotSave = toSaveString();
        this.screenShotMode = screenShotMode;
    }

    public void setGameInProgress(boolean gameInProgress) {
        this.gameInProgress = gameInProgress;
    }

    /**
     * True when there is no game to continue: it has ended, or no object lies on the grid yet.
     */
    public boolean isEmpty() {
        if (!gameInProgress) return true;
        for (IntMap.Entry<Integer> entry : gridForms) {
            if (entry.value > 0) return false;
        }
        return true;
    }

    /**
     * Adds the points for a fusion into newForm and returns them. A group of three gets the
     * level's value, each further object one value more. The score stops at Integer.MAX_VALUE.
     */
    public int addScore(int newForm, int groupSize) {
        final int scored = Difficulty.getCurrentData().fusionValues[newForm - 1] * (groupSize - 2);
        score = (Integer.MAX_VALUE - scored >= score) ? (score + scored) : Integer.MAX_VALUE;
        return scored;
    }

    public int getRandomForm() {
        return getRandomForm(randomSource);
    }

    /**
     * New objects come from a range of six forms that starts at 1 and is capped by the highest
     * form reached. In KIDS difficulty it starts at highestFusion - 5, because lower objects are
     * removed there.
     */
    public int getRandomForm(Random random) {
        int low = 1;
        if (Singleton.getInstance().getPrefs().difficultyLevel == Difficulty.LEVEL.KIDS) {
            low = Math.max(1, highestFusion - 5);
        }
        final int high = Math.min(highestFusion, low + 5);
        return low + random.nextInt(high - low + 1);
    }

    @Override
    public void setFusion(int form) {
        fusionMap.put(form, 1);
        highestFusion = fusionMap.size - 1;
    }

    @Override
    public int[] getAlchemistScores() {
        return Difficulty.getCurrentData().fusionValues;
    }

    @Override
    public IntMap<Integer> getFusionArray() {
        return fusionMap;
    }

    @Override
    public int getMaxform() {
        return highestFusion;
    }

    @Override
    public int getScore() {
        return score;
    }
}
