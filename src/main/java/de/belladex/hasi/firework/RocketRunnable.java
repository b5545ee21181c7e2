package de.belladex.hasi.firework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * id 0 attaches the colour rain to the explosion (the explosion extra); id 1 is the rain itself:
 * a new random colour every frame for 0.25 s, then it removes itself.
 */
public final class RocketRunnable implements Runnable {
	public final FireworkRocketColorRain rocket;
	public final int id;

	public RocketRunnable(FireworkRocketColorRain rocket, int id) {
		this.rocket = rocket;
		this.id = id;
	}

	@Override
	public void run() {
		if (id == 0) {
			rocket.explosionEmitter.addAction(rocket.rainAction);
		} else if (rocket.elapsed > 0.25f) {
			rocket.explosionEmitter.removeAction(rocket.rainAction);
		} else {
			rocket.explosionEmitter.setEmitterColor(0, new Color[] {rocket.getRandomColor()});
			rocket.elapsed += Gdx.graphics.getDeltaTime();
		}
	}
}
