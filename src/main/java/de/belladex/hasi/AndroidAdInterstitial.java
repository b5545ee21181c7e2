/*
 * Android side of the interstitial ad. Each public call hands a numbered task to the UI thread,
 * and two callbacks write back the result. They share the interstitialAd field and the static
 * interstitialState that the game polls. A successful load stores the ad and sets LOADED, and a
 * failed one clears it and sets LOADING_ERROR. Dismissing a shown ad clears it and sets
 * NEXTSCREEN.
 */
package de.belladex.hasi;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Every ad call runs on the UI thread through an InterstitialAdTask: 0 loads, 1 shows or reloads,
 * 2 shows.
 */
public class AndroidAdInterstitial extends AdInterstitial {
    public final Activity activity;
    /**
     * Null until a load succeeds, and null again after a failed load or after a shown ad is
     * dismissed.
     */
    public InterstitialAd interstitialAd;

    // A closed ad is used up; the screen waiting for it may go on.
    public final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            interstitialAd = null;
            AdInterstitial.interstitialState = AdHandler.InterstitialStates.NEXTSCREEN;
        }
    };

    public AndroidAdInterstitial(Activity activity, AndroidAdHandler adHandler, SingletonAbstract.GameVersions gameVersion) {
        super(adHandler, gameVersion);
        this.activity = activity;
    }

    @Override
    public void loadAd() {
        activity.runOnUiThread(new InterstitialAdTask(this, 0));
    }

    @Override
    public void show() {
        activity.runOnUiThread(new InterstitialAdTask(this, 1));
    }

    @Override
    public void showAd() {
        activity.runOnUiThread(new InterstitialAdTask(this, 2));
    }

    /**
     * Gets the result of one load and writes it into the interstitial it was made for; on either
     * outcome loading goes back to false.
     */
    public static class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        public final AndroidAdInterstitial interstitial;

        public InterstitialLoadCallback(AndroidAdInterstitial interstitial) {
            this.interstitial = interstitial;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            interstitial.interstitialAd = interstitialAd;
            interstitial.loading = false;
            AdInterstitial.interstitialState = AdHandler.InterstitialStates.LOADED;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // The message is only logged; the game learns of the failure through LOADING_ERROR.
            Gdx.app.error(":::::", ":::InterstitialAdFailedToLoad: " + loadAdError.getMessage());
            interstitial.interstitialAd = null;
            interstitial.loading = false;
            AdInterstitial.interstitialState = AdHandler.InterstitialStates.LOADING_ERROR;
        }
    }
}
