/*
 * Underwater variant of the big-object effects: each inner group gets a trail, and
 * animateToSidebar flies a big alchemist object to waypoints[0] and then along a Bezier curve.
 * During the flight its trail shifts to aquamarine and back, and the object then fades and is
 * removed.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.ExtendedActorTrails;
import de.belladex.hasi.ExtendedActorValues;
import de.belladex.hasi.ExtendedGroup;
import de.belladex.hasi.extendedactions.ExtendedActions;

class BigObjectUnderTheSea extends BigObject {
    public BigObjectUnderTheSea(ScreenGameInterface screen, float timeScale) {
        super(screen, timeScale);
    }

    @Override
    public final void addInnerGroup() {
        super.addInnerGroup();
        ExtendedGroup group = innerGroups.get(innerGroups.size - 1);
        // Only the group just added by super.addInnerGroup gets the trail.
        group.values.trails.add(5, 0.05f, true, 0f, true);
    }

    @Override
    public final void animateToSidebar(final AlchemistObject alchemist, final ExtendedGroup bigAlchemist, Vector2[] waypoints, final float endScale) {
        // One full turn in a random direction during the 2.67 s approach to waypoints[0].
        float rotation = MathUtils.randomSign() * 360;

        // The shadow is deleted and the trail stays undrawn and transparent until actionStartTrail
        // runs, 0.4 s after the 1.2 s wait.
        alchemist.values.shadow.delete();
        ExtendedActorValues values = bigAlchemist.values;
        values.trails.setDraw(false);
        bigAlchemist.setColor(DefinedColors.transparentWhite);
        // The actor is added to the stage directly and later inserted before the emitter layer,
        // once it reaches waypoints[0].
        screen.getStage().addActor(bigAlchemist);
        values.trails.buildColor(DefinedColors.transparentWhite);

        final Color oceanColor = new Color(DefinedColors.aquamarine);
        // After the wait, the object scales to 3 over 1 s, then to 1.3 * endScale along the curve.
        // Its trail turns from transparent to aquamarine over 0.67 s and returns to transparent
        // white during the final 1 s settle.
        ExtendedActorTrails trails = values.trails;
        // Overshoots endScale by 30 % on the curve, then settles: endScale 1 grows to 1.3, then
        // back to 1.
        float transformScale = 1.3f * endScale;
        // The timeline is a 1.2 s wait, then 4 s of rotating to waypoints[0] followed by the Bezier
        // run. A 1 s settle follows, fading out in its last 0.2 s before removal. libGDX Bezier
        // evaluates only 2 to 4 points, so waypoints must hold that many.
        bigAlchemist.addAction(Actions.sequence(
                Actions.delay(1.2f),
                Actions.color(DefinedColors.white),
                Actions.parallel(
                        Actions.scaleTo(3f, 3f, 1f, Interpolation.pow2),
                        Actions.sequence(
                                Actions.delay(0.4f),
                                ExtendedActions.actionStartTrail(),
                                ExtendedActions.color(trails.getColor(), oceanColor, 0.6666667f, Interpolation.linear)),
                        Actions.sequence(
                                Actions.parallel(
                                        Actions.rotateBy(rotation, 2.6666665f, Interpolation.slowFast),
                                        Actions.moveTo(waypoints[0].x, waypoints[0].y, 2.6666665f, Interpolation.pow2)),
                                ExtendedActions.actionInsertActorBefore(screen.getLayerEmitter()),
                                Actions.parallel(
                                        ExtendedActions.actionMoveAlong(new Bezier<>(waypoints), 1.3333334f, Interpolation.fade),
                                        Actions.scaleTo(transformScale, transformScale, 1.3333334f, Interpolation.fade)))),
                Actions.parallel(
                        Actions.scaleTo(endScale, endScale, 1f, Interpolation.pow2),
                        ExtendedActions.color(trails.getColor(), DefinedColors.transparentWhite, 1f, Interpolation.linear),
                        Actions.sequence(
                                Actions.delay(0.6f),
                                Actions.alpha(0f, 0.2f))),
                Actions.removeActor()));
    }
}
