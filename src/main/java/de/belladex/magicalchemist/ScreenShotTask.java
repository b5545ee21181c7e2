package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

/**
 * Timer task that hands ScreenShotRunnable step 2 to the render thread through postRunnable.
 */
class ScreenShotTask extends Timer.Task {
    public final int imagoStyle;
    public final int backgroundStyle;
    public final int mode;
    public ScreenShotTask(ScreenShot screenShot, int mode, int imagoStyle, int backgroundStyle) {this.mode = mode;this.imagoStyle = imagoStyle;this.backgroundStyle = backgroundStyle;}
    @Override
    public void run() {Gdx.app.postRunnable(new ScreenShotRunnable(mode, imagoStyle, backgroundStyle, 2));}
}
