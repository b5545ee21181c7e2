/*
 * Handles a main-menu button press chosen by mode and always returns false. On the first visit,
 * mode 0 only marks the gravity hint as seen, sets image and background styles to 0 and shows a
 * hint that blocks touch; later presses open the gravity game. Modes 1 and 2 open credits and
 * options, and any other mode opens purchases.
 */
package de.belladex.magicalchemist;

import java.util.concurrent.Callable;

public final class MenuChoiceCallable implements Callable {
    public final int mode;
    public final ScreenMenu menu;

    public MenuChoiceCallable(ScreenMenu menu, int mode) {

        this.mode = mode;
        this.menu = menu;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                // The flag is stored before the message shows, so the next press takes the else
                // branch and starts the game.
                if (!menu.gameSingleton.getPrefs().hints.get(Prefs.HintsEntries.FIRSTGRAVITYGAME)) {
                    menu.gameSingleton.getPrefs().hints.put(Prefs.HintsEntries.FIRSTGRAVITYGAME, true);
                    menu.gameSingleton.getAssets().changeImagoStyle(0);
                    menu.gameSingleton.getAssets().changeBackgroundStyle(0);
                    menu.gameSingleton.getMessageBox().showInfoOkBlockTouch(menu.singleton.getLocalString("hint_gravitygame"), "FIRSTGRAVITYGAME");
                } else {
                    // An existing gravity save turns the choice into continue rather than a new
                    // game.
                    menu.startChoice(menu.hasGravitySave ? ScreenMenu.Choices.GRAVITYCONTINUE : ScreenMenu.Choices.GRAVITYNEWGAME);
                }
                break;
            case 1:
                menu.startChoice(ScreenMenu.Choices.CREDITS);
                break;
            case 2:
                menu.startChoice(ScreenMenu.Choices.OPTIONS);
                break;
            default:
                menu.startChoice(ScreenMenu.Choices.PURCHASES);
                break;
        }
        return false;
    }
}
