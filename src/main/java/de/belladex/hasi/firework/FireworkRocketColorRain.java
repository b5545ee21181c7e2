/*
 * Sets up a rain-style firework rocket with one random explosion color and a cyan and red rocket
 * trail. With the extra flag, the constructor builds a forever-repeating action that runs a
 * RocketRunnable with argument 1. Each start then resets elapsed and registers a RocketRunnable
 * with argument 0 as the explosion extra, before the base start runs.
 */
package de.belladex.hasi.firework;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

import de.belladex.hasi.DefinedColors;

public class FireworkRocketColorRain extends FireworkRocketAbstract {

	public float elapsed = 0;
	public final String filename;

	public FireworkRocketColorRain(boolean extra) {
		this(extra, standardImage);
	}
	public FireworkRocketColorRain(boolean extra, String filename) {
		super(getStandardRain(filename), extra);
		this.filename = filename;

		if(hasExtra) {
			rainAction = Actions.forever(Actions.run(new RocketRunnable(this, 1)));
		}
	}

	@Override
	public FireworkRocketColorRain getRocket() {
		// The copy keeps the extra flag and the filename.
		return new FireworkRocketColorRain(hasExtra, filename);
	}

	@Override
	public void startRocket() {
		// A new one-element array is built on every start, so each launch draws its own random
		// color.
		Color[]tempC = {getRandomColor()};
		explosionEmitter.setEmitterColor(0, tempC);
		Color[]tempC2 = {DefinedColors.cyan, DefinedColors.red};
		rocketEmitter.setEmitterColor(0, tempC2);

		if(hasExtra) {
			elapsed = 0;
			setExplosionExtra(new RocketRunnable(this, 0));
		}
		// Called last, so the base start sees the colors and the extra set above.
		super.startRocket();
	}

	/**
	 * Stays null when the rocket was built without the extra flag.
	 */
	public RepeatAction rainAction;

}
