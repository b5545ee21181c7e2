/*
 * Holds the shear state of one extended actor and, for transform groups, draws the children under
 * a sheared matrix. The shearing flag is for callers; drawSheared does not read it.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Draws the actor through an affine shear (shearValue) around its origin.
 */
public class ExtendedActorShear {
	public final ExtendedActorValues values;
	public final Affine2 transform = new Affine2();
	public final Vector2 shearValue = new Vector2();
	public boolean shearing;
	/**
	 * Scratch matrices reused on every draw, so that drawing allocates nothing.
	 */
	public final Matrix4 oldMatrix = new Matrix4(), shearMatrix = new Matrix4();

	public ExtendedActorShear(ExtendedActorValues values) {
		this.values = values;
	}

	public boolean isShearing() {
		return shearing;
	}

	public void setShearing(boolean shearing) {
		this.shearing = shearing;
	}

	/**
	 * An image shears its region itself in superDraw; a transform group gets the sheared transform
	 * for its children.
	 */
	public void drawSheared(Batch batch, float parentAlpha) {
		ExtendedActor actor = values.actor;
		// A null child list marks an image, so the cast to Group runs only for groups.
		if (actor.getChildren() == null || !((Group) actor).isTransform()) {
			actor.superDraw(batch, parentAlpha);
			return;
		}
		// Builds the group's local transform and applies the shear last, so it works in the
		// actor's local space around its origin.
		transform.setToTrnRotScl(actor.getX() + actor.getOriginX(), actor.getY() + actor.getOriginY(), actor.getRotation(),
				actor.getScaleX(), actor.getScaleY()).translate(-actor.getOriginX(), -actor.getOriginY()).shear(shearValue);
		oldMatrix.set(batch.getTransformMatrix());
		shearMatrix.set(transform);
		// Multiplies onto the batch's current matrix so that parent transforms still apply;
		// oldMatrix puts it back afterwards.
		batch.setTransformMatrix(shearMatrix.mulLeft(oldMatrix));
		actor.drawChildren(batch, parentAlpha);
		batch.setTransformMatrix(oldMatrix);
	}
}
