/*
 * Sets up the pirates style. In game mode it gives forms 2, 4, 5, 7 and 11 a top image with its
 * own endless effect loop, and form 7 also gets a static top image outside game mode. Ids 109 and
 * 112 get looping motions on the object itself. setTopImageShift places the top images for forms
 * 4, 5 and 11, falling back to previousForm when form is 0. Game and new objects are shrunk by 2,
 * and local id 12 plays its animation once.
 */
package de.belladex.magicalchemist.styles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.AnimData;
import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;
import de.belladex.magicalchemist.AlchemistObject;
import de.belladex.magicalchemist.AlchemistObjectTopImage;
import de.belladex.magicalchemist.DataAbstractLocalStyles;

import static com.badlogic.gdx.math.MathUtils.random;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class StylesUnderTheSeaPirates extends DataAbstractLocalStyles
{
    public StylesUnderTheSeaPirates(int baseId)
    {
        super(baseId);
        frameCounts[11] = 12;
    }

    @Override
    public void AlchemistObjectAddTopImage(boolean f_Game, AlchemistObject alchemistObject)
    {
        // Each branch that does not return assigns this sequence, so forever only ever receives a
        // built action.
        SequenceAction sequence = null;
        if (alchemistObject.form == 2 && f_Game)
        {
            // Form 2 uses a fixed layer region tinted black. It starts invisible, fades to 0.6
            // alpha over 4 s, then fades out over 3 s.
            alchemistObject.topImage.init(singleton.getAssets().getRegion("objekt_102_layer"));
            alchemistObject.topImage.setColor(DefinedColors.black);
            alchemistObject.topImage.getColor().a = 0;
            sequence = sequence(
                    delay(random(4f, 12f)),
                    alpha(0.6f, 4f, Interpolation.fade),
                    fadeOut(3f, Interpolation.fade),
                    delay(random(8f, 12f))
            );
        } else if (alchemistObject.form == 4 && f_Game)
        {
            // A sparkle animation loops at 0.06 s per frame, starting at 0.3 scale. Each cycle it
            // grows to full size over 4 s and shrinks back over 2 s.
            alchemistObject.topImage.init(new Animation<TextureAtlas.AtlasRegion>(0.06f, new Array<>(singleton.getAssets().getRegions("sparkle")), Animation.PlayMode.LOOP));
            alchemistObject.topImage.values.setBlend(true);
            alchemistObject.topImage.setScaleFactor(0.3f);
            sequence = sequence(
                    delay(random(8f, 20f)),
                    scaleTo(1f, 1f, 4f),
                    delay(random(1f, 3f)),
                    scaleTo(0.3f, 0.3f, 2f),
                    delay(random(18f, 22f)));
        } else if (alchemistObject.form == 5 && f_Game)
        {
            // The map animation plays once at 0.5 s per frame. Its size is a 70 by 234 part of a
            // 512 base; size 10 gives about 1.367 by 4.570.
            alchemistObject.topImage.init(new Animation<TextureAtlas.AtlasRegion>(0.5f, new Array<>(singleton.getAssets().getRegions("map_anim")), Animation.PlayMode.NORMAL));
            alchemistObject.topImage.setSize(alchemistObject.size * 70 / 512f, alchemistObject.size * 234 / 512f);
            alchemistObject.topImage.setOrigin(Align.center);
            alchemistObject.topImage.getColor().a = 0;
            alchemistObject.topImage.setVisible(true);
            // Each cycle moves the map to a random spot with randomPos, shows it at once, holds 12
            // s, then fades out over 1 s.
            sequence = sequence(
                    delay(random(5f, 15f)),
                    run(alchemistObject.topImage::randomPos),
                    fadeIn(0),
                    delay(12),
                    fadeOut(1)
            );
        } else if (alchemistObject.form == 7)
        {
            // Form 7's layer is set up at 0.3 alpha in every mode, but only animates in game mode
            // because of the return below.
            alchemistObject.topImage.init(singleton.getAssets().getRegion("objekt_107_layer"));
            alchemistObject.topImage.values.setBlend(true);
            alchemistObject.topImage.getColor().a = 0.3f;
            if (!f_Game) return;
            sequence = sequence(delay(random(4f, 10f)),
                    parallel(fadeIn(4f, Interpolation.pow2), scaleTo(1.8f, 1.8f, 6f)),
                    parallel(alpha(0.3f, 3f, Interpolation.fade), scaleTo(1f, 1f, 4f, Interpolation.fade)),
                    delay(random(8f, 10f)));
        } else if (alchemistObject.form == 11 && f_Game)
        {
            alchemistObject.topImage.init(singleton.getAssets().getRegion("objekt_111_layer"));
            // Sized to a sixteenth of the object, so size 16 gives 1 by 1.
            alchemistObject.topImage.setSize(alchemistObject.size * 0.0625f, alchemistObject.size * 0.0625f);
            alchemistObject.topImage.setOrigin(Align.center);
            alchemistObject.topImage.getColor().a = 0;
            alchemistObject.topImage.initPosition();
            // Each cycle resets the position and shows the image at scale 1. It then moves right
            // by size/4 while doubling in size, and drops by size/2 while fading out in the last
            // half second.
            sequence = sequence(
                    delay(random(5f, 15f)),
                    alchemistObject.topImage.resetPosition(),
                    scaleTo(1f, 1f),
                    alpha(1f),
                    parallel(
                            moveBy(alchemistObject.size / 4f, alchemistObject.size / 50f, 1f, Interpolation.pow2),
                            scaleTo(2f, 2f, 1f, Interpolation.pow2)),
                    parallel(
                            moveBy(alchemistObject.size / 50f, -alchemistObject.size / 2f, 1f, Interpolation.fade),
                            sequence(delay(0.5f), fadeOut(0.5f, Interpolation.fade)))
            );
        } else

        {
            return;
        }

        alchemistObject.topImage.addAction(forever(sequence));
    }

    @Override
    public void AlchemistObjectSetTexture(boolean f_Game, AlchemistObject alchemistObject, int id)
    {
        boolean isGameObject;
        // Unlike f_Game, this flag also counts NEWOBJECT and BIGOBJECT, and it replaces the
        // argument passed in.
        isGameObject = alchemistObject.choice == AlchemistObject.Choices.GAME || alchemistObject.choice == AlchemistObject.Choices.STYLESCREEN || alchemistObject.choice == AlchemistObject.Choices.NEWOBJECT || alchemistObject.choice == AlchemistObject.Choices.BIGOBJECT;
        super.AlchemistObjectSetTexture(isGameObject, alchemistObject, id);
        alchemistObject.values.shadow.create(0.5f);
        if (isGameObject)
        {
            SequenceAction seq = null;
            // Compares the full id, not id minus baseId*100, so only ids 109 and 112 match.
            if (id == 109)
            {
                // The 20 to 30 second pause is drawn once, so each object spins a full turn at a
                // fixed interval.
                seq = sequence(delay(random(20f, 30f)), rotateBy(-360, 3f, Interpolation.swingOut));
            } else if (id == 112)
            {
                // Stops the animation before the loop starts. Each cycle switches to NORMAL play,
                // hops up and down by unitScale, and wobbles -16, +32 and -16 degrees for no net
                // turn. It then spins 360 degrees and switches to REVERSED play before a 3 s
                // pause.
                alchemistObject.stopAnimation();
                seq = sequence(delay(2f), ExtendedActions.actionSetPlaymode(Animation.PlayMode.NORMAL, true), delay(1.2f),
                        moveBy(0, SingletonAbstract.unitScale, 1f, Interpolation.pow2), moveBy(0, -SingletonAbstract.unitScale, 1f, Interpolation.pow2InInverse),
                        delay(2f),
                        rotateBy(-16f, 1f, Interpolation.swingOut), rotateBy(32f, 2f, Interpolation.swingOut), rotateBy(-16f, 1f, Interpolation.swingOut),
                        rotateBy(360, 2f, Interpolation.slowFast),
                        ExtendedActions.actionSetPlaymode(Animation.PlayMode.REVERSED, true), delay(3));
            } else
            {
                return;
            }
            alchemistObject.addAction(forever(seq));
        }
    }

    @Override
    public void getAlchemistObjectData(AlchemistObject alchemistObject)
    {
        if (alchemistObject.choice == AlchemistObject.Choices.GAME || alchemistObject.choice == AlchemistObject.Choices.NEWOBJECT)
        {
            alchemistObject.size -= 2f;
        }
    }

    @Override
    public AnimData getAnimationData(int id)
    {
        int localId = id - baseId * 100;
        AnimData data = new AnimData();
        if(localId == 12)
        {
            // Only local id 12 plays its frames once; other ids keep the AnimData defaults.
            data.playMode = Animation.PlayMode.NORMAL;
        }
        return data;
    }


    @Override
    public void setTopImageShift(AlchemistObject alchemistObject)
    {
        int objectNumber = alchemistObject.form;
        // When form is 0, the previous form decides the offset.
        if(objectNumber == 0) objectNumber = alchemistObject.previousForm;
        AlchemistObjectTopImage topImage = alchemistObject.topImage;
        // Form 4 centres the top image on a point near the top right; size 10 puts it at about
        // (7.11, 8.79). Forms 5 and 11 set the offset as fractions of size; with size 10 these are
        // about (3.75, 3.20) and (6.72, 2.73). Any other form leaves the offset unchanged.
        if(objectNumber == 4)
        {
            topImage.offset.set(-topImage.getWidth() / 2f + alchemistObject.size / 1.4066f, -topImage.getHeight() / 2f + alchemistObject.size / 1.1378f);
        }
        else
        if(objectNumber == 5) topImage.offset.set(alchemistObject.size / 2.6667f, alchemistObject.size / 3.122f); //map
        else
        if(objectNumber == 11) topImage.offset.set(alchemistObject.size / 1.4884f, alchemistObject.size / 3.6571f);
    }
}
