/*
 * Ends the libGDX application in a way chosen by mode. Mode 0 exits at once, mode 1 defers by
 * posting a mode-2 copy, and mode 2 or any other value saves a "title" screenshot before exiting.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;

import de.belladex.hasi.ScreenShotFactory;

public final class ExitRunnable implements Runnable {
    public final int mode;

    public ExitRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Gdx.app.exit();
                break;
            case 1:
                // postRunnable runs the copy on the render thread in a later loop pass, not during
                // this call.
                Gdx.app.postRunnable(new ExitRunnable(2));
                break;
            default:
                ScreenShotFactory.saveScreenshot("title");
                Gdx.app.exit();
                break;
        }

    }
}
