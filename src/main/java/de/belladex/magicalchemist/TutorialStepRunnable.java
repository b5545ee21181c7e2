/*
 * Performs one scripted tutorial action, selected by index, on a tutorial layer and its game
 * screen. Some indices move the layer to a named step, with the flag false for 0 and 3 and true
 * for the rest. Others show the OK button, make it touchable, or drive the playfield directly by
 * dropping, rotating or moving the new objects, or by zooming.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Touchable;

public final class TutorialStepRunnable implements Runnable {
    public final int action;
    public final LayerTutorial layer;

    public TutorialStepRunnable(LayerTutorial layer, int action) {
        this.action = action;
        this.layer = layer;
    }

    @Override
    public final void run() {
        // Any index below 0 or above 28 falls to default and shows the OK button, just like 4, 8,
        // 9, 13, 17, 19, 21, 23 and 26.
        switch (action) {
            case 0:
                layer.setStep(LayerTutorial.Steps.NEW_IMAGO, false);
                break;
            case 1:
                layer.setStep(LayerTutorial.Steps.DROP_IMAGO, true);
                break;
            case 2:
                // Indices 2 and 22 drop the new objects, and 10 and 12 rotate them, through the
                // screen's object layer rather than the tutorial layer itself.
                layer.screen.layerObjects.controlDownNewObjects();
                break;
            case 3:
                layer.setStep(LayerTutorial.Steps.FUSION_IMAGO, false);
                break;
            case 4:
                layer.showOkButton(true);
                break;
            case 5:
                // Index 5 zooms with Prefs.zoomEnabled as it stands, unlike index 7, which sets it
                // false first.
                layer.screen.zoomPlayfield(false);
                break;
            case 6:
                layer.setStep(LayerTutorial.Steps.BUTTON_ZOOM2, true);
                break;
            case 7:
                // Index 7 chains three effects in one run: zoom off in the preferences, the
                // playfield zoom call, then the OK button.
                Prefs.zoomEnabled = false;
                layer.screen.zoomPlayfield(false);
                layer.showOkButton(true);
                break;
            case 8:
                layer.showOkButton(true);
                break;
            case 9:
                layer.showOkButton(true);
                break;
            case 10:
                layer.screen.layerObjects.controlRotateNewObjects();
                break;
            case 11:
                layer.setStep(LayerTutorial.Steps.CONTROLS_UP2, true);
                break;
            case 12:
                layer.screen.layerObjects.controlRotateNewObjects();
                break;
            case 13:
                layer.showOkButton(true);
                break;
            case 14:
                // Indices 14, 15 and 16 shift by -1, then 2, then -1, so run in that order they
                // net to zero: from offset 0 to -1, then +1, then back to 0.
                layer.screen.layerObjects.controlMoveNewObjects(-1);
                break;
            case 15:
                layer.screen.layerObjects.controlMoveNewObjects(2);
                break;
            case 16:
                layer.screen.layerObjects.controlMoveNewObjects(-1);
                break;
            case 17:
                layer.showOkButton(true);
                break;
            case 18:
                layer.setStep(LayerTutorial.Steps.FUSION_EXPLANATION2, true);
                break;
            case 19:
                layer.showOkButton(true);
                break;
            case 20:
                layer.setStep(LayerTutorial.Steps.BUTTON_LIST2, true);
                break;
            case 21:
                layer.showOkButton(true);
                break;
            case 22:
                layer.screen.layerObjects.controlDownNewObjects();
                break;
            case 23:
                layer.showOkButton(true);
                break;
            case 24:
                // Index 24 only makes the existing OK button touchable, without the showOkButton
                // call used by the other indices.
                layer.okButton.setTouchable(Touchable.enabled);
                break;
            case 25:
                layer.setStep(LayerTutorial.Steps.BUTTONS, true);
                break;
            case 26:
                layer.showOkButton(true);
                break;
            case 27:
                // Indices 27 and 28 open the introduction and its button step, both with the flag
                // true.
                layer.setStep(LayerTutorial.Steps.INTRODUCTION, true);
                break;
            case 28:
                layer.setStep(LayerTutorial.Steps.INTRODUCTION_BUTTON, true);
                break;
            default:
                layer.showOkButton(true);
                break;
        }
    }
}
