package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;

import de.belladex.hasi.ScreenShotAbstract;

public final class ScreenShotRunnable implements Runnable {
    public final int mode;
    public final int shotMode;
    public final int imagoStyle;
    public final int backgroundStyle;

    public ScreenShotRunnable(int shotMode, int imagoStyle, int backgroundStyle, int mode) {
        this.mode = mode;
        this.shotMode = shotMode;
        this.imagoStyle = imagoStyle;
        this.backgroundStyle = backgroundStyle;
    }

    @Override
    public final void run() {
        // Modes 0 and 3 only re-post a copy as mode 1 or 4. Modes 1 and 2 shoot with the stored
        // values. Mode 4, any higher mode and any negative mode pass shotMode + imagoStyle and 1:
        // for 2 and 3 that gives takeShot(5, 1, backgroundStyle).
        switch (mode) {
            case 0:
                Gdx.app.postRunnable(new ScreenShotRunnable(shotMode, imagoStyle, backgroundStyle, 1));
                break;
            case 1:
                ScreenShotAbstract.takeShot(shotMode, imagoStyle, backgroundStyle);
                break;
            case 2:
                ScreenShotAbstract.takeShot(shotMode, imagoStyle, backgroundStyle);
                break;
            case 3:
                Gdx.app.postRunnable(new ScreenShotRunnable(shotMode, imagoStyle, backgroundStyle, 4));
                break;
            default:
                ScreenShotAbstract.takeShot(shotMode + imagoStyle, 1, backgroundStyle);
                break;

        }

    }
}
