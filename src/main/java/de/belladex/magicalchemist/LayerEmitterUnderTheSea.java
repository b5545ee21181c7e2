/*
 * Specialises the emitter layer for the under-the-sea theme and uses its firework colors as the
 * fusion palette. Fusion bursts are sized from object size and zoom. List fusions use white plus
 * the tier color. Flyscore emitters get bounds derived from their bezier start before the base
 * motion runs. Moving the main emitter requires currentEmitter to be set.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;

import de.belladex.hasi.Emitter;

class LayerEmitterUnderTheSea
extends LayerEmitter {
    public LayerEmitterUnderTheSea(ScreenGameInterface screen) {
        super(screen);
        this.fusionColors = AssetsUnderTheSea.fireworkColors;
    }

    @Override
    public final void setMainEmitterPosition(float x, float y) {
        this.currentEmitter.setPosition(x, y);
    }

    @Override
    public final void configureFusionEmitter(Emitter emitter, int tier, float x, float y) {
        float w = this.singleton.getPositions().getObjectSize();
        // The size is object size times zoom times 1.3, e.g. 40 × 1.0 × 1.3 = 52, with an emitter
        // area of 26 by 26.
        float size = w * this.singleton.getPositions().getZoomValue() * 1.3f;
        emitter.setBounds(x, y, size, size);
        emitter.setEmitterSize(0, size / 2.0f, size / 2.0f);
        emitter.setEmitterColor(0, Color.WHITE);
        // Reads fusionColors[tier - 1], so tier must be at least 1.
        emitter.setEmitterColor(1, new Color[]{Color.BLUE, this.fusionColors[tier - 1], this.fusionColors[tier]});
        emitter.start();
    }

    @Override
    public final void playListFusionEmitter(Emitter listfusionEmitter, int tier, float x, float y) {
        listfusionEmitter.setEmitterColor(0, new Color[]{Color.WHITE, this.fusionColors[tier]});
        listfusionEmitter.setEmitterColor(1, Color.WHITE);
        listfusionEmitter.setPosition(x, y);
        listfusionEmitter.start();
        this.singleton.getSounds().playListFusionSound(tier);
    }

    @Override
    public final void playFlyscoreEmitter(Emitter flyscoreEmitter, int zPosition, Interpolation interpolation, float duration, float dy) {
        // The bounds start at the first bezier point, with y divided by 1.02; e.g. duration 3
        // gives width 2, and dy 50 gives height 5.
        flyscoreEmitter.setBounds(flyscoreEmitter.getBezier().points.get(0).x, flyscoreEmitter.getBezier().points.get(0).y / 1.02f, duration / 1.5f, dy / 10.0f);
        super.playFlyscoreEmitter(flyscoreEmitter, zPosition, interpolation, duration, dy);
    }
}
