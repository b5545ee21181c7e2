/*
 * Holds the shared ExtendedActorValues of an actor for a copies effect whose clear step does
 * nothing and which reports itself as never active.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.Batch;

public class ExtendedActorCopies {
	public final ExtendedActorValues values;

	public ExtendedActorCopies(ExtendedActorValues values) {
		this.values = values;
	}

	public void clear() {
	}

	public void draw(Batch batch, float parentAlpha, int index) {
		values.actor.getX();
		values.actor.getY();

		values.actor.getScaleX();
		values.actor.getScaleY();
		values.actor.getRotation();
		values.actor.getWidth();
		values.actor.getHeight();
		throw null;
	}

	public boolean isActive() {
		return false;
	}
}
