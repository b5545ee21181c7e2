/*
 * Android banner built on an AdView. Each view operation is posted to the UI thread as an
 * AdBannerRunnable with its own command code, because Android views may only be changed on that
 * thread. The AdListener writes the inherited loading and bannerState fields when a load finishes.
 * getAdSize picks an adaptive size from the screen metrics and adPosition.
 */
package de.belladex.hasi;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

class AndroidAdBanner extends AdBanner {
    public final Activity activity;
    public final RelativeLayout layout;
    public AdView adView;
    public final AdListener listener;

    public AndroidAdBanner(Activity activity, AndroidAdHandler adHandler, RelativeLayout layout, SingletonAbstract.GameVersions gameVersion) {
        super(adHandler, gameVersion);
        this.layout = layout;
        this.activity = activity;

        // Both callbacks clear loading; they differ only in the state they set.
        listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                loading = false;
                bannerState = AdHandler.BannerStates.LOADED;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Gdx.app.error(":::::", ":::BannerAdFailedToLoad: " + adError.getMessage());
                loading = false;
                bannerState = AdHandler.BannerStates.LOADING_ERROR;
            }
        };
    }

    @Override
    public void resume() {
        // resume and pause are skipped while no AdView exists. release, build, slideIn and
        // slideOut post without this check.
        if (adView != null) {
            Runnable commandRunnable = new AdBannerRunnable(this, 0);
            activity.runOnUiThread(commandRunnable);
        }
    }

    @Override
    public void pause() {
        if (adView != null) {
            Runnable commandRunnable = new AdBannerRunnable(this, 1);
            activity.runOnUiThread(commandRunnable);
        }
    }

    @Override
    public final void release() {
        // The base class release runs first, on the calling thread.
        super.release();
        Runnable commandRunnable = new AdBannerRunnable(this, 2);
        activity.runOnUiThread(commandRunnable);
    }

    @Override
    public final void build() {
        Runnable commandRunnable = new AdBannerRunnable(this, 4);
        activity.runOnUiThread(commandRunnable);
    }

    public final void slideIn() {
        Runnable commandRunnable = new AdBannerRunnable(this, 5);
        activity.runOnUiThread(commandRunnable);
    }

    @Override
    public final void slideOut() {
        Runnable commandRunnable = new AdBannerRunnable(this, 3);
        activity.runOnUiThread(commandRunnable);
    }

    /**
     * Converts pixels to dp; for example, 1080 px at density 2.75 gives 392. In landscape the
     * height always comes from adPosition, and a width of exactly 0 takes the width from adPosition as
     * well.
     */
    public final AdSize getAdSize(float width) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // without a given width the full screen width is used
        float adWidth = width > 0 ? width : outMetrics.widthPixels;
        int widthDp = (int) (adWidth / outMetrics.density);

        if (SingletonAbstract.landscape) {
            // Only exactly 0 is replaced here, so in landscape a negative width still uses the
            // screen width.
            if (width == 0) {
                widthDp = (int)(adPosition.width / outMetrics.density);
            }
            // The inline adaptive size takes a width and a maximum height in dp, here taken from
            // the height of adPosition.
            return AdSize.getInlineAdaptiveBannerAdSize(widthDp, (int) (adPosition.height / outMetrics.density));
        } else {
            // In portrait only the width is given, and the anchored adaptive size chooses the
            // height.
            return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, widthDp);
        }
    }
}
