/*
 * Builds a full-screen arithmetic check on the game's stage: showGate picks two random numbers,
 * stores their sum in answer, and lays out a title, the question label, a back button and a keypad
 * of digits, "=" and "C". Each key hands this gate to its callable: digits to ButtonCheckCallable,
 * "=" to GateCheckCallable together with the purchase options, and back and "C" to
 * ParentalGateCallable. updateAnswerText redraws the question with the digits typed so far. The
 * Callable overload builds the same gate and then sets passedCall.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.concurrent.Callable;

public final class ParentalGate {
    public ExtendedLabel questionLabel;
    public String question;
    public Group gateGroup;
    public int answer;
    public String input;
    public final GameAbstract game;
    /**
     * Run by a right answer instead of the purchase; null for a purchase gate.
     */
    public Callable<Boolean> passedCall;

    public final SingletonAbstract singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();

    public boolean getStatus() {

        return PrefsAbstract.parentalGateStatus;
    }

    public void initStatus() {

    }

    /**
     * An empty entry shows "?" after the sum, so the question line never ends at the bare "="
     * sign.
     */
    public final void updateAnswerText(String text) {
        if (text.isEmpty()) {
            text = "?";
        }
        questionLabel.setText(question + " = [GOLD]" + text);
    }

    /**
     * The same gate; a right answer runs passedCall instead of starting a purchase.
     */
    public void showGate(Callable<Boolean> passedCall) {
        // The purchase overload resets passedCall to null, so passedCall has to be assigned after
        // this call or it would be lost.
        showGate((PurchasesAbstract.PurchaseOptions) null);
        this.passedCall = passedCall;
    }

    public void showGate(PurchasesAbstract.PurchaseOptions options) {

        input = "";
        passedCall = null;

        // nr1 lies in 5..10 and nr2 in 100..200, so answer lies in 105..210; for example 7 and 150
        // give 157.
        int nr1 = MathUtils.random(5, 10);
        int nr2 = MathUtils.random(100, 200);
        answer = nr1 + nr2;
        question = singleton.getLocalString("parental_gate_question").replace("%NR1%", nr1 + "").replace("%NR2%", nr2 + "");
        Actor gateName = ExtendedLabel.fitSize(singleton.getLocalString("parental_gate"), singleton.getFonts().getStandardTextStyle(), SingletonAbstract.screenWidth - 2 * SingletonAbstract.unitScale, SingletonAbstract.scaledWidth * 5, false);
        gateName.setPosition(SingletonAbstract.screenWidth / 2 - gateName.getWidth() / 2, SingletonAbstract.screenHeight - SingletonAbstract.safeInsetTop - gateName.getHeight() - SingletonAbstract.unitScale);
        questionLabel = new ExtendedLabel(question, singleton.getFonts().getClearTextStyle(), singleton.getFonts().getClearFontScale() * 1.75f, true);
        questionLabel.setPosition(SingletonAbstract.screenWidth / 2 - questionLabel.getWidth() / 2, gateName.getY() - questionLabel.getHeight() - SingletonAbstract.unitScale * 2);
        updateAnswerText("");

        Image backdrop = new Image(singleton.getAssets().getRegion("background_sky"));
        backdrop.setSize(SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
        ExtendedButtonLabel backButton = singleton.getButtons().createLabelButton(singleton.getLocalString("back"), ButtonsAbstract.bottomButtonSize, new ParentalGateCallable(this, 0));

        backButton.setPosition(SingletonAbstract.screenWidth / 2 - backButton.getWidth() / 2, SingletonAbstract.safeInsetBottom + SingletonAbstract.unitScale);

        gateGroup = new Group();
        gateGroup.addActor(backdrop);
        gateGroup.addActor(gateName);
        gateGroup.addActor(questionLabel);
        gateGroup.addActor(backButton);

        // The keypad is three keys wide, so half its width is 1.5 keys plus one gap; x is the left
        // edge that centres it.
        float buttonSize = SingletonAbstract.unitScale * 6;
        float x = SingletonAbstract.screenWidth / 2 - (buttonSize * 1.5f) - SingletonAbstract.unitScale; // center buttons
        float y = questionLabel.getY() - buttonSize - SingletonAbstract.unitScale * 2.0f;
        float posX = x;
        // The loop fills a grid from the top row down: keys 1-3, then 4-6, then 7-9. The bottom
        // row holds 0, "=" and "C".
        for (int i = 0; i < 12; i++) {
            ExtendedButtonLabel button;
            ButtonsAbstract buttons = singleton.getButtons();
            if (i < 10) {
                button = buttons.createLabelButton("" + i, buttonSize, new ButtonCheckCallable(i, 1, this));
                button.setPosition(posX, y);
                // Key 0 is placed three rows below the first row, in the left column.
                if (i == 0) {
                    button.setPosition(x, y - (SingletonAbstract.unitScale + buttonSize) * 3);
                }
            } else if (i == 10) {
                // posX is back at the left column after key 9, so it is advanced once to put "="
                // in the middle column.
                button = buttons.createLabelButton("=", buttonSize, new GateCheckCallable(0, this, null, options));
                button.label.setColor(DefinedColors.lime);
                posX += SingletonAbstract.unitScale + buttonSize;
                button.setPosition(posX, y);
            } else {
                button = buttons.createLabelButton("C", buttonSize, new ParentalGateCallable(this, 1));
                button.setPosition(posX, y);
            }
            // Key 0 skips the advance so that key 1 starts in the left column; after every third
            // key the row is complete, and x and y move to the next row.
            if (i != 0) {
                posX += SingletonAbstract.unitScale + buttonSize;
                if (i % 3 == 0) {
                    posX = x;
                    y -= SingletonAbstract.unitScale + buttonSize;
                }
            }
            gateGroup.addActor(button);
        }


        game.stage.addActor(gateGroup);
    }

    public ParentalGate(GameAbstract game) {
        initStatus();

        this.game = game;
    }
}
