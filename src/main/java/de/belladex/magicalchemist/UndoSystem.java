/*
 * Tracks undos: one saved state string, a counter starting at 3 and its label. undo reloads the
 * saved state and spends one undo unless a subscription is owned.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.utils.IntMap;

import de.belladex.hasi.ExtendedLabel;

public class UndoSystem {

    public final Singleton singleton;
    public final UndoTask resetAction;

    public final StringBuilder saveBuilder;
    public ExtendedLabel scoreLabel;
    public final IntMap<Integer> previews;
    public int undoCount;
    public String savedState;
    public boolean undone;
    
    public UndoSystem() {
        this.singleton = Singleton.getInstance();
        resetAction = new UndoTask(this, 1);
        saveBuilder = new StringBuilder();
        previews = new IntMap<>(2);
        previews.put(0, -1);
        previews.put(1, -1);

        undoCount = 3;
        savedState = "";
        undone = false;
    }

    public boolean checkCounter() {
        // Below 3, a new game asks first unless the checked playfield is empty, where the counter
        // resets at once; either way the caller stops.
        if(undoCount < 3) {
            if(Singleton.gameMode == Singleton.GAMEMODE.GRAVITY ? singleton.getPlayfieldDataStd().isEmpty() : singleton.getPlayfieldDataGravity().isPlayfieldEmpty()) resetCounter();
            else
                singleton.getMessageBox().askQuestionYesNO("undo_reset_question", new UndoTask(this, 0), resetAction);
            return false;
        } else {
            return true;
        }
    }
    
    public void resetCounter() {
        singleton.getPlayfieldDataStd().reset();
        singleton.getPlayfieldDataGravity().initGame();

        // Only raises the count, so a count above 3 from daily rewards is kept.
        if (undoCount < 3) undoCount = 3;
        resetAction.run();
    }

    public final void undo() {
        singleton.getPlayfieldDataStd().load(savedState);
        undone = true;
        // Clearing savedState blocks another undo until a new state is saved.
        savedState = "";
        countUndo();
    }

    public final void countUndo() {
        // With a subscription the count stays, but the label and achievement still update.
        if (!singleton.getPurchases().isAboBought()) undoCount--;
        scoreLabel.setText(String.valueOf(undoCount));
        singleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.UNDO);
    }

}
