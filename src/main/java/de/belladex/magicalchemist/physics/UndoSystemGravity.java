package de.belladex.magicalchemist.physics;

import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.Singleton;
import de.belladex.magicalchemist.UndoSystem;

/**
 * Undo of the gravity game, the twin of UndoSystem: one snapshot taken before the last drop. The
 * undo counter is the standard UndoSystem's undoCount, which both modes share.
 */
public class UndoSystemGravity {

    public final StringBuilder saveBuilder;
    // snapshot of the playfield before the last drop, "" when there is none
    public String storedState;
    // the preview form at the last drop
    public int storedForm;
    // set by undo(): the next drop takes storedForm instead of the current preview form
    public boolean pendingRestore;

    public UndoSystemGravity() {
        saveBuilder = new StringBuilder();
        storedState = "";
        pendingRestore = false;
    }

    public boolean undoPossible() {
        UndoSystem counter = Singleton.getInstance().getPlayfieldDataStd().undoSystem;
        return !storedState.isEmpty() && counter.undoCount > 0;
    }

    public final void undo() {
        Singleton singleton = Singleton.getInstance();
        // load() empties storedState and clears pendingRestore, so the state is taken first and the
        // flag is set afterwards. No second undo is possible until a new state is saved.
        String state = storedState;
        singleton.getPlayfieldDataGravity().load(state);
        pendingRestore = true;
        singleton.getPlayfieldDataStd().undoSystem.countUndo();
    }

    // format: stored=f:f§restore=b:b@storedState
    public String getSaveString() {
        saveBuilder.setLength(0);
        saveBuilder.append("stored=").append(storedForm).append(":").append(storedForm)
                .append("§restore=").append(pendingRestore).append(":").append(pendingRestore)
                .append("@").append(storedState);
        return saveBuilder.toString();
    }

    public void load(String undoData) {
        if (undoData.isEmpty()) return;
        try {
            // Only the text between the first and second '@' becomes storedState.
            String[] undoParts = undoData.split("@");
            if (undoParts.length > 1) {
                storedState = undoParts[1];
            }
            for (String undoEntry : undoParts[0].split("§")) {
                String[] keyValue = undoEntry.split("=");
                if (keyValue.length == 2) {
                    String[] values = keyValue[1].split(":");
                    if (values.length == 2) {
                        if (keyValue[0].equals("stored")) storedForm = Integer.parseInt(values[0]);
                        else if (keyValue[0].equals("restore")) pendingRestore = Boolean.parseBoolean(values[0]);
                    }
                }
            }
        } catch (Exception e) {
            SingletonAbstract.errorMessage("loadundogravity");
        }
    }
}
