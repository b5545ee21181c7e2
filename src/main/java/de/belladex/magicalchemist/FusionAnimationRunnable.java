/*
 * Finishes a fused object's grow-back animation. It refreshes the object's texture and screen
 * position, halves its scale, then animates it back up to its base scale.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import de.belladex.hasi.SingletonAbstract;

public final class FusionAnimationRunnable implements Runnable
{
    public final AlchemistObject object;
    public final boolean animated;

    public FusionAnimationRunnable(boolean _animated, AlchemistObject _object)
    {
        object = _object;
        animated = _animated;
    }

    @Override
    public final void run()
    {
        object.changeTexture();
        object.setScreenPosition();

        //je nachdem ob eine neue form erzeugt wurde
        object.setScale(object.baseScale.x * .5f, object.baseScale.y * .5f);
        float pulsTime;

        // Only FORKIDS with animated true gets the spin and overshoot. A 0.5 s full turn runs
        // beside a 0.3 s scale to 130% and a 0.2 s settle, so both parts end together at 0.5 s.
        if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS && animated)
        {
            pulsTime = .2f;
            object.addAction(Actions.parallel(Actions.rotateBy(-360f, pulsTime + .3f, Interpolation.smooth), Actions.sequence(Actions.scaleTo(object.baseScale.x * 1.3f, object.baseScale.y * 1.3f, .3f, Interpolation.fastSlow), Actions.scaleTo(object.baseScale.x, object.baseScale.y, pulsTime, Interpolation.fade))));

        } else
        {
            pulsTime = 0.1f;
            object.addAction(Actions.scaleTo(object.baseScale.x, object.baseScale.y, pulsTime));
        }
    }
}
