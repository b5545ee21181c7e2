/*
 * Runs one of two small tasks on a target cast by mode: mode 0 sets the native text view's font
 * size in pixels, and any other mode plays the fall sound.
 */
package de.belladex.hasi;

import android.util.TypedValue;

import de.belladex.magicalchemist.AssetsSounds;

public final class SizeOrSoundRunnable implements Runnable {
    final public Object target;
    final public float size;
    final public int mode;

    public SizeOrSoundRunnable(Object target, float size, int mode) {
        this.mode = mode;
        this.target = target;
        this.size = size;
    }

    @Override
    public final void run() {

        switch (mode) {
            // Uses COMPLEX_UNIT_PX, so size is taken as raw pixels, not scaled units.
            case 0:
                ((AndroidNativeTextView)target).textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                break;
            // size is ignored in this mode.
            default:
                ((AssetsSounds)target).playFallSound();
                break;
        }
    }
}
