/*
 * Starts the game on Android: it builds the game with Android helpers for locale, ads, native text
 * and Google Play billing, then wraps its libGDX view in a RelativeLayout that becomes the
 * activity's content. The same layout goes to the ad handler, so ads and the game share one view
 * tree.
 */
package de.belladex.magicalchemist.android;

import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.google.android.gms.security.ProviderInstaller;
import com.magic.sea.alchemist.GameAdsInfo;

import de.belladex.hasi.AndroidAdHandler;
import de.belladex.hasi.AndroidGetLocale;
import de.belladex.hasi.AndroidLauncherAbstract;
import de.belladex.hasi.AndroidNativeTextView;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.MagicAlchemistUnderTheSea;

public class AndroidLauncher extends AndroidLauncherAbstract {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Update info
        new GameAdsInfo().getUpdateInfo(this);

        // The layout must exist before the game is built, because the ad handler takes it as its
        // container.
        RelativeLayout rl = new RelativeLayout(this);

        MagicAlchemistUnderTheSea game = new MagicAlchemistUnderTheSea(new AndroidGetLocale(),
                new AndroidAdHandler(this, rl, SingletonAbstract.GameVersions.UNDERTHESEA), new
                AndroidNativeTextView(this), new PurchaseManagerGoogleBilling(this), null,
                "YOUR_GOOGLE_PLAY_LICENSE_KEY".replace("BJ81", "L9F9"));

        // Only on API level 19 and lower, Google Play services is asked to update the security
        // provider; any exception is dropped and startup carries on.
        if (Build.VERSION.SDK_INT <= 19) //<= Android 4.4
        {
            try {
                ProviderInstaller.installIfNeeded(this);
            } catch (Exception e) {

            }
        }

        // Motion sensors stay off, and immersive mode hides the system bars.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useImmersiveMode = true;

        // The view returned by initializeForView is kept in the inherited gameView field and is
        // the layout's only child added here.
        rl.addView(gameView = initializeForView(game, config));

        setContentView(rl);
    }
}
