/*
 * Applies one control input to the new falling objects of the current game screen when run. Mode 0
 * drops them, mode 2 moves them by -1, and modes 1, 3, 4 and any other value move them by +1.
 */
package de.belladex.magicalchemist;

import de.belladex.hasi.GameAbstract;

public final class GameControlRunnable implements Runnable {
    public final int mode;
    /**
     * The screen is looked up on each run, not at construction, so it is whichever screen is
     * current at that moment.
     */
    public final GameAbstract game;

    public GameControlRunnable(GameAbstract game, int mode) {
        this.mode = mode;

        this.game = game;
    }

    @Override
    public final void run() {
        // Each branch casts game.getScreen() to ScreenGame, so this must only run while a
        // ScreenGame is showing; otherwise the cast throws ClassCastException.
        switch (mode) {
            case 0:
                ((ScreenGame) game.getScreen()).layerObjects.controlDownNewObjects();
                break;
            case 1:
                ((ScreenGame) game.getScreen()).layerObjects.controlMoveNewObjects(1);
                break;
            case 2:
                ((ScreenGame) game.getScreen()).layerObjects.controlMoveNewObjects(-1);
                break;
            case 3:
                ((ScreenGame) game.getScreen()).layerObjects.controlMoveNewObjects(1);
                break;
            case 4:
                ((ScreenGame) game.getScreen()).layerObjects.controlMoveNewObjects(1);
                break;
            default:
                ((ScreenGame) game.getScreen()).layerObjects.controlMoveNewObjects(1);
                break;
        }
    }
}
