/*
 * Keeps a rolling buffer of the latest messages and logs each one at error level as it arrives.
 * setOnAndBuild turns on debug mode and debug logging, prints one line of version, screen size,
 * unit scale, country and current scene, then replays the buffer.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

/**
 * The sink of SingletonAbstract.errorMessage: logs each message and keeps the last ones. The
 * redeem code "debug" switches the debug mode on and logs what was kept.
 */
public class HasiDebug {
    public static final int MAX_MESSAGES = 50;
    public final GameAbstract game;
    public final SingletonAbstract singleton;
    public final Array<String> messages = new Array<>(MAX_MESSAGES);

    public HasiDebug(GameAbstract game, SingletonAbstract singleton) {
        this.game = game;
        this.singleton = singleton;
    }

    public void debugMessage(String msg) {
        // When the buffer is full, the oldest message is dropped first, so it never exceeds
        // MAX_MESSAGES; for example, the 51st message removes the first.
        if (messages.size == MAX_MESSAGES) messages.removeIndex(0);
        messages.add(msg);
        Gdx.app.error("HasiDebug", msg);
    }

    public void setOnAndBuild() {
        SingletonAbstract.debugMode = true;
        // Raising the level first is what lets the debug lines below appear at all.
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        Gdx.app.debug("HasiDebug", SingletonAbstract.gameVersion + " " + SingletonAbstract.screenWidth + "x" + SingletonAbstract.screenHeight
                + " unit " + SingletonAbstract.unitScale + " country " + singleton.getCountryManager().country + "/" + singleton.getCountryManager().getOptionCountry()
                + " screen " + (game.currentScreen != null ? game.currentScreen.sceneType : null));
        for (String msg : messages) Gdx.app.debug("HasiDebug", msg);
    }
}
