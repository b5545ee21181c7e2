/*
 * Sets up the funny water animals style. The constructor fills the inherited frame counts and
 * frame durations for twelve animation slots. getAnimationData reads those durations back by local
 * id and picks ping-pong play for four ids. Texture setup adds a shadow, fit scaling and a tweak
 * for forms 2 and 12. Game and new objects are shrunk by 2.
 */
package de.belladex.magicalchemist.styles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Scaling;

import de.belladex.hasi.AnimData;
import de.belladex.magicalchemist.AlchemistObject;
import de.belladex.magicalchemist.DataAbstractLocalStyles;

import static com.badlogic.gdx.math.MathUtils.random;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class StylesUnderTheSeaFunnyAnimalsWater extends DataAbstractLocalStyles
{
    public StylesUnderTheSeaFunnyAnimalsWater(int baseId)
    {
        super(baseId);
        frameCounts[0] = 24;
        frameCounts[1] = 25;
        frameCounts[2] = 7;
        frameCounts[3] = 24;
        frameCounts[4] = 7;
        frameCounts[5] = 13;
        frameCounts[6] = 24;
        frameCounts[7] = 24;
        frameCounts[8] = 24;
        frameCounts[9] = 9;
        frameCounts[10] = 25;
        frameCounts[11] = 25;
        // One frame duration per slot, copied over the inherited frameTimes values.
        float[] frameRates = {0.05f, 0.13f, 0.1f, 0.04f, 0.15f, 0.04f, 0.1f, 0.1f, 0.1f, 0.12f, 0.06f, 0.08f};
        // A length mismatch is only printed. If frameTimes is shorter, arraycopy then throws; if
        // it is longer, its extra entries keep their inherited values.
        if (frameRates.length != frameTimes.length)
            System.out.println("::::ERROR: StyleDataAbstract:frameTimes: " + frameTimes.length + " : " + frameRates.length);
        System.arraycopy(frameRates, 0, frameTimes, 0, frameRates.length);
    }


    @Override
    public void AlchemistObjectSetTexture(boolean f_Game, AlchemistObject alchemistObject, int id)
    {
        super.AlchemistObjectSetTexture(f_Game, alchemistObject, id);
        alchemistObject.values.shadow.create(0.5f);
        alchemistObject.setScaling(Scaling.fit);

        if (alchemistObject.form == 2)
        {
            alchemistObject.setRotation(28f);
            // Form 2 is tilted 28 degrees and enlarged by 5%.
            alchemistObject.setScaleFactor(1.05f, 1.05f);
        } else
        if(alchemistObject.form == 12)
        {
            // Form 12 mirrors horizontally and back, 0.2 s each way. Both random delays are drawn
            // once when the action is built, so each object repeats its own fixed timing.
            alchemistObject.addAction(forever(sequence(delay(random(1f, 2f)), scaleTo(-1f, 1f, 0.2f), delay(random(1f, 2f)), scaleTo(1f, 1f, 0.2f))));
        }
    }


    @Override
    public AnimData getAnimationData(int id)
    {
        int localId = id - baseId * 100;
        AnimData data = new AnimData();
        // Slot is local id minus 1, so local ids must run from 1 to frameTimes.length. Example: id
        // baseId*100+4 reads frameTimes[3], which is 0.04.
        data.frameDuration = frameTimes[localId - 1];
        if(localId == 3 || localId == 5 || localId == 6 || localId == 10)
        {
            data.playMode = Animation.PlayMode.LOOP_PINGPONG;
        }
        return data;
    }


    @Override
    public void getAlchemistObjectData(AlchemistObject alchemistObject)
    {
        if (alchemistObject.choice == AlchemistObject.Choices.GAME || alchemistObject.choice == AlchemistObject.Choices.NEWOBJECT)
        {
            alchemistObject.size -= 2f;
        }
    }
}
