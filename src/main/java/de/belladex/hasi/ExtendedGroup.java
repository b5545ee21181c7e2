/*
 * Draws a scene2d group with the effects kept in its ExtendedActorValues. Each draw runs in order:
 * beginDraw, which decides whether to draw at all, then the effects, the behind layer, the
 * children, the in-front layer and endDraw. superDraw is the plain group draw, replaced by a
 * sheared draw. The simpleDraw methods move, scale or rotate the group for one superDraw and then
 * put the old values back.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A {@link Group} with the effects of {@link ExtendedImage}: shadow (through the shadow
 * shader), trails drawn as a group, shear and additive blending.
 */
public class ExtendedGroup extends Group implements ExtendedActor {
	public final ExtendedActorValues values = new ExtendedActorValues();

	public ExtendedGroup() {
		values.actor = this;
		// Trails are drawn for the whole group rather than for each child.
		values.drawAsGroup = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (batch != null && values.beginDraw(batch, getStage())) {
			values.drawColor.set(getColor());

			if (values.hasEffects) {
				values.drawEffects(batch, true);
			}
			values.drawBehind(batch, parentAlpha, -1);

			superDraw(batch, parentAlpha);

			values.drawInFront(batch, parentAlpha, -1);
			values.endDraw(batch);
		}
	}

	@Override
	public ExtendedActorValues getExtendedActor() {
		return values;
	}

	/**
	 * A group has no region of its own.
	 */
	@Override
	public void setRegion(AtlasRegion region) {
	}

	@Override
	public void simpleDraw(Batch batch, float x, float y) {
		// Here x and y are added to the current position; the other overload sets an absolute
		// position.
		float oldX = getX(), oldY = getY();
		setPosition(oldX + x, oldY + y);
		superDraw(batch, 1);
		setPosition(oldX, oldY);
	}

	@Override
	public void simpleDraw(Batch batch, int frameIndex, float x, float y, float originX, float originY, float scaleX, float scaleY,
			float rotation) {
		float oldX = getX(), oldY = getY(), oldScaleX = getScaleX(), oldScaleY = getScaleY(), oldRotation = getRotation();
		setPosition(x, y);
		setScale(scaleX, scaleY);
		setRotation(rotation);
		superDraw(batch, 1);
		setPosition(oldX, oldY);
		setScale(oldScaleX, oldScaleY);
		setRotation(oldRotation);
	}

	@Override
	public void superDraw(Batch batch, float parentAlpha) {
		// Shear needs the group's transform: with setTransform(false) the group draws unsheared.
		if (values.shear.isShearing() && isTransform()) {
			values.shear.drawSheared(batch, parentAlpha);
		} else {
			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public Matrix4 computeTransform() {
		// The overrides from here on only call Group, but they are public where Group's are
		// protected.
		return super.computeTransform();
	}

	@Override
	public void applyTransform(Batch batch, Matrix4 transform) {
		super.applyTransform(batch, transform);
	}

	@Override
	public void resetTransform(Batch batch) {
		super.resetTransform(batch);
	}

	@Override
	public void drawChildren(Batch batch, float parentAlpha) {
		super.drawChildren(batch, parentAlpha);
	}

	@Override
	public float getImageWidth() {
		return getWidth();
	}

	@Override
	public float getImageHeight() {
		return getHeight();
	}
}
