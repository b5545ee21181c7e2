package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Shows the banner while a game screen runs, unless the player is ad-free, on a trial or has not
 * consented to ads. It is not an actor: its checks run as an action on the screen's stage.
 */
public class LayerAds {
    /**
     * Seconds before the first check unless started instantly, and between checks.
     */
    public static final float START_DELAY = 2f, REFRESH_DELAY = 2f;
    public final ScreenAbstract screen;
    public final AdHandler adHandler;
    public Action refreshAction;

    public LayerAds(ScreenAbstract screen) {
        this.screen = screen;
        adHandler = screen.singleton.getAdHandler();
    }

    public boolean adsAllowed() {
        final PurchasesAbstract purchases = screen.singleton.getPurchases();
        return !purchases.isAdfree() && !purchases.isTrial() && adHandler.canShowAds();
    }

    /**
     * Starts the ads (once per run) and the banner checks; instantly makes the first check at once.
     */
    public void startMoneyMaking(boolean instantly) {
        screen.stage.getRoot().removeAction(refreshAction);
        if (!adsAllowed())
            return;
        adHandler.init();
        refreshAction = Actions.sequence(Actions.delay(instantly ? 0 : START_DELAY),
                Actions.forever(Actions.sequence(Actions.run(new AdsRunnable(this, 1)), Actions.delay(REFRESH_DELAY))));
        screen.stage.addAction(refreshAction);
    }

    public void stopMoneyMaking() {
        screen.stage.getRoot().removeAction(refreshAction);
        setAdVisible(false);
    }

    public void setAdVisible(boolean visible) {
        if (visible)
            adHandler.banner.slideIn();
        else
            adHandler.banner.slideOut();
    }

    /**
     * Shows a loaded banner; builds a new one when there is none or its load failed. A banner
     * that is no longer allowed slides out.
     */
    public void refreshAd() {
        final AdBanner banner = adHandler.banner;
        if (!adsAllowed()) {
            if (banner.isShowing)
                setAdVisible(false);
        } else if (banner.bannerState == AdHandler.BannerStates.LOADED) {
            if (!banner.isShowing)
                setAdVisible(true);
        } else if (!banner.loading) {
            banner.refreshBanner();
        }
    }
}
