/*
 * Builds a headline screen for a menu screenshot. A second headline copy, tinted black, scaled and
 * offset, sits behind the real one as a shadow. The layers go over a faint background and a full
 * menu background. The first render after the assets report an update saves "menu-de" and exits
 * the app. screenshotTaken keeps that to one save.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.ScreenShotFactory;
import de.belladex.hasi.SingletonAbstract;

class ScreenTest extends ScreenAbstract {
    public boolean screenshotTaken;

    public ScreenTest(final GameAbstract game) {
        super(game, SceneType.SCENE_LOAD);
        Singleton instance = Singleton.getInstance();
        screenshotTaken = false;
        screenTransitionFinish();
        ExtendedImage background;
        Group backgroundGroup;
        Group headline;
        headline = instance.getHelper().getHeadlineOnly();
        headline.setPosition(headline.getX(), SingletonAbstract.screenHeight / 2f);
        headline.findActor("headlineSun").setScale(1);
        headline.findActor("headlineNova").setScale(0.4f);
        // Shadow copy, shifted right by screenWidth/360 and down by screenWidth/640 from the real
        // headline, with its nova scaled to 0.
        backgroundGroup = instance.getHelper().getHeadlineOnly();
        backgroundGroup.setPosition(SingletonAbstract.screenWidth / 360f + headline.getX(), SingletonAbstract.screenHeight / 2f - SingletonAbstract.screenWidth / 640f);
        backgroundGroup.findActor("headline").setColor(0, 0, 0, 1);
        backgroundGroup.findActor("headlineSun").setScale(1.5f);
        backgroundGroup.findActor("headlineNova").setScale(0);
        Image dimmedBackground = instance.getHelper().createBackground();
        // Alpha 0.1 makes this layer nearly see-through. The full menu background goes on top of
        // it.
        dimmedBackground.setColor(1, 1, 1, 0.1f);
        background = new ExtendedImage(singleton.getAssets().getRegion("menu_background"));
        background.setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
        background.setColor(1, 1, 1, 1);
        background.values.setBlend(true);
        // Add order is draw order, so the real headline goes last and draws over its shadow.
        stage.addActor(dimmedBackground);
        stage.addActor(background);
        stage.addActor(backgroundGroup);
        stage.addActor(headline);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // The render before the check draws the frame first, so the saved image includes it. The
        // flag stops a second save if the exit does not end the loop at once.
        if (singleton.getAssets().getUpdate() && !screenshotTaken) {
            screenshotTaken = true;

            ScreenShotFactory.saveScreenshot("menu-de");

            Gdx.app.exit();
        }

    }
}
