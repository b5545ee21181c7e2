package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Shown between two screens: shows a loaded interstitial, waits until it is closed (or gives up
 * after TIMEOUT seconds of game time) and then goes on to the next scene. Without a loaded ad, or
 * without consent, or for ad-free and trial players, it goes on at once.
 */
public class ScreenInterstitial extends ScreenAbstract {
    public static final float TIMEOUT = 5f;
    public final SceneType nextScene;
    public boolean closed;
    public Action timeoutAction;

    public ScreenInterstitial(GameAbstract game, SceneType nextScene) {
        super(game, SceneType.SCENE_INTERSTITIAL);
        this.nextScene = nextScene;
    }

    @Override
    public void screenTransitionFinish() {
        super.screenTransitionFinish();
        final AdHandler adHandler = singleton.getAdHandler();
        final PurchasesAbstract purchases = singleton.getPurchases();
        if (purchases.isAdfree() || purchases.isTrial() || !adHandler.canShowAds()) {
            close(false);
        } else if (AdInterstitial.interstitialState == AdHandler.InterstitialStates.LOADED) {
            singleton.getMessageBox().showInfoNoTouch("please_wait");
            adHandler.interstitial.show();
            timeoutAction = Actions.delay(TIMEOUT, Actions.run(new InterstitialScreenRunnable(this, 0)));
            stage.addAction(timeoutAction);
        } else {
            // starts loading the ad for the next time
            adHandler.interstitial.show();
            close(false);
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (!closed && timeoutAction != null && AdInterstitial.interstitialState == AdHandler.InterstitialStates.NEXTSCREEN)
            close(true);
    }

    /**
     * Ends the wait once; adShown starts loading the next ad, since the shown one is used up.
     * The scene changes on the next frame.
     */
    public void close(boolean adShown) {
        if (closed)
            return;
        closed = true;
        if (timeoutAction != null) {
            stage.getRoot().removeAction(timeoutAction);
            singleton.getMessageBox().hide();
        }
        if (adShown)
            singleton.getAdHandler().interstitial.reload();
        stage.addAction(Actions.run(new InterstitialScreenRunnable(this, 1)));
    }

    public void proceed() {
        game.startTransition(nextScene, true);
    }
}
