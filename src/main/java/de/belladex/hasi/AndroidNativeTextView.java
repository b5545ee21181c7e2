/*
 * Shows text in a native Android TextView inside a ScrollView over the game. Every change is
 * posted to the UI thread as a runnable with a command code, because Android views may only be
 * touched on that thread. toHTML prepares score lists by turning line breaks into HTML and
 * highlighting the player's own line. The animation listener hides the view when the fade-out
 * ends.
 */
package de.belladex.hasi;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ScrollView;
import android.widget.TextView;

import com.badlogic.gdx.math.Rectangle;

import java.util.regex.Pattern;

public class AndroidNativeTextView implements NativeTextView {
    public final Activity activity;
    public TextView textView;
    public ScrollView scrollView;

    public AndroidNativeTextView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void init() {
        Runnable action = new TextViewRunnable(this, 1);
        activity.runOnUiThread(action);
    }

    @Override
    public void setBounds(Rectangle bounds) {
        Runnable action = new ScoreResponseRunnable(this, bounds, 4);
        activity.runOnUiThread(action);
    }

    @Override
    public void setText(String text) {
        Runnable action = new ScoreResponseRunnable(this, text, 3);
        activity.runOnUiThread(action);
    }

    /**
     * Both steps are posted in this order; from another thread they queue and run in order, so the
     * text is set before the view is shown.
     */
    @Override
    public void showText(String text) {
        setText(text);
        show();
    }

    @Override
    public void show() {
        Runnable action = new TextViewRunnable(this, 2);
        activity.runOnUiThread(action);
    }

    @Override
    public void hide() {
        Runnable action = new TextViewRunnable(this, 3);
        activity.runOnUiThread(action);
    }

    @Override
    public void setFontsize(float ratio) {
        Runnable action = new SizeOrSoundRunnable(this, ratio, 0);
        activity.runOnUiThread(action);
    }

    @Override
    public void resetFontsize() {
        // With unitScale 2, for example, the ratio passed on is 3.2.
        setFontsize(1.6f * SingletonAbstract.unitScale);

    }

    @Override
    public void fadeOut() {
        Runnable action = new TextViewRunnable(this, 0);
        activity.runOnUiThread(action);
    }

    @Override
    public String toHTML(String text) {
        // Below Android N the text is returned unchanged, with no line-break conversion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String highlightColor = SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.MINDSENSUS ? "000000" : "FFD700";
            text = text.replace("\n", "<br>");

            // highlights the line with the current player's name
            if (!PrefsAbstract.playerName.equals("")) {
                // Matches a rank of one to five digits, a dot, the name and a bracketed part
                // followed by a break. With the name Player, "3. Player (120)<br>" becomes the
                // same line in bold and in the highlight color. Pattern.quote keeps symbols in the
                // name from acting as regex syntax.
                text = text.replaceAll("([0-9]{1,5}\\. " + Pattern.quote(PrefsAbstract.playerName) + " \\(.*?\\))<br>", "<font color=#" + highlightColor + "><b>$1</b></font><br>");
            }
        }

        return text;
    }

    /**
     * Ends the fade-out with the text hidden.
     */
    public static class NativeTextViewAnimationListener implements Animation.AnimationListener {
        public final AndroidNativeTextView nativeTextView;

        public NativeTextViewAnimationListener(AndroidNativeTextView nativeTextView) {
            this.nativeTextView = nativeTextView;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // GONE removes the scroll view from the layout, not only from sight.
            nativeTextView.scrollView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
