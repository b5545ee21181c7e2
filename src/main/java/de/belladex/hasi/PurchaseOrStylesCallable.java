/*
 * Handles taps on the purchase screen's style and background tiles, each tied to one DataSet.
 * While the scroll pane is panning, call() returns TRUE without acting. Otherwise, if the tile's
 * option is neither bought nor covered by a subscription, the purchase is started. If it is owned,
 * the slot is stored in a static pending field and the styles screen opens. Mode 0 writes the
 * style field and any other mode writes the background field; both then return FALSE.
 */
package de.belladex.hasi;

import java.util.concurrent.Callable;

public final class PurchaseOrStylesCallable implements Callable {
    public final int mode;
    public final ScreenPurchaseAbstract screen;
    public final DataSet dataSet;

    public PurchaseOrStylesCallable(ScreenPurchaseAbstract paramScreenPurchaseAbstract, DataSet paramDataSet, int val) {
        this.mode = val;
        this.screen = paramScreenPurchaseAbstract;
        this.dataSet = paramDataSet;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                if (screen.scrollPane.isPanning()) {
                    return Boolean.TRUE;
                }
                final SingletonAbstract singleton = screen.singleton;
                // A subscription unlocks every option, so either check can let the tile through.
                if (!singleton.getPurchases().getPurchase(dataSet.purchaseOption) && !singleton.getPurchases().isAboBought())
                    singleton.getPurchases().startRequestPurchase(dataSet.purchaseOption);
                else {
                    // The slot must be set before the transition, so the styles screen can scroll
                    // to it when it opens.
                    ScreenStylesAbstract.pendingStyleScroll = dataSet.slot;
                    screen.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_STYLES);
                }

                return Boolean.FALSE;
            default:
                if (screen.scrollPane.isPanning())
                    return Boolean.TRUE;

                final SingletonAbstract singleton2 = screen.singleton;
                if (!singleton2.getPurchases().getPurchase(dataSet.purchaseOption) && !singleton2.getPurchases().isAboBought())
                    singleton2.getPurchases().startRequestPurchase(dataSet.purchaseOption);
                else {
                    // Same flow as mode 0, but the background field is set, so the styles screen
                    // scrolls to the background slot.
                    ScreenStylesAbstract.pendingBackgroundScroll = this.dataSet.slot;
                    screen.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_STYLES);
                }

                return Boolean.FALSE;
        }
    }
}
