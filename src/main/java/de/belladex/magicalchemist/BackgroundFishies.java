/*
 * Animates two layers of sinking background sprites: a left pool of tinted fish and a right pool
 * of glowing particles that scrollUp can also push upward. Each pool is a fixed array of 16 images
 * built in the constructor. A reset method re-skins an image and places it at the top edge, and
 * moveFish then moves it below the bottom edge and hides it. After start, the stage runs
 * spawnRunnable every 3 s. It alternates pools and recycles the index from getFreeActor, skipping
 * the spawn when that index is -1.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

import de.belladex.hasi.ExtendedGroup;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.styles.GameBackgroundUnderTheSeaStandard;

public class BackgroundFishies {

    public final GameBackgroundUnderTheSeaStandard background;
    public final Array leftFishes;
    public final Array rightFishes;
    public final Group leftGroup;
    public final ExtendedGroup rightGroup;
    public final Singleton singleton = Singleton.getInstance();
    /**
     * Scale for each fish type, indexed by atlas type 0..30; it multiplies the base width in
     * resetLeftFish.
     */
    public static final float[] fishScales = new float[]{1f, 0.5f, 0.5f, 0.3f, 0.3f, 1f, 1f, 0.5f, 0.5f, 1.2f, 1f, 0.2f, 1f, 1.8f, 1f, 1f, 0.3f, 1f, 0.4f, 0.4f, 0.5f, 0.4f, 1f, 0.6f, 0.8f, 0.8f, 0.5f, 0.8f, 1f, 1f, 1f};
    /**
     * Tilt range for each fish type: resetLeftFish rotates a fish by a random angle in [-value/2,
     * 0), so 60 gives [-30, 0).
     */
    public static final float[] fishHeights = new float[]{60f, 60f, 60f, 60f, 60f, 80f, 60f, 60f, 90f, 60f, 80f, 90f, 60f, 60f, 60f, 60f, 90f, 90f, 90f, 90f, 60f, 60f, 60f, 60f, 60f, 60f, 90f, 60f, 80f, 80f, 60f};
    /**
     * Shuffled deck of fish types, with fishTypeIndex as the next card; running off the end
     * reshuffles, so each type appears once per pass.
     */
    public IntArray fishTypes;
    public int fishTypeIndex;
    /**
     * Toggled by each resetLeftFish, so successive left fish alternate between the left and right
     * halves of the screen.
     */
    public boolean flipSide = false;
    public final Vector2 tempVector = new Vector2();
    /**
     * Flipped before each spawn, so spawns alternate pools starting from a random side.
     */
    public boolean spawnLeft = MathUtils.randomBoolean();

    public void getIndexes(int maxform) {
        // Both ranges hold 26 types: maxform below 10 uses types 0..25, otherwise 5..30, within
        // the 31 entries of the tables above.
        int startIndex = maxform < 10 ? 0 : 5;
        int endIndex = 31 - (maxform < 10 ? 5 : 0);
        fishTypes = new IntArray(26);
        fishTypes.clear();
        for (int i = startIndex; i < endIndex; i++) {
            fishTypes.add(i);
        }
        fishTypes.shuffle();
        fishTypeIndex = 0;
    }

    public BackgroundFishies(GameBackgroundUnderTheSeaStandard background) {
        this.background = background;
        // Must run before the pools are filled, because resetLeftFish reads fishTypes.
        getIndexes(singleton.getPlayfieldData().getMaxform());

        leftFishes = new Array(16);
        rightFishes = new Array(16);

        leftGroup = new Group();
        leftGroup.setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
        leftGroup.setTransform(false);

        rightGroup = new ExtendedGroup();
        rightGroup.setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
        rightGroup.setTransform(false);
        rightGroup.values.setBlend(true);
        for (int i = 0; i < 16; i++) {
            ExtendedImage fish = new ExtendedImage(singleton.getAssets().getRegion("nothing"));
            leftFishes.add(fish);
            resetLeftFish(i);
            // Rows start at 2H/14 and are H/14 apart, so indexes 13 to 15 land above the screen
            // and start hidden; this y replaces the top-edge y set by resetLeftFish.
            float y = SingletonAbstract.screenHeight / 14f * (i + 2);
            fish.setY(y);
            if (y > SingletonAbstract.screenHeight)
                fish.setVisible(false);
            leftGroup.addActor(fish);
            moveFish(i, true);
        }
        for (int i = 0; i < 16; i++) {
            ExtendedImage fish = new ExtendedImage(singleton.getAssets().getRegion("nothing"));
            rightFishes.add(fish);
            resetRightFish(i);
            float y = MathUtils.random(SingletonAbstract.screenHeight / 64f, SingletonAbstract.screenHeight);
            fish.setY(y);
            // Indexes 13 to 15 start hidden, so at most 13 particles drift at first.
            if (y > SingletonAbstract.screenHeight || i > 12)
                fish.setVisible(false);
            rightGroup.addActor(fish);
            moveFish(i, false);
        }
    }

    public final void resetLeftFish(int index) {
        ExtendedImage fish = (ExtendedImage) leftFishes.get(index);

        TextureAtlas.AtlasRegion fishRegion = singleton.getAssets().getRegion("fish", fishTypes.get(fishTypeIndex));
        fish.setRegion(fishRegion);
        float w = SingletonAbstract.scaledWidth * 7.2f * fishScales[fishTypes.get(fishTypeIndex)];

        // col lies in [0.1, 1) and drives tint, size and speed together: col 0.5 gives a blue of
        // about 0.17 and a width multiplier of 0.7 + 0.15 = 0.85, and moveFish uses it as the
        // speed factor, so darker fish are smaller and slower.
        float col = MathUtils.random() * 0.9f + 0.1f;
        float colorStrength = col / 3f;
        float factor = col / 3.333f;
        w *= (0.7f + factor);
        float h = w / fishRegion.getRegionWidth() * fishRegion.getRegionHeight();
        float rotation = MathUtils.random() * fishHeights[fishTypes.get(fishTypeIndex)] / 2f + (fishHeights[fishTypes.get(fishTypeIndex)] / -2f);

        // The fish sits at the origin so that localToStageCoordinates reports the rotated
        // top-right corner; w becomes that corner's x, the horizontal extent after rotation.
        fish.setPosition(0, 0);
        fish.setSize(w, h);
        fish.setOrigin(Align.center);
        fish.setScale(1f);
        fish.setRotation(rotation);
        fish.localToStageCoordinates(tempVector.set(w, h));
        w = tempVector.x;

        float flip = MathUtils.randomSign();
        float left = 0f;
        // Left half: x from 0 to W/2 - w/4. Right half, when flipSide is set: x from W/2 to W -
        // w/4 - w.
        float right = SingletonAbstract.screenWidth / 2f - (w / 4f);
        if (flipSide) {
            left = SingletonAbstract.screenWidth / 2f;
            right = left + left - (w / 4f) - w;
        }

        flipSide = !flipSide;

        fish.setPosition(MathUtils.random(left, right), SingletonAbstract.screenHeight);
        fish.setScale(flip, 1f);

        fish.setColor(0, 0, colorStrength, 1f);
        fish.setVisible(true);

        fish.setUserObject(col);

        // Advances the type deck; wrapping reshuffles so the next pass uses a new order.
        fishTypeIndex++;
        if (fishTypeIndex >= fishTypes.size) {
            fishTypeIndex = 0;
            fishTypes.shuffle();
        }
    }

    public final void resetRightFish(int index) {
        ExtendedImage fire = (ExtendedImage) rightFishes.get(index);

        // factor lies in [0.3, 1] and sets the size and the sprite (light below 0.8, fluffy
        // otherwise); it also sets the rise distance in scrollUp and the speed in moveFish, where
        // values above 0.5 also pulse.
        float factor = MathUtils.random(0.3f, 1f);
        float size = SingletonAbstract.unitScale * 0.5625f * factor;
        // This reduces to random * (W - size), keeping the whole sprite inside the screen width.
        float x = MathUtils.random() * (SingletonAbstract.screenWidth + size / 4f - size - size / 4f);
        float y = SingletonAbstract.screenHeight;
        TextureAtlas.AtlasRegion fireRegion = factor < 0.8f ? singleton.getAssets().getRegion("emitter_light") : singleton.getAssets().getRegion("emitter_fluffy");
        fire.setRegion(fireRegion);

        fire.setBounds(x, y, size, size);
        fire.setOrigin(Align.center);
        // random(1, maxform) is inclusive, so fireworkColors needs at least maxform + 1 entries.
        fire.setColor(AssetsUnderTheSea.fireworkColors[MathUtils.random(1, singleton.getPlayfieldData().getMaxform())], 1f);
        fire.setVisible(true);
        fire.setUserObject(factor);
    }

    /**
     * Pushes each visible particle up by 4.5 unit scales times its factor over 2 s, then passes
     * its index to a FishiesRunnable; clearActions first cancels the current sink and pulse.
     */
    public void scrollUp() {
        ExtendedImage fish;

        for (int i = 0; i < 16; i++) {
            fish = (ExtendedImage) rightFishes.get(i);
            if (fish.isVisible()) {
                // A particle more than its own height above the screen has its y folded to H - y
                // before the push.
                if (fish.getY() > SingletonAbstract.screenHeight + fish.getHeight()) {
                    fish.setY(SingletonAbstract.screenHeight - fish.getY());
                }
                float add = SingletonAbstract.unitScale * 4.5f * ((Float) fish.getUserObject());
                fish.clearActions();
                fish.addAction(Actions.sequence(
                        Actions.moveTo(fish.getX(), fish.getY() + add, 2f, Interpolation.pow2),
                        Actions.run(new FishiesRunnable(i, 2, BackgroundFishies.this))
                ));
            }
        }
    }

    public final void moveFish(int index, boolean isLeftFish) {
        ExtendedImage fish;
        if (isLeftFish)
            fish = (ExtendedImage) leftFishes.get(index);
        else
            fish = (ExtendedImage) rightFishes.get(index);

        if (!fish.isVisible())
            return;

        float duration;
        // The larger side is used, so a rotated sprite is fully off screen at targetY.
        float height = Math.max(fish.getWidth(), fish.getHeight());

        float factor = (float) fish.getUserObject();
        float unit = 120f / SingletonAbstract.screenHeight;
        // Duration grows with slowness and with height: factor 0.5 at y = H gives 10/0.5 + H *
        // 120/H = 140 s.
        duration = 10f / factor + Math.abs(fish.getY()) * unit;

        float targetY = -height;
        fish.clearActions();
        // Only right-pool particles with factor above 0.5 pulse, growing to 1.2 over dur seconds
        // and shrinking back over dur/1.5, forever.
        if (!isLeftFish && factor > 0.5f) {
            float dur = MathUtils.random(0.5f, 1f);
            fish.addAction(Actions.forever(Actions.sequence(
                    Actions.scaleTo(1.2f, 1.2f, dur, Interpolation.smoother),
                    Actions.scaleTo(1f, 1f, dur / 1.5f, Interpolation.smoother))));
        }
        // Once below the screen, the image waits up to 4 s and is then hidden.
        fish.addAction(Actions.sequence(
                Actions.moveTo(fish.getX(), targetY, duration),
                Actions.delay(MathUtils.random() * 4f),
                Actions.hide()));
    }

    public void start() {
        // getStage must be non-null here, so call start only after the background has been added
        // to a stage.
        background.getStage().addAction(Actions.forever(Actions.sequence(
                Actions.delay(3f),
                Actions.run(spawnRunnable)
        )));
    }

    public final Runnable spawnRunnable = new Runnable() {
        @Override
        public void run() {
            // The assignment flips spawnLeft inside the condition, so one value selects the pool,
            // the reset method and the moveFish side.
            int i = SingletonAbstract.getFreeActor((spawnLeft = !spawnLeft) ? leftFishes : rightFishes);
            if (i != -1) {
                if (spawnLeft)
                    resetLeftFish(i);
                else resetRightFish(i);
                moveFish(i, spawnLeft);
            }
        }
    };
}
