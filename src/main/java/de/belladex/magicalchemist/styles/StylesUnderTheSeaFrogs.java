/*
 * Gives the under-the-sea frogs style its per-form scale factors, origins and idle motions, plus a
 * recurring hop on a random object. startFrogsCroak waits 3 seconds on the stage of a grid layer
 * or a physics layer and then calls croak. croak collects objects whose form is not 0, 8 or 12,
 * makes one of them hop, and schedules itself again on the same stage. Each start therefore begins
 * a chain that keeps running for as long as that stage runs actions. candidateIndices is one
 * scratch buffer that every croak call clears and refills.
 */
package de.belladex.magicalchemist.styles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap;

import de.belladex.hasi.AnimData;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.AlchemistObject;
import de.belladex.magicalchemist.DataAbstractLocalStyles;
import de.belladex.magicalchemist.LayerObjects;
import de.belladex.magicalchemist.physics.AlchemistObjectPhysic;
import de.belladex.magicalchemist.physics.LayerObjectsPhysics;

import static com.badlogic.gdx.math.MathUtils.random;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class StylesUnderTheSeaFrogs extends DataAbstractLocalStyles
{

    /**
     * Indexed by form. Entry 0 is never read, because texture setup skips form 0 and croak
     * excludes it. Forms above 13 would index past the 14 entries. Example: form 2 is (1,
     * 0.6078932) scaled by (0.95, 1.2), giving about (0.95, 0.7295).
     */
    public final Vector2[] scaleFactors = new Vector2[]{
            new Vector2(0, 0),
            new Vector2(1, 0.71886975f).scl(1f),
            new Vector2(1, 0.6078932f).scl(0.95f, 1.2f),
            new Vector2(1, 0.8477697f).scl(1f),
            new Vector2(1, 0.70156485f),
            new Vector2(1, 0.8827972f),
            new Vector2(1, 0.76648957f),
            new Vector2(1, 0.5001074f).scl(1, 1.6f),
            new Vector2(1, 0.77034783f).scl(1, 1.1f), //8
            new Vector2(1, 0.5729095f).scl(1f, 1.3f),
            new Vector2(1, 0.54048336f).scl(0.96f, 1.05f),
            new Vector2(1, 0.5845397f).scl(1f, 1.4f),
            new Vector2(1, 1),
            new Vector2(1, 1)
    };

    /**
     * Holds array positions in grid mode and map keys in physics mode. The capacity of 72 is only
     * a starting size, since IntArray grows as needed.
     */
    public final IntArray candidateIndices = new IntArray(72);
    public final float hopHeight;

    {
        // The instance initializer runs before the constructor body, so the hop height is fixed at
        // a tenth of unitScale for each instance.
        hopHeight = SingletonAbstract.unitScale / 10f;
    }

    public final void startFrogsCroak(LayerObjects grid)
    {
        grid.getStage().addAction(sequence(delay(3),
                run(() -> croak(grid, null))));
    }

    public final void startFrogsCroak(LayerObjectsPhysics physics)
    {
        physics.getStage().addAction(sequence(delay(3),
                run(() -> croak(null, physics))));
    }

    /**
     * When both layers are given, grid wins and physics is only carried along into the next
     * scheduled call. With both null it returns before rescheduling, so the chain ends.
     */
    public final void croak(LayerObjects grid, LayerObjectsPhysics physics)
    {
        if (grid == null && physics == null) return;

        AlchemistObject frog;

        // Cleared on every call, because the buffer is shared and would otherwise keep the
        // previous call's candidates.
        candidateIndices.clear();

        // objects of type 0, 8 and 12 never croak
        int objectNumber;
        if (grid != null)
        {
            for (int i = 0, n = grid.gridObjects.length; i < n; i++)
            {
                objectNumber = grid.gridObjects[i].form;
                if (objectNumber != 0 && objectNumber != 8 && objectNumber != 12)
                {
                    candidateIndices.add(i);
                }
            }
            // Picks uniformly among the collected array positions; with none, no frog hops.
            frog = candidateIndices.isEmpty() ? null : grid.gridObjects[candidateIndices.random()];
        } else
        {
            // The entry key, not a loop position, is stored here, so the pick below must look the
            // object up with get.
            for (ObjectMap.Entry<Integer, AlchemistObjectPhysic> entry : physics.objectsById)
            {
                objectNumber = entry.value.alchemistObject.form;
                if (objectNumber != 0 && objectNumber != 8 && objectNumber != 12)
                {
                    candidateIndices.add(entry.key);
                }
            }
            frog = candidateIndices.isEmpty() ? null : physics.objectsById.get(candidateIndices.random()).alchemistObject;
        }

        // The hop and the rescheduling that follows are independent. If no candidate exists, the
        // next croak is still queued after a delay drawn once per call, between 0.5 and 6 seconds.
        if (frog != null)
        {
            // The frog rises by hopHeight over 0.3 s while its y scale grows by 10% over 0.2 s,
            // then falls back and returns to the base scale. Example: form 1 goes from y 0.71887
            // to about 0.79076 and back.
            frog.addAction(sequence(parallel(
                    moveBy(0, hopHeight, 0.3f, Interpolation.fade),
                    scaleTo(scaleFactors[frog.form].x, scaleFactors[frog.form].y * 1.1f, 0.2f)
            ), parallel(
                    moveBy(0, -hopHeight, 0.3f, Interpolation.fade),
                    scaleTo(scaleFactors[frog.form].x, scaleFactors[frog.form].y, 0.2f)
            )));
        }

        (grid != null ? grid : physics).getStage().addAction(sequence(delay(random(0.5f, 6f)),
                run(() -> croak(grid, physics))));

    }

    public StylesUnderTheSeaFrogs(int baseId)
    {
        super(baseId);
        // Overrides only slot 11 of the inherited frame counts. The other slots keep their
        // inherited values.
        frameCounts[11] = 35;
    }

    @Override
    public void AlchemistObjectSetTexture(boolean f_Game, AlchemistObject alchemistObject, int id)
    {
        // Recomputes the game flag from choice and ignores the f_Game argument. Only GAME,
        // STYLESCREEN and BIGOBJECT count.
        boolean isGameObject = alchemistObject.choice == AlchemistObject.Choices.GAME || alchemistObject.choice == AlchemistObject.Choices.STYLESCREEN || alchemistObject.choice == AlchemistObject.Choices.BIGOBJECT;
        super.AlchemistObjectSetTexture(isGameObject, alchemistObject, id);

        alchemistObject.values.shadow.create(0.5f);

        //scale
        if (alchemistObject.form > 0)
        {
            alchemistObject.setScaleFactor(scaleFactors[alchemistObject.form].x, scaleFactors[alchemistObject.form].y);
            // Form 8 pivots at the bottom-left corner. Form 12 sets a downward shift of size/5 and
            // form 13 adds size/3.5 to any existing shift; with size 10 these are -2 and about
            // -2.857. Every other form pivots at the bottom centre.
            if (alchemistObject.form == 8)
            {
                alchemistObject.setOrigin(Align.bottomLeft);
            } else
            if (alchemistObject.form == 12)
            {
                alchemistObject.setPosShift(0, alchemistObject.size / -5f);
            } else
            if (alchemistObject.form == 13)
            {
                alchemistObject.addPosShift(0, alchemistObject.size / -3.5f);
            }
            else
            {
                alchemistObject.setOrigin(Align.bottom);
            }
        }
        if (isGameObject)
        {
            // Form 0 gets no scale and no action.
            if (alchemistObject.form == 0) return;

            Action action;

            if (alchemistObject.form == 8)
            {
                // Form 8 sways to -5 and then to 2 degrees, 4 seconds each, and repeats. Form 12
                // keeps spinning 300 degrees every 3 seconds. All other forms return without an
                // action.
                action = sequence(rotateTo(-5f, 4f, Interpolation.smoother), rotateTo(2f, 4f, Interpolation.smoother));
            } else if (alchemistObject.form == 12)
            {
                action = rotateBy(-300f, 3f, Interpolation.slowFast);
            } else return;

            alchemistObject.addAction(forever(action));

        }
    }


    @Override
    public AnimData getAnimationData(int id)
    {
        // Converts to a local id; for example, baseId 3 and id 312 give 12. Only local id 12
        // changes the defaults, to two frames at 0.05 s in ping-pong. Every other id gets a fresh
        // AnimData with its defaults.
        int localId = id - baseId * 100;
        AnimData data = new AnimData();
        if(localId == 12)
        {
            data.frameDuration = 0.05f;
            data.count = 2;
            data.playMode = Animation.PlayMode.LOOP_PINGPONG;
        }
        return data;
    }



    @Override
    public void getAlchemistObjectData(AlchemistObject alchemistObject)
    {
        // Only GAME and NEWOBJECT objects are shrunk, by 2 size units each time this method runs.
        if (alchemistObject.choice == AlchemistObject.Choices.GAME || alchemistObject.choice == AlchemistObject.Choices.NEWOBJECT)
        {
            alchemistObject.size -= 2f;
        }
    }
}
