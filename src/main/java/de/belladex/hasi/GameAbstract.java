package de.belladex.hasi;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import de.belladex.hasi.ScreenAbstract.SceneType;

/**
 * The ApplicationListener of every game. All screens share one stage; the message box is drawn
 * above the screen and the transition stage above both. A scene change with transition fades out,
 * builds the new screen and fades in; input stays blocked until the screen's
 * screenTransitionFinish.
 */
public abstract class GameAbstract extends Game {
    public Stage stage;
    public Stage transitionStage;
    public boolean transitionRunning;
    public boolean messageActive;
    public boolean inTransition;
    public ScreenAbstract currentScreen;
    /**
     * The scene an interstitial screen leads to.
     */
    public SceneType nextSceneType;
    public final SingletonAbstract singleton;
    public final InputAdapterDelegate inputAdapter;
    public final Runnable transitionFinishedRunnable;

    public GameAbstract() {
        // getSingleton returns the static instance, so it is safe before Gdx exists.
        singleton = getSingleton();
        inputAdapter = new InputAdapterDelegate(this);
        transitionFinishedRunnable = new DeferredActionRunnable(inputAdapter, 1);
    }

    public abstract SingletonAbstract getSingleton();

    @Override
    public void create() {
        stage = new Stage(new ScreenViewport(), new ExtendedSpriteBatch());
        singleton.getResolution((ScreenViewport) stage.getViewport());
        singleton.initClasses();
        singleton.nativeTextView.init();
        singleton.getLocal().init(singleton.getCountryManager().country);
        singleton.getStyles().setPurchaseNames();

        // BACK goes to the current screen (goBack) instead of closing the activity.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(inputAdapter);

        setNewScreen(SceneType.SCENE_LOAD, false);
    }

    @Override
    public void render() {
        ScreenUtils.clear(singleton.getAssets().getBackgroundColor());
        super.render();

        // The message box is drawn while a message is active (its input enabled): hide() shrinks
        // the dialog and then only disables its input. The transition stage is drawn while a
        // transition runs: its image is opaque until the subclass fades it.
        final MessageStageAbstract messageBox = singleton.getMessageBox();
        if (messageBox != null) {
            messageBox.act();
            if (messageActive) messageBox.draw();
        }
        if (transitionStage != null) {
            transitionStage.act();
            if (transitionRunning) transitionStage.draw();
        }
    }

    @Override
    public void pause() {
        super.pause();
        singleton.getPrefs().saveData();
        singleton.getAdHandler().pause();
    }

    @Override
    public void resume() {
        super.resume();
        singleton.getAdHandler().resume();
    }

    @Override
    public void dispose() {
        super.dispose();
        singleton.getAdHandler().destroy();
    }

    /**
     * Keeps currentScreen. The old screen is disposed by changeScene before the new one is built,
     * because both fill the same stage.
     */
    @Override
    public void setScreen(Screen screen) {
        currentScreen = (ScreenAbstract) screen;
        super.setScreen(screen);
    }

    /**
     * Ignored while a transition runs. A game start leads over the consent screen while the
     * consent is due; once interstitials are on (adState) and SHOW_INTERSTIAL.threshold screen
     * changes are counted, the next one leads over an interstitial.
     */
    public void showNewScreenWithTransition(SceneType sceneType) {
        if (inTransition) return;

        if ((sceneType == SceneType.SCENE_GAME || sceneType == SceneType.SCENE_GAME_GRAVITY) && isConsentDue()) {
            ScreenConsentAbstract.nextScene = sceneType;
            sceneType = SceneType.SCENE_CONSENT;
        } else if (PrefsAbstract.adState >= PrefsAbstract.ADCONDS.SHOW_INTERSTIAL.ordinalValue) {
            // Checked before counting, so a game screen that keeps the counter one below the
            // threshold is left over the interstitial, but not rebuilt over it.
            if (PrefsAbstract.interstitialCounter >= PrefsAbstract.ADCONDS.SHOW_INTERSTIAL.threshold) {
                PrefsAbstract.interstitialCounter = 0;
                nextSceneType = sceneType;
                sceneType = SceneType.SCENE_INTERSTITIAL;
            } else {
                PrefsAbstract.interstitialCounter++;
            }
        }
        new SceneTransitionRunnable(this, sceneType, true).run();
    }

    /**
     * With fade the subclass fades out and ends with setNewScreenRunnable; inTransition stays set
     * until transitionFinishedRunnable has run.
     */
    public void startTransition(SceneType sceneType, boolean fade) {
        if (fade) {
            inTransition = true;
            fadeOut(sceneType);
        } else {
            setNewScreen(sceneType, false);
        }
    }

    public Runnable setNewScreenRunnable(SceneType sceneType) {
        return new SetScreenRunnable(this, sceneType, 0);
    }

    public void setNewScreen(SceneType sceneType, boolean fade) {
        PrefsAbstract.transitionCounter++;
        changeScene(sceneType, fade);
    }

    /**
     * The first screen after loading. Every start steps the ad conditions up (first the consent
     * question, then interstitials); without consentAsked a due consent screen comes first and
     * leads on to sceneType.
     */
    public void setNewScreen(SceneType sceneType, boolean fade, boolean consentAsked) {
        if (PrefsAbstract.adState < PrefsAbstract.ADCONDS.SHOW_INTERSTIAL.ordinalValue) PrefsAbstract.adState++;

        if (!consentAsked && isConsentDue()) {
            ScreenConsentAbstract.nextScene = sceneType;
            sceneType = SceneType.SCENE_CONSENT;
        }
        setNewScreen(sceneType, fade);
    }

    /**
     * The consent screen play-anyway sets adState below ASK_CONSENT, which stops the question
     * until the next start.
     */
    public boolean isConsentDue() {
        final PurchasesAbstract purchases = singleton.getPurchases();
        return PrefsAbstract.adState >= PrefsAbstract.ADCONDS.ASK_CONSENT.ordinalValue && !purchases.isAdfree() && !purchases.isTrial() && !singleton.getAdHandler().canShowAds();
    }

    /**
     * Disposes the current screen (which clears the shared stage), builds the screen of sceneType
     * and then fades in or finishes the transition at once.
     */
    public void changeScene(SceneType sceneType, boolean fade) {
        if (currentScreen != null) currentScreen.dispose();

        switch (sceneType) {
            case SCENE_LOAD:
                setLoadingScreen();
                break;
            case SCENE_MENU:
                setMenuScreen();
                break;
            case SCENE_GAME:
            case SCENE_GAME_INSTANTLY:
                setGameScreen();
                break;
            case SCENE_GAME_GRAVITY:
                setGameScreenPhysics();
                break;
            case SCENE_TUTORIAL:
                setTutorialScreen();
                break;
            case SCENE_HIGHSCORE:
                showHighscores();
                break;
            case SCENE_CHECKSCORES:
                showCheckScores();
                break;
            case SCENE_OPTIONS:
                showOptions();
                break;
            case SCENE_CREDITS:
                showCredits();
                break;
            case SCENE_PURCHASE:
                showPurchase();
                break;
            case SCENE_STYLES:
                showStyles();
                break;
            case SCENE_TIPS:
                showTips();
                break;
            case SCENE_TEST:
                showTest();
                break;
            case SCENE_PROMOTION:
                showPromotion();
                break;
            case SCENE_TRIAL:
                showTrial();
                break;
            case SCENE_CONSENT:
                showConsent(ScreenConsentAbstract.nextScene);
                break;
            case SCENE_INTERSTITIAL:
                setScreen(new ScreenInterstitial(this, nextSceneType));
                break;
            default:
                showOptionalScreen();
                break;
        }

        new SceneTransitionRunnable(this, fade, sceneType).run();
    }

    public abstract void showCheckScores();

    public abstract void showConsent(SceneType returnTo);

    public abstract void showCredits();

    public abstract void showHighscores();

    public abstract void showOptions();

    public abstract void showPromotion();

    public abstract void showPurchase();

    public abstract void showOptionalScreen();

    public abstract void showAddonScreen();

    public abstract void showStyles();

    public abstract void showTest();

    public abstract void showTips();

    public abstract void showTrial();

    public abstract void createTransitionActors();

    public abstract void setMenuScreen();

    public abstract void setTutorialScreen();

    public abstract void setGameScreen();

    public abstract void setGameScreenPhysics();

    public abstract void setLoadingScreen();

    public abstract void fadeIn(SceneType sceneType);

    public abstract void fadeOut(SceneType sceneType);

    public abstract void resizeTransitionStage();

    public abstract void undoGamescreen(SceneType sceneType);

    /**
     * The game's input processor: the message box first, then the shared stage, then the current
     * screen (BACK, DEL and MENU). The first one that handles an event ends it.
     */
    public static class InputAdapterDelegate extends InputAdapter {
        public final GameAbstract outer;
        private final InputProcessor[] processors = new InputProcessor[3];

        public InputAdapterDelegate(GameAbstract outer) {
            this.outer = outer;
        }

        private InputProcessor[] getProcessors() {
            processors[0] = outer.singleton.getMessageBox();
            processors[1] = outer.stage;
            processors[2] = outer.currentScreen;
            return processors;
        }

        @Override
        public boolean keyDown(int keycode) {
            for (InputProcessor p : getProcessors()) if (p != null && p.keyDown(keycode)) return true;
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            for (InputProcessor p : getProcessors()) if (p != null && p.keyUp(keycode)) return true;
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            for (InputProcessor p : getProcessors()) if (p != null && p.keyTyped(character)) return true;
            return false;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            for (InputProcessor p : getProcessors()) if (p != null && p.touchDown(screenX, screenY, pointer, button)) return true;
            return false;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            for (InputProcessor p : getProcessors()) if (p != null && p.touchUp(screenX, screenY, pointer, button)) return true;
            return false;
        }

        @Override
        public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
            for (InputProcessor p : getProcessors()) if (p != null && p.touchCancelled(screenX, screenY, pointer, button)) return true;
            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            for (InputProcessor p : getProcessors()) if (p != null && p.touchDragged(screenX, screenY, pointer)) return true;
            return false;
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            for (InputProcessor p : getProcessors()) if (p != null && p.mouseMoved(screenX, screenY)) return true;
            return false;
        }

        @Override
        public boolean scrolled(float amountX, float amountY) {
            for (InputProcessor p : getProcessors()) if (p != null && p.scrolled(amountX, amountY)) return true;
            return false;
        }
    }
}
