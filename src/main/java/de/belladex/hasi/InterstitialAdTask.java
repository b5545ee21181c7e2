/*
 * Drives an interstitial ad for one AndroidAdInterstitial, where mode decides the step. Mode 0
 * loads an ad through the Mobile Ads SDK into InterstitialLoadCallback. Mode 1 either reloads or
 * shows, depending on the current state. Any other mode shows the loaded ad.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdTask implements Runnable {
    public final int mode;
    public final AndroidAdInterstitial interstitial;

    public InterstitialAdTask(AndroidAdInterstitial interstitial, int mode) {
        this.mode = mode;
        this.interstitial = interstitial;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // A new AdRequest is built for every load.
                InterstitialAd.load(interstitial.activity, interstitial.adUnitId, new AdRequest.Builder().build(), new AndroidAdInterstitial.InterstitialLoadCallback(interstitial));
                break;
            case 1:
                // A null ad means none is loaded. While a load is in progress nothing is done, so
                // calls made during loading are dropped.
                boolean hasFailed = interstitial.interstitialAd == null;
                if (!interstitial.loading) {
                    if (hasFailed) {
                        if (!interstitial.loading) {
                            interstitial.reload();
                        }
                    } else {
                        interstitial.showAd();
                    }
                }
                break;
            default:
                // The ad's volume is set from the game singleton's volume before showing, so the
                // ad follows the in-game sound level.
                MobileAds.setAppVolume(((GameAbstract)Gdx.app.getApplicationListener()).getSingleton().getVolume());
                // The content callback is attached before show, so it receives that ad's events.
                interstitial.interstitialAd.setFullScreenContentCallback(interstitial.fullScreenContentCallback);
                interstitial.interstitialAd.show(interstitial.activity);
                break;
        }
    }
}
