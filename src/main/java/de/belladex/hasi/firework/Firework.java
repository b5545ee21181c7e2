package de.belladex.hasi.firework;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

/**
 * Launches its rockets from the launch point to random points of the area, one after another,
 * and with repeat again and again. Every further shot is a fresh copy (getRocket), since a rocket's
 * own actions are given back to their pool when they end.
 */
public class Firework extends Group {
	public final Vector2 launch = new Vector2();
	public final Rectangle area = new Rectangle();
	public final Array<FireworkRocketAbstract> rockets;
	public final boolean[] launched;
	/**
	 * Rockets replaced by a copy; they leave once their burst is over.
	 */
	public final Array<FireworkRocketAbstract> spentRockets = new Array<>();
	/**
	 * Seconds until each rocket's next launch; below zero it waits for nothing.
	 */
	public final float[] timers;
	public boolean repeat;

	public Firework(float launchX, float launchY, float areaX, float areaY, float areaWidth, float areaHeight,
			Array<FireworkRocketAbstract> rockets) {
		launch.set(launchX, launchY);
		area.set(areaX, areaY, areaWidth, areaHeight);
		this.rockets = rockets;
		timers = new float[rockets.size];
		launched = new boolean[rockets.size];
		for (int i = 0; i < timers.length; i++) {
			timers[i] = -1;
			addActor(rockets.get(i).rocketEmitter);
			addActor(rockets.get(i).explosionEmitter);
		}
		setTransform(false);
		setTouchable(Touchable.disabled);
	}

	/**
	 * The first rocket goes up after delay, the others 0.4 s apart.
	 */
	public void start(float delay, boolean repeat) {
		this.repeat = repeat;
		for (int i = 0; i < timers.length; i++) {
			timers[i] = delay + i * 0.4f;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (int i = 0; i < timers.length; i++) {
			if (timers[i] >= 0) {
				timers[i] -= delta;
				if (timers[i] < 0) {
					launchRocket(i);
				}
			}
		}
		for (int i = spentRockets.size - 1; i >= 0; i--) {
			FireworkRocketAbstract rocket = spentRockets.get(i);
			if (!rocket.isRunning()) {
				rocket.rocketEmitter.remove();
				rocket.explosionEmitter.remove();
				spentRockets.removeIndex(i);
			}
		}
	}

	public final void launchRocket(int index) {
		FireworkRocketAbstract rocket = rockets.get(index);
		if (launched[index]) {
			FireworkRocketAbstract copy = rocket.getRocket();
			copy.setSounds(rocket.launchSound, rocket.explodeSound);
			spentRockets.add(rocket);
			rockets.set(index, copy);
			addActor(copy.rocketEmitter);
			addActor(copy.explosionEmitter);
			rocket = copy;
		}
		launched[index] = true;
		rocket.start.set(launch);
		rocket.target.set(area.x + MathUtils.random(area.width), area.y + MathUtils.random(area.height));
		rocket.startRocket();
		// with repeat the rocket goes up again after 2 to 4 seconds
		timers[index] = repeat ? MathUtils.random(2f, 4f) : -1;
	}
}
