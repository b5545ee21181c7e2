/*
 * Carries out one command on the shared AndroidAdBanner. The integer type given at construction
 * picks the command: resume, pause, destroy, slide out, create, slide in, or load an ad. Each run
 * reads and writes the banner's adView, layout, isShowing and adPosition fields, so a command acts
 * on whatever view the banner holds at that moment. Creating the view (4) queues command 6 through
 * runOnUiThread, and command 6 reaches the default branch and requests an ad. Showing the banner
 * (5) first compares the stored rectangle with the game's current banner rectangle.
 */
package de.belladex.hasi;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdBannerRunnable implements Runnable {

    public final AndroidAdBanner banner;
    /**
     * Command code: 0 resume, 1 pause, 2 destroy, 3 slide out, 4 create, 5 slide in. Any other
     * value, such as the 6 queued after creation, loads an ad.
     */
    public final int type;

    public AdBannerRunnable(AndroidAdBanner adBanner, int type) {
        this.type = type;
        banner = adBanner;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Commands 0, 1, 5 and the default branch expect command 4 to have created adView
                // already.
                banner.adView.resume();
                break;
            case 1:
                banner.adView.pause();
                break;
            case 2:
                // The null check makes a repeated destroy do nothing.
                if (banner.adView != null) {
                    banner.adView.setVisibility(View.GONE);
                    banner.layout.removeView(banner.adView);
                    banner.adView.destroy();
                    // Clearing the field lets later commands and the slide-out end callback see
                    // that the view is gone.
                    banner.adView = null;
                }
                break;
            case 3:
                // isShowing drops to false at once, before the 600 ms slide has finished.
                banner.isShowing = false;
                if (banner.adView != null && banner.adView.getVisibility() != View.GONE) {
                    banner.adView.clearAnimation();
                    final TranslateAnimation animation =
                            new TranslateAnimation(0, 0, 0, banner.adView.getHeight());
                    animation.setDuration(600);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The banner may have been dropped (command 2) while it slid out.
                            if (banner.adView != null) banner.adView.setVisibility(View.GONE);
                        }
                    });
                    banner.adView.startAnimation(animation);
                }
                break;

            case 4:
                // The ad size is derived from the width of the stored banner rectangle.
                AdSize adSize = banner.getAdSize(banner.adPosition.width);

                banner.adView = new AdView(banner.activity);
                banner.adView.setAdUnitId(banner.adUnitId);
                banner.adView.setAdSize(adSize);

                // The new view starts hidden; only command 5 makes it visible.
                banner.adView.setVisibility(View.GONE);

                banner.adView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                banner.adView.setAdListener(banner.listener);


                RelativeLayout.LayoutParams adParams;

                // In landscape the banner gets the stored rectangle's size in whole pixels and is
                // pinned to the right. In portrait it spans the full width and takes its height
                // from its content.
                if (SingletonAbstract.landscape) {
                    adParams = new RelativeLayout.LayoutParams((int) banner.adPosition.width, (int) banner.adPosition.height);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else
                    adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Both orientations pin the banner to the bottom edge.
                adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                banner.layout.addView(banner.adView, adParams);
                // Queues command 6, which falls to the default branch and requests an ad for this
                // new view.
                banner.activity.runOnUiThread(new AdBannerRunnable(banner, 6));
                break;
            case 5:
                // Nothing happens while an ad is still loading.
                if (!banner.adView.isLoading()) {
                    final Rectangle adRect = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getPositions().getBannerAdPosition();
                    final Rectangle myRect = banner.adPosition;

                    // Any difference in x, y, width or height means the layout changed after this
                    // view was built. In that case refreshBanner is called and the banner is not
                    // shown.
                    if (myRect.x != adRect.x ||
                            myRect.y != adRect.y ||
                            myRect.width != adRect.width ||
                            myRect.height != adRect.height)
                        banner.refreshBanner();
                    else {
                        banner.isShowing = true;
                        banner.adView.clearAnimation();
                        banner.adView.setVisibility(View.VISIBLE);

                        // Starts one view height below its place and moves up in 1000 ms, slower
                        // than the 600 ms slide-out.
                        final TranslateAnimation animation = new TranslateAnimation(0, 0, banner.adView.getHeight(), 0);
                        animation.setDuration(1000);

                        banner.adView.startAnimation(animation);
                    }
                }
                break;
            default:
                banner.adView.loadAd(new AdRequest.Builder().build());
                break;
        }
    }
}
