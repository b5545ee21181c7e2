package de.belladex.hasi;

/**
 * Store screenshot automation: getShot stages a game scene, takeShot saves the picture.
 */
public abstract class ScreenShotAbstract {
    public abstract void getShot(GameAbstract game, int imagoStyle, int backgroundStyle, int mode);

    public abstract void setHints(boolean show);

    public static void takeShot(int mode, int imagoStyle, int backgroundStyle) {
        ScreenShotFactory.saveScreenshot("shot_" + mode + "_" + imagoStyle + "_" + backgroundStyle);
    }
}
