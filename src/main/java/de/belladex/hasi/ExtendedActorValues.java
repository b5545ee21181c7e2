package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/**
 * The effect state of one extended actor: shadow, trails, copies, shear, additive blending and
 * clipping.
 */
public class ExtendedActorValues {
	public ExtendedActor actor;
	/**
	 * Set for groups: effects then draw the whole group (with its children) instead of a region.
	 */
	public boolean drawAsGroup;
	public final ExtendedActorShadow shadow = new ExtendedActorShadow(this);
	public final ExtendedActorTrails trails = new ExtendedActorTrails(this);
	public final ExtendedActorCopies copies = new ExtendedActorCopies(this);
	public final ExtendedActorShear shear = new ExtendedActorShear(this);
	/**
	 * The actor colour of the current draw; effects that recolour the actor restore it from here.
	 */
	public final Color drawColor = new Color(Color.WHITE);
	public boolean hasEffects, effectsOnTop;
	public boolean clipping, scissorsPushed;
	/**
	 * Set while shadow or trails move and recolour the actor for their own passes.
	 */
	public boolean effectDrawing;
	public boolean skipBatchSwitch;
	/**
	 * true draws the actor additively (glow); false with the normal alpha blending.
	 */
	public boolean blend;
	public final Rectangle clipBounds = new Rectangle(), scissors = new Rectangle();

	/**
	 * Sets the blend function and, with clipping, pushes the actor bounds as scissors. Returns
	 * false when nothing of the actor can be seen (an empty clip area).
	 */
	public boolean beginDraw(Batch batch, Stage stage) {
		if (blend) {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		} else {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		scissorsPushed = false;
		if (clipping && stage != null) {
			Actor a = (Actor) actor;
			clipBounds.set(a.getX(), a.getY(), a.getWidth(), a.getHeight());
			batch.flush();
			stage.calculateScissors(clipBounds, scissors);
			scissorsPushed = ScissorStack.pushScissors(scissors);
			if (!scissorsPushed) {
				endDraw(batch);
				return false;
			}
		}
		return true;
	}

	/**
	 * Puts the normal blend function back after an additive actor, for whatever is drawn next.
	 */
	public void endDraw(Batch batch) {
		if (blend) {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/**
	 * Extra effects drawn before (and with effectsOnTop after) the actor. No effect kind of this
	 * game sets hasEffects, so there is nothing to draw.
	 */
	public void drawEffects(Batch batch, boolean before) {
	}

	/**
	 * The shadow and looping trails draw before the actor, so they end up behind it.
	 */
	public void drawBehind(Batch batch, float parentAlpha, int frameIndex) {
		if (shadow.hasShadow()) {
			shadow.drawShadow(batch, parentAlpha);
		}
		if (trails.isDraw() && trails.loop) {
			trails.drawTrails(batch, parentAlpha, frameIndex);
		}
	}

	/**
	 * Copies, non-looping trails and the effects on top draw after the actor; then its clipping
	 * ends.
	 */
	public void drawInFront(Batch batch, float parentAlpha, int frameIndex) {
		if (copies.isActive()) {
			copies.draw(batch, parentAlpha, frameIndex);
		}
		if (trails.isDraw() && !trails.loop) {
			trails.drawTrails(batch, parentAlpha, frameIndex);
		}
		if (hasEffects && effectsOnTop) {
			drawEffects(batch, false);
		}
		if (clipping) {
			// Flush first so queued sprites are still clipped by the scissor being popped.
			batch.flush();
			if (scissorsPushed) {
				ScissorStack.popScissors();
			}
		}
	}

	public boolean isDrawingOtherStuff() {
		return effectDrawing;
	}

	public void reset() {
		shadow.delete();
		trails.setDraw(false);
		shear.setShearing(false);
		copies.clear();
		blend = false;
	}

	/**
	 * on: the batch draws everything as a silhouette in the vertex colour (the trail colour);
	 * off: the default shader again.
	 */
	public void switchBatch(Batch batch, boolean on) {
		batch.setShader(on ? Shaders.getSilhouette() : null);
	}

	public void setBlend(boolean blend) {
		this.blend = blend;
	}
}
