/*
 * Handles the credits screen's rate, share and extra buttons, and always returns TRUE. Mode 0
 * opens the store review page, mode 1 shares a store link through the ad handler, and any other
 * mode calls handleExtraButton.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;

public final class ShareRateCallable implements Callable {
    public final int mode;
    public final ScreenCreditsAbstract screen;

    public ShareRateCallable(ScreenCreditsAbstract screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                final String appId = screen.getAppId();
                // On iOS the App Store review page is opened by app id; elsewhere the Play Store
                // is opened through its market scheme.
                if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                    Gdx.net.openURI("https://apps.apple.com/app/id" + appId + "?action=write-review");
                } else
                    Gdx.net.openURI("market://details?id=" + appId);

                return Boolean.TRUE;
            case 1:
                // The shared link is the web store page for the app id, and iOS and other
                // platforms use different base addresses.
                final String url = (Gdx.app.getType() == Application.ApplicationType.iOS ? "https://apps.apple.com/app/id" : "https://play.google.com/store/apps/details?id=") + screen.getAppId();
                screen.singleton.getAdHandler().shareApp(url);

                return Boolean.TRUE;
            default:
                screen.handleExtraButton();
                return Boolean.TRUE;
        }
    }
}
