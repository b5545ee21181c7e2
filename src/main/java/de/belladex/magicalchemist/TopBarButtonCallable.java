/*
 * Handles the two top-bar buttons of a game screen, and both are ignored while the screen is not
 * touchable. Mode 0 toggles zoom, locks touch, records the zoom achievement, zooms the playfield
 * and swaps the button icon. Any other mode tries an undo: with no saved state or no undo left it
 * shows a message that blocks touch and returns true, otherwise it undoes and returns false.
 */
package de.belladex.magicalchemist;

import java.util.concurrent.Callable;

public final class TopBarButtonCallable implements Callable {
    public final int mode;
    public final TopBar bar;

    public TopBarButtonCallable(TopBar bar, int mode) {

        this.mode = mode;
        this.bar = bar;
    }

    @Override
    public final Object call() {
        final ScreenGameInterface screen = bar.screen;
        if (mode == 0) {
            if (screen.isTouchable()) {
                Prefs.zoomEnabled = !Prefs.zoomEnabled;
                screen.setScreenTouchable(false);
                bar.singleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.ZOOM);
                screen.zoomPlayfield(false);
                // The icon follows the new state: once zoom is enabled, the button offers dezoom.
                bar.zoomButton.image.setRegion(bar.singleton.getAssets().getRegion(Prefs.zoomEnabled ? "button_dezoom" : "button_zoom"));
            }
        } else {
            if (!screen.isTouchable()) {
                return false;
            }
            String message = null;
            // Only NORMAL and GRAVITY are checked here; in any other game mode message stays null
            // and the undo count decides.
            if (Singleton.gameMode == Singleton.GAMEMODE.NORMAL) {
                if (bar.singleton.getPlayfieldDataStd().undoSystem.savedState.isEmpty()) {
                    message = "undo_no_data";
                }
            } else if (Singleton.gameMode == Singleton.GAMEMODE.GRAVITY && bar.singleton.getPlayfieldDataGravity().undoSystem.storedState.isEmpty()) {
                message = "undo_no_data";
            }
            if (message == null) {
                // The count is read from the standard playfield data, even in gravity mode.
                if (bar.singleton.getPlayfieldDataStd().undoSystem.undoCount < 1) {
                    message = "undo_no_left";
                } else {
                    screen.undo();
                    return false;
                }
            }
            bar.singleton.getMessageBox().showInfoOkBlockTouch(message);
            // Only this message path returns true; every other path returns false.
            return true;
        }
        return false;
    }
}
