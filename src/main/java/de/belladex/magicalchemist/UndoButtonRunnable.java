/*
 * Deferred step of the daily undo reward: action 0 adds one undo, runs UndoTask 2 on the counter
 * label after 0.5s and fires a fusion emitter at the undo button's centre; any other action
 * recomputes the button's opacity.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class UndoButtonRunnable implements Runnable {
    public final int action;
    public final TopBar bar;
    public UndoButtonRunnable(TopBar bar, int action) {
        this.action = action;
        this.bar = bar;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                UndoSystem undoSystem = bar.singleton.getPlayfieldDataStd().undoSystem;
                // Always the standard playfield's count, even in gravity mode.
                ++undoSystem.undoCount;
                undoSystem.scoreLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new UndoTask(undoSystem, 2))));
                bar.screen.getLayerEmitter().activateFusionEmitter(12, bar.undoButton.getX() + bar.undoButton.getWidth() / 2, bar.undoButton.getY() + bar.undoButton.getHeight() / 2);
                break;
            default:
                bar.undoButtonAlpha(false, false);
                break;
        }
    }
}
