/*
 * Builds a title screen with the menu background at full opacity and the headline over a black
 * clear color. One second after it is built, ExitRunnable 1 runs.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;

class ScreenShotTitleUnderTheSea extends ScreenAbstract {

    public ScreenShotTitleUnderTheSea(final GameAbstract game) {
        super(game, SceneType.SCENE_SCREENSHOTTITLE);
        Actor gameBackground = Singleton.getInstance().getHelper().getMenuBackground();
        Group headline = Singleton.getInstance().getHelper().buildHeadline(1f, SingletonAbstract.viewWidth, 4.5f * SingletonAbstract.unitScale, false);

        // Full white with alpha 1 draws the background at full opacity and untinted.
        gameBackground.setColor(1, 1, 1, 1);
        singleton.getAssets().setBackgroundColor(0, 0, 0, 1);
        // Subtracts the inner "headline" actor's offset, so that actor, not the group's origin,
        // ends up at screenHeight / 1.8.
        headline.setY(SingletonAbstract.screenHeight / 1.8f - headline.findActor("headline").getY());

        stage.addActor(gameBackground);
        stage.addActor(headline);
        // ExitRunnable 1 runs only while this stage is acting, one second after the screen is built.
        stage.addAction(Actions.sequence(
                Actions.delay(1),
                Actions.run(new ExitRunnable(1))));
    }

}
