package de.belladex.hasi;

import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * Base activity of the Android launchers. Pause, resume and destroy reach the ad handler through
 * GameAbstract, not from here.
 */
public abstract class AndroidLauncherAbstract extends AndroidApplication {
    public View gameView;
}
