package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

/**
 * Screen layout. init() recomputes it after every change of resolution, orientation or banner.
 */
public abstract class PositionsAbstract {

    public final Rectangle bannerAdPosition = new Rectangle();

    public abstract void init();

    /**
     * Portrait: the full-width strip at the bottom. Landscape: the strip right of the game view.
     * The height is the one the ad handler reports for that width (0 when ad-free or on trial).
     */
    public Rectangle getBannerAdPosition() {
        final SingletonAbstract singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
        if (SingletonAbstract.landscape) {
            final float x = SingletonAbstract.viewOffset.x + SingletonAbstract.viewWidth;
            final float width = SingletonAbstract.screenWidth - x;
            bannerAdPosition.set(x, 0, width, singleton.getBannerAdHeight(width));
        } else {
            bannerAdPosition.set(0, 0, SingletonAbstract.screenWidth, singleton.getBannerAdHeight());
        }
        return bannerAdPosition;
    }
}
