/*
 * Options screen of this game: the constructor puts the background under the headline on the stage
 * and hands the base class one row, the difficulty choice, laid out from the headline's Y.
 * createDifficultyRow builds one check box per level, ticks the stored level and gives each box a
 * DifficultyCallable, which writes the chosen level into the prefs.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenOptionsAbstract;

import java.util.concurrent.Callable;

/**
 * Options screen: headline and background, and the difficulty as this game's own row.
 */
class ScreenOptions extends ScreenOptionsAbstract {
    public final Singleton instance = Singleton.getInstance();

    public ScreenOptions(final GameAbstract game) {
        super(game);
        Group headline = instance.getHelper().getHeadlineOnly();
        stage.addActor(instance.getHelper().createBackground());
        stage.addActor(headline);

        // Sized for the single row this screen adds.
        Array<Actor> rows = new Array<Actor>(1);
        rows.add(createDifficultyRow());
        initLayer(headline.getY(), rows);
    }

    /**
     * One check box per level; the boxes form a radio group (ButtonsAbstract.createToogleButton).
     */
    public final Group createDifficultyRow() {
        Difficulty.LEVEL[] levels = Difficulty.LEVEL.values();
        StringBuilder names = new StringBuilder();
        // Joins the level names with '#' in enum order, so three levels give two separators; the
        // second loop relies on the same order to pair box i with levels[i].
        for (int i = 0; i < levels.length; i++) {
            if (i > 0) {
                names.append("#");
            }
            names.append(Difficulty.getLevel(levels[i]).levelName);
        }

        Group row = instance.getButtons().createToogleButton(singleton.getLocalString("options_difficulty"), names.toString(),
            ButtonsAbstract.bottomButtonSize / 1.25f);
        for (int i = 0; i < levels.length; i++) {
            ExtendedButton box = row.findActor("toogle" + i);
            // Since each level appears once, only the box of the stored level starts checked.
            box.changeChecked(levels[i] == instance.getPrefs().difficultyLevel);
            box.setSecondCall(new DifficultyCallable(levels[i]));
        }
        return row;
    }

    /**
     * Sets the level. The saved standard game is dropped, because its grid has the old level's size.
     */
    public final class DifficultyCallable implements Callable<Boolean> {
        public final Difficulty.LEVEL level;

        public DifficultyCallable(Difficulty.LEVEL level) {
            this.level = level;
        }

        @Override
        public Boolean call() {
            // Choosing the level that is already set keeps the saved standard game; only a real
            // change resets it.
            if (instance.getPrefs().difficultyLevel != level) {
                instance.getPrefs().difficultyLevel = level;
                instance.getPlayfieldDataStd().reset();
            }
            return false;
        }
    }
}
