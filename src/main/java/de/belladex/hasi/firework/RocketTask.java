package de.belladex.hasi.firework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import de.belladex.hasi.DefinedColors;

/**
 * id 1 attaches the pulse to the explosion (the explosion extra); id 0 is the pulse itself: the
 * burst flashes between white and random colours every frame for 0.25 s, then it removes itself.
 */
public final class RocketTask implements Runnable {
	public final FireworkRocketSimple rocket;
	public final int id;

	public RocketTask(FireworkRocketSimple rocket, int id) {
		this.rocket = rocket;
		this.id = id;
	}

	@Override
	public void run() {
		if (id == 1) {
			rocket.explosionEmitter.addAction(rocket.pulseAction);
		} else if (rocket.elapsed > 0.25f) {
			rocket.explosionEmitter.removeAction(rocket.pulseAction);
		} else {
			rocket.explosionEmitter.setEmitterColor(0, new Color[] {MathUtils.randomBoolean() ? DefinedColors.white : rocket.getRandomColor()});
			rocket.elapsed += Gdx.graphics.getDeltaTime();
		}
	}
}
