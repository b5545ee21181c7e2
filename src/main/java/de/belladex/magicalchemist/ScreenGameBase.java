/*
 * Holds what the normal and gravity game screens share: layout selection, the top bar, sidebar,
 * ads layer and headline, plus the busy timer and undo reset. Subclasses must assign layerEmitter,
 * layerScore, bigObject and background, because dispose, initGame and the forwarding methods
 * dereference them. After the screen transition ends, screenTransitionFinish starts the game,
 * starts ads and checks the daily reward, in that order.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import de.belladex.hasi.ExtendedGroup;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.LayerAds;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenAbstract;

/**
 * Gemeinsame Funktionen und Actors der Spielbildschirme (normales Spiel und Schwerkraft-Modus).
 */
public abstract class ScreenGameBase extends ScreenAbstract implements ScreenGameInterface {
    public final Singleton gameSingleton;
    public ExtendedGroup playfieldGroup;
    /**
     * This flag is static, so it is shared by every game screen and reset by each new one.
     */
    public static boolean gameStarted = false;
    public boolean gameEnded;
    public final Vector3 tempVector = new Vector3();
    public final Group headline;
    public LayerEmitter layerEmitter;
    public final TopBar topBar;
    public final Sidebar sidebar;
    public final LayerAds layerAds;
    /**
     * Only the latest busy timer is kept, so it can be cancelled before a new one is scheduled.
     */
    public SequenceAction busyAction;
    public LayerScore layerScore;
    public BigObject bigObject;
    public GameBackgroundAbstract background;

    public ScreenGameBase(GameAbstract gameAbstract, SceneType currentScene) {
        super(gameAbstract, currentScene);
        this.gameSingleton = Singleton.getInstance();
        // Gravity mode always uses the NORMAL layout; every other scene uses the stored
        // difficulty.
        if (currentScene == SceneType.SCENE_GAME_GRAVITY) {
            gameSingleton.getPositions().changeLevel(Difficulty.LEVEL.NORMAL);
        } else {
            gameSingleton.getPositions().changeLevel(gameSingleton.getPrefs().difficultyLevel);
        }

        gameEnded = false;

        gameStarted = false;
        topBar = new TopBar(gameAbstract, this);
        sidebar = new Sidebar(this);
        layerAds = new LayerAds(this);
        headline = gameSingleton.getHelper().getHeadlineGame();
    }

    @Override
    public BigObject getBigObject() {
        return bigObject;
    }

    public LayerAds getLayerAds() {
        return layerAds;
    }

    @Override
    public LayerEmitter getLayerEmitter() {
        return layerEmitter;
    }

    @Override
    public LayerScore getLayerScore() {
        return layerScore;
    }

    @Override
    public Sidebar getSidebar() {
        return sidebar;
    }

    @Override
    public void changeOrientation(SceneType newMode) {
        // Once the game has ended, the singleton handles the orientation change and goBack then
        // leaves the screen.
        if (gameEnded) {
            gameSingleton.changeOrientation(this, game, newMode, false);
            goBack();
        } else {
            // The interstitial counter is clamped to threshold - 1. With threshold 5, a counter of
            // 7 becomes 4 and a counter of 2 stays 2.
            PrefsAbstract.interstitialCounter = Math.min(PrefsAbstract.ADCONDS.SHOW_INTERSTIAL.threshold - 1, PrefsAbstract.interstitialCounter);
            super.changeOrientation(newMode);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        sidebar.dispose();
        bigObject.dispose();
    }

    /**
     * Cancels any pending busy timer and schedules ScreenActionRunnable code 9 after timing
     * seconds, so repeated calls leave only the last one.
     */
    public final void iAmNotBusyAnymore(float timing) {
        if (busyAction != null) {
            stage.getRoot().removeAction(busyAction);
        }

        busyAction = Actions.sequence(
                Actions.delay(timing),
                Actions.run(new ScreenActionRunnable(ScreenGameBase.this, 9))
        );
        stage.addAction(busyAction);
    }

    public final void initGame() {
        topBar.toFront();
        // The zoom is instant, and the playfield goes to black without animation as part of the
        // transition.
        zoomPlayfield(true);
        playfieldToBlack(false, true);

        background.initGame();
    }

    public abstract void startGame();

    @Override
    public void messageReceiver(String msg) {
        // Only these two messages are handled; any other message is ignored.
        switch (msg) {
            case "DAILYREWARD#OK":
                topBar.undoButtonAlpha(false, false);
                // The daily-reward undo hint is recorded before the daily reward is rechecked.
                gameSingleton.getPrefs().hints.put(Prefs.HintsEntries.DAILYREWARDUNDO, true);
                topBar.checkDailyReward(true);
                break;
            case "TESTPHASE#OK":
                goBack();
                break;
        }
    }

    public void playfieldToBlack(boolean animated, boolean isTransition) {
        background.playfieldToBlack(animated, isTransition);
        // The animated flag is passed on as sizeSun's playfieldZoom.
        sizeSun(animated);
    }

    /**
     * Wird gerufen, sobald der Bildschirmübergang abgeschlossen ist
     */
    @Override
    public void screenTransitionFinish() {

        super.screenTransitionFinish();
        // The game starts only after the transition, then ads begin and the daily reward is
        // checked without a forced display.
        startGame();

        layerAds.startMoneyMaking(false);
        topBar.checkDailyReward(false);

    }

    @Override
    public void setScreenTouchable(boolean isTouchable) {

        super.setScreenTouchable(isTouchable);
        // The root stays touchable whatever is passed in, so stage actors keep receiving input.
        stage.getRoot().setTouchable(Touchable.enabled);
    }

    public void showFusionSpecial(boolean newDiscovery, float x, float y, int groupSize, int newForm, int objectIndex, float duration) {
        background.showFusionSpecial(newDiscovery, x, y, groupSize, newForm, objectIndex, duration);
    }

    public void showHeadlineEmitter(int formIndex) {
        layerEmitter.showHeadlineEmitter(headline, formIndex, 1);
    }

    public abstract void sizeSun(boolean playfieldZoom);

    @Override
    public void undo() {
        // Clearing root actions also drops a pending busyAction.
        stage.getRoot().clearActions();
        setScreenTouchable(false);
        layerAds.stopMoneyMaking();
    }
}
