/*
 * Runs one of two actions on the interstitial screen: mode 0 closes it by calling close(false),
 * and any other mode calls proceed().
 */
package de.belladex.hasi;

public final class InterstitialScreenRunnable implements Runnable {
    public final int mode;
    public final ScreenInterstitial screen;

    public InterstitialScreenRunnable(ScreenInterstitial screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                screen.close(false);
                break;
            default:
                screen.proceed();
                break;
        }
    }
}
