/*
 * Hides the message stage's corner button and then the stage itself, and returns false whatever
 * the stored mode is.
 */
package de.belladex.magicalchemist;

import java.util.concurrent.Callable;

public final class MessageStageHideCallable implements Callable {
    public final int mode;
    public final MessageStage stage;

    public MessageStageHideCallable(MessageStage stage, int mode) {

        this.mode = mode;
        this.stage = stage;
    }

    @Override
    public final Object call() {
        stage.cornerButton.setVisible(false);
        stage.hide();
        return false;
    }
}
