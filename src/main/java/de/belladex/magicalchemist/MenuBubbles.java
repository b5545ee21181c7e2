/*
 * Runs a full-screen group that owns a fixed pool of 64 bubble images. The images are created once
 * and parked just below the screen. animateBubble reuses the bubble at the given index, so index
 * must lie in 0..63. It sends the bubble along a random cubic Bezier from near the bottom centre,
 * up toward topBound and out to leftBound or rightBound. The bubble then grows and fades out. The
 * final action hands the index to a FishiesRunnable.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ExtendedGroup;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;
import util.InterpolationHelper;

class MenuBubbles extends ExtendedGroup {
	public static final int INITIAL_INDEX = 0;
	public final Singleton singleton = Singleton.getInstance();
	public final Array<Image> bubbles;
	public final float leftBound;
	public final float topBound;
	public final float rightBound;

	public MenuBubbles(float leftBound, float topBound, float rightBound) {
		setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
		values.setBlend(true);
		this.leftBound = leftBound;
		this.topBound = topBound;
		this.rightBound = rightBound;
		final int bubbleCount = 64;
		bubbles = new Array<Image>(bubbleCount);
		for (int i = 0; i < bubbleCount; i++) {
			final Image bubble = new Image(singleton.getAssets().getRegion("emitter_bubble"));
			// Parking each image one height below the origin keeps it out of view until it is
			// animated.
			bubble.setPosition(0, -bubble.getHeight());
			addActor(bubble);
			bubbles.add(bubble);
		}
	}

	public final void animateBubble(int index) {
		// The sign, -1 or +1, picks the side the bubble drifts to and the direction of each
		// control-point offset.
		final int middleDirection = MathUtils.randomSign();
		final float duration = MathUtils.random(11f, 12f);
		final float bubbleSize = MathUtils.random(SingletonAbstract.unitScale / 2, SingletonAbstract.unitScale * 2);
		// Example: with screen width 480, bubble size 20, unitScale 10, direction -1 and a random
		// value of 2, the start x is 240 - 10 - 20 = 210.
		final float pointX1 = (SingletonAbstract.screenWidth / 2 - bubbleSize / 2) + middleDirection * MathUtils.random(0f, 5f) * SingletonAbstract.unitScale;
		final float pointY1 = -bubbleSize;
		final float pointX2 = InterpolationHelper.offset(MathUtils.random(), SingletonAbstract.unitScale, middleDirection, pointX1);
		final float pointY2 = topBound - bubbleSize;
		final float pointX3 = InterpolationHelper.offset(MathUtils.random(), SingletonAbstract.unitScale, middleDirection, pointX2);
		// The third control point sits up to 5 units below the second one, so the path dips before
		// it heads sideways.
		final float pointY3 = topBound - bubbleSize - MathUtils.random(0, SingletonAbstract.unitScale * 5);
		// A negative direction ends at leftBound; a positive one ends half a bubble short of
		// rightBound.
		final float pointX4 = middleDirection == -1 ? leftBound : rightBound - bubbleSize / 2;
		final float pointY4 = pointY3 + MathUtils.random(-SingletonAbstract.unitScale / 2, SingletonAbstract.unitScale / 2);
		final Vector2[] bezierPoints = new Vector2[]{new Vector2(pointX1, pointY1), new Vector2(pointX2, pointY2), new Vector2(pointX3, pointY3), new Vector2(pointX4, pointY4)};
		final Image bubble = bubbles.get(index);
		// Resets alpha and scale, because the previous run of this bubble left it faded to 0 at
		// scale 1.2.
		bubble.getColor().a = 1;
		bubble.setScale(1);
		bubble.setBounds(pointX1, pointY1, bubbleSize, bubbleSize);
		bubble.setOrigin(Align.center);
		// During the last 0.5 s of the move, the bubble fades out and scales to 1.2 at the same
		// time.
		bubble.addAction(Actions.sequence(Actions.parallel(ExtendedActions.actionMoveAlong(new Bezier<Vector2>(bezierPoints), duration, Interpolation.fade), Actions.sequence(Actions.delay(duration - .5f), Actions.parallel(Actions.fadeOut(.5f, Interpolation.fade), Actions.scaleTo(1.2f, 1.2f, .5f, Interpolation.pow2In)))), Actions.run(new FishiesRunnable(index, 1, this))));
	}

}
