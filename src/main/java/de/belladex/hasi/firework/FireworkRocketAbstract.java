package de.belladex.hasi.firework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.Emitter;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.SingletonAbstract;

/**
 * A rocket: its trail (rocketEmitter) flies from start to target, then explosionEmitter bursts
 * there. The explosion extra runs at the burst, and the launch and explode sounds play.
 */
public abstract class FireworkRocketAbstract {
	public static final String standardImage = "emitter_firework.png";

	public final Emitter explosionEmitter;
	public final Emitter rocketEmitter;
	public final boolean hasExtra;
	public Runnable explosionExtra, launchSound, explodeSound;
	public final Vector2 start = new Vector2(), target = new Vector2();

	public FireworkRocketAbstract(Emitter explosionEmitter, boolean extra) {
		this.explosionEmitter = explosionEmitter;
		this.hasExtra = extra;
		rocketEmitter = new Emitter(getTrailEffect(standardImage), true, false, "FIREWORKROCKET");
	}

	/**
	 * A fresh rocket of the same kind, for a shot while this one still bursts.
	 */
	public abstract FireworkRocketAbstract getRocket();

	/**
	 * Launches from start to target; the flight takes longer the farther it goes (0.3 s plus the
	 * screen height in one second).
	 */
	public void startRocket() {
		rocketEmitter.clearActions();
		rocketEmitter.setPosition(start.x, start.y);
		rocketEmitter.start();
		if (launchSound != null) {
			launchSound.run();
		}
		float flightTime = 0.3f + start.dst(target) / Math.max(SingletonAbstract.screenHeight, 1);
		rocketEmitter.addAction(Actions.sequence(Actions.moveTo(target.x, target.y, flightTime, Interpolation.pow2Out),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						explode();
					}
				})));
	}

	public void explode() {
		rocketEmitter.stop();
		explosionEmitter.setPosition(target.x, target.y);
		explosionEmitter.start();
		if (explosionExtra != null) {
			explosionExtra.run();
		}
		if (explodeSound != null) {
			explodeSound.run();
		}
	}

	/**
	 * true while the rocket flies or its explosion still shows.
	 */
	public boolean isRunning() {
		return rocketEmitter.hasActions() || rocketEmitter.isRunning() || explosionEmitter.isRunning();
	}

	public void setExplosionExtra(Runnable extra) {
		explosionExtra = extra;
	}

	public void setSounds(Runnable launch, Runnable explode) {
		launchSound = launch;
		explodeSound = explode;
	}

	/**
	 * A bright colour of random hue.
	 */
	public Color getRandomColor() {
		Color color = new Color().fromHsv(MathUtils.random(0f, 360f), MathUtils.random(0.6f, 1f), 1f);
		color.a = 1f;
		return color;
	}

	/**
	 * A fast round burst that fades out. particleImage is the image file; its atlas region is the
	 * name without ".png". null takes the standard image.
	 */
	public static Emitter getStandardExplosion(String particleImage) {
		ParticleEffect effect = new ParticleEffect();
		effect.getEmitters().add(createEmitter(particleImage, 60, 100, 900, 1300, 70, 150, -20, 10, false, 1f, 0.8f, 0.2f));
		return new Emitter(effect, true, false, "FIREWORKEXPLOSION");
	}

	/**
	 * A slower burst that falls and glows longer, like rain.
	 */
	public static Emitter getStandardRain(String particleImage) {
		ParticleEffect effect = new ParticleEffect();
		effect.getEmitters().add(createEmitter(particleImage, 80, 100, 1600, 2400, 30, 90, -70, 8, false, 1f, 0.8f, 0.2f));
		return new Emitter(effect, true, false, "FIREWORKRAIN");
	}

	/**
	 * The sparks behind the flying rocket, white fading to red.
	 */
	public static ParticleEffect getTrailEffect(String particleImage) {
		ParticleEffect effect = new ParticleEffect();
		effect.getEmitters().add(createEmitter(particleImage, 40, 1000, 300, 500, 5, 20, -30, 6, true, 1f, 1f, 1f, 1f, 0f, 0f));
		return effect;
	}

	/**
	 * Builds an additive point emitter. Sizes and speeds are in units that Emitter scales by
	 * SingletonAbstract.smallSize. A burst (not continuous) sends all count particles at once;
	 * continuous emits count per second. rgb holds one or more colour triplets spread over the
	 * particle life.
	 */
	public static ParticleEmitter createEmitter(String particleImage, int count, float durationMs, float lifeMinMs, float lifeMaxMs,
			float speedMin, float speedMax, float gravity, float size, boolean continuous, float... rgb) {
		String name = particleImage == null ? standardImage : particleImage;
		if (name.endsWith(".png")) {
			name = name.substring(0, name.length() - 4);
		}
		SingletonAbstract singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
		Array<Sprite> sprites = new Array<>(1);
		sprites.add(new Sprite(singleton.getAssets().getRegion(name)));

		ParticleEmitter emitter = new ParticleEmitter();
		emitter.setName(name);
		emitter.setMaxParticleCount(count);
		emitter.setContinuous(continuous);
		emitter.setAdditive(true);
		emitter.getDuration().setLow(durationMs);
		if (continuous) {
			emitter.getEmission().setHigh(count);
		} else {
			emitter.setMinParticleCount(count);
			emitter.getEmission().setHigh(0);
		}
		emitter.getLife().setHigh(lifeMinMs, lifeMaxMs);
		emitter.getXScale().setHigh(size);
		emitter.getVelocity().setActive(true);
		emitter.getVelocity().setHigh(speedMin, speedMax);
		emitter.getAngle().setActive(true);
		emitter.getAngle().setHigh(0, 360);
		emitter.getGravity().setActive(true);
		emitter.getGravity().setHigh(gravity);
		emitter.getTransparency().setHigh(1);
		emitter.getTransparency().setScaling(new float[] {1, 0});
		emitter.getTransparency().setTimeline(new float[] {0, 1});
		emitter.getTint().setColors(rgb);
		float[] timeline = new float[rgb.length / 3];
		for (int i = 1; i < timeline.length; i++) {
			timeline[i] = i / (float) (timeline.length - 1);
		}
		emitter.getTint().setTimeline(timeline);
		emitter.setSprites(sprites);
		return emitter;
	}
}
