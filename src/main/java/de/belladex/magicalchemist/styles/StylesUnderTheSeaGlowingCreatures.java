/*
 * Sets up the glowing creatures style. Forms get scale factors that mostly shrink the width while
 * keeping the height, and a frame count for each animation slot. In game mode, form 12 gets an
 * animated top image and a looping stretch. The other forms, except big objects, get a layer image
 * that slowly pulses between faint and full opacity.
 */
package de.belladex.magicalchemist.styles;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import de.belladex.magicalchemist.AlchemistObject;
import de.belladex.magicalchemist.DataAbstractLocalStyles;

import static com.badlogic.gdx.math.MathUtils.random;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Glowing Creatures
 */
public class StylesUnderTheSeaGlowingCreatures extends DataAbstractLocalStyles
{

    /**
     * Indexed by form; entry 0 is never read because scaling is applied only when form is above 0.
     * Example: form 5 is (0.44660735, 1) scaled by (1.5, 1), giving about (0.6699, 1).
     */
    public final Vector2[] scaleFactors = new Vector2[]{
            new Vector2(0, 0),
            new Vector2(0.98328024f, 1).scl(0.95f),
            new Vector2(0.6032839f, 1).scl(1.2f, 1.1f),
            new Vector2(1f, 0.8209408f),
            new Vector2(1f, 0.8587678f),
            new Vector2(0.44660735f, 1).scl(1.5f, 1f),
            new Vector2(0.8959108f, 1),
            new Vector2(1, 0.70489216f).scl(1f, 1.6f),
            new Vector2(0.8318426f, 1).scl(0.9f), //8
            new Vector2(0.69817233f, 1).scl(1.1f, 1.2f),
            new Vector2(0.85370153f, 1),
            new Vector2(0.49829158f, 1).scl(1.3f, 1.15f),
            new Vector2(1, 1),
            new Vector2(1, 1)
    };

    /**
     * Slots 0 to 10 get 8 frames each and slot 11 gets 9.
     */
    public StylesUnderTheSeaGlowingCreatures(int baseId)
    {
        super(baseId);
        frameCounts[0] = 8;
        frameCounts[1] = 8;
        frameCounts[2] = 8;
        frameCounts[3] = 8;
        frameCounts[4] = 8;
        frameCounts[5] = 8;
        frameCounts[6] = 8;
        frameCounts[7] = 8;
        frameCounts[8] = 8;
        frameCounts[9] = 8;
        frameCounts[10] = 8;
        frameCounts[11] = 9;
    }

    @Override
    public void AlchemistObjectAddTopImage(boolean f_Game, AlchemistObject alchemistObject)
    {
        // Outside game mode no top image is set up.
        if (f_Game)
        {
            if (alchemistObject.form == 12)
            {
                // Uses the fixed animation id 312 whatever baseId is, drawn with blending.
                alchemistObject.topImage.init(getObjectAnimation(312));
                alchemistObject.topImage.values.setBlend(true);
                alchemistObject.topImage.initPosition();
            } else if (alchemistObject.form > 0 && alchemistObject.choice != AlchemistObject.Choices.BIGOBJECT)
            {
                // The region name comes from styleId and form; styleId 3 and form 7 give
                // objekt_307_layer.
                alchemistObject.topImage.init(singleton.getAssets().getRegion("objekt_" + (alchemistObject.styleId * 100 + alchemistObject.form) + "_layer"));
                alchemistObject.topImage.values.setBlend(true);
                alchemistObject.topImage.setScaleFactor(1.1f, 1.1f);
                // Starts almost invisible at 0.1 alpha, brightens to full and dims back over 1
                // second each. The two random pauses are drawn once per object, so its rhythm
                // stays fixed.
                alchemistObject.topImage.getColor().a = 0.1f;
                alchemistObject.topImage.addAction(forever(sequence(
                        delay(random(4f, 12f)),
                        alpha(1f, 1f, Interpolation.fade),
                        alpha(0.1f, 1f, Interpolation.fade),
                        delay(random(4f, 8f))
                )));
            }
        }
    }


    @Override
    public void AlchemistObjectSetTexture(boolean f_Game, AlchemistObject alchemistObject, int id)
    {
        super.AlchemistObjectSetTexture(f_Game, alchemistObject, id);

        //scale
        if (alchemistObject.form > 0)
        {
            alchemistObject.setScaleFactor(scaleFactors[alchemistObject.form].x, scaleFactors[alchemistObject.form].y);
        }
        //runSequence
        if (f_Game)
        {
            if (alchemistObject.form == 12)
            {
                // Only game objects of form 12 stretch to (1.2, 1.1) over 2 s, then to (1.1, 2)
                // over 4 s. Each repeat starts from that last scale.
                alchemistObject.addAction(forever(sequence(scaleTo(1.2f, 1.1f, 2f, Interpolation.pow2Out),
                        scaleTo(1.1f, 2f, 4f, Interpolation.slowFast))));
            }
        }
    }
}
