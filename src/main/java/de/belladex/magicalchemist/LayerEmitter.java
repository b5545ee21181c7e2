/*
 * Pools particle emitters for touch feedback, list fusions, flying score trails and fusion bursts
 * in one full-screen group that ignores touch. The constructor prebuilds one list, three fusion
 * and four flyscore emitters. Fusion activation reuses a free pooled emitter or appends one,
 * scales it, then hands it to the subclass's configureFusionEmitter. blendEnabled is set only when
 * the first emitter of every kind reports blending; in that case each emitter gets
 * clearCleanupBlend(false), and draw restores the batch blend function once, after all children
 * have drawn.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.Emitter;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;
import de.belladex.magicalchemist.physics.AlchemistObjectPhysic;

public abstract class LayerEmitter
extends Group {
    public static final int DEFAULT_INDEX = 0;
    public final Emitter touchEmitter;
    public final Array listEmitters;
    public final Array flyscoreEmitters;
    public final Array fusionEmitters;
    public final Singleton singleton = Singleton.getInstance();
    public final ScreenGameInterface screen;
    public boolean blendEnabled;
    public Color[] fusionColors;
    public Emitter currentEmitter;
    /**
     * Can be passed as a callback or action body; it does nothing while no current emitter is set.
     */
    public final Runnable stopCurrentEmitter = new Runnable(){

        @Override
        public void run() {
            if (currentEmitter != null) {
                currentEmitter.stop();
            }
        }
    };

    public LayerEmitter(ScreenGameInterface screen) {
        this.setBounds(0.0f, 0.0f, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
        this.setTouchable(Touchable.disabled);
        this.setTransform(false);
        this.screen = screen;
        this.blendEnabled = false;
        this.touchEmitter = new Emitter("touch", false, false);
        this.touchEmitter.setScale(2.0f / SingletonAbstract.aspectRatio);
        this.addActor(this.touchEmitter);
        this.listEmitters = new Array(2);
        this.addListEmitter();
        this.fusionEmitters = new Array(4);
        for (int i = 0; i < 3; ++i) {
            this.addFusionEmitter();
        }
        this.flyscoreEmitters = new Array(5);
        for (int i = 0; i < 4; ++i) {
            this.addFlyscoreEmitter();
        }
        // The constructor's own emitters were built while the field was still false, so the flag
        // is computed here from the first emitter of each kind, and any kind without blending
        // turns it off for all.
        boolean blendEnabled = this.touchEmitter.isBlend();
        blendEnabled = blendEnabled && ((Emitter)this.listEmitters.get(0)).isBlend();
        blendEnabled = blendEnabled && ((Emitter)this.fusionEmitters.get(0)).isBlend();
        this.blendEnabled = blendEnabled = blendEnabled && ((Emitter)this.flyscoreEmitters.get(0)).isBlend();
        // The add methods skipped clearCleanupBlend during construction because the flag was false
        // then, so every prebuilt emitter is handled in these loops instead.
        if (blendEnabled) {
            this.touchEmitter.clearCleanupBlend(false);
            for (int i = 0; i < this.listEmitters.size; ++i) {
                ((Emitter)this.listEmitters.get(i)).clearCleanupBlend(false);
            }
            for (int i = 0; i < this.fusionEmitters.size; ++i) {
                ((Emitter)this.fusionEmitters.get(i)).clearCleanupBlend(false);
            }
            for (int i = 0; i < this.flyscoreEmitters.size; ++i) {
                ((Emitter)this.flyscoreEmitters.get(i)).clearCleanupBlend(false);
            }
        }
    }

    /**
     * Gets a pooled emitter that is already scaled and must position and start it itself; the
     * gravity variant passes 0,0 because the emitter follows an actor.
     */
    public abstract void configureFusionEmitter(Emitter emitter, int tier, float x, float y);

    public void setMainEmitterPosition(float x, float y) {
    }

    public void showHeadlineEmitter(Group headline, int width, float duration) {
    }

    public final void activateFusionEmitter(int fusionTier, float x, float y) {
        this.activateFusionEmitter(fusionTier, x, y, 1.0f);
    }

    public final void activateFusionEmitter(int fusionTier, float x, float y, float scale) {
        // A result of -1 means no pooled emitter was returned, so the pool grows by one and the
        // new emitter's index is used.
        int index = SingletonAbstract.getFreeActor(this.fusionEmitters);
        if (index == -1) {
            index = this.addFusionEmitter();
        }
        ((Emitter)this.fusionEmitters.get(index)).setScale(this.singleton.getPositions().getZoomValue() * scale);
        this.configureFusionEmitter((Emitter)this.fusionEmitters.get(index), fusionTier, x, y);
    }

    public void playListFusionEmitter(Emitter listfusionEmitter, int tier, float x, float y) {
        // Uses the RGB of fusionColors[tier + 1] plus three 0.5 values, so the palette needs at
        // least tier + 2 entries.
        float[] colors = new float[]{this.fusionColors[tier + 1].r, this.fusionColors[tier + 1].g, this.fusionColors[tier + 1].b, 0.5f, 0.5f, 0.5f};
        listfusionEmitter.setScale(this.screen.getSidebar().infoScale);
        // Every game version except HALLOWEEN colors emitter channel 1; HALLOWEEN colors channel
        // 0.
        boolean blendOption = SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.HALLOWEEN;
        listfusionEmitter.setEmitterColor(blendOption ? 1 : 0, colors);
        listfusionEmitter.setPosition(x, y);
        listfusionEmitter.start();
        this.singleton.getSounds().playListFusionSound(tier);
    }

    public void playFlyscoreEmitter(Emitter flyscoreEmitter, int zPosition, Interpolation interpolation, float duration, float dy) {
        flyscoreEmitter.setScale(this.singleton.getPositions().getZoomValue() * 0.6f);
        flyscoreEmitter.start();
        // The move along the bezier takes 1.5 s, and the stop fires in parallel after about 1.36
        // s, before the move ends.
        flyscoreEmitter.addAction(Actions.parallel(ExtendedActions.actionMoveAlong(flyscoreEmitter.getBezier(), 1.5f, interpolation), Actions.sequence(Actions.delay(1.3636364f), ExtendedActions.actionStopEmitter())));
    }

    public final void setTouchEmitter(float x, float y) {
        // Clearing first makes a new target replace an unfinished move instead of queueing behind
        // it.
        this.touchEmitter.clearActions();
        this.touchEmitter.addAction(Actions.moveTo(x, y, 0.2f));
    }

    /**
     * Unlike setTouchEmitter, this jumps straight to the position before starting.
     */
    public final void startTouchEmitter(float x, float y) {
        this.touchEmitter.setPosition(x, y);
        this.touchEmitter.start();
    }

    public final void stopTouchEmitter() {
        this.touchEmitter.stop();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Children draw first, so the blend reset happens only once, after every emitter has
        // drawn.
        super.draw(batch, parentAlpha);
        if (this.blendEnabled) {
            // reset to GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * Returns the index of the appended emitter, which the activate methods use when the pool is
     * exhausted.
     */
    public final int addFusionEmitter() {
        Emitter emitter = new Emitter("fusion");
        if (this.blendEnabled) {
            emitter.clearCleanupBlend(false);
        }
        this.addActor(emitter);
        this.fusionEmitters.add(emitter);
        return this.fusionEmitters.size - 1;
    }

    public final int addListEmitter() {
        Emitter emitter = new Emitter("list");
        if (this.blendEnabled) {
            emitter.clearCleanupBlend(false);
        }
        // The emitter is a square 60% of the sidebar width, e.g. width 200 gives 120 by 120.
        emitter.setSize(this.singleton.getPositions().getSidebar().size().x * 0.6f, this.singleton.getPositions().getSidebar().size().x * 0.6f);
        this.addActor(emitter);
        this.listEmitters.add(emitter);
        return this.listEmitters.size - 1;
    }

    public final int addFlyscoreEmitter() {
        Emitter emitter = new Emitter("flyscore");
        if (this.blendEnabled) {
            emitter.clearCleanupBlend(false);
        }
        this.addActor(emitter);
        this.flyscoreEmitters.add(emitter);
        return this.flyscoreEmitters.size - 1;
    }

    /**
     * The emitter's position comes from the followed physics object, offset by the playfield
     * position.
     */
    public final void activateFusionEmitterGravity(AlchemistObjectPhysic alchemistObjectPhysic, float dropOffset, float dropY, int tier, float size) {
        int index = SingletonAbstract.getFreeActor(this.fusionEmitters);
        if (index == -1) {
            index = this.addFusionEmitter();
        }
        ((Emitter)this.fusionEmitters.get(index)).setScale(this.singleton.getPositions().getZoomValue() * size);
        ((Emitter)this.fusionEmitters.get(index)).setAttached(true);
        ((Emitter)this.fusionEmitters.get(index)).setFollowActor(alchemistObjectPhysic, this.singleton.getPositions().getPlayfield().pos());
        this.configureFusionEmitter((Emitter)this.fusionEmitters.get(index), tier, 0.0f, 0.0f);
    }
}
