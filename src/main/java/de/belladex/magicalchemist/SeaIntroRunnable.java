/*
 * Finishes a sea intro across two runs. Mode 0 reposts itself as mode 1, and any other mode adds
 * the undo emitter to the stage and clears transitionRunning.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;

public final class SeaIntroRunnable implements Runnable {
    public final MagicAlchemistUnderTheSea sea;
    public final int mode;

    public SeaIntroRunnable(MagicAlchemistUnderTheSea sea, int mode) {

        this.mode = mode;
        this.sea = sea;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            Gdx.app.postRunnable(new SeaIntroRunnable(sea, 1));
        } else {
            sea.stage.addActor(sea.undoEmitter);
            sea.transitionRunning = false;
        }
    }
}
