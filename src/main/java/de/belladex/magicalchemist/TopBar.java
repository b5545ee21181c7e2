/*
 * Builds the game screen's top strip: screenshot, zoom, home and undo buttons laid out from shared
 * positions, plus an invisible touch area over the score. It fits the undo counter into the undo
 * button, sets the button's opacity from whether an undo can be made, and plays the daily undo
 * reward. Zoom and undo presses go to TopBarButtonCallable as codes 0 and 1; the reward animation
 * calls back through UndoButtonRunnable.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.ExtendedButtonImage;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.SingletonAbstract;

public class TopBar extends Group {

    public final ExtendedButtonImage undoButton;
    public final ExtendedButtonImage zoomButton, screenshotButton;
    public final Actor scoreArea;
    public final ScreenGameInterface screen;

    public final Singleton singleton = Singleton.getInstance();

    public TopBar(final GameAbstract game, ScreenGameInterface screen) {
        this.screen = screen;
        // Transform is off, so scene2d draws the children without pushing a matrix; scaling or
        // rotating this group would not affect them.
        setTransform(false);
        setBounds(singleton.getPositions().getTopBar().pos().x, singleton.getPositions().getTopBar().pos().y, singleton.getPositions().getTopBar().size().x, singleton.getPositions().getTopBar().size().y);

        final Actor gameHomeButton = singleton.getButtons().getGameHomeButton();
        // The undo button is a quarter larger than the zoom button.
        zoomButton = singleton.getButtons().createImageButton("button_zoom", ButtonsAbstract.separatorSize,
                //zoom button
                new TopBarButtonCallable(this, 0));
        undoButton = singleton.getButtons().createImageButton("button_undo", ButtonsAbstract.separatorSize * 1.25f,
                // undo button
                new TopBarButtonCallable(this, 1));

        scoreArea = new Actor();
        scoreArea.setTouchable(Touchable.enabled);
        // touchDown must return true for touchUp to be delivered, so a refused touch neither
        // animates the score nor toggles the object list.
        scoreArea.addListener(new InputListener() {
            @Override public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // in portrait mode the score area takes no touches while zoomed
                if(SingletonAbstract.landscape || !Prefs.zoomEnabled) {
                    // scoreTextArea
                    TopBar.this.screen.getLayerScore().scoreLabelAnim();
                    return true;
                }
                return false;
            }
            @Override public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                // object list
                TopBar.this.screen.getSidebar().changeObjectListStatus();
                TopBar.this.singleton.getSounds().playButtonSound();
            }
        });

        screenshotButton = singleton.getButtons().getButtonScreenshot(ButtonsAbstract.separatorSize);

        // The counter label belongs to the standard playfield's undo system even in gravity mode;
        // it is built here and put inside the undo button so countUndo can update it.
        UndoSystem undoSystem = singleton.getPlayfieldDataStd().undoSystem;
        final float undoButtonWidth = undoButton.getWidth();
        final float undoButtonHeight = undoButton.getHeight();
        // Each version fits the count into its own share of the button height (1/1.5, 1/2, 1/2.4,
        // 1/2.1) and centres it; a 90 tall button leaves 60 for FORKIDS, 45 for XMAS.
        if(SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS) {
            undoSystem.scoreLabel = ExtendedLabel.fitSize(String.valueOf(undoSystem.undoCount), undoSystem.singleton.getFonts().getScoreTextStyle(), undoButtonWidth, undoButtonHeight / 1.5f, false);
            undoSystem.scoreLabel.fitFontSize();
            undoSystem.scoreLabel.setY(undoButtonHeight / 2 - undoSystem.scoreLabel.getHeight() / 2);
            undoSystem.scoreLabel.setColor(1, 1,1, 1);
        } else if(SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.XMAS) {
            undoSystem.scoreLabel = ExtendedLabel.fitSize(String.valueOf(undoSystem.undoCount), undoSystem.singleton.getFonts().getScoreTextStyle(), undoButtonWidth, undoButtonHeight / 2, false);
            undoSystem.scoreLabel.fitFontSize();
            undoSystem.scoreLabel.setY(undoButtonHeight / 2 - undoSystem.scoreLabel.getHeight() / 2);
        } else if(SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.UNDERTHESEA) {
            undoSystem.scoreLabel = ExtendedLabel.fitSize(String.valueOf(undoSystem.undoCount), undoSystem.singleton.getFonts().getScoreTextStyle(), undoButtonWidth, undoButtonHeight / 2.4f, false);
            undoSystem.scoreLabel.fitFontSize();
            undoSystem.scoreLabel.setY(undoButtonHeight / 2 - undoSystem.scoreLabel.getHeight() / 2);
        }else {
            undoSystem.scoreLabel = ExtendedLabel.fitSize(String.valueOf(undoSystem.undoCount), undoSystem.singleton.getFonts().getClearTextStyle(), undoButtonWidth, undoButtonHeight / 2.1f, false);
            undoSystem.scoreLabel.setColor(DefinedColors.lightYellow);
            undoSystem.scoreLabel.fitFontSize();
            undoSystem.scoreLabel.setY(undoButtonHeight / 2 - undoSystem.scoreLabel.getHeight() / 2);
        }
        undoButton.addActor(undoSystem.scoreLabel);

        undoButtonAlpha();

        // Screenshot, zoom and home sit one separatorSize apart from the top-buttons x at y 0;
        // undo hangs below home with right edges aligned.
        screenshotButton.setPosition(singleton.getPositions().getButtonsTop().pos().x, 0);
        zoomButton.setPosition(screenshotButton.getX() + ButtonsAbstract.separatorSize, screenshotButton.getY());
        gameHomeButton.setPosition(screenshotButton.getX() + ButtonsAbstract.separatorSize * 2, screenshotButton.getY());
        undoButton.setPosition(gameHomeButton.getX() + gameHomeButton.getWidth() - undoButton.getWidth(), gameHomeButton.getY() - undoButton.getHeight());
        // Landscape repeats the same row but centres undo under the zoom button instead.
        if(SingletonAbstract.landscape) {
            screenshotButton.setPosition(singleton.getPositions().getButtonsTop().pos().x, 0);
            zoomButton.setPosition(screenshotButton.getX() + ButtonsAbstract.separatorSize, screenshotButton.getY());
            gameHomeButton.setPosition(screenshotButton.getX() + ButtonsAbstract.separatorSize * 2, screenshotButton.getY());
            undoButton.setPosition(zoomButton.getX() + zoomButton.getWidth() / 2 - undoButton.getWidth() / 2, screenshotButton.getY() - undoButton.getHeight());
        }

        // The icon shows the dezoom image while zoom is already on.
        zoomButton.image.setRegion(singleton.getAssets().getRegion(Prefs.zoomEnabled ? "button_dezoom" : "button_zoom"));

        addActor(gameHomeButton);
        addActor(zoomButton);
        addActor(screenshotButton);
        addActor(undoButton);
        // scoreArea has zero size until zoom() gives it bounds, so it catches no touches before
        // then.
        addActor(scoreArea);
    }

    /**
     * Full opacity means an undo is available, 0.2 means not. Normal mode needs a saved state and
     * at least one undo left: a saved state with undoCount 0 still gives 0.2.
     */
    public void undoButtonAlpha() {
        if(Singleton.GAMEMODE.GRAVITY == Singleton.gameMode) {
            undoButton.getColor().a = singleton.getPlayfieldDataGravity().undoSystem.undoPossible() ? 1f : 0.2f;
        } else {
            undoButton.getColor().a = !singleton.getPlayfieldDataStd().undoSystem.savedState.isEmpty() && singleton.getPlayfieldDataStd().undoSystem.undoCount > 0 ? 1f : 0.2f;
        }
    }

    /**
     * forceImpossible wins when both flags are set; with neither, opacity follows the real undo
     * state.
     */
    public void undoButtonAlpha(boolean forcePossible, boolean forceImpossible) {
        if(forceImpossible)
            undoButton.getColor().a = 0.2f;
        else if(forcePossible)
            undoButton.getColor().a = 1f;
        else
            undoButtonAlpha();
    }

    /**
     * force skips the daily check. Once the DAILYREWARDUNDO hint is set the reward animates and
     * adds an undo; otherwise an info box and tutorial hand explain it, and this branch adds no
     * undo.
     */
    public void checkDailyReward(boolean force) {
        if(singleton.getPrefs().checkDailyReward() || force) {
            if((boolean)singleton.getPrefs().hints.get(Prefs.HintsEntries.DAILYREWARDUNDO)) {
                ExtendedLabel dailyReward = ExtendedLabel.fitSize(singleton.getLocalStringCheck("daily_bonus"), singleton.getFonts().getStandardTextStyle(), SingletonAbstract.unitScale * 4, undoButton.getHeight(), false);
                // Both labels start fully transparent, centred just below the undo button.
                dailyReward.setColor(1, 1, 1, 0);
                dailyReward.setPosition(undoButton.getX() + undoButton.getWidth() / 2 - dailyReward.getWidth() / 2, undoButton.getY() - dailyReward.getHeight());
                addActor(dailyReward);
                undoButtonAlpha(true, false);
                ExtendedLabel dailyRewardValue = ExtendedLabel.fitSize("+1", singleton.getFonts().getScoreTextStyle(), SingletonAbstract.unitScale * 4, undoButton.getHeight(), false);
                dailyRewardValue.setColor(1, 1, 1, 0);
                dailyRewardValue.setPosition(undoButton.getX() + undoButton.getWidth() / 2 - dailyRewardValue.getWidth() / 2, undoButton.getY() - dailyRewardValue.getHeight());
                // Captured before scaling, so the label slides left by its unscaled width.
                final float moveLeft = -dailyReward.getWidth();
                addActor(dailyRewardValue);
                // Timeline: fade in by 0.3s; at 1.1s UndoButtonRunnable 0 adds the undo; then it
                // slides, grows to 1.5x, starts fading at 1.8s and is removed at 2.3s.
                dailyReward.addAction(Actions.sequence(
                        Actions.fadeIn(0.3f),
                        Actions.delay(0.8f),
                        Actions.run(new UndoButtonRunnable(this, 0)),
                        Actions.parallel(
                                Actions.moveBy(moveLeft, 0, 1.2f, Interpolation.pow2),
                                Actions.scaleTo(1.5f, 1.5f, 1.2f, Interpolation.pow2),
                                Actions.delay(0.7f, Actions.fadeOut(0.5f, Interpolation.fade))),
                        Actions.removeActor()));
                // The +1 fades in from 1.2s, just after the increment, holds until 2.0s, is gone
                // by 2.5s, and then UndoButtonRunnable 1 restores the real opacity.
                dailyRewardValue.addAction(Actions.sequence(
                        Actions.delay(1.2f),
                        Actions.fadeIn(0.3f),
                        Actions.delay(0.5f),
                        Actions.fadeOut(0.5f),
                        Actions.run(new UndoButtonRunnable(this, 1))
                ));
            } else {
                singleton.getMessageBox().showInfoOkBlockTouch("undo_daily_reward", "DAILYREWARD");
                // show tutorial hand for reward
                Actor tutorialHand = singleton.getMessageBox().showTutorialHand(SingletonAbstract.screenWidth, SingletonAbstract.safeInsetBottom);
                // Placed left of the undo button and vertically centred, converted from this bar's
                // coordinates to stage coordinates.
                Vector2 tutorialHandPos = localToStageCoordinates(new Vector2(undoButton.getX() - tutorialHand.getWidth(), undoButton.getY() + undoButton.getHeight() / 2 - tutorialHand.getHeight() / 2));
                tutorialHand.setPosition(tutorialHandPos.x, tutorialHandPos.y);
                // Pointing left, it nudges by one unitScale and back four times, 1.6s in all,
                // between a 1s fade in and a 1s fade out.
                tutorialHand.setRotation(-90);
                tutorialHand.setVisible(true);
                tutorialHand.addAction(Actions.sequence(
                        Actions.fadeIn(1),
                        Actions.repeat(4, Actions.sequence(Actions.moveBy(-SingletonAbstract.unitScale, 0, 0.2f, Interpolation.smoother),
                                Actions.moveBy(SingletonAbstract.unitScale, 0, 0.2f, Interpolation.smoother))),
                        Actions.fadeOut(1),
                        Actions.removeActor()
                ));

                undoButton.getColor().a = 1;
            }
        }
    }

    /**
     * Puts the score touch area over the score label, shifting the label's y by the bar's y into
     * this group's coordinates.
     */
    public void zoom() {
        scoreArea.setBounds(singleton.getPositions().getLabelScore().pos().x, singleton.getPositions().getLabelScore().pos().y - getY(), singleton.getPositions().getLabelScore().size().x, singleton.getPositions().getLabelScore().size().y);
    }
}
