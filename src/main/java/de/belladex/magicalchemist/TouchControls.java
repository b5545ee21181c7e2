/*
 * Turns keys and single-finger drags on the game screen into moves of the new objects: left,
 * right, down, rotate. A touch counts only when it starts at or below the top bar's y and the
 * screen is ready; dragging links touchDown, touchDragged and touchUp, and lastTouch anchors each
 * step while the touch emitter follows the finger.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;

import de.belladex.hasi.SingletonAbstract;

class TouchControls {

    /**
     * Distance a drag must cover along its main axis before a step fires; smaller when motion is
     * enabled.
     */
    public final float horizontalDragThreshold;
    public final float verticalDragThreshold;
    public final ScreenGame screen;
    public final Singleton singleton = Singleton.getInstance();
    public boolean dragging;
    public final Vector2 lastTouch;

    public void onKeyDown(int keycode) {
        // DOWN and SPACE both call the down control; other keys are ignored.
        switch (keycode) {
            case Input.Keys.DOWN:
                screen.layerObjects.controlDownNewObjects();
                break;
            case Input.Keys.LEFT:
                screen.layerObjects.controlMoveNewObjects(-1);
                break;
            case Input.Keys.RIGHT:
                screen.layerObjects.controlMoveNewObjects(1);
                break;
            case Input.Keys.UP:
                screen.layerObjects.controlRotateNewObjects();
                break;
            case Input.Keys.SPACE:
                screen.layerObjects.controlDownNewObjects();
                break;
        }
    }

    public boolean onTouchDown(float x, float y, int pointer) {
        // dragging is cleared first so a refused touch cannot continue an earlier drag; only
        // pointer 0 or below, with layers present, game running, assets loaded and transition
        // done, is accepted.
        dragging = false;
        lastTouch.set(x, y);

        // taste gedrückt
        if(pointer <= 0 && y <= screen.topBar.getY() && screen.layerObjects != null && screen.layerEmitter != null && !screen.gameEnded && singleton.getAssets().getManager() != null && screen.isScreenTransitionFinish()) {
            dragging = true;
            screen.layerEmitter.startTouchEmitter(x, y);
            return true;
        }
        return false;
    }

    public boolean touchDragged(float x, float y, int pointer) {
        if(!screen.isTouchable()) return false;
        // taste gehalten
        if(dragging && pointer <= 0 && screen.layerObjects != null && screen.layerEmitter != null && !screen.gameEnded && singleton.getAssets().getManager() != null && screen.isScreenTransitionFinish()) {

            // horizontal or vertical
            final float dx = x - lastTouch.x;
            // The dominant axis decides the gesture: dx 30, dy -10 against a horizontal threshold
            // of 25 moves right by one.
            final float dy = y - lastTouch.y;
            final float absDx = Math.abs(dx);
            final float absDy = Math.abs(dy);

            // Above the bar the anchor just follows the finger, so coming back starts from a fresh
            // point.
            if(y > screen.topBar.getY()) {
                lastTouch.set(x, y);
            } else if(absDx > absDy) {
                if(absDx > horizontalDragThreshold) {
                    // The anchor moves only when a step fires, so slow drags accumulate until they
                    // pass the threshold, and each event fires at most one step.
                    lastTouch.set(x, y);
                    screen.layerObjects.controlMoveNewObjects(dx < 0 ? -1 : 1);
                }
            } else {
                if(absDy > verticalDragThreshold) {
                    lastTouch.set(x, y);
                    if (dy < 0) {
                        screen.layerObjects.controlDownNewObjects();
                    } else {
                        screen.layerObjects.controlRotateNewObjects();
                    }
                }
            }

            screen.layerEmitter.setTouchEmitter(x, y);
            return true;
        }
        return false;
    }

    public boolean onTouchUp(float x, float y, int pointer) {
        // dragging is not cleared on release; the next touchDown resets it.
        if(pointer <= 0 && screen.layerObjects != null && screen.layerEmitter != null && !screen.gameEnded && singleton.getAssets().getManager() != null && screen.isScreenTransitionFinish()) {
            screen.layerEmitter.stopTouchEmitter();
            return true;
        }
        return false;
    }

    /**
     * Key releases are not used by the game; the tutorial's controls report them as handled.
     */
    public boolean onKeyUp(int keycode) {
        return false;
    }

    public TouchControls(ScreenGame screen) {
        this.screen = screen;
        lastTouch = new Vector2(-1, -1);
        // With unitScale 20 this gives 30 and 70 when motion is on, 96 and 150 when off.
        horizontalDragThreshold = SingletonAbstract.unitScale * (singleton.getPrefs().motionEnabled ? 1.5f : 4.8f);
        verticalDragThreshold = SingletonAbstract.unitScale * (singleton.getPrefs().motionEnabled ? 3.5f : 7.5f);
    }

}
