/*
 * Queues a scale animation on the label's content when run. Amplitude 0 gives a short pulse that
 * returns to normal size, and any other amplitude grows the content while fading it out.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import de.belladex.hasi.ExtendedButtonLabel;

public final class ButtonPulseRunnable implements Runnable {
    public final ExtendedButtonLabel label;
    public final int amplitude;

    public ButtonPulseRunnable(ExtendedButtonLabel label, int amplitude) {

        this.amplitude = amplitude;
        this.label = label;
    }

    @Override
    public final void run() {
        if(amplitude == 0){
            // Runs in sequence: 0.2 seconds up to scale 1.1, then 0.2 seconds back to 1, for 0.4
            // seconds in all.
            label.content.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, .2f), Actions.scaleTo(1, 1, .2f)));
        } else {
            label.content.addAction(Actions.parallel(Actions.scaleTo(1.2f, 1.2f, .2f), Actions.fadeOut(.2f)));
        }
    }
}
