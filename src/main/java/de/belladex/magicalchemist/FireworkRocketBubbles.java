/*
 * Bubble firework rocket: a white-and-red rocket trail whose explosion also gets one random colour
 * when hasExtra is set.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.Emitter;
import de.belladex.hasi.firework.FireworkRocketAbstract;

/**
 * Each rocket gets its own ParticleEffect copy, and getRocket builds a fresh rocket with the same
 * hasExtra.
 */
class FireworkRocketBubbles extends FireworkRocketAbstract {
    public FireworkRocketBubbles(boolean doubleShot) {
        super(new Emitter(
                new ParticleEffect(((MagicAlchemist) Gdx.app.getApplicationListener()).getSingleton().getAssets().getParticleEffect("firework_bubbles")),
                true, false, "FIREWORKEXPLOSIONBUBBLES"), doubleShot);
    }

    @Override
    public FireworkRocketBubbles getRocket() {
        return new FireworkRocketBubbles(hasExtra);
    }
    @Override
    public void startRocket() {
            // Rocket emitter 0 and explosion emitter 1 are recoloured before super.startRocket
            // runs.
            rocketEmitter.setEmitterColor(0, new Color[]{DefinedColors.white, DefinedColors.red});
            if (hasExtra)
                explosionEmitter.setEmitterColor(1, new Color[]{getRandomColor()});
            super.startRocket();
    }
}
