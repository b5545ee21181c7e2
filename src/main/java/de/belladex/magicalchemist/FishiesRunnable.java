/*
 * Drives one animation step of the menu background for a region number. Modes 0 and 1 both animate
 * that region's bubble on a MenuBubbles target, and any other mode moves that fish on a
 * BackgroundFishies target with false.
 */
package de.belladex.magicalchemist;

public final class FishiesRunnable implements Runnable {

    /**
     * Typed as Object so one class serves both target types; the mode must match the real type, or
     * the cast throws ClassCastException.
     */
    public final Object bubbles;
    public final int regionNumber;
    public final int mode;

    public FishiesRunnable(int regionNumber, int mode, Object bubbles) {
        this.mode = mode;
        this.bubbles = bubbles;
        this.regionNumber = regionNumber;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            ((MenuBubbles) bubbles).animateBubble(regionNumber);
        } else if (mode == 1) {
            ((MenuBubbles) bubbles).animateBubble(regionNumber);
        } else {
            ((BackgroundFishies) bubbles).moveFish(regionNumber, false);
        }
    }
}
