/*
 * Builds a rain firework whose explosion flickers between gold and yellow for about a quarter
 * second. startRocket sets gold as the first color, resets elapsed, and registers an explosion
 * extra that attaches rainAction to the explosion emitter. The action then runs once per frame: it
 * picks a random color and adds the frame delta to elapsed, until elapsed passes 0.25 and it
 * removes itself.
 */
package de.belladex.hasi.firework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

import de.belladex.hasi.DefinedColors;

public class FireworkRocketGoldRain extends FireworkRocketAbstract {

	public final Color[]goldColors = {DefinedColors.gold, DefinedColors.yellow};
	public float elapsed = 0;
	public final String filename;

	public FireworkRocketGoldRain() {
		this(standardImage);
	}
	public FireworkRocketGoldRain(String filename) {
		super(getStandardRain(filename), false);
		this.filename = filename;
		
		rainAction =
			Actions.forever(
				Actions.run(new Runnable() {

					@Override
					public void run() {
						// Example: at 60 fps each delta is about 0.0167, so elapsed passes 0.25
						// after 16 frames and the 17th run removes the action.
						if(elapsed > 0.25f) {
							explosionEmitter.removeAction(rainAction);
						} else {
							// MathUtils.random(int, int) includes both bounds, so length-1 lets
							// either color be picked.
							Color[]tempC = {goldColors[MathUtils.random(0, goldColors.length-1)]};
							explosionEmitter.setEmitterColor(0, tempC);

							elapsed += Gdx.graphics.getDeltaTime();
						}
					}
				}));
	}

	@Override
	public FireworkRocketGoldRain getRocket() {
		return new FireworkRocketGoldRain(filename);
	}

	@Override
	public void startRocket() {
		Color[]tempC = {goldColors[0]};
		explosionEmitter.setEmitterColor(0, tempC);
		Color[]tempC2 = {DefinedColors.cyan, DefinedColors.red};
		rocketEmitter.setEmitterColor(0, tempC2);

		// Reset on every start so a restarted rocket gets the full quarter second again.
		elapsed = 0;
		setExplosionExtra(() -> explosionEmitter.addAction(rainAction));

		super.startRocket();
	}

	public final RepeatAction rainAction;

}
