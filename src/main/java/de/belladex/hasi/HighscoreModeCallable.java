/*
 * Maps a highscore button's mode to a screen action and always returns FALSE. Modes 0 to 3 show
 * the local, country, global or local-gravity list. Mode 4 goes online. Mode 5 and any higher mode
 * call showList on the static current list kind, with 1 and -1 respectively as the second
 * argument.
 */
package de.belladex.hasi;

import java.util.concurrent.Callable;

public final class HighscoreModeCallable implements Callable {
    public final int mode;
    public final ScreenHighscoresAbstract screen;

    public HighscoreModeCallable(ScreenHighscoresAbstract screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                screen.showList(ScreenHighscoresAbstract.ListModus.LOCAL, 0);
                break;
            case 1:
                screen.showList(ScreenHighscoresAbstract.ListModus.COUNTRY, 0);
                break;
            case 2:
                screen.showList(ScreenHighscoresAbstract.ListModus.GLOBAL, 0);
                break;
            case 3:
                screen.showList(ScreenHighscoresAbstract.ListModus.LOCALGRAVITY, 0);
                break;

            case 4:
                // Unlike the other modes, this one does not show a list directly.
                screen.goOnline();
                break;
            case 5:
                screen.showList(ScreenHighscoresAbstract.currentListModus, 1);
                break;
            default:
                screen.showList(ScreenHighscoresAbstract.currentListModus, -1);
                break;
        }

        return Boolean.FALSE;
    }
}
