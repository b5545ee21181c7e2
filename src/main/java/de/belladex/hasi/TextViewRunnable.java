/*
 * Runs Android view work for an AndroidNativeTextView, where mode picks the step. Mode 1 builds a
 * TextView inside a ScrollView and adds it, hidden, on top of the activity window. Mode 2 shows
 * the view and mode 0 fades it out. Any other mode hides it at once. Modes 0, 2 and the default
 * use the scrollView created by mode 1, so mode 1 has to run first.
 */
package de.belladex.hasi;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ScrollView;
import android.widget.TextView;

public final class TextViewRunnable implements Runnable {
    public final int mode;
    public final AndroidNativeTextView nativeTextView;

    public TextViewRunnable(AndroidNativeTextView nativeTextView, int mode) {
        this.mode = mode;
        this.nativeTextView = nativeTextView;
    }

    @Override
    public final void run() {
        switch (mode) {
            // The case order does not matter: mode 0 still reaches its own case below, not the
            // default.
            case 1:
                nativeTextView.textView = new TextView(nativeTextView.activity);
                nativeTextView.textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                nativeTextView.textView.setGravity(Gravity.CENTER_HORIZONTAL);
                nativeTextView.textView.setTextColor(Color.WHITE);
                // The font size is reset after the view exists, because resetFontsize works on the
                // new TextView.
                nativeTextView.resetFontsize();
                // Black replaces the white set above only in the MINDSENSUS game version.
                if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.MINDSENSUS)
                    nativeTextView.textView.setTextColor(Color.BLACK);
                nativeTextView.scrollView = new ScrollView(nativeTextView.activity);
                nativeTextView.scrollView.setBackgroundColor(Color.TRANSPARENT);
                nativeTextView.scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                nativeTextView.scrollView.addView(nativeTextView.textView);
                // The view starts as GONE, so it takes no space until mode 2 shows it.
                nativeTextView.scrollView.setVisibility(View.GONE);
                nativeTextView.scrollView.setScrollbarFadingEnabled(true);
                nativeTextView.scrollView.setHorizontalScrollBarEnabled(false);
                // addContentView places the scroll view over the existing content, not in place of
                // it.
                nativeTextView.activity.getWindow().addContentView(nativeTextView.scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case 2:
                nativeTextView.scrollView.setVisibility(View.VISIBLE);
                break;
            default:
                // Any mode other than 0, 1 or 2 hides the view.
                nativeTextView.scrollView.setVisibility(View.GONE);
                break;
            case 0:
                // Any running animation is cleared first, so the fade starts from full opacity.
                nativeTextView.scrollView.clearAnimation();
                final Animation anim = new AlphaAnimation(1.00f, 0.00f);
                // The fade from alpha 1 to 0 takes 100 ms, and NativeTextViewAnimationListener is
                // told when it runs.
                anim.setDuration(100);
                anim.setAnimationListener(new AndroidNativeTextView.NativeTextViewAnimationListener(nativeTextView));
                nativeTextView.scrollView.startAnimation(anim);
                break;
        }
    }
}
