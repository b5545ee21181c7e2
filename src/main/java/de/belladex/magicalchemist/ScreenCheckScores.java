/*
 * Sets up the screen shown after a game for checking and saving the score. It stacks a dimmed
 * background, a highscore emitter, a headline, the score buttons and two labels, and then records
 * an achievement for the current difficulty. An undo button is offered only when the mode just
 * played has an undo available and the score has not been saved locally. Pressing it undoes one
 * step and returns to that mode's game scene. The emitter starts once the screen transition
 * finishes, and fireworks start at most once.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.Emitter;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.HighscoreCallable;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.SingletonAbstract;

public class ScreenCheckScores extends ScreenCheckScoresAbstract {

    public final Singleton gameSingleton = Singleton.getInstance();
    /**
     * Created in the constructor, started in screenTransitionFinish, and its position places the
     * fireworks.
     */
    public final Emitter emitter;

    public ScreenCheckScores(GameAbstract game) {
        super(game);

        Actor headline = gameSingleton.getHelper().getHeadlineSubtitled();
        emitter = gameSingleton.getAssets().createHighscoreEmitter();

        // Actors are drawn in the order they are added, so the background, emitter and headline
        // sit behind the buttons and labels added later.
        stage.addActor(gameSingleton.getHelper().getMenuBackgroundDimmed());
        stage.addActor(emitter);
        stage.addActor(headline);
        boolean savePossible;

        boolean realUndoPossibleStandard = false;
        // A gravity score of -1 means a standard game. Its undo needs a non-empty savedState and
        // undoCount > 0, e.g. savedState "S" with undoCount 2.
        if (getScoreGravity() == -1) {
            UndoSystem undoSystem = gameSingleton.getPlayfieldDataStd().undoSystem;
            realUndoPossibleStandard = !undoSystem.savedState.isEmpty() && undoSystem.undoCount > 0;
        }

        boolean realUndoPossibleGravity = getScoreGravity() != -1 && gameSingleton.getPlayfieldDataGravity().undoSystem.undoPossible();

        // Once the score has been saved locally, no undo button is created and saveButton stays
        // unset.
        savePossible = (realUndoPossibleStandard || realUndoPossibleGravity) && !getSavedLocal();

        if (savePossible) {

            saveButton = singleton.getButtons().createLabelButton(singleton.getLocalStringCheck("button_save"));
            saveButton.label.setText(singleton.getLocalStringCheck("button_undo"));
            saveButton.setVisible(false);
            // Undoes in the gravity system when that was possible, otherwise in the standard one.
            // It calls super.leaveScreen, which bypasses this class's override and therefore skips
            // cancelRequest and the game restart.
            saveButton.setSecondCall(() -> {
                SceneType nextScene;
                if (realUndoPossibleGravity) {
                    gameSingleton.getPlayfieldDataGravity().undoSystem.undo();
                    nextScene = SceneType.SCENE_GAME_GRAVITY;
                } else {
                    gameSingleton.getPlayfieldDataStd().undoSystem.undo();
                    nextScene = SceneType.SCENE_GAME;
                }
                super.leaveScreen(nextScene);
                return false;
            });

        }
        continueButton = singleton.getButtons().getHomeButton();
        retryButton = singleton.getButtons().createLabelButton(singleton.getLocalString("yes"));
        // Numbers 0 to 5 tell HighscoreCallable which button fired.
        retryButton.setSecondCall(new HighscoreCallable(this, 0));
        cancelButton = singleton.getButtons().createLabelButton(singleton.getLocalString("no"));
        cancelButton.setSecondCall(new HighscoreCallable(this, 1));
        enterNameButton = singleton.getButtons().createLabelButton(singleton.getLocalStringCheck("button_save"));
        enterNameButton.setSecondCall(new HighscoreCallable(this, 2));
        nameButton = singleton.getButtons().createLabelButton(singleton.getLocalStringCheck("button_change_name"));
        nameButton.setSecondCall(new HighscoreCallable(this, 3));
        unusedButtonLabelB = singleton.getButtons().createLabelButton(singleton.getLocalStringCheck("button_newgame"));
        unusedButtonLabelB.setSecondCall(new HighscoreCallable(this, 4));
        unusedButtonLabelC = singleton.getButtons().createLabelButton(singleton.getLocalStringCheck("button_highscores"));
        unusedButtonLabelC.setSecondCall(new HighscoreCallable(this, 5));

        buttonList.clear();
        buttonList.add(nameButton, retryButton, cancelButton, enterNameButton);
        buttonList.add(unusedButtonLabelB, unusedButtonLabelC, continueButton, saveButton);
        for (Actor button : buttonList) {
            // saveButton can be null when no undo is offered, so only the created buttons are
            // added.
            if (button != null) {

                stage.addActor(button);
            }
        }

        showButtons(continueButton);

        // These replace the HighscoreCallable calls set above, so they must come after them.
        unusedButtonLabelB.setSecondCall(new ScoresNavigationCallable(this, 0));
        unusedButtonLabelC.setSecondCall(new ScoresNavigationCallable(this, 1));


        float currentY = headline.getY();

        float scale = singleton.getFonts().getClearFontScale() * 1.25f;
        float pad = singleton.getFonts().getClearTextStyle().font.getLineHeight() * scale;
        float spacing = ButtonsAbstract.bottomButtonSize;


        // The label sits just below the headline and is pad + labelHeight tall. messageLabel fills
        // the space from spacing up to just under it.
        noPositionLabel = new ExtendedLabel("XXX", singleton.getFonts().getClearTextStyle(), SingletonAbstract.screenWidth - SingletonAbstract.unitScale * 2, pad + labelHeight, scale, false, 2);
        noPositionLabel.setPosition(SingletonAbstract.screenWidth / 2f - noPositionLabel.getWidth() / 2f, currentY - noPositionLabel.getHeight() - SingletonAbstract.unitScale * 2);
        noPositionLabel.setTouchable(Touchable.disabled);
        showNoPositionMessage();

        messageLabel = new ExtendedLabel("XXX", singleton.getFonts().getClearTextStyle(), SingletonAbstract.screenWidth - SingletonAbstract.unitScale * 2, noPositionLabel.getY() - spacing - SingletonAbstract.unitScale, scale, true, 2);
        messageLabel.setPosition(SingletonAbstract.screenWidth / 2f - messageLabel.getWidth() / 2f, spacing);
        messageLabel.setTouchable(Touchable.disabled);

        stage.addActor(messageLabel);
        stage.addActor(noPositionLabel);

        showPleaseWait();

        // Each of the four listed levels adds its own mode achievement, and any other level adds
        // none.
        switch (gameSingleton.getPrefs().difficultyLevel) {
            case KIDS:
                gameSingleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.MODUS_KIDS);
                break;
            case HARDER:
                gameSingleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.MODUS_EXPERT);
                break;
            case EASY:
                gameSingleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.MODUS_BEGINNER);
                break;
            case NORMAL:
                gameSingleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.MODUS_STD);
                break;
        }

    }

    @Override
    public void leaveScreen(SceneType nextScene) {
        // Game scenes are restarted through the singleton, and every other scene goes through the
        // base class.
        cancelRequest();
        if (nextScene == SceneType.SCENE_GAME) {
            gameSingleton.startNormalGame(true);
        } else if (nextScene == SceneType.SCENE_GAME_GRAVITY) {
            gameSingleton.startGravityGame(true);
        } else {
            super.leaveScreen(nextScene);
        }
    }

    @Override
    public void screenTransitionFinish() {
        super.screenTransitionFinish();
        emitter.start();
    }


    public boolean fireworksStarted = false;

    @Override
    public void startFireworks() {
        // The flag stops repeated calls from starting a second firework.
        if (!fireworksStarted) {
            fireworksStarted = true;
            gameSingleton.getAssets().getHighscoreFireWork(this, emitter.getX(), emitter.getY());
        }
    }

}
