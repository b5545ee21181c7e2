/*
 * Turns pans and arrow keys into moves of the new objects on the physics screen. Mostly-horizontal
 * pans and held LEFT or RIGHT keys slide them sideways, at most one eighth of an object size per
 * step. A downward pan beyond a threshold, or DOWN or SPACE, drops them. Every gesture callback
 * returns false, so each event is reported as unhandled.
 */
package de.belladex.magicalchemist.physics;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.Singleton;

public class GestureListenerPhysics implements GestureDetector.GestureListener {

    public final Singleton singleton;

    public final ScreenGamePhysics screenGamePhysics;

    /**
     * 2.0 with motion enabled, else 1.5; scales pan distance into move speed.
     */
    public final float panSpeedFactor;

    /**
     * Minimum vertical pan step for a drop: 0.7 unit scales with motion enabled, 1.2 without.
     */
    public final float downSwipeThreshold;

    /**
     * The key-driven move running now, or null when none runs.
     */
    public RepeatAction repeatAction;

    public GestureListenerPhysics (ScreenGamePhysics screenGamePhysics) {

        singleton = Singleton.getInstance ();
        this.screenGamePhysics = screenGamePhysics;
        panSpeedFactor = singleton.getPrefs ().motionEnabled ? 2.0f : 1.5f;
        downSwipeThreshold = SingletonAbstract.unitScale * (singleton.getPrefs ().motionEnabled ? 0.7f : 1.2f);
    }

    @Override
    public boolean touchDown (float x, float y, int pointer, int button) {

        return false;
    }

    @Override
    public boolean tap (float x, float y, int count, int button) {

        return false;
    }

    @Override
    public boolean longPress (float x, float y) {

        return false;
    }

    @Override
    public boolean fling (float velocityX, float velocityY, int button) {

        return false;
    }

    @Override
    public boolean pan (float x, float y, float deltaX, float deltaY) {

        // While input is locked or the screen is not touchable, pans do nothing.
        if (screenGamePhysics.inputLocked) return false;
        if (!screenGamePhysics.isTouchable ()) return false;

        float horizontalDistance = Math.abs (deltaX);
        float verticalDistance = Math.abs (deltaY);

        // Ties count as horizontal.
        if (horizontalDistance >= verticalDistance) {
            float speed = horizontalDistance * panSpeedFactor;
            float maxSpeed = singleton.getPositions ().getObjectSize () / 8;
            // Example: deltaX -10 with factor 1.5 gives 15; an object size of 80 caps it at 10,
            // and the sign makes it -10.
            float finalSpeed = Math.min (speed, maxSpeed);

            finalSpeed *= Math.signum (deltaX);
            screenGamePhysics.layerObjects.controlMoveNewObjects (finalSpeed);
        } else if (verticalDistance > downSwipeThreshold) {
            // libGDX touch y grows downward, so only a downward drag drops the objects; upward
            // drags are ignored.
            if (deltaY > 0) screenGamePhysics.layerObjects.controlDownNewObjects ();
        }
        return false;
    }

    @Override
    public boolean panStop (float x, float y, int pointer, int button) {

        return false;
    }

    @Override
    public boolean zoom (float initialDistance, float distance) {

        return false;
    }

    @Override
    public boolean pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {

        return false;
    }

    @Override
    public void pinchStop () {


    }

    /**
     * Each LEFT or RIGHT press starts a forever-repeating move on the stage in place of the running
     * one. The field keeps it, and keyUp removes it.
     */
    public void keyDown (int keycode) {

        final ScreenGamePhysics screen = screenGamePhysics;

        if (keycode == Input.Keys.LEFT ||
                keycode == Input.Keys.RIGHT) {

            // Keep moving the new objects while the key is held
            keyUp ();
            // The run action fires on each stage act, moving by one eighth of an object size each
            // time, the same as the pan cap.
            RepeatAction repeatAction = Actions.forever (Actions.run (() ->
                    screen.layerObjects.controlMoveNewObjects ((keycode == Input.Keys.LEFT ? -1.0f : 1.0f)
                            * singleton.getPositions ().getObjectSize () / 8)));
            screen.stage.addAction (repeatAction);
            this.repeatAction = repeatAction;
        }
        if (keycode == Input.Keys.DOWN ||
                keycode == Input.Keys.SPACE) {

            // DOWN and SPACE drop right away; they start no repeat.
            screen.layerObjects.controlDownNewObjects ();
        }
    }

    public void keyUp () {

        // Only acts when the action is attached to an actor; removing it stops the repeating move.
        if (repeatAction != null && repeatAction.getActor () != null) {
            repeatAction.getActor ().removeAction (repeatAction);
            repeatAction = null;
        }
    }
}
