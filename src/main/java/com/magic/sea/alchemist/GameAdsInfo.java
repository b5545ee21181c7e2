package com.magic.sea.alchemist;

import android.app.Activity;

public class GameAdsInfo {
    /**
     * Does nothing: what the app-update check behind this call did is not known, and nothing in
     * the game depends on it.
     */
    public void getUpdateInfo(Activity activity) {
    }
}
