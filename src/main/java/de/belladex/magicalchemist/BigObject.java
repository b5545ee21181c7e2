package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ExtendedGroup;

/**
 * The big copy of a newly reached object that flies from the playfield to its sidebar entry (only
 * with Prefs.boVisible). Each flight uses one inner group holding one AlchemistObject; groups that
 * are off the stage are free for the next flight.
 */
public abstract class BigObject {
    public final Singleton singleton = Singleton.getInstance();
    public final ScreenGameInterface screen;
    public final Array<ExtendedGroup> innerGroups = new Array<>(2);

    public BigObject(ScreenGameInterface screen, float timeScale) {
        this.screen = screen;
    }

    /**
     * Appends a group with one object of the standard size at zoom 1.
     */
    public void addInnerGroup() {
        final float objectSize = singleton.getPositions().getStdObj().sizeNormal().x;
        final ExtendedGroup group = new ExtendedGroup();
        group.setSize(objectSize, objectSize);
        group.addActor(AlchemistObject.obtain(objectSize, AlchemistObject.Choices.BIGOBJECT));
        innerGroups.add(group);
    }

    /**
     * Puts the group on the stage, flies it along the waypoints to the list entry, scaling it to
     * endScale, and removes it at the end.
     */
    public abstract void animateToSidebar(AlchemistObject object, ExtendedGroup group, Vector2[] waypoints, float endScale);

    public void dispose() {
        for (ExtendedGroup group : innerGroups) {
            group.remove();
            for (Actor actor : group.getChildren().toArray()) {
                if (actor instanceof AlchemistObject) AlchemistObject.free((AlchemistObject) actor);
            }
        }
    }
}
