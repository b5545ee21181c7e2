package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

/**
 * Platform-neutral banner state. In the Android subclass release() drops the banner view, build()
 * builds a new one and slideIn() slides it in; slideOut() hides it.
 */
public abstract class AdBanner {
    public final String adUnitId;
    /**
     * True from the start of a load until the listener reports it.
     */
    public boolean loading;
    public boolean isShowing;
    public AdHandler.BannerStates bannerState = AdHandler.BannerStates.NOT_SET;
    /**
     * Where the banner was built; compared with the current layout before it is shown.
     */
    public final Rectangle adPosition = new Rectangle();

    public AdBanner(AdHandler adHandler, SingletonAbstract.GameVersions gameVersion) {
        adUnitId = AdHandler.adUnitIds.get(gameVersion).get(AdHandler.AdMode.BANNER);
    }

    public void release() {
        loading = false;
        isShowing = false;
        bannerState = AdHandler.BannerStates.NOT_SET;
    }

    public abstract void resume();

    public abstract void pause();

    public abstract void build();

    public abstract void slideIn();

    public abstract void slideOut();

    /**
     * Takes the current banner position from the layout, drops the old banner and builds and
     * loads a new one there.
     */
    public final void refreshBanner() {
        adPosition.set(((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getPositions().getBannerAdPosition());
        release();
        loading = true;
        build();
    }
}
