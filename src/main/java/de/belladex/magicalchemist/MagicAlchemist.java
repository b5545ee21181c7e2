/*
 * Abstract game root that puts the platform services into the shared Singleton and opens each
 * screen on request. The constructor receives the locale source, ad handler, native text view,
 * purchases, assets, positions, sounds, fonts, screen helper and styles. It stores them on the
 * Singleton instance, which other code such as the tutorial reads through its getters. Each show
 * method builds a new screen for this game and hands it to setScreen. showOptionalScreen and
 * showAddonScreen are empty.
 */
package de.belladex.magicalchemist;

import de.belladex.hasi.AdHandler;
import de.belladex.hasi.CountryManager;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.GetLocale;
import de.belladex.hasi.HasiDebug;
import de.belladex.hasi.LanguagesManager;
import de.belladex.hasi.NativeTextView;
import de.belladex.hasi.PurchasesData;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;

public abstract class MagicAlchemist extends GameAbstract {

    public MagicAlchemist(SingletonAbstract.GameVersions version, GetLocale getLocale, AdHandler adHandler, NativeTextView nativeTextView, Purchases purchases, ScreenHelper screenHelper, Assets assets, StylesAbstractLocal styles, Positions positions, AssetsSounds assetsSounds, AssetsFonts assetsFonts) {
        // The static version is set before the singleton is filled, and later code reads it from
        // there, e.g. the tutorial's hand offsets.
        SingletonAbstract.gameVersion = version;
        Singleton singleton = Singleton.getInstance();
        singleton.countryManager = new CountryManager(getLocale.getLocale());
        singleton.local = new LanguagesManager();
        singleton.purchasesData = new PurchasesData();
        singleton.hasiDebug = new HasiDebug(this, singleton);
        singleton.adHandler = adHandler;
        singleton.nativeTextView = nativeTextView;
        // Debug, test and cheat modes are forced off each time a game is constructed.
        SingletonAbstract.debugMode = false;
        SingletonAbstract.testMode = false;
        SingletonAbstract.cheatMode = false;
        singleton.assets = assets;
        singleton.positions = positions;
        singleton.purchases = purchases;
        singleton.sounds = assetsSounds;
        singleton.fonts = assetsFonts;
        singleton.screenHelper = screenHelper;
        singleton.styles = styles;
    }

    @Override
    public Singleton getSingleton(){
        // Returns the same shared instance that the constructor filled.
        return Singleton.getInstance();
    }

    @Override
    public final void showCheckScores() {
        setScreen(new ScreenCheckScores(this));
    }

    @Override
    public final void showConsent(final ScreenAbstract.SceneType returnTo) {
        setScreen(new ScreenConsent(this,returnTo));
    }

    @Override
    public final void showCredits() {
        setScreen(new ScreenCredits(this));
    }

    @Override
    public final void showHighscores() {
        setScreen(new ScreenHighscores(this));
    }

    @Override
    public final void showOptions() {
        setScreen(new ScreenOptions(this));
    }

    @Override
    public final void showPromotion() {
        setScreen(new ScreenPromotion(this));
    }

    @Override
    public final void showPurchase() {
        setScreen(new ScreenPurchase(this));
    }

    @Override
    public final void showOptionalScreen() {
    }

    @Override
    public final void showAddonScreen() {
    }

    @Override
    public final void showStyles() {
        setScreen(new ScreenStyles(this));
    }

    @Override
    public final void showTest() {
        setScreen(new ScreenTest(this));
    }

    @Override
    public final void showTips() {
        setScreen(new ScreenTips(this));
    }

    @Override
    public final void showTrial() {
        setScreen(new ScreenTrial(this));
    }
}
