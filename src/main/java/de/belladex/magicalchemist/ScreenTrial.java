/*
 * Shows the trial reminder screen over a background and a leaf decoration. It builds a message
 * with the number of trial starts left, computed from PrefsAbstract.trialCount, a buy button and a
 * continue button; each button passes a TrialCallable with its own index to the shared button
 * factory. From the third trial start on, the continue button's label becomes a countdown number.
 * tickCountdown lowers the shared counter field and, one second later on the stage, runs a
 * UiActionRunnable that is given this screen and the localized continue text.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import de.belladex.hasi.ExtendedButtonLabel;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenTrialAbstract;
import de.belladex.hasi.SingletonAbstract;

class ScreenTrial extends ScreenTrialAbstract {
    public final ExtendedButtonLabel continueButton;
    /**
     * Zero when no countdown is started; otherwise it starts at 5, 10, 15 or 20 and each
     * tickCountdown call lowers it by one.
     */
    public int counter;

    /**
     * Reduces the counter and schedules the next countdown step after one second.
     */
    public final void tickCountdown(String contLabel) {
        // The decrement comes before the step is scheduled, so after the constructor's first call
        // a counter of 5 is already 4 while the label still reads 5.
        counter--;
        // The delay counts stage time, so the step runs only while the stage is being acted on.
        SequenceAction action = Actions.sequence(Actions.delay(1f), Actions.run(new UiActionRunnable(2, this, contLabel)));
        stage.addAction(action);
    }

    public ScreenTrial(GameAbstract game) {
        super(game);
        Singleton singleton = Singleton.getInstance();
        Group leaves = singleton.getHelper().createLeaves();
        stage.addActor(singleton.getHelper().createBackground());
        stage.addActor(leaves);

        // Trial starts left out of 21: a stored count of 5 gives 16, which replaces %COUNTER%; a
        // stored count of 21 or more gives zero or less and selects the end message instead.
        int trialCount = 21 - PrefsAbstract.trialCount;
        String message;
        if (trialCount <= 0) {
            message = singleton.getLocalString("purchase_trial_message_end");
        } else {
            message = singleton.getLocalString("purchase_trial_message").replace("%COUNTER%", "" + trialCount);
        }
        // The label width leaves one unitScale of margin on each side of the screen.
        final ExtendedLabel trialMessage = new ExtendedLabel(message, singleton.getFonts().getClearTextStyle(), SingletonAbstract.screenWidth - 2 * SingletonAbstract.unitScale, singleton.getFonts().getClearFontScale());

        final ExtendedButtonLabel buyButton = singleton.getButtons().createLabelButton(singleton.getLocalString("menu_purchase_buygame"), new TrialCallable(this, 0));
        continueButton = singleton.getButtons().createLabelButton(singleton.getLocalString("continue"), new TrialCallable(this, 1));

        counter = 0;
        //start countdown for continue button once the trial has been started more than twice
        if (PrefsAbstract.trialCount > 2) {
            // The thresholds are checked in rising order and the last match wins: 3 or 4 starts
            // give 5, 5 or 6 give 10, 7 to 10 give 15, and 11 or more give 20.
            counter = 5;
            if (PrefsAbstract.trialCount > 4) {
                counter = 10;
            }
            if (PrefsAbstract.trialCount > 6) {
                counter = 15;
            }
            if (PrefsAbstract.trialCount > 10) {
                counter = 20;
            }
            continueButton.label.setText("" + counter);
            tickCountdown(singleton.getLocalString("continue"));
        }

        // The message is centred horizontally, with its bottom edge at half the screen height.
        trialMessage.setPosition(SingletonAbstract.screenWidth / 2 - trialMessage.getWidth() / 2, SingletonAbstract.screenHeight / 2);
        stage.addActor(trialMessage);
        // With starts left, buy sits left of centre and continue right of centre on one row below
        // the message; without starts left, continue is never added and buy is centred alone.
        if (trialCount > 0) {
            buyButton.setPosition(SingletonAbstract.screenWidth / 2 - SingletonAbstract.unitScale - buyButton.getWidth(), trialMessage.getY() - SingletonAbstract.unitScale - buyButton.getWidth());
            continueButton.setPosition(SingletonAbstract.screenWidth / 2 + buyButton.getWidth() / 2, trialMessage.getY() - SingletonAbstract.unitScale - buyButton.getWidth());
            stage.addActor(buyButton);
            stage.addActor(continueButton);
        } else {
            buyButton.setPosition(SingletonAbstract.screenWidth / 2 - buyButton.getWidth() / 2, trialMessage.getY() - SingletonAbstract.unitScale - buyButton.getWidth());
            stage.addActor(trialMessage);
            stage.addActor(buyButton);
        }
    }
}
