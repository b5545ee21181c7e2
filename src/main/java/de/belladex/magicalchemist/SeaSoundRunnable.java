/*
 * Plays one of three rocket sounds when run, picked by the index fixed at construction. Each play
 * draws a random volume and pitch from that sound's own range, so repeats vary slightly.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.MathUtils;

public final class SeaSoundRunnable implements Runnable {
    public final AssetsUnderTheSea assets;
    public final int soundIndex;

    public SeaSoundRunnable(AssetsUnderTheSea assets, int soundIndex) {
        this.soundIndex = soundIndex;
        this.assets = assets;
    }

    @Override
    public final void run() {
        // Index 0 gives the launch and 1 the explosion; every other value, negatives included,
        // gives the sparkles.
        switch (soundIndex) {
            case 0:
                assets.singleton.getSounds().playSound(AssetsSoundsUnderTheSea.Sounds.rocket_launch.id, MathUtils.random(0.7f, 1f), MathUtils.random(0.7f, 1.3f));
                break;
            case 1:
                assets.singleton.getSounds().playSound(AssetsSoundsUnderTheSea.Sounds.rocket_explosion.id, MathUtils.random(0.2f, 0.4f), MathUtils.random(0.7f, 1.3f));
                break;
            default:
                assets.singleton.getSounds().playSound(AssetsSoundsUnderTheSea.Sounds.rocket_explosion_sparkles.id, MathUtils.random(0.3f, 0.5f), MathUtils.random(0.7f, 1f));
                break;
        }
    }
}
