/*
 * Runs the normal-mode game screen on top of the shared base. Touch events are unprojected into
 * the shared tempVector, shown to the background first and then handed to TouchControls, whose
 * result is returned. Key presses go to the base screen and then to TouchControls. gameOver plays
 * the end sequence and then schedules goBackRunnable; once gameEnded is set, goBack leads to the
 * score screen and saveGameData stops saving. zoomPlayfield and zoomToPoint move the playfield,
 * headline, preview objects, sidebar, score layer and top bar either at once or over one second.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.Emitter;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.ScreenPurchaseAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;

public abstract class ScreenGame extends ScreenGameBase {

    /**
     * Not assigned here; dispose, startGame, gameOver and zoomPlayfield all dereference it, so a
     * subclass must set it before any of them runs.
     */
    public LayerObjects layerObjects;
    public TouchControls touchControls;

    public ScreenGame(GameAbstract game) {
        super(game, SceneType.SCENE_GAME);
        gameSingleton.getPositions().changeLevel(gameSingleton.getPrefs().difficultyLevel);
        touchControls = new TouchControls(this);
    }

    @Override
    public void dispose() {
        super.dispose();
        layerObjects.dispose();
    }

    @Override
    public void goBack() {
        // Input is disabled and ads stop before any of the three exits below.
        setScreenTouchable(false);
        getLayerAds().stopMoneyMaking();

        // With debugging enabled, back always opens the purchase screen and the game stays marked
        // in progress.
        if (SingletonAbstract.debugEnabled) {
            gameSingleton.getPlayfieldDataStd().setGameInProgress(true);
            int oldImage = PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.IMAGO);
            int oldBG = PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.BACKGROUND);
            singleton.getPurchases().checkStylePurchases();
            if (oldImage != PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.IMAGO))
                ScreenPurchaseAbstract.previousImago = oldImage;
            if (oldBG != PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.BACKGROUND))
                ScreenPurchaseAbstract.previousBackground = oldBG;
            game.showNewScreenWithTransition(SceneType.SCENE_PURCHASE);
        } else if (gameEnded) {
            gameSingleton.getPlayfieldDataStd().setGameInProgress(false);
            game.showNewScreenWithTransition(de.belladex.hasi.ScreenAbstract.SceneType.SCENE_CHECKSCORES);
        } else {
            // In a running game, the undo button alpha is updated before the base screen's back
            // handling.
            topBar.undoButtonAlpha(false, true);
            super.goBack();
        }
    }

    public void gameOver() {
        gameEnded = true;
        // The score is handed to the score screen before the in-progress flag is cleared.
        ScreenCheckScoresAbstract.setScore(gameSingleton.getPlayfieldDataStd().getScore());
        gameSingleton.getPlayfieldDataStd().setGameInProgress(false);
        saveGameData(false);

        setScreenTouchable(true);

        gameSingleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.GAMEOVER);

        layerEmitter.stopTouchEmitter();

        // Both casts require the under-the-sea subclasses of the emitter and object layers; any
        // other layer type throws ClassCastException.
        LayerEmitterUnderTheSea emitterUnderTheSea = (LayerEmitterUnderTheSea) layerEmitter;
        // The emitter size is the standard object width divided by 1.3; a 130-wide object gives
        // 100.
        float endEmitterSize = gameSingleton.getPositions().getStdObj().size().x / 1.3f;
        emitterUnderTheSea.currentEmitter = new Emitter("flyscore");
        // The emitter starts off screen at (-200, -200).
        emitterUnderTheSea.currentEmitter.setBounds(-200f, -200f, endEmitterSize, endEmitterSize);
        emitterUnderTheSea.currentEmitter.setVelocity(0, 32f, 48f);
        emitterUnderTheSea.currentEmitter.setXScale(0, 10f, 20f);
        // Emitter 0 is capped at 64 particles.
        emitterUnderTheSea.currentEmitter.getEmitter(0).setMaxParticleCount(64);
        emitterUnderTheSea.currentEmitter.start();
        emitterUnderTheSea.addActor(emitterUnderTheSea.currentEmitter);

        gameSingleton.getSounds().playEndSound();

        LayerObjectsUnderTheSea layerObjectsUnderTheSea = (LayerObjectsUnderTheSea) layerObjects;

        Array<AlchemistObject> objects = layerObjectsUnderTheSea.getObjectList();
        // Objects in the top two grid rows (y >= layout.rows - 2) fade out over 2 s and drift to the
        // screen top over a random 3 to 3.5 s.
        for (int i = 0; i < objects.size; i++) {
            AlchemistObject object = objects.get(i);
            if (object.gridPosition.y >= Difficulty.getLevel(layerObjectsUnderTheSea.singleton.getPrefs().difficultyLevel).layout.rows - 2) {
                object.addAction(Actions.parallel(Actions.fadeOut(2.0f), Actions.moveTo(object.getX(), SingletonAbstract.screenHeight, MathUtils.random(3f, 3.5f), Interpolation.fade)));
            }
        }
        // The remaining lower objects burst one by one, starting at 0.5 s, each 0.1 s after the
        // previous. With 20 such objects, the last starts at 0.5 + 19 × 0.1 = 2.4 s and timeDelay
        // ends at 2.5.
        float timeDelay = .5f;
        int spread = 0;
        for (AlchemistObject object : objects) {
            if (object.gridPosition.y >= Difficulty.getLevel(layerObjectsUnderTheSea.singleton.getPrefs().difficultyLevel).layout.rows - 2)
                continue;

            // The object's centre in stage coordinates is where its burst emitter is placed.
            Vector2 pos = object.localToStageCoordinates(new Vector2(object.getWidth() / 2, object.getHeight() / 2));
            object.addAction(Actions.sequence(Actions.delay(timeDelay),
                    Actions.parallel(
                            Actions.run(new LayerEmitterRunnable(layerObjectsUnderTheSea.game.layerEmitter, object.form, pos.x, pos.y, 0f, 0)),
                            Actions.scaleTo(object.baseScale.x * 1.3f, object.baseScale.y * 1.3f, .4f),
                            Actions.fadeOut(.4f))));
            // Every sixth burst (spread 0, 6, 12, …) also runs ScreenActionRunnable with code 1 at
            // the same moment. spread counts only lower-row objects, while objects.size counts all
            // of them.
            if (spread % 6 == 0 && spread < objects.size - 1) {
                object.addAction(Actions.sequence(
                        Actions.delay(timeDelay),
                        Actions.parallel(
                                Actions.run(new ScreenActionRunnable(layerObjectsUnderTheSea, 1)))));
            }
            timeDelay += .1f;
            spread++;
        }
        // The first object carries the timer that stops the emitter after the last burst, so
        // get(0) needs a non-empty list here.
        objects.get(0).addAction(Actions.sequence(Actions.delay(timeDelay), Actions.run(layerObjectsUnderTheSea.game.layerEmitter.stopCurrentEmitter)));
        // The end time is at least 3.5 s, the longest drift above. timeDelay 2.5 gives 3.5, and
        // timeDelay 4.2 stays 4.2.
        float effectTime = 3.5f;
        if (timeDelay > effectTime) {
            effectTime = timeDelay;
        }
        float[] delays = {effectTime, .4f};
        // The undo button fades over the whole end sequence: effectTime plus 0.4 s.
        topBar.undoButton.addAction(Actions.fadeOut(delays[0] + delays[1], Interpolation.fade));

        // Pending root actions, including any busyAction added through stage.addAction, are
        // cleared so none of them fires during the end sequence.
        stage.getRoot().clearActions();
        // After effectTime the current emitter stops, and 0.4 s later the inherited goBackRunnable
        // runs.
        stage.addAction(Actions.sequence(
                Actions.delay(delays[0]),
                Actions.run(layerEmitter.stopCurrentEmitter),
                Actions.delay(delays[1]),
                Actions.run(goBackRunnable)
        ));
    }

    /**
     * Once the game has ended, nothing is saved. Otherwise object states are saved, and with
     * saveUndo the current playfield snapshot becomes the undo system's saved state.
     */
    public void saveGameData(boolean saveUndo) {
        if (gameEnded) {
            return;
        }
        layerObjects.saveObjectStates();
        if (saveUndo && !gameEnded) {
            UndoSystem undoSystem = gameSingleton.getPlayfieldDataStd().undoSystem;
            undoSystem.savedState = undoSystem.singleton.getPlayfieldDataStd().getSnapshot();
            topBar.undoButtonAlpha(false, false);
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        super.keyDown(keycode);
        touchControls.onKeyDown(keycode);
        // Every key is reported as handled.
        return true;
    }

    @Override
    public void sizeSun(boolean playfieldZoom) {
        // The last-object achievement is granted only during a zoom and only when the highest
        // reached form is 12.
        if (gameSingleton.getPlayfieldDataStd().getMaxform() == 12 && playfieldZoom)
            gameSingleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.REACHED_LAST_OBJECT);
        background.sizeSun(playfieldZoom);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // unproject turns screen pixels into stage coordinates in the shared tempVector; the
        // background sees the point before the touch controls decide the result.
        stage.getCamera().unproject(tempVector.set(screenX, screenY, 0));

        background.touchDown(tempVector);

        return touchControls.onTouchDown(tempVector.x, tempVector.y, pointer);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        stage.getCamera().unproject(tempVector.set(screenX, screenY, 0));

        background.touchDragged(tempVector);

        return touchControls.touchDragged(tempVector.x, tempVector.y, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        stage.getCamera().unproject(tempVector.set(screenX, screenY, 0));

        background.touchUp(tempVector);

        return touchControls.onTouchUp(tempVector.x, tempVector.y, pointer);
    }

    @Override
    public void undo() {
        // The base undo clears root actions, disables touch and stops ads. Then the undo system
        // restores its state, and the game rebuilds the game screen.
        super.undo();
        gameSingleton.getPlayfieldDataStd().undoSystem.undo();
        game.undoGamescreen(SceneType.SCENE_GAME);
    }

    @Override
    public void startGame() {
        // Objects fall into columns 0 through columns - 1, which covers every column of the
        // current layout.
        layerObjects.fallObjects(0, Difficulty.getCurrentData().layout.columns - 1);
    }

    /**
     * With timing 0 the playfield jumps to mid at the zoom scale. Otherwise it animates there,
     * with transform on during the move and set to Prefs.zoomEnabled afterwards.
     */
    public void zoomToPoint(Vector2 mid, float timing) {

        float zoomValue = gameSingleton.getPositions().getZoomValue();
        if (timing == 0) {

            playfieldGroup.setTransform(Prefs.zoomEnabled);

            playfieldGroup.setPosition(mid.x, mid.y);
            playfieldGroup.setScale(zoomValue);
        } else {

            playfieldGroup.addAction(Actions.sequence(
                    ExtendedActions.actionSetTransform(true),
                    Actions.parallel(
                            Actions.scaleTo(zoomValue, zoomValue, timing),
                            Actions.moveTo(mid.x, mid.y, timing)
                    ),
                    ExtendedActions.actionSetTransform(Prefs.zoomEnabled)
            ));
        }

        // This is evaluated when called, so during an animated zoom it uses the current right
        // edge, not the target one.
        Actor rightBorder = playfieldGroup.findActor("BORDER_RIGHT");
        if (rightBorder != null)
            rightBorder.setVisible(playfieldGroup.getRight() < SingletonAbstract.screenWidth);

        if (headline != null) {
            Vector2 headlinePos = gameSingleton.getPositions().getHeadline().pos();
            Vector2 headlineSize = gameSingleton.getPositions().getHeadline().size();
            // The headline is centred in its slot. A slot at x 100 with width 400 and a 200-wide
            // headline gives 100 + 200 - 100 = 200.
            float headlinePosX = headlinePos.x + headlineSize.x / 2 - headline.getWidth() / 2;
            float headlinePosY = headlinePos.y + headlineSize.y / 2 - headline.getHeight() / 2;
            if (timing == 0) {
                headline.setPosition(headlinePosX, headlinePosY);
            } else {
                headline.addAction(Actions.moveTo(headlinePosX, headlinePosY, timing));
            }
        }

        // ScreenActionRunnable with code 8 runs once the animated zoom has finished.
        if (timing > 0)
            stage.addAction(Actions.sequence(Actions.delay(timing), Actions.run(new ScreenActionRunnable(this, 8))));

        background.zoomAnimation(timing, mid);
    }

    @Override
    public void zoomPlayfield(boolean quickly) {

        setScreenTouchable(false);
        // A quick zoom is instant; otherwise every part moves over 1 s.
        float timing = 0;

        if (!quickly) {
            timing = 1;
        }

        zoomToPoint(gameSingleton.getPositions().getBorder().pos(), timing);

        float newPlayfieldScale = layerObjects.singleton.getPositions().getZoomValue();

        layerObjects.moveNewObjects(timing, false);
        // Transform stays on while scaling and is set to Prefs.zoomEnabled at the end.
        layerObjects.playfieldGroup.setTransform(true);
        layerObjects.playfieldGroup.addAction(
                Actions.sequence(
                        Actions.parallel(
                                Actions.scaleTo(newPlayfieldScale, newPlayfieldScale, timing),
                                Actions.moveTo(layerObjects.singleton.getPositions().getPlayfield().pos().x, layerObjects.singleton.getPositions().getPlayfield().pos().y, timing)),
                        ExtendedActions.actionSetTransform(Prefs.zoomEnabled)));

        // Both preview objects glide to their slots for the new layout.
        for (int i = 0; i < 2; i++) {
            Vector2 pos = layerObjects.singleton.getPositions().getPreviewObject(i).pos();
            layerObjects.previewObjects[i].addAction(Actions.moveTo(pos.x, pos.y, timing, Interpolation.smooth));
        }
        sidebar.zoom(timing);
        layerScore.zoom(timing);
        topBar.zoom();
    }
}
