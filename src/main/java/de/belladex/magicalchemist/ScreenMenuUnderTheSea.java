/*
 * Builds and animates the main menu screen for the under-the-sea theme. The constructor lays out
 * the headline, five choice labels and a bottom row of three buttons, then picks at most one
 * unseen hint to point at with a bouncing hand. It also sets up the gravity-game button with its
 * entrance or firework effect, and wires the listeners and callables. All timing depends on
 * whether the menu was already opened: `menuOpened` is read once, stored in `alreadyOpened`, then
 * cleared. That stored value chooses between a slow staged entrance and an instant layout.
 * `startEntranceAnimations` hides every button and schedules fades whose length it returns to the
 * constructor.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedButtonLabel;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.MessageStageAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.SingletonAbstract.GameVersions;
import de.belladex.hasi.extendedactions.ExtendedActions;
import de.belladex.hasi.firework.Firework;
import de.belladex.hasi.firework.FireworkRocketAbstract;
import de.belladex.hasi.firework.FireworkRocketGoldRain;
import de.belladex.magicalchemist.Prefs.HintsEntries;

class ScreenMenuUnderTheSea extends ScreenMenu {
    /**
     * The backdrop group comes from the shared helper; its alpha is reset in the constructor
     * because it may start at zero when the menu reopens.
     */
    public final Group backdropGroup = gameSingleton.getHelper().getMenuBackground();

    public ScreenMenuUnderTheSea(GameAbstract game) {
        super(game);

        /* HEADLINE */
        ScreenHelper helper = gameSingleton.getHelper();
        Group headlineGroup = helper.buildHeadline(0, SingletonAbstract.viewWidth, SingletonAbstract.unitScale * 4.5f, false);
        Actor headlineLab = headlineGroup.findActor("headline");
        // Bubbles span the headline label's horizontal extent: left edge at the label's left,
        // right edge at its right, both in the group's parent coordinates.
        MenuBubbles bubbles = new MenuBubbles(headlineGroup.getX() + headlineLab.getX(),
                headlineGroup.getY(), headlineGroup.getX() + headlineLab.getX() + headlineLab.getWidth());

        backdropGroup.setColor(1, 1, 1, 1);
        // On reopen the backdrop starts invisible and the headline starts near the vertical
        // middle, with the label at about screenHeight / 1.8 (e.g. 1000 / 1.8 ≈ 556). It later
        // slides back to its resting Y and the backdrop fades in.
        if (menuOpened) {
            backdropGroup.getColor().a = 0;
            headlineGroup.setY(SingletonAbstract.screenHeight / 1.8f - headlineLab.getY());
        }

        stage.addActor(backdropGroup);
        stage.addActor(bubbles);
        stage.addActor(headlineGroup);

        // menuOpened is read once here and cleared, so every later timing decision uses
        // alreadyOpened; the GOHOME achievement is only added when the menu was not just reopened.
        boolean alreadyOpened = menuOpened;
        menuOpened = false;
        if (!alreadyOpened) {
            gameSingleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.GOHOME);
        }

        /* CHOICES */
        playLabel = createChoiceButton(hasStandardSave ? Choices.CONTINUE : Choices.NEWGAME);
        optionsLabel = createChoiceButton(Choices.HIGHSCORES);
        creditsLabel = createChoiceButton(Choices.TUTORIAL);
        tutorialLabel = createChoiceButton(Choices.TIPS);
        stylesLabel = createChoiceButton(Choices.STYLES);

        // The bottom buttons are built only while continueButton is null. continueButton shows
        // credits, tipsButton shows options and purchasesButton is the in-app purchases button.
        if (continueButton == null) {
            if (SingletonAbstract.gameVersion == GameVersions.FORKIDS || SingletonAbstract.gameVersion == GameVersions.CLASSIC
                    || SingletonAbstract.gameVersion == GameVersions.XMAS || SingletonAbstract.gameVersion == GameVersions.HALLOWEEN
                    || SingletonAbstract.gameVersion == GameVersions.SPRINGTIME || SingletonAbstract.gameVersion == GameVersions.UNDERTHESEA) {
                continueButton = singleton.getButtons().createImageButton("button_credits");

                tipsButton = singleton.getButtons().createImageButton("button_options");
            } else {
                continueButton = singleton.getButtons().createLabelButton(singleton.getLocalString("menu_credits"), ButtonsAbstract.getBottomButtonSize(), null);

                tipsButton = singleton.getButtons().createLabelButton(singleton.getLocalString("menu_options"), ButtonsAbstract.getBottomButtonSize(), null);
            }

            purchasesButton = singleton.getButtons().getInAppPurchasesButton();
        }

        // The order in this array is the order handed to distributeButtonsVertical and matches the
        // fade-in order in startEntranceAnimations.
        buttons = new Array<>(5);
        buttons.add(tutorialLabel, creditsLabel, stylesLabel);
        buttons.add(optionsLabel, playLabel);

        secondaryButtons = new Array<>(3);
        secondaryButtons.add(continueButton, purchasesButton, tipsButton);

        // The bottom row rests a twelfth of a button height above the bottom safe inset.
        float bottomRowY = SingletonAbstract.safeInsetBottom + continueButton.getHeight() / 12;

        // Only the horizontal spread across the view width matters here; the negative y is
        // overwritten by setY in startEntranceAnimations.
        ButtonsAbstract.distributeButtons((SingletonAbstract.screenWidth - SingletonAbstract.viewWidth) / 2f, SingletonAbstract.viewWidth, -continueButton.getHeight(), continueButton, purchasesButton, tipsButton);

        // The headline group's user object holds its resting Y as a Float, which is also the
        // target of the reopen slide further down.
        float headlineY = (Float) headlineGroup.getUserObject();
        float bottomY = bottomRowY + continueButton.getHeight() + SingletonAbstract.unitScale;
        float minY = headlineY - bottomY;
        // Margin is a tenth of the free height, capped at four units: with unitScale 10, headlineY
        // 500 and bottomY 100, minY is 400 and the margin is min(40, 40) = 40.
        float margin = Math.min(minY / 10, SingletonAbstract.unitScale * 4);
        // The alternative FORKIDS layout caps the margin at three units instead, and takes it from
        // minY minus that cap: minY 400 and unitScale 10 give min(370, 30) = 30.
        if (SingletonAbstract.alternativeLayout && SingletonAbstract.gameVersion == GameVersions.FORKIDS) {
            float maxMargin = SingletonAbstract.unitScale * 3;
            margin = Math.min(minY - maxMargin, maxMargin);
        }
        ButtonsAbstract.distributeButtonsVertical(SingletonAbstract.screenWidth, headlineY - margin, margin / 2 + bottomY, true, buttons.toArray(ExtendedButton.class));

        for (ExtendedButton button : buttons) {
            stage.addActor(button);
        }
        for (Actor actor : secondaryButtons) {
            stage.addActor(actor);
        }

        gravityImageButton = singleton.getButtons().createImageButton("button_gravity", ButtonsAbstract.bottomButtonSize * 0.8f);

        // The gravity button is anchored to the play label's horizontal centre at its inner
        // label's Y. It is then shifted right by half its width plus one unit and lowered by its
        // height minus one unit.
        Vector2 pos = new Vector2(playLabel.localToStageCoordinates(new Vector2(playLabel.getWidth() / 2, playLabel.label.getY())));
        gravityImageButton.setPosition(pos.x + gravityImageButton.getWidth() / 2 + SingletonAbstract.unitScale,
                pos.y - gravityImageButton.getHeight() + SingletonAbstract.unitScale);
        gravityImageButton.image.setScale(0.8f);
        gravityImageButton.setTransform(true);
        gravityImageButton.setVisible(false);
        // Index 0 is the gravity choice; the bottom buttons below use indices 1 to 3.
        gravityImageButton.setSecondCall(new MenuChoiceCallable(this, 0));

        // alreadyOpened is passed as the animate flag, so entranceDuration is 1 on a reopen and 0
        // otherwise.
        float entranceDuration = startEntranceAnimations(bottomRowY, alreadyOpened);

        // high is just above the bottom row, by one twelfth of the button height; hand targets for
        // bottom buttons sit a further two thirds of a bottom button size above it.
        float high = bottomRowY + continueButton.getHeight() + continueButton.getHeight() / 12;
        Vector2 pointTo = new Vector2(SingletonAbstract.screenWidth / 2f, 0);
        // Pick the first hint that has not been shown yet
        HintsEntries hint = null;
        // Hints are checked in a fixed priority order and only the first unseen one is chosen.
        // NEWGAME is skipped without a standard save. For label hints only pointTo.y changes, so
        // the hand stays at the horizontal screen centre.
        if (!gameSingleton.getPrefs().hints.get(HintsEntries.TUTORIAL)) {
            hint = HintsEntries.TUTORIAL;
            pointTo.y = creditsLabel.getY() + creditsLabel.getHeight() / 10;
        } else if (!gameSingleton.getPrefs().hints.get(HintsEntries.ROTATION)) {
            hint = HintsEntries.ROTATION;
            pointTo.set(tipsButton.getX() + tipsButton.getWidth() / 2, high + ButtonsAbstract.bottomButtonSize / 1.5f);
        } else if (!gameSingleton.getPrefs().hints.get(HintsEntries.NEWGAME) && hasStandardSave) {
            hint = HintsEntries.NEWGAME;
            pointTo.y = playLabel.getY() + playLabel.getHeight() / 10;
        } else if (!gameSingleton.getPrefs().hints.get(HintsEntries.CREDITS)) {
            hint = HintsEntries.CREDITS;
            pointTo.set(continueButton.getX() + continueButton.getWidth(), high + ButtonsAbstract.bottomButtonSize / 1.5f);
        } else if (!gameSingleton.getPrefs().hints.get(HintsEntries.STYLES)) {
            hint = HintsEntries.STYLES;
            pointTo.y = stylesLabel.getY() + playLabel.getHeight() / 10;
        } else if (!gameSingleton.getPrefs().hints.get(HintsEntries.OPTIONS)) {
            hint = HintsEntries.OPTIONS;
            pointTo.set(tipsButton.getX() + tipsButton.getWidth() / 2, high + ButtonsAbstract.bottomButtonSize / 1.5f);
        } else if (!gameSingleton.getPrefs().hints.get(HintsEntries.ADS)) {
            hint = HintsEntries.ADS;
            pointTo.set(purchasesButton.getX() + purchasesButton.getWidth() / 2, high + ButtonsAbstract.bottomButtonSize / 1.5f);
        }
        // No hint is shown once choiceMade is set.
        if (hint != null && !choiceMade) {
            MessageStage messageBox = gameSingleton.getMessageBox();
            float delay = entranceDuration + 1;
            messageBox.showTutorialHand(pointTo.x, pointTo.y);
            float bounceY = SingletonAbstract.unitScale;
            float messageY;
            float bounceX;
            // Rotation makes the hand point down at the labels (0) or up at the bottom row (180).
            // CREDITS uses 135 and also bounces sideways, because its target is the right edge of
            // the continue button. The default branch is not reached by any hint chosen above.
            switch (hint) {
                case TUTORIAL:
                case NEWGAME:
                case STYLES:
                    messageBox.tutorialHand.setRotation(0);
                    messageY = -messageBox.tutorialHand.getY();
                    bounceX = 0;
                    break;
                case CREDITS:
                    messageBox.tutorialHand.setRotation(135);
                    messageY = messageBox.tutorialHand.getY() + messageBox.tutorialHand.getHeight();
                    bounceX = SingletonAbstract.unitScale;
                    break;
                case OPTIONS:
                case ROTATION:
                    messageBox.tutorialHand.setRotation(180);
                    messageY = messageBox.tutorialHand.getY() + messageBox.tutorialHand.getHeight();
                    bounceX = 0;
                    break;
                case ADS:
                    messageBox.tutorialHand.setRotation(180);
                    messageY = messageBox.tutorialHand.getY() + messageBox.tutorialHand.getHeight() * 1.5f;
                    bounceX = 0;
                    break;
                default:
                    messageY = 0;
                    bounceX = 0;
                    break;
            }
            // Only the TUTORIAL hint is marked as seen in this file, right when it is shown, and
            // its hand appears after a fixed 2 seconds. Other hints use entranceDuration + 1, e.g.
            // 2 seconds on a reopen.
            if (hint == HintsEntries.TUTORIAL) {
                messageBox.showMessage("hint_" + hint, 2, -1, messageY, MessageStageAbstract.ButtonStatus.NONE, null,
                        true, true, "", 1);
                Singleton.getInstance().getPrefs().hints.put(HintsEntries.TUTORIAL, Boolean.TRUE);
                delay = 2;
            } else {
                messageBox.showInfoOkBlockTouch("hint_" + hint, "hint_message_" + hint, messageY, delay);
            }
            messageBox.addActor(messageBox.tutorialHand);
            Actor hand = messageBox.tutorialHand;
            // The hand's start position is captured when the action is built. Each bounce cycle
            // moves to the offset and back in 0.6 seconds each, 1.2 seconds per loop. It is
            // brought to the front first so the message box does not cover it.
            hand.addAction(Actions.sequence(Actions.delay(delay), ExtendedActions.actionToFront(), Actions.show(),
                    Actions.forever(Actions.sequence(
                            Actions.moveTo(hand.getX() + bounceX, hand.getY() + bounceY, 0.6f, Interpolation.smoother),
                            Actions.moveTo(hand.getX(), hand.getY(), 0.6f, Interpolation.smoother)))));
        }

        stage.addAction(Actions.sequence(Actions.delay(2f), Actions.run(new ScreenActionRunnable(this, 3))));

        /* GRAVITY GAME */
        stage.addActor(gravityImageButton);
        // After the first gravity game, the button just fades in. On a first open both delay and
        // fade are entranceDuration / 3 = 0, so it appears at once; on a reopen it waits 1 second
        // and fades over a third of a second.
        if (gameSingleton.getPrefs().hints.get(HintsEntries.FIRSTGRAVITYGAME)) {
            gravityImageButton.getColor().a = 0;
            gravityImageButton.addAction(Actions.sequence(Actions.delay(alreadyOpened ? 1f : entranceDuration / 3),
                    Actions.show(), Actions.fadeIn(entranceDuration / 3)));
        } else {
            // Otherwise the button pops in after 3 seconds, or 2 once the NEWGAME hint has been
            // seen. It grows from 0.1 to 1.3, settles at 1, then pulses to 1.1 forever.
            float gravityDelay = 3f;
            if (gameSingleton.getPrefs().hints.get(HintsEntries.NEWGAME)) {
                gravityDelay = 2f;
            }
            gravityImageButton.setScale(0.1f);
            gravityImageButton.setVisible(false);
            gravityImageButton.addAction(
                    Actions.sequence(Actions.delay(gravityDelay), Actions.show(),
                            Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.3f, Interpolation.smoother), Actions.scaleTo(1f, 1f, 0.3f, Interpolation.smoother)),
                            Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f, Interpolation.smoother), Actions.scaleTo(1f, 1f, 0.3f, Interpolation.smoother)))));


            // Three gold-rain rockets share one square firework area centred on the gravity
            // button, four units to each side. It starts a second after the button pops in.
            Array<FireworkRocketAbstract> rocket = new Array<>(3);
            rocket.add(new FireworkRocketGoldRain(), new FireworkRocketGoldRain(), new FireworkRocketGoldRain());
            float fireworkSize = SingletonAbstract.unitScale * 4;
            Firework firework = new Firework(gravityImageButton.getX() + gravityImageButton.getWidth() / 2,
                    gravityImageButton.getY() + gravityImageButton.getHeight() / 2,
                    gravityImageButton.getX() + gravityImageButton.getWidth() / 2 - fireworkSize,
                    gravityImageButton.getY() + gravityImageButton.getHeight() / 2 - fireworkSize,
                    fireworkSize * 2, fireworkSize * 2, rocket);
            stage.addActor(firework);
            firework.start(gravityDelay + 1f, true);
        }

        playLabel.addListener(new PlayLabelPressListener(this));
        continueButton.setSecondCall(new MenuChoiceCallable(this, 1));
        tipsButton.setSecondCall(new MenuChoiceCallable(this, 2));
        // Indices 1, 2 and 3 map the credits, options and purchases bottom buttons to their menu
        // choices.
        purchasesButton.setSecondCall(new MenuChoiceCallable(this, 3));

        gravityImageButton.addListener(new GravityButtonPressListener(this));

        // Ad-free purchases and WebGL builds mark the ADS hint as seen, so later hint selection
        // passes over it.
        if (singleton.getPurchases().isAdfree() || Gdx.app.getType() == Application.ApplicationType.WebGL) {
            gameSingleton.getPrefs().hints.put(HintsEntries.ADS, Boolean.TRUE);
        }

        Actor headline = headlineGroup.findActor("headline");
        // The headline label is made touchable explicitly so its listener receives input.
        headline.setTouchable(Touchable.enabled);
        headline.addListener(new HeadlineListener(this));

        // There is one sub-headline actor per character of the localized string, named
        // subHeadline0, subHeadline1 and so on. Each starts 0.1 seconds after the previous one and
        // loops forever: dim to 0.2 over 0.8 seconds, fade in over 0.6, pause 3, so 4.4 seconds
        // per cycle.
        for (int i = 0; i < singleton.getLocalString("subheadline").length(); i++) {
            ExtendedLabel subHeadline = headlineGroup.findActor("subHeadline" + i);
            float delay = (float) i / 10;
            subHeadline.addAction(
                    Actions.sequence(Actions.delay(2 + delay),
                            Actions.forever(Actions.sequence(Actions.alpha(0.2f, 0.8f), Actions.fadeIn(0.6f), Actions.delay(3f)))));
            if (!alreadyOpened) {
                subHeadline.setColor(1, 1, 1, 1);
            } else {
                // On a reopen each character fades in after 2.5 seconds plus its stagger while
                // scaling to 1.2 and back. Transform is enabled only for the scaling and switched
                // off afterwards.
                subHeadline.addAction(Actions.sequence(Actions.delay(2.5f + delay), Actions.parallel(Actions.fadeIn(1f),
                        Actions.sequence(ExtendedActions.actionSetTransform(true), Actions.scaleTo(1.2f, 1.2f, 0.6f, Interpolation.pow2),
                                Actions.scaleTo(1, 1, 0.6f, Interpolation.pow2), ExtendedActions.actionSetTransform(false)))));
            }
        }

        float rotationDelay;
        // On a reopen the headline slides to its resting Y in 0.75 seconds before runnable 6 runs.
        // The backdrop fades in from 0.5 to 1.25 seconds, and rotation waits 8.1 seconds instead
        // of 1.
        if (alreadyOpened) {
            headlineGroup.addAction(Actions.sequence(Actions.moveTo(headlineGroup.getX(), (Float) headlineGroup.getUserObject(), 0.75f, Interpolation.smooth),
                    Actions.run(new ScreenActionRunnable(this, 6))));
            backdropGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(0.75f)));
            rotationDelay = 8.1f;
        } else {
            rotationDelay = 1f;
        }
        // The nova turns three full turns every 40 seconds (27 degrees per second) and the sun one
        // turn every 20 seconds (18 degrees per second), both in the negative direction.
        headlineGroup.findActor("headlineNova").addAction(Actions.sequence(Actions.delay(rotationDelay), Actions.forever(Actions.rotateBy(-360 * 3, 40))));

        headlineGroup.findActor("headlineSun").addAction(Actions.sequence(Actions.delay(rotationDelay), Actions.forever(Actions.rotateBy(-360, 20))));

        singleton.getSounds().playMusic();

        // Each bubble gets its own runnable, started 0.2 seconds after the previous one.
        for (int i = 0; i < bubbles.bubbles.size; i++) {
            bubbles.addAction(Actions.sequence(Actions.delay(i * 0.2f), Actions.run(new FishiesRunnable(i, 0, bubbles))));
        }

    }

    @Override
    public final ExtendedButtonLabel createMenuLabel(String text) {
        float sizeX = ButtonsAbstract.bottomButtonSize * 1.35f;
        float scaleX = sizeX / 2.7f / singleton.getFonts().getMenuTextStyle().font.getLineHeight();
        ExtendedButtonLabel button = new ExtendedButtonLabel(text, scaleX, sizeX);
        button.setAnimationCall(new ButtonPulseRunnable(button, 1));
        return button;
    }

    // Fades in the menu buttons one after another; returns the duration factor (0 when not animated)
    public final float startEntranceAnimations(float bottomY, boolean animate) {
        // With duration 0 every delay and fade below becomes 0, so all buttons become visible on
        // the first frame.
        float duration;
        if (!animate) {
            duration = 0;
        } else {
            duration = 1;
        }
        for (ExtendedButton button : buttons) {
            // All labels start fully transparent; their fades then run with delays of 1.0, 1.1,
            // 1.2, 1.3 and 1.4 times duration, in the same order as the buttons array.
            button.setColor(1, 1, 1, 0);
        }
        float longFade = 1.5f * duration;
        playLabel.addAction(Actions.sequence(Actions.delay(1.4f * duration), Actions.fadeIn(longFade)));
        optionsLabel.addAction(Actions.sequence(Actions.delay(1.3f * duration), Actions.fadeIn(longFade)));
        float shortFade = 1f * duration;
        stylesLabel.addAction(Actions.sequence(Actions.delay(1.2f * duration), Actions.fadeIn(shortFade)));
        creditsLabel.addAction(Actions.sequence(Actions.delay(1.1f * duration), Actions.fadeIn(longFade)));
        // shortFade serves as this label's delay, making it the first to appear.
        tutorialLabel.addAction(Actions.sequence(Actions.delay(shortFade), Actions.fadeIn(longFade)));

        // This puts the bottom row at its final Y, replacing the y given by distributeButtons. The
        // three buttons then fade in together after 1.7 times duration.
        continueButton.setY(bottomY);
        tipsButton.setY(bottomY);
        purchasesButton.setY(bottomY);
        continueButton.getColor().a = 0;
        tipsButton.getColor().a = 0;
        purchasesButton.getColor().a = 0;
        float bottomDelay = 1.7f * duration;
        continueButton.addAction(Actions.sequence(Actions.delay(bottomDelay), Actions.fadeIn(shortFade)));
        tipsButton.addAction(Actions.sequence(Actions.delay(bottomDelay), Actions.fadeIn(shortFade)));
        purchasesButton.addAction(Actions.sequence(Actions.delay(bottomDelay), Actions.fadeIn(shortFade)));
        return duration;
    }
}
