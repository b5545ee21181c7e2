/*
 * Handles buttons on the options screen and returns FALSE when it has acted. Mode 0 runs the back
 * button once. Any other mode opens the consent scene, set to return to the menu.
 */
package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.concurrent.Callable;

public final class OptionsBackCallable implements Callable {
    public final int mode;
    public final ScreenOptionsAbstract screen;

    public OptionsBackCallable(ScreenOptionsAbstract paramScreenOptionsAbstract, int val) {
        this.mode = val;
        this.screen = paramScreenOptionsAbstract;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                Actor actor = screen.backButton;
                // The button is made untouchable before goBack runs, so a second tap during the
                // transition cannot start it again.
                if (actor.isTouchable()) {
                    actor.setTouchable(Touchable.disabled);
                    screen.goBack();
                }

                return Boolean.FALSE;
            default:
                // Returns TRUE without acting while the list is being dragged.
                if (screen.scrollPane.isPanning()){
                    return Boolean.TRUE;
                }

                final ScreenAbstract.SceneType menu = ScreenAbstract.SceneType.SCENE_MENU;
                final GameAbstract game = screen.game;
                // The scene to follow consent is stored in a static field before the fade starts,
                // and the consent screen leaves to the menu.
                ScreenConsentAbstract.nextScene = menu;
                game.fadeOut(ScreenAbstract.SceneType.SCENE_CONSENT);

                return Boolean.FALSE;
        }
    }
}
