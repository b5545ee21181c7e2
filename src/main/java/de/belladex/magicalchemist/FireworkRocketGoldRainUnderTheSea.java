/*
 * Gold-rain firework rocket with a cyan-and-red trail. When the explosion extra runs, colorTask
 * recolours explosion emitter 1 with gold or yellow each time it runs, for about a quarter second,
 * then removes itself and leaves the last colour in place.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.Emitter;
import de.belladex.hasi.firework.FireworkRocketAbstract;

class FireworkRocketGoldRainUnderTheSea extends FireworkRocketAbstract {

    public final Color[] rainColors = new Color[] {DefinedColors.gold, DefinedColors.yellow};
    /**
     * Seconds of flicker so far; startRocket resets it so that a restarted rocket flickers again.
     */
    public float elapsed = 0;

    public FireworkRocketGoldRainUnderTheSea() {
        super(new Emitter(
                new ParticleEffect(((MagicAlchemist) Gdx.app.getApplicationListener()).getSingleton().getAssets().getParticleEffect("firework_goldrain_underthesea")),
                true, false, "FIREWORKGOLDRAINUNDERTHESEA"), false);
    }

    @Override
    public FireworkRocketGoldRainUnderTheSea getRocket() {
        return new FireworkRocketGoldRainUnderTheSea();
    }

    // flickers the rain color for a short time, then removes itself
    public final RepeatAction colorTask = Actions.forever(Actions.run(new Runnable() {
        @Override
        public void run() {
            // Each call adds one frame's delta, so at 60 fps there are 16 colour picks, and the
            // 17th call removes the action.
            if (elapsed > 0.25f)
                explosionEmitter.removeAction(colorTask);
            else {
                explosionEmitter.setEmitterColor(1, new Color[]{rainColors[MathUtils.random(0, rainColors.length - 1)]});
                float delta = Gdx.graphics.getDeltaTime();
                elapsed += delta;
            }
        }
    }));

    @Override
    public void startRocket() {
        explosionEmitter.setEmitterColor(1, new Color[]{DefinedColors.gold});
        rocketEmitter.setEmitterColor(0, new Color[]{DefinedColors.cyan, DefinedColors.red});
        elapsed = 0;
        // colorTask is added to explosionEmitter through the explosion-extra callback rather than
        // at launch.
        setExplosionExtra(() -> explosionEmitter.addAction(colorTask));
        super.startRocket();
    }
}
