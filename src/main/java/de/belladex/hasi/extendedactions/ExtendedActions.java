package de.belladex.hasi.extendedactions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import de.belladex.hasi.Emitter;
import de.belladex.hasi.ExtendedActor;
import de.belladex.hasi.ExtendedActorShear;
import de.belladex.hasi.ExtendedImage;

/**
 * Actions for the extended actors, used inside Actions.sequence and Actions.parallel.
 */
public final class ExtendedActions {

	private ExtendedActions() {
	}

	public static Action actionToFront() {
		return new Action() {
			@Override
			public boolean act(float delta) {
				target.toFront();
				return true;
			}
		};
	}

	/**
	 * The target must be a Group.
	 */
	public static Action actionSetTransform(final boolean transform) {
		return new Action() {
			@Override
			public boolean act(float delta) {
				((Group) target).setTransform(transform);
				return true;
			}
		};
	}

	/**
	 * The target must be an Emitter; its particles run out.
	 */
	public static Action actionStopEmitter() {
		return new Action() {
			@Override
			public boolean act(float delta) {
				((Emitter) target).stop();
				return true;
			}
		};
	}

	/**
	 * The target must be an ExtendedActor.
	 */
	public static Action actionStartTrail() {
		return new Action() {
			@Override
			public boolean act(float delta) {
				((ExtendedActor) target).getExtendedActor().trails.start();
				return true;
			}
		};
	}

	/**
	 * Moves the target along the path: its position is the path point at the interpolated
	 * percent.
	 */
	public static Action actionMoveAlong(final Bezier<Vector2> path, float duration, Interpolation interpolation) {
		return new TemporalAction(duration, interpolation) {
			final Vector2 point = new Vector2();

			@Override
			protected void update(float percent) {
				path.valueAt(point, percent);
				target.setPosition(point.x, point.y);
			}
		};
	}

	/**
	 * The target must be an ExtendedImage with an animation. restart plays it again from the
	 * start.
	 */
	public static Action actionSetPlaymode(final Animation.PlayMode playMode, final boolean restart) {
		return new Action() {
			@Override
			public boolean act(float delta) {
				ExtendedImage image = (ExtendedImage) target;
				image.setPlayMode(playMode);
				if (restart) {
					image.resetAnimationTimer();
					image.playAnimation();
				}
				return true;
			}
		};
	}

	/**
	 * Shears the target (an ExtendedActor) from its current shear to (shearX, shearY).
	 */
	public static Action actionShear(final float shearX, final float shearY, float duration, Interpolation interpolation) {
		return new TemporalAction(duration, interpolation) {
			float startX, startY;

			@Override
			protected void begin() {
				ExtendedActorShear shear = ((ExtendedActor) target).getExtendedActor().shear;
				startX = shear.shearValue.x;
				startY = shear.shearValue.y;
				shear.setShearing(true);
			}

			@Override
			protected void update(float percent) {
				ExtendedActorShear shear = ((ExtendedActor) target).getExtendedActor().shear;
				shear.shearValue.set(startX + (shearX - startX) * percent, startY + (shearY - startY) * percent);
			}
		};
	}

	/**
	 * Puts the target in its parent's child order just before other.
	 */
	public static Action actionInsertActorBefore(final Actor other) {
		return new Action() {
			@Override
			public boolean act(float delta) {
				Group parent = target.getParent();
				if (parent != null && other.getParent() == parent) {
					// addActorBefore leaves a child of the group where it stands
					parent.removeActor(target, false);
					parent.addActorBefore(other, target);
				}
				return true;
			}
		};
	}

	/**
	 * Animates the given Color object (not the target's colour) to end.
	 */
	public static Action color(Color color, Color end, float duration, Interpolation interpolation) {
		ColorAction action = Actions.action(ColorAction.class);
		action.setColor(color);
		action.setEndColor(end);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
