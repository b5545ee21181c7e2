/*
 * Base for platform ad handling: a subclass supplies a banner, an interstitial and a consent (UMP)
 * component, and implements initAds, sharing and review. init runs initAds once and records that
 * in an atomic flag, and resetInit clears the flag so initAds runs again. The lifecycle calls
 * pause, resume and destroy are forwarded to the banner only. A static table maps each game
 * version and AdMode to an ad unit key string. getBannerAdHeight and rotateBanner cast to the
 * Android classes and work only with those implementations.
 */
package de.belladex.hasi;

import com.badlogic.gdx.utils.ObjectMap;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdHandler <T extends AdBanner, A extends AdInterstitial, B extends AdUMP>{

    /**
     * Set only after initAds returns, so if initAds throws the flag stays false and the next init
     * tries again.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public T banner;
    public A interstitial;
    public B ump;

    /**
     * Selects an entry in a version's table in adUnitIds. ID, BANNER and INTERSTITIAL have
     * matching IOS_ variants, each with its own key string.
     */
    public enum AdMode{
        ID,
        BANNER,
        INTERSTITIAL,
        IOS_ID,
        IOS_BANNER,
        IOS_INTERSTITIAL
    }

    /**
     * NOTSET is the value AdUMP starts with and the value AndroidAdHandler.showUMP restores before
     * posting the consent runnable.
     */
    public enum UMPStatus{
        GREAT,
        ERROR,
        ERRORIDFA,
        NOTSET
    }

    public enum IDFAStatus{
        ALLOWED,
        DENIED,
        NOTSET,
        NOTDETERMIND
    }

    public enum BannerStates {
        NOT_SET,
        LOADED,
        LOADING_ERROR
    }

    public enum InterstitialStates {
        NOT_SET,
        LOADED,
        LOADING_ERROR,
        NEXTSCREEN
    }

    /**
     * Filled once by the static block with eight game versions, each mapped to all six AdMode
     * values. A version that is not put there gets null from get.
     */
    public final static ObjectMap<SingletonAbstract.GameVersions, ObjectMap<AdMode, String>> adUnitIds;

    public AdHandler() {
    }

    public abstract void initAds();
    public abstract void shareApp(String shareString);
    public abstract void shareImage(String shareString, boolean withScore);
    /**
     * Returns true here; AndroidAdHandler overrides it with a consent check.
     */
    public boolean canShowAds() {return true;}

    public abstract void getReview();
    /**
     * These default consent, orientation and tracking hooks do nothing; subclasses override the
     * ones they support.
     */
    public void showUMP(){ };

    public void setToPortrait(){}

    public void rotateScreen(){}

    /**
     * Reads the status of the ump component, so ump must be set before this is called.
     */
    public final UMPStatus getUMPStatus(){
        return ump.status;
    }

    /**
     * Works only when banner is an AndroidAdBanner. The width goes to getAdSize, where zero or
     * less means the screen width, and the resulting height is converted to pixels for the
     * banner's activity.
     */
    public final int getBannerAdHeight(float width){
        AndroidAdBanner androidBanner = (AndroidAdBanner) banner;
        return androidBanner.getAdSize(width).getHeightInPixels(androidBanner.activity);
    }

    /**
     * Releases the banner and drops the current interstitial, which must be an
     * AndroidAdInterstitial.
     */
    public final void rotateBanner(){
        banner.release();
        ((AndroidAdInterstitial) interstitial).interstitialAd = null;
    }

    /**
     * Returns true if ads were already initialized, and false if this call has just run initAds.
     */
    public final boolean init(){
        if(initialized.get()){
            return true;
        }else{
            initAds();
            initialized.set(true);
        }
        return false;
    }

    /**
     * Makes initAds run again even if it ran before.
     */
    public final void resetInit(){
        initialized.set(false);
        init();
    }

    /**
     * Only the banner follows the lifecycle; the interstitial is not paused, resumed or released
     * here.
     */
    public void pause(){
        banner.pause();
    }

    public void destroy(){
        banner.release();
    }

    public void resume(){
        banner.resume();
    }

    public void showATT (){ }

    static {
        // The capacity of 8 matches the eight versions put below, and the 6 in each inner map
        // matches the six AdMode values.
        adUnitIds = new ObjectMap<>(8);
        var classicMap = new ObjectMap<AdMode, String>(6);
        classicMap.put(AdMode.ID, "ADMOB_APP_ID_CLASSIC");
        classicMap.put(AdMode.BANNER, "ADMOB_BANNER_ID_CLASSIC");
        classicMap.put(AdMode.INTERSTITIAL, "ADMOB_INTERSTITIAL_ID_CLASSIC");
        classicMap.put(AdMode.IOS_ID, "ADMOB_IOS_APP_ID_CLASSIC");
        classicMap.put(AdMode.IOS_BANNER, "ADMOB_IOS_BANNER_ID_CLASSIC");
        classicMap.put(AdMode.IOS_INTERSTITIAL, "ADMOB_IOS_INTERSTITIAL_ID_CLASSIC");

        var halloweenMap = new ObjectMap<AdMode, String>(6);
        halloweenMap.put(AdMode.ID, "ADMOB_APP_ID_HALLOWEEN");
        halloweenMap.put(AdMode.BANNER, "ADMOB_BANNER_ID_HALLOWEEN");
        halloweenMap.put(AdMode.INTERSTITIAL, "ADMOB_INTERSTITIAL_ID_HALLOWEEN");
        halloweenMap.put(AdMode.IOS_ID, "ADMOB_IOS_APP_ID_HALLOWEEN");
        halloweenMap.put(AdMode.IOS_BANNER, "ADMOB_IOS_BANNER_ID_HALLOWEEN");
        halloweenMap.put(AdMode.IOS_INTERSTITIAL, "ADMOB_IOS_INTERSTITIAL_ID_HALLOWEEN");

        var xmasMap = new ObjectMap<AdMode, String>(6);
        xmasMap.put(AdMode.ID, "ADMOB_APP_ID_XMAS");
        xmasMap.put(AdMode.BANNER, "ADMOB_BANNER_ID_XMAS");
        xmasMap.put(AdMode.INTERSTITIAL, "ADMOB_INTERSTITIAL_ID_XMAS");
        xmasMap.put(AdMode.IOS_ID, "ADMOB_IOS_APP_ID_XMAS");
        xmasMap.put(AdMode.IOS_BANNER, "ADMOB_IOS_BANNER_ID_XMAS");
        xmasMap.put(AdMode.IOS_INTERSTITIAL, "ADMOB_IOS_INTERSTITIAL_ID_XMAS");

        var springTimeMap = new ObjectMap<AdMode, String>(6);
        springTimeMap.put(AdMode.ID, "ADMOB_APP_ID_SPRINGTIME");
        springTimeMap.put(AdMode.BANNER, "ADMOB_BANNER_ID_SPRINGTIME");
        springTimeMap.put(AdMode.INTERSTITIAL, "ADMOB_INTERSTITIAL_ID_SPRINGTIME");
        springTimeMap.put(AdMode.IOS_ID, "ADMOB_IOS_APP_ID_SPRINGTIME");
        springTimeMap.put(AdMode.IOS_BANNER, "ADMOB_IOS_BANNER_ID_SPRINGTIME");
        springTimeMap.put(AdMode.IOS_INTERSTITIAL, "ADMOB_IOS_INTERSTITIAL_ID_SPRINGTIME");

        var underTheseaMap = new ObjectMap<AdMode, String>(6);

        underTheseaMap.put(AdMode.ID, "ADMOB_APP_ID_UNDERTHESEA");
        underTheseaMap.put(AdMode.BANNER, "ADMOB_BANNER_ID_UNDERTHESEA");
        underTheseaMap.put(AdMode.INTERSTITIAL, "ADMOB_INTERSTITIAL_ID_UNDERTHESEA");
        underTheseaMap.put(AdMode.IOS_ID, "ADMOB_IOS_APP_ID_UNDERTHESEA");
        underTheseaMap.put(AdMode.IOS_BANNER, "ADMOB_IOS_BANNER_ID_UNDERTHESEA");
        underTheseaMap.put(AdMode.IOS_INTERSTITIAL, "ADMOB_IOS_INTERSTITIAL_ID_UNDERTHESEA");

        var animalKingdomMap = new ObjectMap<AdMode, String>(6);
        animalKingdomMap.put(AdMode.ID, "ADMOB_APP_ID_ANIMALKINGDOM");
        animalKingdomMap.put(AdMode.BANNER, "ADMOB_BANNER_ID_ANIMALKINGDOM");
        animalKingdomMap.put(AdMode.INTERSTITIAL, "ADMOB_INTERSTITIAL_ID_ANIMALKINGDOM");
        animalKingdomMap.put(AdMode.IOS_ID, "ADMOB_IOS_APP_ID_ANIMALKINGDOM");
        animalKingdomMap.put(AdMode.IOS_BANNER, "ADMOB_IOS_BANNER_ID_ANIMALKINGDOM");
        animalKingdomMap.put(AdMode.IOS_INTERSTITIAL, "ADMOB_IOS_INTERSTITIAL_ID_ANIMALKINGDOM");


        var shuffleMap = new ObjectMap<AdMode, String>(6);
        shuffleMap.put(AdMode.ID, "ADMOB_APP_ID_SHUFFLE");
        shuffleMap.put(AdMode.BANNER, "ADMOB_BANNER_ID_SHUFFLE");
        shuffleMap.put(AdMode.INTERSTITIAL, "ADMOB_INTERSTITIAL_ID_SHUFFLE");
        shuffleMap.put(AdMode.IOS_ID, "ADMOB_IOS_APP_ID_SHUFFLE");
        shuffleMap.put(AdMode.IOS_BANNER, "ADMOB_IOS_BANNER_ID_SHUFFLE");
        shuffleMap.put(AdMode.IOS_INTERSTITIAL, "ADMOB_IOS_INTERSTITIAL_ID_SHUFFLE");

        var mindSensusMap = new ObjectMap<AdMode, String>(6);
        mindSensusMap.put(AdMode.ID, "ADMOB_APP_ID_MINDSENSUS");
        mindSensusMap.put(AdMode.BANNER, "ADMOB_BANNER_ID_MINDSENSUS");
        mindSensusMap.put(AdMode.INTERSTITIAL, "ADMOB_INTERSTITIAL_ID_MINDSENSUS");
        mindSensusMap.put(AdMode.IOS_ID, "ADMOB_IOS_APP_ID_MINDSENSUS");
        mindSensusMap.put(AdMode.IOS_BANNER, "ADMOB_IOS_BANNER_ID_MINDSENSUS");
        mindSensusMap.put(AdMode.IOS_INTERSTITIAL, "ADMOB_IOS_INTERSTITIAL_ID_MINDSENSUS");

        adUnitIds.put(SingletonAbstract.GameVersions.CLASSIC, classicMap);
        adUnitIds.put(SingletonAbstract.GameVersions.XMAS, xmasMap);
        adUnitIds.put(SingletonAbstract.GameVersions.SPRINGTIME, springTimeMap);
        adUnitIds.put(SingletonAbstract.GameVersions.HALLOWEEN, halloweenMap);
        adUnitIds.put(SingletonAbstract.GameVersions.UNDERTHESEA, underTheseaMap);
        adUnitIds.put(SingletonAbstract.GameVersions.ANIMALKINGDOM, animalKingdomMap);
        adUnitIds.put(SingletonAbstract.GameVersions.SHUFFLE, shuffleMap);
        adUnitIds.put(SingletonAbstract.GameVersions.MINDSENSUS, mindSensusMap);
    }
}
