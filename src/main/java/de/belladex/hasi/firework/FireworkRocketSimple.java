/*
 * Builds a plain explosion rocket with a white and red trail. It does not set the explosion color,
 * so the explosion emitter keeps its own colors. With the extra flag, the constructor builds a
 * forever-repeating action that runs a RocketTask with argument 0. Each start resets elapsed and
 * registers a RocketTask with argument 1 as the explosion extra.
 */
package de.belladex.hasi.firework;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

import de.belladex.hasi.DefinedColors;

public class FireworkRocketSimple extends FireworkRocketAbstract {

	public float elapsed = 0;
	public final String filename;

	public FireworkRocketSimple(boolean extra) {
		this(extra, standardImage);
	}
	public FireworkRocketSimple(boolean extra, String filename) {
		super(getStandardExplosion(filename), extra);
		this.filename = filename;

		if(hasExtra) {
			pulseAction = Actions.forever(Actions.run(new RocketTask(this, 0)));
		}
	}

	@Override
	public FireworkRocketSimple getRocket() {
		return new FireworkRocketSimple(hasExtra, filename);
	}

	@Override
	public void startRocket() {
		Color[]tempC2 = {DefinedColors.white, DefinedColors.red};
		rocketEmitter.setEmitterColor(0, tempC2);

		if(hasExtra) {
			elapsed = 0;
			setExplosionExtra(new RocketTask(this, 1));
		}
		super.startRocket();
	}

	/**
	 * Null when the extra flag is false.
	 */
	public RepeatAction pulseAction;

}
