package de.belladex.hasi;

/**
 * Platform-neutral interstitial state. The game side polls interstitialState: LOADED when an ad
 * is ready, NEXTSCREEN once a shown ad was closed.
 */
public abstract class AdInterstitial {
    public static AdHandler.InterstitialStates interstitialState = AdHandler.InterstitialStates.NOT_SET;
    public final String adUnitId;
    public boolean loading;

    public AdInterstitial(AdHandler adHandler, SingletonAbstract.GameVersions gameVersion) {
        adUnitId = AdHandler.adUnitIds.get(gameVersion).get(AdHandler.AdMode.INTERSTITIAL);
    }

    public abstract void loadAd();

    public abstract void showAd();

    /**
     * Shows the loaded ad; without one it starts loading the next.
     */
    public abstract void show();

    public final void reload() {
        loading = true;
        interstitialState = AdHandler.InterstitialStates.NOT_SET;
        loadAd();
    }
}
