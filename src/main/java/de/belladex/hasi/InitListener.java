package de.belladex.hasi;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Loads the first interstitial once the ads SDK is ready. The banner is built by LayerAds when a
 * game screen wants it.
 */
public class InitListener implements OnInitializationCompleteListener {
    public final AndroidAdHandler handler;

    public InitListener(AndroidAdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        if (handler.canShowAds())
            handler.interstitial.reload();
    }
}
