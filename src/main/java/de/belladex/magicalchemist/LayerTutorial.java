/*
 * Runs a scripted tutorial over the game screen, in which a pointing hand image, three reusable
 * text labels and an OK button walk the player through the controls, fusions and the top-bar
 * buttons. currentStep holds the current Steps value. goToStep sets it and calls runStep, whose
 * case queues timed scene2d actions that either call goToStep for a later step or show OK, and the
 * OK handler picks what follows. setStep changes only the message text, and the text is placed and
 * slid in by showMessage. TouchControlsTutorial takes over player input, so the only key handling
 * is space or D-pad center pressing OK.
 */
package de.belladex.magicalchemist;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.hide;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static de.belladex.hasi.SingletonAbstract.safeInsetBottom;
import static de.belladex.hasi.SingletonAbstract.gameVersion;
import static de.belladex.hasi.SingletonAbstract.screenHeight;
import static de.belladex.hasi.SingletonAbstract.screenWidth;
import static de.belladex.hasi.SingletonAbstract.unitScale;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ExtendedButtonLabel;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;

import java.util.Locale;

public class LayerTutorial {

    public final Singleton singleton;

    public final ExtendedButtonLabel okButton;
    /**
     * Pool of the three message labels. It is a raw Array, so every read casts to Actor or
     * ExtendedLabel.
     */
    public final Array messages;
    public final ScreenGame screen;

    /**
     * Target x that each message label slides to, half a unit right of the playfield's left edge.
     */
    public final float centerX;
    public final Image hand;
    public Steps currentStep;

    /**
     * Each name also builds a string key in showMessage: "tutorial_" plus the lowercase name, e.g.
     * BUTTON_LIST2 gives "tutorial_button_list2".
     */
    public enum Steps {
        WELCOME,
        INTRODUCTION,
        INTRODUCTION_BUTTON,
        INTRODUCTION2,
        CONTROLS_LEFTRIGHT, CONTROLS_UP, CONTROLS_UP2, CONTROLS_DOWN,
        NEW_IMAGO, DROP_IMAGO,
        FUSION_IMAGO, FUSION_EXPLANATION, FUSION_EXPLANATION2,
        GAMEOVER_EXPLANATION,
        BUTTONS, BUTTON_ZOOM, BUTTON_ZOOM2, BUTTON_LIST, BUTTON_LIST2, BUTTON_UNDO,
        LAST_MESSAGE, END}

    /**
     * Replaces the game's input handling for the tutorial's lifetime, so the scripted timeline
     * runs without the player's moves.
     */
    public class TouchControlsTutorial extends TouchControls {
        public TouchControlsTutorial(ScreenGame screen) {
            super(screen);
        }

        /**
         * Does nothing but return true.
         */
        @Override
        public final boolean onKeyUp(int keycode) {
            return true;
        }

        @Override
        public final boolean onTouchDown(float x, float y, int pointer) {
            return true;
        }

        @Override
        public final boolean onTouchUp(float x, float y, int pointer) {
            return true;
        }

        /**
         * Lets the keyboard or a D-pad press OK: while the button is visible, a touchDown event is
         * fired straight at it, which is the same event type a tap begins with.
         */
        @Override
        public final void onKeyDown(int keycode) {
            if ((keycode == Keys.SPACE || keycode == Keys.DPAD_CENTER) && okButton.isVisible()) {
                final InputEvent inputEvent = new InputEvent();
                inputEvent.setType(InputEvent.Type.touchDown);
                inputEvent.setStageX(0);
                inputEvent.setStageY(0);
                okButton.fire(inputEvent);
            }
        }
    }

    public LayerTutorial(ScreenGame screen) {
        singleton = Singleton.getInstance();
        this.screen = screen;

        // The zoom, undo and screenshot buttons start hidden and untouchable, and the score area
        // untouchable. Later steps only make zoom and undo visible and never make them touchable
        // again, so the tutorial can point at them without them being used.
        screen.topBar.zoomButton.setVisible(false);
        final Actor undoButton = screen.topBar.undoButton;
        undoButton.setVisible(false);
        final Actor extraButton = screen.topBar.screenshotButton;
        extraButton.setVisible(false);
        screen.topBar.zoomButton.setTouchable(Touchable.disabled);
        undoButton.setTouchable(Touchable.disabled);
        extraButton.setTouchable(Touchable.disabled);
        screen.topBar.scoreArea.setTouchable(Touchable.disabled);

        centerX = singleton.getPositions().getPlayfield().pos().x + unitScale / 2;


        final float msgFontScale = singleton.getFonts().getClearFontScale() * 1.1f;

        // The label text "tutorial1" is replaced by showMessage before a label is shown. Label
        // width is one object width times the column count, minus two units, e.g. 40 × 6 − 20 =
        // 220 with unitScale 10.
        messages = new Array(3);

        Actor message;
        for (int i = 0; i < 3; i++) {
            message = new ExtendedLabel(singleton.getLocalString("tutorial1"), singleton.getFonts().getClearTextStyle(), singleton.getPositions().getStdObj().size().x * Difficulty.getCurrentData().layout.columns - unitScale * 2, msgFontScale);
            message.getColor().a = 0f;
            message.setVisible(false);
            this.screen.stage.addActor(message);
            messages.add(message);
        }

        // For the Halloween version with background style 0, a full-screen black image is put
        // directly above the screen background and faded to 80 % opacity over 1 s.
        if (gameVersion == SingletonAbstract.GameVersions.HALLOWEEN && PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.BACKGROUND) == 0) {
            final Image ghostBackground = new Image(singleton.getAssets().getRegion("black"));
            ghostBackground.setBounds(0, 0, screenWidth, screenHeight);
            ghostBackground.getColor().a = 0f;
            this.screen.stage.getRoot().addActorAfter(this.screen.background, ghostBackground);
            ghostBackground.addAction(alpha(0.8f, 1));
        }

        // Each frame the hand moves the touch emitter to its fingertip, so after startTouchEmitter
        // the particles follow every move the hand makes.
        hand = new Image(singleton.getAssets().getRegion("tutorialhand")) {
            @Override
            public final void act(float delta) {
                super.act(delta);
                final Vector2 touchPos = getTouchPosition();
                screen.layerEmitter.setTouchEmitter(touchPos.x, touchPos.y);
            }
        };
        hand.setColor(1, 1, 1, 0);
        final float width = unitScale * 8;
        // Keeps the texture's aspect ratio at a width of 8 units. For example, a 200x300 region
        // with unitScale 10 becomes 80x120.
        final float height = hand.getHeight() * width / hand.getWidth();
        hand.setSize(width, height);
        // The hand starts transparent, just off the right edge and below the bottom inset, out of
        // view until a step places it.
        hand.setPosition(screenWidth, safeInsetBottom - hand.getHeight());
        this.screen.stage.addActor(hand);

        okButton = singleton.getButtons().createLabelButton(singleton.getLocalString("ok"), () -> {
            // The constructor hides the zoom button and only BUTTON_ZOOM shows it, so its
            // visibility records whether the zoom scene has already run. The first OK in BUTTONS
            // therefore goes to BUTTON_ZOOM, and the second goes to BUTTON_LIST.
            if (currentStep == Steps.BUTTONS) {
                // the zoom scene ends here first, then the list scene follows
                showOkButton(false);
                screen.stage.addAction(delay(0.1f, sequence(run(() -> goToStep(screen.topBar.zoomButton.isVisible() ? Steps.BUTTON_LIST : Steps.BUTTON_ZOOM)))));
            } else if (currentStep == Steps.FUSION_IMAGO) {
                showOkButton(false);
                goToStep(Steps.FUSION_EXPLANATION);
            } else if (currentStep == Steps.FUSION_EXPLANATION) {
                // The three explanation pages only swap the text with setStep, and OK stays
                // visible, so the player pages through them by pressing OK again.
                setStep(Steps.FUSION_EXPLANATION2, false);
            } else if (currentStep == Steps.FUSION_EXPLANATION2) {
                setStep(Steps.GAMEOVER_EXPLANATION, false);
            } else if (currentStep == Steps.GAMEOVER_EXPLANATION) {
                setStep(Steps.BUTTONS, false);
            } else if (currentStep == Steps.INTRODUCTION) {
                showOkButton(false);
                goToStep(Steps.INTRODUCTION2);
            } else if (currentStep == Steps.LAST_MESSAGE) {
                showOkButton(false);
                goToStep(Steps.END);
            }
            // false: the button sound plays
            return false;
        });
        // Centers the button on the playfield horizontally, one eighth of its own height above the
        // bottom inset.
        final float buttonX = singleton.getPositions().getPlayfield().pos().x + singleton.getPositions().getPlayfield().size().x / 2 - okButton.getWidth() / 2;
        okButton.setPosition(buttonX, safeInsetBottom + okButton.getHeight() / 8);
        okButton.setVisible(false);
        okButton.setTransform(true);
        this.screen.stage.addActor(okButton);
    }

    /**
     * currentStep changes at once, but the text change depends on instant. With true, the new
     * label is stacked under the lowest visible one. With false, all labels fade out over 0.25 s
     * and are hidden, and the new text is queued at 0.3 s, after the fade has ended.
     */
    public final void setStep(final Steps nextStep, final boolean instant) {
        currentStep = nextStep;
        if(instant){
            showMessage(nextStep,true);
        } else {
            for (Object messageObj : messages) {
                ((Actor) messageObj).addAction(sequence(fadeOut(0.25f), Actions.hide()));
            }

            screen.stage.addAction(sequence(delay(0.3f), run(new UiActionRunnable(0, this, nextStep))));
        }
    }

    /**
     * Moves on to the next step and runs its timeline.
     */
    public final void goToStep(final Steps nextStep) {
        currentStep = nextStep;
        runStep();
    }

    // Fingertip of the hand image; the offset depends on the artwork of the game version
    public final Vector2 getTouchPosition() {
        final Vector2 touchPos = new Vector2();
        switch (gameVersion.ordinal()) {
            case 5:
                touchPos.set(hand.getX() + hand.getWidth() / 2.56f, hand.getY() + hand.getHeight() / 1.036f);
                break;
            case 3:
                touchPos.set(hand.getX() + hand.getWidth() / 2, hand.getY() + hand.getHeight() / 1.07f);
                break;
            case 0:
            case 4:
            case 2:
            case 1:
                touchPos.set(hand.getX() + hand.getWidth() / 2.6f, hand.getY() + hand.getHeight() / 1.1f);
                break;
            default:
                break;
        }
        return touchPos;
    }

    /**
     * Returns the smallest y among visible labels, e.g. 350 when labels at 400 and 350 are
     * visible. Zero doubles as the "none found" marker. With no visible label, the first label's y
     * is returned.
     */
    public final float getLowestMessageY() {
        float y = 0;
        for (Object messageObj : messages) {
            Actor message = (Actor) messageObj;
            if (message.isVisible() && (y == 0 || message.getY() < y)) {
                y = message.getY();
            }
        }
        if (y == 0) y = ((Actor) messages.first()).getY();
        return y;
    }

    public final void runStep() {
        // Each case schedules its own timeline. It ends by going on to a later step, or by
        // showing OK, whose press goes on.
        switch (currentStep) {
            // Timeline: the introduction-button text appears at 2 s. At 4 s the hand turns 90°,
            // the INTRODUCTION text appears, and the hand jumps at once beside the OK button,
            // since moveTo has no duration here. It then fades in and wiggles one unit sideways
            // without end, while OK appears at 4 s. OK in INTRODUCTION goes on to INTRODUCTION2.
            case WELCOME:
                setStep(Steps.WELCOME, false);
                hand.addAction(sequence(delay(2),
                        run(() -> setStep(Steps.INTRODUCTION_BUTTON, false)),
                        delay(2),
                        rotateTo(90),
                        run(() -> setStep(Steps.INTRODUCTION, false)),
                        moveTo(okButton.getRight() + hand.getWidth(), okButton.getY()),
                        fadeIn(0.4f),
                        forever(sequence(moveBy(unitScale, 0, 0.2f), moveBy(-unitScale, 0, 0.2f)))
                ));
                screen.stage.addAction(sequence(
                        delay(4),
                        run(() -> showOkButton(true))
                ));
                break;
            case INTRODUCTION2:
                setStep(Steps.INTRODUCTION2, false);
                // clearActions stops the endless wiggle from WELCOME before the hand fades out.
                hand.clearActions();
                hand.addAction(fadeOut(0.2f));
                screen.stage.addAction(sequence(delay(1), run(()->goToStep(Steps.CONTROLS_LEFTRIGHT))));
                break;
            case CONTROLS_LEFTRIGHT:
                setStep(Steps.CONTROLS_LEFTRIGHT, false);
                hand.clearActions();
                hand.setRotation(0);
                // setStep(false) has only queued the fade, so the previous step's labels are still
                // visible here, and the hand is placed 1.8 hand heights below the lowest of them,
                // centered on the playfield.
                hand.setPosition(singleton.getPositions().getPlayfield().pos().x + singleton.getPositions().getPlayfield().size().x / 2 - hand.getWidth() / 2, getLowestMessageY() - hand.getHeight() * 1.8f);
                final Vector2 touchPos = getTouchPosition();
                // The emitter is started once here and kept at the fingertip by the hand's act
                // until NEW_IMAGO stops it.
                this.screen.layerEmitter.startTouchEmitter(touchPos.x, touchPos.y);
                // The moves are −1.5, +3 and −1.5 times the same width, so the hand ends where it
                // started. The pair follows each move 0.5 s later by -1, +2 and -1 columns.
                hand.addAction(sequence(
                        fadeIn(0.5f),
                        delay(0.5f),
                        moveBy(-singleton.getPositions().getStdObj().size().x * 1.5f, 0, 1f, Interpolation.pow2),
                        sequence(delay(0.5f), run(new TutorialStepRunnable(this, 14))),
                        delay(1f),
                        moveBy(singleton.getPositions().getStdObj().size().x * 3f, 0, 1f, Interpolation.pow2),
                        sequence(delay(0.5f), run(new TutorialStepRunnable(this, 15))),
                        delay(1f),
                        moveBy(-singleton.getPositions().getStdObj().size().x * 1.5f, 0, 1f, Interpolation.pow2),
                        sequence(delay(0.5f), run(new TutorialStepRunnable(this, 16))),
                        delay(1f),
                        run(() -> goToStep(Steps.CONTROLS_UP))
                ));
                break;
            case CONTROLS_UP:
                setStep(Steps.CONTROLS_UP, false);
                // The hand starts where CONTROLS_LEFTRIGHT left it. The CONTROLS_UP2 text appears
                // at 3 s, between the two upward moves of one object width each.
                hand.clearActions();
                // Each upward move runs alongside a timer that turns the pair halfway through the
                // move.
                hand.addAction(sequence(
                        delay(1f),
                        parallel(moveBy(0, singleton.getPositions().getStdObj().size().x, 1f, Interpolation.pow2), sequence(delay(0.5f), run(new TutorialStepRunnable(this, 10)))),
                        delay(1f),
                        run(() -> setStep(Steps.CONTROLS_UP2, false)),
                        delay(1f),
                        parallel(moveBy(0, singleton.getPositions().getStdObj().size().x, 1f, Interpolation.pow2), sequence(delay(0.5f), run(new TutorialStepRunnable(this, 12)))),
                        delay(1f),
                        run(() -> goToStep(Steps.CONTROLS_DOWN))
                ));
                break;
            case CONTROLS_DOWN:
                // There is no clearActions here: CONTROLS_UP calls this as the final action of its
                // sequence, so nothing else is queued on the hand.
                setStep(Steps.CONTROLS_DOWN, false);
                // The downward move is twice the size of one upward move, so it undoes the two
                // moves of CONTROLS_UP. Then the pair drops.
                hand.addAction(sequence(
                        delay(1f),
                        moveBy(0, -singleton.getPositions().getStdObj().size().x * 2f, 1f, Interpolation.pow2),
                        run(new TutorialStepRunnable(this, 22)),
                        delay(1f),
                        run(() -> goToStep(Steps.NEW_IMAGO))
                ));
                break;
            case NEW_IMAGO:
                // Unlike the other cases, this one shows its message only after 1 s.
                screen.layerEmitter.stopTouchEmitter();
                hand.clearActions();
                hand.addAction(sequence(
                        fadeOut(1),
                        hide()
                ));
                SequenceAction action = sequence(
                        delay(1),
                        run(new TutorialStepRunnable(this, 0)),
                        delay(2),
                        run(new TutorialStepRunnable(this, 1)),
                        delay(2),
                        run(new TutorialStepRunnable(this, 2)),
                        delay(6),
                        run(new TutorialStepRunnable(this, 3)),
                        delay(1),
                        run(new TutorialStepRunnable(this, 4))
                );
                screen.stage.addAction(action);
                break;
            case FUSION_EXPLANATION:
                // The text appears at once. At 4 s the same step's text is added again as an
                // instant label beneath the lowest visible one, and OK appears at 6 s.
                setStep(Steps.FUSION_EXPLANATION, false);

                screen.stage.addAction(sequence(
                        delay(4),
                        run(() -> setStep(Steps.FUSION_EXPLANATION, true)),
                        delay(2),
                        run(() -> showOkButton(true))
                ));
                break;
            case GAMEOVER_EXPLANATION:
                // Same pattern as FUSION_EXPLANATION, but OK appears at 7 s.
                setStep(Steps.GAMEOVER_EXPLANATION, false);

                screen.stage.addAction(sequence(
                        delay(4),
                        run(() -> setStep(Steps.GAMEOVER_EXPLANATION, true)),
                        delay(3),
                        run(() -> showOkButton(true))
                ));
                break;
            case BUTTON_ZOOM:
                setStep(Steps.BUTTON_ZOOM, false);
                // Sets the unlock flag in Prefs and shows the zoom button, which stays
                // untouchable.
                Prefs.zoomButtonUnlocked = true;

                screen.topBar.zoomButton.setVisible(true);
                hand.clearActions();
                Actor zoomInButton = screen.topBar.zoomButton;
                hand.setRotation(0);
                hand.getColor().a = 0;
                // The hand is centered on the zoom button, just under the top bar. Twelve bounces
                // of 0.4 s plus the fades keep it on screen for 6.8 s.
                hand.setPosition(zoomInButton.getX() + zoomInButton.getWidth() / 2 - hand.getWidth() / 2, screen.topBar.getY() - hand.getHeight() / 1.05f);
                hand.setVisible(true);
                hand.addAction(sequence(
                        fadeIn(1),
                        repeat(12, sequence(moveBy(0, -unitScale, 0.2f), moveBy(0, unitScale, 0.2f))),
                        fadeOut(1),
                        Actions.hide()
                ));
                // BUTTON_ZOOM2 appears at 2 s, and the BUTTONS text with OK at 6 s; OK then goes on
                // to the list.
                action = sequence(
                        delay(2),
                        run(() -> setStep(Steps.BUTTON_ZOOM2, false)),
                        delay(4),
                        run(() -> setStep(Steps.BUTTONS, false)),
                        run(() -> showOkButton(true))
                );
                screen.stage.addAction(action);
                break;
            case BUTTON_LIST:
                setStep(Steps.BUTTON_LIST, false);
                hand.clearActions();
                Actor listButton = screen.topBar.scoreArea;
                hand.setRotation(30);
                hand.getColor().a = 0;
                // The hand is tilted 30° near the right edge of the score area. Its eight diagonal
                // bounces take 3.2 s, or 5.2 s with both fades.
                hand.setPosition(listButton.getX() + listButton.getWidth() - hand.getWidth() / 2.5f, screen.topBar.getY() - hand.getHeight() / 1.05f);
                hand.setVisible(true);
                hand.addAction(sequence(
                        fadeIn(1),
                        repeat(8, sequence(moveBy(unitScale / 2f, -unitScale, 0.2f), moveBy(-unitScale / 2f, unitScale, 0.2f))),
                        fadeOut(1),
                        Actions.hide()
                ));
                // At 6, 9 and 11 s the list button is tapped, so the list runs through its three
                // modes and back, and at 12 s the undo step follows. OK is not shown here.
                action = sequence(
                        delay(3),
                        run(() -> setStep(Steps.BUTTON_LIST2, false)),
                        delay(3),
                        run(screen.layerScore::scoreLabelAnim),
                        run(screen.sidebar::changeObjectListStatus),

                        delay(3),
                        run(screen.layerScore::scoreLabelAnim),
                        run(screen.sidebar::changeObjectListStatus),
                        delay(2),
                        run(screen.layerScore::scoreLabelAnim),
                        run(screen.sidebar::changeObjectListStatus),
                        delay(1),
                        run(() -> goToStep(Steps.BUTTON_UNDO))
                );
                screen.stage.addAction(action);
                break;
            case BUTTON_UNDO:
                setStep(Steps.BUTTON_UNDO, false);
                TopBar topbar = screen.topBar;
                // The undo button's position is local to the top bar, while the hand lives on the
                // stage, so it is converted to stage coordinates first.
                Vector2 buttonPos = topbar.localToStageCoordinates(new Vector2(topbar.undoButton.getX(), topbar.undoButton.getY()));
                topbar.undoButton.setVisible(true);
                // Forces full opacity so the button shows even if its alpha was left at 0.
                topbar.undoButton.getColor().a = 1;
                hand.clearActions();
                hand.setRotation(-30);
                hand.getColor().a = 0;
                hand.setPosition(buttonPos.x - hand.getWidth() / 1.1f, buttonPos.y - hand.getHeight() / 2f);
                hand.setVisible(true);
                hand.addAction(sequence(
                        fadeIn(1),
                        repeat(8, sequence(moveBy(-unitScale / 2f, -unitScale, 0.2f), moveBy(unitScale / 2f, unitScale, 0.2f))),
                        fadeOut(1),
                        Actions.hide()
                ));
                // LAST_MESSAGE follows at 4 s, while the hand is still bouncing. That step does
                // not clear the hand, so the bounce and fade-out run to their end.
                action = sequence(
                        delay(4),
                        run(() -> goToStep(Steps.LAST_MESSAGE))
                );
                screen.stage.addAction(action);
                break;
            case LAST_MESSAGE:
                setStep(Steps.LAST_MESSAGE, false);
                // OK goes on to END. The tutorial-viewed achievement is recorded as soon as this
                // last message appears.
                showOkButton(true);
                singleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.TUTORIALVIEWED);
                break;
            case END:
                // Resets the standard playfield data and opens a fresh game scene with a
                // transition, which ends the tutorial.
                singleton.getPlayfieldDataStd().reset();
                screen.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_GAME);
                break;
            default:
                break;
        }
    }

    public final void showOkButton(boolean isActive) {
        // Touch is disabled at once in both branches.
        okButton.setTouchable(Touchable.disabled);
        if (isActive) {
            // clearActions stops any pulse or hide still running. Scale 1 and alpha 0 undo the
            // shrunk, transparent state the hide branch leaves, so the fade-in starts from a known
            // state. After 0.5 s of delay and a 0.5 s fade, the runnable runs and the endless
            // pulse begins.
            okButton.clearActions();
            okButton.setScale(1);
            okButton.setColor(1, 1, 1, 0);
            okButton.setVisible(true);
            okButton.setTransform(true);
            okButton.addAction(sequence(
                    delay(0.5f),
                    Actions.fadeIn(0.5f),
                    run(new TutorialStepRunnable(this, 24)),
                    forever(
                            sequence(
                                    scaleTo(1.1f, 1.1f, 0.3f),
                                    scaleTo(1.01f, 1, 0.3f)
                            ))
            ));
        } else {
            okButton.clearActions();
            // Shrinks to 60 % while fading for 0.1 s, then hides. The next show resets both
            // values.
            okButton.addAction(sequence(parallel(scaleTo(0.6f, 0.6f, 0.1f), Actions.fadeOut(0.1f)), Actions.hide()));
        }
    }

    public final void showMessage(final Steps nextStep, final boolean instant) {
        // setStep passes true here when instant; otherwise it passes false through
        // UiActionRunnable, which hides and clears all labels first.
        if (!instant) {
            for (Object messageObj : messages) {
                Actor mssg = (Actor) messageObj;
                mssg.clearActions();
                mssg.setVisible(false);
            }

        }
        int messageIndex = SingletonAbstract.getFreeActor(messages);
        // Locale.US keeps the key lowercase the same on every device locale, e.g. a Turkish locale
        // would otherwise turn "I" into a dotless i.
        String msg = singleton.getLocalString("tutorial_" + nextStep.toString().toLowerCase(Locale.US));
        if (nextStep == Steps.FUSION_EXPLANATION) {
            // Every "3" and "9" in the fusion text is replaced by the current difficulty's
            // fusionValues[1] and [2]. For example, with values 4 and 16, "3 make 9" becomes "4
            // make 16".
            msg = msg.replace("3", "" + Difficulty.getCurrentData().fusionValues[1]).replace("9", "" + Difficulty.getCurrentData().fusionValues[2]);
        }
        final ExtendedLabel message = (ExtendedLabel) messages.get(messageIndex);
        message.clearActions();
        message.setText(msg);
        message.setColor(Color.WHITE);
        // Normal position: one unit below the top of the playfield. For example, with a playfield
        // height of 800, an offset of 100, a label height of 60 and a unit of 10, y is 830. In the
        // instant case the label goes directly below the lowest visible one.
        float y = singleton.getPositions().getPlayfield().sizeNormal().y;
        y += singleton.getPositions().getOffsetY();
        y -= message.getHeight();
        y -= unitScale;
        if (instant) {
            y = getLowestMessageY();
            y -= message.getHeight();
        }
        // The label starts at the right screen edge and after 0.25 s slides to centerX over 1.2 s.
        // swingOut makes it overshoot slightly before settling.
        message.setPosition(screenWidth, y);
        message.setVisible(true);
        message.addAction(sequence(delay(0.25f), Actions.moveTo(centerX, message.getY(), 1.2f, Interpolation.swingOut)));
    }
}
