/*
 * Draws drop shadows of an ExtendedActor: a primary copy at one offset and an optional secondary
 * copy repeated in four directions, drawn first so the primary lies above it. In plain mode the
 * batch is tinted with the shadow color and the actor is drawn by simpleDraw at an offset. In
 * group mode a shared shadow shader colors the output while the actor is moved, scaled and
 * redrawn, then put back. values.effectDrawing is set for the duration of a draw.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public class ExtendedActorShadow {

	public final ExtendedActorValues values;
	/**
	 * Scratch vector holding the actor's scale while a shadow pass changes it.
	 */
	public final Vector2 savedScale;
	public final ShadowData primaryShadow, secondaryShadow;

	public ExtendedActorShadow(ExtendedActorValues values) {
		this.values = values;

		savedScale = new Vector2();
		primaryShadow = new ShadowData();
		secondaryShadow = new ShadowData();
	}

	public final void build() {
		primaryShadow.active = true;
		// Activates the primary shadow; setPos gets the actor's width and negated height.
		primaryShadow.setPos(values.actor.getWidth(), -values.actor.getHeight());
	}

	public final void create(float alpha) {
		// Default offset 0.05, 0.025, no extra scaling, not fixed.
		create(0.05f, 0.025f, 0, 0, false, alpha);
	}

	public final void create(float offx, float offy) {
		create(offx, offy, 0, 0, false, 0.5f);
	}

	public final void create(float offx, float offy, float alpha) {
		create(offx, offy, 0, 0, false, alpha);
	}

	public final void create(float offx, float offy, boolean fixed, float alpha) {
		create(offx, offy, 0, 0, fixed, alpha);
	}

	public final void create(float offx, float offy, float sx, float sy, boolean fixed, float alpha) {
		if (values.drawAsGroup) {
			// Group drawing needs the shader before the first drawShadow call.
			primaryShadow.createShadowShader();
		}
		primaryShadow.reset();
		primaryShadow.setShift(offx, offy);
		primaryShadow.setFixed(fixed);
		primaryShadow.setAlpha(alpha);
		primaryShadow.setScaling(sx, sy);
		build();
	}

	public final void delete() {
		primaryShadow.active = false;
		secondaryShadow.active = false;
	}

	public final void drawShadow(Batch batch, float parentAlpha) {
		values.effectDrawing = true;
		// Group drawing scales each pass on its own below.
		if (primaryShadow.scaling && !values.drawAsGroup) {
			// In plain mode the primary scale is applied once around both passes, so the secondary
			// copies are drawn with it too.
			savedScale.set(values.actor.getScaleX(), values.actor.getScaleY());
			values.actor.setScale(savedScale.x * primaryShadow.scale.x, savedScale.y * primaryShadow.scale.y);
		}
		if (values.drawAsGroup) {
			batch.setShader(ShadowData.shader);
			ShadowData.shader.setUniformf("shadowColorRGBA", primaryShadow.color);
		}

		if (values.drawAsGroup) {
			float xx = values.actor.getX(), yy = values.actor.getY();

			if (secondaryShadow.active) {
				if (secondaryShadow.scaling) {
					savedScale.set(values.actor.getScaleX(), values.actor.getScaleY());
					values.actor.setScale(savedScale.x * secondaryShadow.scale.x, savedScale.y * secondaryShadow.scale.y);
				}
				// One copy per entry of ShadowData.directions, each shifted by the secondary shift
				// times that direction.
				for (int i = 0; i < 4; i++) {
					values.actor.setPosition(xx + secondaryShadow.shift.x * ShadowData.directions[i].x,
							yy + secondaryShadow.shift.y * ShadowData.directions[i].y);

					if (values.shear.isShearing()) {
						values.shear.drawSheared(batch, parentAlpha);
					} else {
						values.actor.superDraw(batch, parentAlpha);
					}
				}
				if (secondaryShadow.scaling) {
					values.actor.setScale(savedScale.x, savedScale.y);
				}
			}

			if (primaryShadow.active) {
				if (primaryShadow.scaling) {
					savedScale.set(values.actor.getScaleX(), values.actor.getScaleY());
					values.actor.setScale(savedScale.x * primaryShadow.scale.x, savedScale.y * primaryShadow.scale.y);
				}
				values.actor.setPosition(xx + primaryShadow.shift.x, yy + primaryShadow.shift.y);

				if (values.shear.isShearing()) {
					values.shear.drawSheared(batch, parentAlpha);
				} else {
					values.actor.superDraw(batch, parentAlpha);
				}
				if (primaryShadow.scaling) {
					values.actor.setScale(savedScale.x, savedScale.y);
				}
			}
			// Restores the position that every group pass changed.
			values.actor.setPosition(xx, yy);

		} else {
			if (secondaryShadow.active) {
				batch.setColor(secondaryShadow.color.r, secondaryShadow.color.g, secondaryShadow.color.b,
						values.drawColor.a * secondaryShadow.color.a * parentAlpha);
				for (int i = 0; i < 4; i++) {
					values.actor.simpleDraw(batch, secondaryShadow.shift.x * ShadowData.directions[i].x,
							secondaryShadow.shift.y * ShadowData.directions[i].y);
				}
			}
			if (primaryShadow.active) {
				// Shadow alpha multiplies actor, shadow and parent alpha; e.g. 0.8, 0.5 and 1 give
				// 0.4.
				batch.setColor(primaryShadow.color.r, primaryShadow.color.g, primaryShadow.color.b,
						values.drawColor.a * primaryShadow.color.a * parentAlpha);
				values.actor.simpleDraw(batch, primaryShadow.shift.x, primaryShadow.shift.y);
			}
		}

		if (values.drawAsGroup) {
			// Back to the default shader before the actor itself is drawn.
			batch.setShader(null);
		}
		if (primaryShadow.scaling && !values.drawAsGroup) {
			values.actor.setScale(savedScale.x, savedScale.y);
		}
		values.effectDrawing = false;
	}

	public final boolean hasShadow() {
		return primaryShadow.active || secondaryShadow.active;
	}

}
