package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.GameAbstract;

import java.util.concurrent.Callable;

/**
 * The game's buttons. Both home buttons go back through the current screen's touchBackButton, so
 * its purchase guard and touchable check apply.
 */
public class Buttons extends ButtonsAbstract {

    public final Callable<Boolean> backCallable = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            ((GameAbstract) Gdx.app.getApplicationListener()).currentScreen.touchBackButton();
            return false;
        }
    };

    @Override
    public ExtendedButton getHomeButton() {
        return createImageButton("button_home", backCallable);
    }

    /**
     * The home button of the game's top bar, as big as its other buttons.
     */
    public Actor getGameHomeButton() {
        return createImageButton("button_home", separatorSize, backCallable);
    }
}
