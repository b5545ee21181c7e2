package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Loads the start assets, shows the start image, then loads the rest while ProgressAction shows
 * the percentage. When all is loaded it finishes the setup that needs the assets and continues
 * with fadeOutAndContinue; in menu shot mode it saves the screen as "menu_" plus language and
 * quits instead.
 */
public abstract class ScreenLoadingAbstract extends ScreenAbstract {
    public ExtendedLabel percentLabel;
    public final boolean menuShot;

    public ScreenLoadingAbstract(GameAbstract game, boolean menuShot) {
        super(game, SceneType.SCENE_LOAD);
        this.menuShot = menuShot;
    }

    @Override
    public void show() {
        singleton.getAssets().loadStartAssets();
        getStartImage();
        singleton.getAssets().loadAssets();
        stage.addAction(new ProgressAction(this));
    }

    public void setProgress(float progress) {
        percentLabel.setText(MathUtils.round(progress * 100) + "%");
    }

    public final void loadingFinished(ProgressAction progressAction) {
        setProgress(1f);
        singleton.getPrefs().loadData();
        singleton.getPrefs().loadHintsAndOptions();
        singleton.getSounds().loadSounds(false);
        singleton.getPurchases().init();
        // positions first: they set the button sizes the message box is built with
        singleton.getPositions().init();
        singleton.resetMessageBox(game);
        game.createTransitionActors();

        if (menuShot) {
            // next frame, once the full percentage has been drawn
            Gdx.app.postRunnable(new DeferredActionRunnable(progressAction, 2));
        } else {
            fadeOutAndContinue();
        }
    }

    public abstract void fadeOutAndContinue();

    public abstract Actor getStartImage();

    /**
     * One loading step per frame; done when all assets are loaded.
     */
    public static class ProgressAction extends Action {
        public final ScreenLoadingAbstract loadingScreen;

        public ProgressAction(ScreenLoadingAbstract loadingScreen) {
            this.loadingScreen = loadingScreen;
        }

        @Override
        public boolean act(float delta) {
            if (!loadingScreen.singleton.getAssets().getUpdate()) {
                loadingScreen.setProgress(loadingScreen.singleton.getAssets().getProgress());
                return false;
            }
            loadingScreen.loadingFinished(this);
            return true;
        }
    }
}
