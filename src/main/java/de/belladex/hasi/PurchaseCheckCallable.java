/*
 * Handles taps on the purchase screen's subscription and ad-free buttons. Each mode returns TRUE
 * without acting while the scroll pane is panning. Modes 0 and 1 show a platform-specific hint for
 * the half-year or yearly subscription when it is not owned, and return FALSE; if it is owned,
 * they return TRUE. Any other mode starts the ad-free purchase unless a subscription or ad-free is
 * already owned.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;

public final class PurchaseCheckCallable implements Callable {
    public final int mode;
    public final ScreenPurchaseAbstract screen;

    public PurchaseCheckCallable(ScreenPurchaseAbstract paramScreenPurchaseAbstract, int val) {
        this.mode = val;
        this.screen = paramScreenPurchaseAbstract;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                if (screen.scrollPane.isPanning()) {
                    return Boolean.TRUE;
                }
                final SingletonAbstract singleton = screen.singleton;
                // The hint shows only when neither a subscription in general nor the ABO option is
                // owned. The message key ends in "ios" on iOS and "android" everywhere else, and
                // "abo6hint" is passed as the receiver.
                if (!singleton.getPurchases().isAboBought() && !singleton.getPurchases().getPurchase(PurchasesAbstract.PurchaseOptions.ABO)) {
                    singleton.getMessageBox().showInfoOkWithReceiver("message_menu_abohint_" + (Gdx.app.getType() == Application.ApplicationType.iOS ? "ios" : "android"), "abo6hint");

                    return Boolean.FALSE;
                } else {
                    // A subscription already owned skips the hint.
                    return Boolean.TRUE;
                }
            case 1:
                if (screen.scrollPane.isPanning()) {
                    return Boolean.TRUE;
                }
                final SingletonAbstract singleton2 = screen.singleton;
                // The same check as mode 0, here for the ABOYEAR option and the "abo12hint"
                // receiver.
                if (!singleton2.getPurchases().isAboBought() && !singleton2.getPurchases().getPurchase(PurchasesAbstract.PurchaseOptions.ABOYEAR)) {
                    singleton2.getMessageBox().showInfoOkWithReceiver("message_menu_abohint_" + (Gdx.app.getType() == Application.ApplicationType.iOS ? "ios" : "android"), "abo12hint");

                    return Boolean.FALSE;
                } else {
                    return Boolean.TRUE;
                }
            default:
                if (screen.scrollPane.isPanning()) {
                    return Boolean.TRUE;
                }

                final SingletonAbstract singleton3 = screen.singleton;
                // An active subscription also covers ad-free, so no purchase is started.
                if (singleton3.getPurchases().isAboBought()) {
                    return Boolean.TRUE;
                }

                // If ad-free is already owned nothing happens, but the result is still FALSE.
                if (!singleton3.getPurchases().isAdfree()) {
                    singleton3.getPurchases().startRequestPurchase(PurchasesAbstract.PurchaseOptions.ADFREE);
                }

                return Boolean.FALSE;

        }
    }
}
