/*
 * Offers the ad-consent choices and moves the player on once the consent state is settled. While
 * the ad handler's UMP status is unset, checkUmpStatus schedules ConsentUmpRunnable after 0.1
 * seconds. Once the status is known, it either leaves for a game scene or the menu, asks about an
 * error, or re-enables the option groups and asks about playing without ads. Answers from the
 * message box come back through messageReceiver, which can start a countdown, retry after 2
 * seconds, re-enable the groups or open the purchase screen. The static nextScene picks the
 * target; only the two game scenes are kept, and any other value leads to the menu.
 */
package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

import java.util.concurrent.Callable;

public abstract class ScreenConsentAbstract extends ScreenAbstract {
    public static SceneType nextScene = SceneType.SCENE_MENU;
    public Group consentGroup, adsGroup, purchaseGroup;
    /**
     * Number of one-second countdown steps that run before the final ConsentCountdownRunnable
     * step.
     */
    public int repeatCount = 30;
    public ScrollPane scrollPane;

    public enum NextScreenName {
        GAME, GAME_GRAVITY, MENU
    }

    /**
     * Puts a square image button of size s on the left and a wrapped label in the remaining width;
     * the row is as tall as the taller of the two, and both align to its top. Example: s = 40 with
     * a label 60 high puts the button at y = 20.
     */
    public final Group createOptionRow(final String text, final Callable<Boolean> click) {
        final float s = ButtonsAbstract.bottomButtonSize / 1.25f;
        final float l = ButtonsAbstract.contentBounds.width - s - SingletonAbstract.unitScale;

        final Actor adImageButton = singleton.getButtons().createImageButton(s, click);

        final ExtendedLabel adUmpButtonLabel = new ExtendedLabel(text, singleton.getFonts().getClearTextStyle(), l, singleton.getFonts().getClearFontScale());
        // The label ignores touches, so only the button reacts.
        adUmpButtonLabel.setTouchable(Touchable.disabled);

        final float h = Math.max(adUmpButtonLabel.getHeight(), s);
        adImageButton.setPosition(0, h - adImageButton.getHeight());

        adUmpButtonLabel.setAlignment(Align.left);
        adUmpButtonLabel.setPosition(SingletonAbstract.unitScale / 2 + s, h - adUmpButtonLabel.getHeight());

        final Group container = new Group();
        container.setTransform(false);
        container.setBounds(0, 0, SingletonAbstract.viewWidth, h);

        container.addActor(adUmpButtonLabel);
        container.addActor(adImageButton);
        return container;
    }

    public final void checkUmpStatus() {
        if (singleton.getAdHandler().getUMPStatus() == AdHandler.UMPStatus.NOTSET) {
            // Retries after 0.1 seconds while the consent status has not been set.
            stage.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new ConsentUmpRunnable(this, 0))));
        } else if (singleton.getAdHandler().getUMPStatus() == AdHandler.UMPStatus.ERROR) {
            singleton.getMessageBox().askQuestionThree("consent-message-error-ask");
        } else if (singleton.getAdHandler().getUMPStatus() == AdHandler.UMPStatus.ERRORIDFA) {
            // ERRORIDFA leaves the screen as it is, with no message and no navigation.
            return;
        } else {
            if (singleton.getAdHandler().canShowAds()) {

                singleton.getMessageBox().hide();

                // Only the two game scenes are taken from nextScene; any other value goes to the
                // menu.
                if (ScreenConsentAbstract.nextScene == SceneType.SCENE_GAME || ScreenConsentAbstract.nextScene == SceneType.SCENE_GAME_GRAVITY)
                    game.showNewScreenWithTransition(ScreenConsentAbstract.nextScene);
                else
                    game.showNewScreenWithTransition(SceneType.SCENE_MENU);
            } else {
                enableAllGroups();
                singleton.getMessageBox().askQuestionDuo("consent-message-noads");
            }
        }
    }

    @Override
    public void messageReceiver(final String message) {
        if (message == null || message.isEmpty())
            return;

        switch (message) {
            case "E_PLAY":
            case "NOCONSENT_PLAY":
                // The countdown text is the part after the first '#' in the text before the first
                // '§', so the localized string must contain a '#'.
                final String[] split = singleton.getLocalString("consent-message-startanyway").split("§");
                final String questionText = split[0];
                String countdownText = questionText.split("#")[1];
                singleton.getMessageBox().askQuestionOne("consent-message-startanyway");

                // Runs the countdown step with mode 0 once a second, repeatCount times (30 by
                // default), and then runs mode 1 once.
                stage.addAction(Actions.sequence(Actions.repeat(repeatCount, Actions.sequence(Actions.run(new ConsentCountdownRunnable(this, countdownText, 0)), Actions.delay(1f))), Actions.run(new ConsentCountdownRunnable(this, countdownText, 1))));
                break;
            case "E_AGAIN":
                singleton.getMessageBox().showInfoNoTouch("please_wait");
                // Shows a wait message and checks the consent status again after 2 seconds, using
                // ConsentUmpRunnable mode 1.
                stage.addAction(Actions.sequence(Actions.delay(2.0f), Actions.run(new ConsentUmpRunnable(this, 1))));
                break;
            case "E_CANCEL":
                enableAllGroups();
                break;
            case "SHOW_INAPPBUYS":
                ScreenPurchaseAbstract.entryMode = 1;
                game.showNewScreenWithTransition(SceneType.SCENE_PURCHASE);
                break;
        }
    }

    public void startGame() {
        // Stores a value one below ASK_CONSENT's ordinalValue, not the ordinal itself.
        PrefsAbstract.adState = PrefsAbstract.ADCONDS.ASK_CONSENT.ordinalValue - 1;
    }

    /**
     * Restores full alpha and touch on all three groups, so all three must already exist.
     */
    public final void enableAllGroups() {
        consentGroup.getColor().a = 1;
        consentGroup.setTouchable(Touchable.enabled);

        adsGroup.getColor().a = 1;
        adsGroup.setTouchable(Touchable.enabled);

        purchaseGroup.getColor().a = 1;
        purchaseGroup.setTouchable(Touchable.enabled);
    }

    public ScreenConsentAbstract(GameAbstract inGame) {
        super(inGame, SceneType.SCENE_CONSENT);
    }

}
