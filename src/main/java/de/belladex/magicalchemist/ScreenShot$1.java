package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

/**
 * Timer task that hands ScreenShotRunnable step 2 to the render thread through postRunnable.
 */
class ScreenShot$1 extends Timer.Task {
    public final int firstValue;
    public final int secondValue;
    public final int mode;
    /**
     * firstValue and secondValue become ScreenShotRunnable's second and third arguments, in that
     * order.
     */
    public ScreenShot$1(ScreenShot screenShot, int mode, int firstValue, int secondValue) {this.mode = mode;this.firstValue = firstValue;this.secondValue = secondValue;}
    @Override
    public void run() {Gdx.app.postRunnable(new ScreenShotRunnable(mode, firstValue, secondValue, 2));}
}
