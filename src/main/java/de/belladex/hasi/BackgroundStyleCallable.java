/*
 * Handles taps on the styles screen's tiles: each instance stores a screen, a value and a mode,
 * and call() acts on the screen according to the mode. Every mode first checks whether the
 * screen's scroll pane is panning. If it is, call() returns TRUE and does nothing; otherwise it
 * acts and returns FALSE.
 */
package de.belladex.hasi;

import java.util.concurrent.Callable;

public final class BackgroundStyleCallable implements Callable {
    public final int mode;
    public final ScreenStylesAbstract screen;
    public final int value;

    public BackgroundStyleCallable(ScreenStylesAbstract screen, int value, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                // A tap that ends a pan is ignored, so a drag across a tile does not change the
                // background.
                if (screen.scrollPane.isPanning()) {

                    return Boolean.TRUE;
                } else {
                    // The selection is shown on the screen before the asset style is changed, and
                    // both use the same value.
                    screen.updateBackgroundSelection(value);
                    screen.singleton.getAssets().changeBackgroundStyle(value);

                    return Boolean.FALSE;
                }
            case 1:
                if (screen.scrollPane.isPanning()) {

                    return Boolean.TRUE;
                } else {
                    // The slot is stored in a static field before the transition starts, so the
                    // purchase screen can read it when it opens.
                    ScreenPurchaseAbstract.pendingScroll = value;
                    screen.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_PURCHASE);

                    return Boolean.FALSE;
                }
            default:
                if (screen.scrollPane.isPanning())
                    return Boolean.TRUE;
                else {
                    // Passes -1 as the first argument, with value as the second.
                    screen.tryGame(-1, value);
                    return Boolean.FALSE;
                }
        }
    }
}
