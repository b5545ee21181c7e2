package de.belladex.magicalchemist;

import android.os.SystemClock;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.android.gms.ads.AdView;

import org.robolectric.shadows.ShadowAlertDialog;

import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.magicalchemist.android.AndroidLauncher;

import static org.robolectric.Shadows.shadowOf;

/** Steps several job tests take on the game's screens. */
final class Screens {

    /** The banner view in the launcher's layout, null while there is none. */
    static AdView banner(Player player) {
        ViewGroup layout = (ViewGroup) ((AndroidLauncher) player.device.activity).gameView.getParent();
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof AdView) return (AdView) layout.getChildAt(i);
        return null;
    }

    /** A press of the key, as Android hands it to the focused game view. */
    static void key(Player player, int keyCode) {
        key(player, KeyEvent.ACTION_DOWN, keyCode);
        key(player, KeyEvent.ACTION_UP, keyCode);
    }

    /** The key going down or up, as Android hands it to the focused game view. */
    static void key(Player player, int action, int keyCode) {
        View view = ((AndroidLauncher) player.device.activity).gameView;
        view.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    /** The phone's back key. */
    static void back(Player player) {
        key(player, KeyEvent.KEYCODE_BACK);
        player.device.waitSeconds(0.3f);
    }

    /** A swipe down the middle of the screen in steps, a frame each. */
    static void swipe(Player p, float fromY, float toY, int steps) {
        float x = p.device.width / 2f;
        p.device.touch(MotionEvent.ACTION_DOWN, x, fromY);
        for (int i = 1; i <= steps; i++) {
            p.device.frame();
            p.device.touch(MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / steps);
        }
        p.device.touch(MotionEvent.ACTION_UP, x, toY);
    }

    /** Taps the OK of a message, if one shows. */
    static void tapOkIfShown(Player p) {
        String ok = p.singleton().getLocalString("ok");
        if (p.find(ok) != null) p.tapText(ok);
    }

    static void newGame(Player player) {
        player.tapText(player.singleton().getLocalString("menu_newgame"));
        tapOkIfShown(player);
        player.waitFor(SceneType.SCENE_GAME);
    }

    /** Types the text on the device's keyboard into the focused text field. */
    static void type(Player p, String text) {
        p.device.activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, 0, 0));
        p.device.waitSeconds(0.2f);
    }

    /** Types the name into the game's name dialog (libGDX's text input) and confirms it. */
    static void typeName(Player p, String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        p.device.waitSeconds(0.5f);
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
        tapOkIfShown(p);
    }
}
