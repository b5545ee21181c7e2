/*
 * Style base for a set of alchemist objects numbered from 100 * baseId + 1: it picks either a
 * static atlas region or a built animation for each object and offers empty hooks for subclasses.
 * getObjectAnimation looks up frameCounts by position within the set, so an object with a zero
 * count gets no animation. AlchemistObjectSetTexture then falls back to its static "objekt"
 * region.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.AnimData;
import de.belladex.hasi.DataAbstractStyles;
import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.SingletonAbstract;

public abstract class DataAbstractLocalStyles extends DataAbstractStyles {

    public final int baseId;
    public final Singleton singleton = Singleton.getInstance();
    /**
     * Frame count for each object in the set; the atlas must hold count - 1 "_anim" regions. All
     * entries are zero here, so there is no animation until they are set.
     */
    public final int[] frameCounts = new int[12];
    public final float[] frameTimes = new float[]{0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f};

    public DataAbstractLocalStyles(int baseId) {
        this.baseId = baseId;
    }

    public void setTopImageShift(AlchemistObject alchemistObject) {
    }

    public void AlchemistObjectAddTopImage(boolean big, AlchemistObject alchemistObject) {
    }

    public void getAlchemistObjectData(AlchemistObject alchemistObject) {
    }

    public final Animation getObjectAnimation(int object) {
        // Example: baseId 2 and object 205 give index 4; only objects 201..212 map into the 12
        // entries.
        int index = object - (100 * baseId + 1);
        if (frameCounts[index] == 0)
            return null;
        // Pads the id to three digits: 7 gives "007", 42 gives "042", and 105 stays "105".
        String leading = object < 100 ? "0" : "";
        leading = leading + (object < 10 ? "0" : "");

        AnimData animData = getAnimationData(object);
        Array<TextureAtlas.AtlasRegion> regions = singleton.getAssets().getRegions("objekt_" + leading + object + "_anim");

        // On desktop, a mismatch between atlas frames and frameCounts is reported; setSize then
        // forces the expected length either way.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop && regions.size != frameCounts[index] - 1) {
            SingletonAbstract.errorMessage("getObjectAnimation(animFrameCounter.size): " + object);
        }
        regions.setSize(frameCounts[index] - 1);
        Array<TextureAtlas.AtlasRegion> animArray = new Array<>(false, frameCounts[index], TextureAtlas.AtlasRegion.class);

        TextureAtlas.AtlasRegion defaultRegion = singleton.getAssets().getRegion("objekt", object);
        // Frame layout: animData.count copies of the static region, then the animation frames,
        // then the last frame repeated animData.index - 1 times; count 3, 5 frames and index 2
        // give 9 frames.
        for (int i = 0; i < animData.count; i++) {
            animArray.add(defaultRegion);
        }

        animArray.addAll(regions);

        // repeat the last frame
        for (int i = 1; i < animData.index; i++) {
            animArray.add(animArray.get(animArray.size - 1));
        }
        return new Animation(animData.frameDuration, animArray, animData.playMode);
    }

    public AnimData getAnimationData(int object) {
        return new AnimData();
    }

    public ExtendedImage getGravityBackground() {
        ExtendedImage image = new ExtendedImage(Singleton.getInstance().getAssets().getRegion("physics_plate_std"));
        image.setColor(DefinedColors.physicsPlate);
        return image;
    }

    public void AlchemistObjectSetTexture(boolean big, AlchemistObject alchemistObject, int objectType) {
        if(big) {
            alchemistObject.setColor(Color.WHITE);
        }
        // Only big objects with animationLevel above 0 animate, and big objects are reset to white
        // first.
        Animation objektAnimation = big && alchemistObject.animationLevel > 0 ? getObjectAnimation(objectType) : null;
        if (objektAnimation != null) {
            alchemistObject.setAnim(objektAnimation);
        } else
            alchemistObject.setRegion(singleton.getAssets().getRegion("objekt", objectType));

        // Blend and shear are switched off on both paths.
        alchemistObject.values.setBlend(false);
        alchemistObject.values.shear.setShearing(false);
    }
}
