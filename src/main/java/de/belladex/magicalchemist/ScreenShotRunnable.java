package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;

import de.belladex.hasi.ScreenShotAbstract;

public final class ScreenShotRunnable implements Runnable {
    public final int mode;
    public final int shotX;
    public final int shotY;
    public final int shotZ;

    public ScreenShotRunnable(int x, int y, int z, int mode) {
        this.mode = mode;
        shotX = x;
        shotY = y;
        shotZ = z;
    }

    @Override
    public final void run() {
        // Modes 0 and 3 only re-post a copy as mode 1 or 4. Modes 1 and 2 shoot with the stored
        // values. Mode 4, any higher mode and any negative mode pass x + y and 1: for x=2, y=3
        // that gives takeShot(5, 1, z).
        switch (mode) {
            case 0:
                Gdx.app.postRunnable(new ScreenShotRunnable(shotX, shotY, shotZ, 1));
                break;
            case 1:
                ScreenShotAbstract.takeShot(shotX, shotY, shotZ);
                break;
            case 2:
                ScreenShotAbstract.takeShot(shotX, shotY, shotZ);
                break;
            case 3:
                Gdx.app.postRunnable(new ScreenShotRunnable(shotX, shotY, shotZ, 4));
                break;
            default:
                ScreenShotAbstract.takeShot(shotX + shotY, 1, shotZ);
                break;

        }

    }
}
