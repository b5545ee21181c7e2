package de.belladex.hasi;

import com.badlogic.gdx.Gdx;

/**
 * Registers the styles, backgrounds and shop ids of a game version into PurchasesData.
 */
public abstract class StylesAbstract {

    /**
     * Set by setPurchaseNames; the object is built before Gdx exists.
     */
    public SingletonAbstract singleton;

    /**
     * Called once at start-up (GameAbstract.create), before the purchase catalogue is used.
     */
    public void setPurchaseNames() {
        singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
    }

    /**
     * Atlas region of the preview of a background slot: "background_preview_0", "_1", ...
     */
    public String getBackgroundPreviewFilename(int slot) {
        return "background_preview_" + slot;
    }
}
