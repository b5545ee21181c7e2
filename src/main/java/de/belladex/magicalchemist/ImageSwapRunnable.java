/*
 * Runs one of two image updates, with the three references reinterpreted by mode. Mode 0 treats
 * them as sun images and calls ScreenGameUnderTheSea.sizeSun with false. Any other mode treats
 * actor as LayerObjects and both images as AlchemistObjects, and gives the target a random form
 * while it fades in.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.belladex.hasi.ExtendedImage;

public final class ImageSwapRunnable implements Runnable {
    public final int mode;
    public final Actor actor;
    public final ExtendedImage extendedImage;
    public final Image image;

    public ImageSwapRunnable(Actor actor, ExtendedImage extendedImage, Image image, int mode) {

        this.mode = mode;
        this.actor = actor;
        this.extendedImage = extendedImage;
        this.image = image;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            ScreenGameUnderTheSea.sizeSun(false, (ExtendedImage) actor, extendedImage, image);
        } else {
            // These casts need the caller to pass matching subclasses for this mode; a mismatch
            // throws ClassCastException.
            LayerObjects objects = (LayerObjects) actor;
            AlchemistObject object = (AlchemistObject) extendedImage;
            AlchemistObject source = (AlchemistObject) image;
            // show the source's form first, then switch to a random form and fade in
            object.form = source.form;
            object.changeTexture();
            // Alpha 0 makes the 0.2-second fadeIn below rise from fully transparent.
            object.setAlpha(0f);
            object.form = objects.singleton.getPlayfieldDataStd().getRandomForm();
            object.addAction(Actions.fadeIn(.2f));
        }
    }
}
