package de.belladex.magicalchemist;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.android.gms.ads.AdView;

import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.magicalchemist.android.AndroidLauncher;

/** Steps several job tests take on the game's screens. */
final class Screens {

    /** The banner view in the launcher's layout, null while there is none. */
    static AdView banner(Player player) {
        ViewGroup layout = (ViewGroup) ((AndroidLauncher) player.device.activity).gameView.getParent();
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof AdView) return (AdView) layout.getChildAt(i);
        return null;
    }

    /** The phone's back key, as Android hands it to the focused game view. */
    static void back(Player player) {
        View view = ((AndroidLauncher) player.device.activity).gameView;
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        player.device.waitSeconds(0.3f);
    }

    static void newGame(Player player) {
        player.tapText(player.singleton().getLocalString("menu_newgame"));
        if (player.find(player.singleton().getLocalString("ok")) != null) player.tapText(player.singleton().getLocalString("ok"));
        player.waitFor(SceneType.SCENE_GAME);
    }

    /** Types the text on the device's keyboard into the focused text field. */
    static void type(Player p, String text) {
        p.device.activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, 0, 0));
        p.device.waitSeconds(0.2f);
    }

    /** Waits for the message (the text part of a key's string, or a fragment of it), then taps OK. */
    static void answer(Player p, String keyOrText) {
        String string = p.singleton().getLocalString(keyOrText);
        String[] parts = (string.isEmpty() ? keyOrText : string).split("#");
        String text = parts[parts.length - 1].split("%")[0];
        p.waitWhile(() -> p.find(text) == null);
        p.device.waitSeconds(0.7f); // the box's buttons show after 0.22 s and grow for 0.4 s
        p.tapText(p.singleton().getLocalString("ok"));
        p.device.waitSeconds(0.5f);
    }

    /** The button of an option row: the row holds the ExtendedLabel around the found label. */
    static Actor rowButton(Player p, String key) {
        Group row = p.find(p.singleton().getLocalString(key)).getParent().getParent();
        return row.getChild(row.getChildren().size - 1);
    }

    /** Closes the hint that the menu may show shortly after arrival (its OK button), if there is one. */
    static void closeHint(Player p) {
        p.device.waitSeconds(2);
        String ok = p.singleton().getLocalString("ok");
        if (p.find(ok) != null) p.tapText(ok);
    }
}
