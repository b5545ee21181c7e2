package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Tapping the menu's headline plays the button sound and gives the headline's sun an extra turn.
 */
public class HeadlineListener extends InputListener {
    public HeadlineListener(ScreenMenu menu) {
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // true, so touchUp is delivered
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Singleton.getInstance().getSounds().playButtonSound();
        final Actor sun = event.getListenerActor().getParent().findActor("headlineSun");
        if (sun != null) sun.addAction(Actions.rotateBy(-360, 1f, Interpolation.pow2Out));
    }
}
