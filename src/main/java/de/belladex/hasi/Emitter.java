/*
 * Wraps a libGDX ParticleEffect in a scene2d actor so the stage drives it. act() stores the frame
 * delta and, once the effect is complete, hides the actor, clears running and optionally removes
 * it; draw() places the effect on the actor or on a followed actor's center and renders it with
 * that delta. Actor size, position and scale are mirrored into the effect through the overridden
 * change hooks: spawn areas track the actor size, and effectScale remembers the last applied
 * scaling so it can be undone. start() makes the actor visible and running, and stop() lets live
 * particles finish.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class Emitter extends Actor implements Disposable {
	/**
	 * Shared by every Emitter: when set, draw() renders the effect without advancing it.
	 */
	public static boolean skipDelta;
	public final ParticleEffect effect;
	public final boolean resetOnStart;
	/**
	 * Emitter weg wenn Effect fertig ist
	 */
	public final boolean removeOnComplete;
	/**
	 * Emitter Skala
	 */
	public final Vector2 effectScale = new Vector2(1f, 1f);
	public boolean running;
	public Actor followActor;
	public final Vector2 followOffset;
	/**
	 * Frame time saved by act() and used by the next draw(), so act must run before draw for the
	 * effect to advance.
	 */
	public float delta;
	public Bezier<Vector2> bezier;
	public boolean blend;
	public final Array<float[]> tintColors;

	/**
	 * Emitter from the assets
	 */
	public Emitter(String name) {
		// Defaults: reset on start, stay on the stage when complete.
		this(name, true, false);
	}

	public Emitter(String name, boolean removeOnComplete) {
		// The effect comes from the game's asset store, reached through the running application
		// listener cast to GameAbstract; resetOnStart is fixed to true.
		this(((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getAssets().getParticleEffect(name), true,
				removeOnComplete, name);
	}

	public Emitter(String effectName, boolean resetOnStart, boolean removeOnComplete) {
		this(((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getAssets().getParticleEffect(effectName),
				resetOnStart, removeOnComplete, effectName);

	}

	public Emitter(ParticleEffect effect, boolean resetOnStart, boolean removeOnComplete, String name) {
		// A missing effect is replaced by a three-emitter dummy, so the loops below and
		// drawDebugBounds, which reads emitter 0, still find emitters.
		this.effect = effect != null ? effect : getParticleEffectDummy(3);

		if (effect == null) {
			SingletonAbstract.errorMessage("Emitter=null");
		}

		this.resetOnStart = resetOnStart;
		this.removeOnComplete = removeOnComplete;
		running = false;
		followActor = null;
		followOffset = new Vector2();
		// One tint color array per emitter, in emitter order.
		tintColors = new Array<>(this.effect.getEmitters().size);
		// Actor size is the largest spawn width and height over all emitters, never below 1; e.g.
		// high maxima of 40 and 25 give a width of 40.
		float w = 1;
		float h = 1;
		for (int i = 0; i < this.effect.getEmitters().size; i++) {
			tintColors.add(this.effect.getEmitters().get(i).getTint().getColors());
			if (this.effect.getEmitters().get(i).getSpawnWidth().getHighMax() > w) {
				w = this.effect.getEmitters().get(i).getSpawnWidth().getHighMax();
			}
			if (this.effect.getEmitters().get(i).getSpawnHeight().getHighMax() > h) {
				h = this.effect.getEmitters().get(i).getSpawnHeight().getHighMax();
			}
		}
		setName(name);
		setWidth(w);
		setHeight(h);
		setOrigin(Align.center);
		setScale(1f);
		// effectScale is still (1, 1) here, so the undo step in scaleChanged() divides by 1 and only
		// the new scale is applied.
		scaleChanged();
		setTouchable(Touchable.disabled);
		setVisible(false);
		blend = false;
		// An effect without emitters counts as all additive, since a count of 0 equals the size of
		// an empty array.
		int additiveCount = 0;
		for (int id = 0; id < this.effect.getEmitters().size; id++) {
			if (this.effect.getEmitters().get(id).isAdditive()) {
				additiveCount++;
			}
		}
		// only when all emitters are additive the blend function is restored after drawing
		if (additiveCount == this.effect.getEmitters().size) {
			blend = true;
			// The effect then leaves the additive blend function active between emitters, and
			// draw() sets normal alpha blending once after the whole effect.
			this.effect.setEmittersCleanUpBlendFunction(false);
		}
	}

	public static ParticleEffect getParticleEffectDummy(int emitterCount) {
		ParticleEffect dummyEffect = new ParticleEffect();
		for (int i = 0; i < emitterCount; i++) {
			ParticleEmitter particleEmitter = new ParticleEmitter();
			particleEmitter.setName("EMITTER");
			// Zero max particles means the dummy never spawns anything.
			particleEmitter.setMaxParticleCount(0);
			dummyEffect.getEmitters().add(particleEmitter);
		}
		return dummyEffect;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		this.delta = delta;
		// Completion is only checked here, so running stays true until the first act after the
		// last particle dies.
		if (effect.isComplete()) {
			setVisible(false);
			running = false;
			if (removeOnComplete) {
				this.remove();
			}
		}
	}

	/**
	 * Overrides the all-additive choice from the constructor; it only decides whether draw()
	 * resets the batch blend function and leaves the effect's own setting as it is.
	 */
	public void clearCleanupBlend(boolean clear) {
		blend = clear;
	}

	@Override
	public void dispose() {
		followActor = null;
		effect.dispose();
	}

	@Override
	public final void drawDebugBounds(ShapeRenderer renderer) {
		if (!getDebug()) {
			return;
		}
		renderer.set(ShapeRenderer.ShapeType.Line);

		if (getStage() != null) {
			renderer.setColor(getStage().getDebugColor());
		}
		// Only the first emitter's spawn shape is checked; the rectangle is centered on the actor
		// position because the effect is placed at that position.
		if (effect.getEmitters().get(0).getSpawnShape().getShape() == ParticleEmitter.SpawnShape.ellipse
				||
				effect.getEmitters().get(0).getSpawnShape().getShape() == ParticleEmitter.SpawnShape.square) {
			renderer.rect(this.getX() - getWidth() / 2f, this.getY() - getHeight() / 2f, getOriginX(), getOriginY(), getWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
		} else {
			super.drawDebugBounds(renderer);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (isVisible()) {
			if (followActor != null) {
				// Centers the effect on the followed actor plus offset; setPosition also moves the
				// effect, so the else branch is only needed when nothing is followed.
				setPosition(followActor.getX() + followOffset.x + followActor.getWidth() / 2,
						followActor.getY() + followOffset.y + followActor.getHeight() / 2);
			} else {
				effect.setPosition(getX(), getY());
			}

			// draw(batch) only renders; draw(batch, delta) also updates the particles by the
			// stored delta.
			if (skipDelta) {
				effect.draw(batch);
			} else {
				effect.draw(batch, delta);
			}
			if (blend) {
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
		}
	}

	public Bezier<Vector2> getBezier() {
		return bezier;
	}

	public final ParticleEmitter getEmitter(int i) {
		return effect.getEmitters().get(i);
	}

	public boolean isBlend() {
		return blend;
	}

	public boolean isRunning() {
		return running;
	}

	public void setAttached(boolean attached) {
		for (int i = 0; i < effect.getEmitters().size; i++) {
			effect.getEmitters().get(i).setAttached(attached);
		}
	}

	public final void setBezier(Array<Vector2> bezierParts) {
		// Points are copied, so later changes to the caller's vectors do not move the curve; a
		// curve with the same point count is updated in place instead of rebuilt.
		if (bezier == null || bezier.points.size != bezierParts.size) {
			Array<Vector2> points = new Array<>(bezierParts.size);
			for (int i = 0; i < bezierParts.size; i++) {
				points.add(new Vector2(bezierParts.get(i)));
			}
			bezier = new Bezier<>(points, 0, points.size);
		} else {
			for (int i = 0; i < bezierParts.size; i++) {
				bezier.points.get(i).set(bezierParts.get(i));
			}
		}
	}

	// position changed: move the effect and refit the spawn area
	@Override
	public final void positionChanged() {
		float x = getX(), y = getY();
		effect.setPosition(x, y);
		sizeChanged();
	}

	public final void setEmitterColor(int index, float r, float g, float b) {
		// Writes into the first RGB triple of the emitter's tint gradient.
		float c[] = effect.getEmitters().get(index).getTint().getColors();

		c[0] = r;
		c[1] = g;
		c[2] = b;
	}

	public final void setEmitterColor(int index, Color... color) {

		float c[] = effect.getEmitters().get(index).getTint().getColors();
		// Color i fills the triple starting at 3*i; e.g. a tint array of length 6 takes two
		// colors, and a third reports an error and stops the loop.
		for (int i = 0; i < color.length; i++) {
			if (c.length > 3 * i) {
				c[i * 3] = color[i].r;
				c[i * 3 + 1] = color[i].g;
				c[i * 3 + 2] = color[i].b;
			} else {
				SingletonAbstract.errorMessage("setEmitterColor1: " + getName() + " : " + c.length);
				break;
			}
		}
	}

	public final void setEmitterColor(int index, float[] color) {
		// Only the first three entries are read.
		setEmitterColor(index, color[0], color[1], color[2]);
	}

	public final void setEmitterSize(int index, float w, float h) {
		// High and low ranges get the same fixed value, so every particle spawns over exactly w by
		// h.
		effect.getEmitters().get(index).getSpawnWidth().setHigh(w, w);
		effect.getEmitters().get(index).getSpawnWidth().setLow(w, w);
		effect.getEmitters().get(index).getSpawnHeight().setHigh(h, h);
		effect.getEmitters().get(index).getSpawnHeight().setLow(h, h);
		// When called from sizeChanged this passes the current size, so Actor.setSize sees no
		// change and sizeChanged is not entered again.
		setSize(w, h);
	}

	// scale changed: undo the previous effect scaling, then apply the new one
	@Override
	public final void scaleChanged() {
		float sx = getScaleX(), sy = this.getScaleY();
		effect.scaleEffect(1 / effectScale.x, 1 / effectScale.y, 1 / effectScale.x);
		// Example: scale 2 gives effectScale 2*smallSize; a later scale of 1 first divides by
		// 2*smallSize, then multiplies by smallSize. The third argument scales motion by the x
		// factor only.
		effectScale.set(SingletonAbstract.smallSize * (sx), SingletonAbstract.smallSize * (sy));
		effect.scaleEffect(effectScale.x, effectScale.y, effectScale.x);
	}

	public void setFollowActor(Actor actor, Vector2 offset) {
		followActor = actor;
		// The offset is copied into followOffset, so the caller may reuse its vector.
		followOffset.set(offset);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		// super.setPosition also triggers positionChanged when the position actually changes,
		// which refits the spawn areas.
		effect.setPosition(x, y);
	}

	@Override
	public final void setStage(Stage stage) {
		// Only the change from a stage to no stage disposes the effect.
		if (stage == null && getStage() != null) {
			dispose();
		}
		super.setStage(stage);
	}

	public final void setVelocity(int index, float highMin, float highMax) {
		// The value is multiplied by the current effectScale, so it stays in line with later
		// rescaling by scaleChanged().
		effect.getEmitters().get(index).getVelocity().setHigh(highMin * effectScale.x, highMax * effectScale.x);
	}

	public final void setXScale(int index, float highMin, float highMax) {
		// Scaled by effectScale.x in the same way as setVelocity.
		effect.getEmitters().get(index).getXScale().setHigh(highMin * effectScale.x, highMax * effectScale.x);
	}

	// size changed: spawn area of every emitter follows the actor size
	@Override
	public final void sizeChanged() {
		for (int i = 0; i < effect.getEmitters().size; i++) {
			setEmitterSize(i, getWidth(), getHeight());
		}
	}

	public final void start() {
		if (resetOnStart) {
			// reset(false) restarts the effect and keeps the scaling applied by scaleChanged().
			effect.reset(false);
		} else {
			effect.start();
		}
		setVisible(true);
		// Stays true until act() sees the effect complete.
		running = true;
	}

	public final void stop() {
		// No new particles are emitted; act() hides the actor once the remaining ones die, and
		// removes it if removeOnComplete is set.
		effect.allowCompletion();
	}
}
