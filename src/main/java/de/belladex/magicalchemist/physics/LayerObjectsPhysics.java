package de.belladex.magicalchemist.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import de.belladex.hasi.ExtendedGroup;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.AlchemistObject;
import de.belladex.magicalchemist.Singleton;

/**
 * Top-level layer holding the playfield group, the preview object and the launcher object.
 * Touchable.disabled stops this group and all its children from receiving touch events.
 */
public class LayerObjectsPhysics extends Group {
    public final ExtendedGroup playfieldGroup;
    public final Singleton singleton = Singleton.getInstance();
    public final ExtendedImage sliderBackground;
    public final ScreenGamePhysics screen;
    // All alchemist objects currently on the physics playfield, keyed by object index.
    public final ObjectMap<Integer, AlchemistObjectPhysic> objectsById;
    public final AlchemistObjectPhysic previewObject;
    public final AlchemistObjectPhysic newObject;
    // height of the playfield group
    public final float playfieldHeight;
    public long lastMoveSoundTime = 0L;
    public int nextObjectId;
    public int newObjectForm;
    // Collision-deferred fusion queue: stores [objectIdA, objectIdB, worldX, worldY]
    // as flat float arrays, processed in removeFusionBodies()
    public final Array<float[]> pendingFusions = new Array<>(6);

    // cached scratch vectors — avoid per-frame allocations
    public final Vector2 scratchVector = new Vector2();
    public final Vector2 newObjectStagePos = new Vector2();

    public LayerObjectsPhysics(ScreenGamePhysics screen) {
        setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
        // Without transform, any scale or rotation set on this group has no effect on how its
        // children draw.
        setTransform(false);
        setTouchable(Touchable.disabled);

        this.screen = screen;
        nextObjectId = 0;
        newObjectForm = 0;
        objectsById = new ObjectMap<>(32);

        // add the playfield as actor
        playfieldGroup = new ExtendedGroup();
        playfieldGroup.setBounds(0, singleton.getPositions().getPlayfield().pos().y, singleton.getPositions().getBorder().size(false).x, singleton.getPositions().getBorder().size(false).y);
        addActor(playfieldGroup);
        // Captured once. Resizing playfieldGroup later does not update this value.
        playfieldHeight = playfieldGroup.getHeight();

        // preview object
        int previewForm = singleton.getPlayfieldDataGravity().previewForm;
        // -1 means no preview form was saved, so a random form from 1 to 5 is used.
        if (previewForm == -1) previewForm = singleton.getPlayfieldDataGravity().getRandomForm();
        // Uses id 0 but is never put into objectsById, so the first saved object can take the same
        // id without a clash in the map.
        previewObject = new AlchemistObjectPhysic(screen.world, nextObjectId, AlchemistObject.Choices.PREVIEW,
                previewForm, 0f, 0f, 0f);
        previewObject.alchemistObject.setScreenPosition(singleton.getPositions().getPreviewObject(0).pos());
        addActor(previewObject);

        // Launcher object with id -1. It is never stored in objectsById and stays hidden until
        // showNewObjects.
        newObject = new AlchemistObjectPhysic(screen.world, -1, AlchemistObject.Choices.NEWOBJECT,
                1, 0f, 0f, 0f);
        newObject.setVisible(false);
        playfieldGroup.addActor(newObject);

        int currentForm = singleton.getPlayfieldDataGravity().currentForm;
        if (currentForm == -1) currentForm = singleton.getPlayfieldDataGravity().getRandomForm();
        newObjectForm = currentForm;

        // load saved objects from PlayfieldDataGravity.
        // Positions stored as fraction 0–1 of the playfield are converted to
        // pixels using the playfield dimensions.
        if (!singleton.getPlayfieldDataGravity().isPlayfieldEmpty()) {
            for (PlayfieldDataGravity.SaveObject so : singleton.getPlayfieldDataGravity().playfieldObjects) {
                // Ids are handed out in order from nextObjectId, and each map key equals the
                // object's id.
                AlchemistObjectPhysic aop = new AlchemistObjectPhysic(screen.world, nextObjectId,
                        AlchemistObject.Choices.GAME, so.form,
                        so.xFraction * playfieldGroup.getWidth(),
                        so.yFraction * playfieldGroup.getHeight(),
                        so.angle);
                aop.body.setLinearVelocity(so.velocityX, so.velocityY);
                objectsById.put(nextObjectId, aop);
                nextObjectId++;
                playfieldGroup.addActor(aop);
            }
        }

        // Follows the launcher every frame. It is shown only while newObject is visible, and its
        // left edge sits at the launcher's horizontal centre, directly below the launcher.
        sliderBackground = new ExtendedImage(singleton.getAssets().getRegion("slider_background")) {
            @Override
            public void act(float delta) {
                super.act(delta);
                sliderBackground.setVisible(newObject.isVisible());
                sliderBackground.setPosition(newObject.getX() + newObject.getWidth() / 2, newObject.getY() - sliderBackground.getHeight());
            }
        };
        sliderBackground.setSize(SingletonAbstract.unitScale / 10, playfieldGroup.getHeight());
        playfieldGroup.addActor(sliderBackground);
    }

    // Drop the current new object into the physics world.
    public void controlDownNewObjects() {
        ScreenGamePhysics s = this.screen;
        // Ignored while input is locked or a fusion animation runs. Input stays locked until the
        // delayed action below runs.
        if (!s.isTouchable() || s.fusing) return;
        s.setScreenTouchable(false);

        singleton.getSounds().playNewObjectsFallSound();
        s.saveGameData(true);

        // Create a physics body for the dropped object at the position of the new object
        AlchemistObjectPhysic falling = new AlchemistObjectPhysic(s.world, nextObjectId,
                AlchemistObject.Choices.GAME, newObject.alchemistObject.form,
                newObject.getX(), newObject.getY(), 0f);
        // Starts with a downward velocity so the drop begins at once.
        falling.body.setLinearVelocity(0, -40f);
        falling.dirty = true;
        objectsById.put(nextObjectId, falling);
        nextObjectId++;
        playfieldGroup.addActor(falling);

        newObject.setVisible(false);

        UndoSystemGravity undoSystem = singleton.getPlayfieldDataGravity().undoSystem;
        AlchemistObject preview = previewObject.alchemistObject;
        // After an undo, the launcher form comes back from storage instead of overwriting the
        // stored form.
        if (undoSystem.pendingRestore) {
            undoSystem.pendingRestore = false;
            preview.form = undoSystem.storedForm; // restore the object that was in the launcher
        } else {
            undoSystem.storedForm = preview.form; // save for later undo
        }

        // The preview's form moves into the launcher, and the preview then gets a new random form
        // from 1 to 5.
        newObjectForm = preview.form;
        preview.form = singleton.getPlayfieldDataGravity().getRandomForm(); // make a new objectForm

        // Then the game ends if the pile is over the top, else the next object comes.
        s.actionGroup.addAction(Actions.sequence(Actions.delay(1), Actions.run(() -> {
            if (s.isPileOverTop()) s.gameOver();
            else showNewObjects();
        })));
    }

    // Move new objects on the screen
    public void controlMoveNewObjects(float moveX) {
        if (!this.screen.isTouchable() || this.screen.fusing || moveX == 0) return;

        // The launcher's scratchVector holds its resting target set by showNewObjects. Moves add
        // to it, not to the actual X, which may still be animating.
        Vector2 target = newObject.scratchVector;
        target.x += moveX;

        // Keeps a 1 px inset on both sides. With a 600 px width and a 60 px object, x stays within
        // 1 to 539.
        if (target.x < 1) target.x = 1;
        if (target.x > playfieldGroup.getWidth() - newObject.getWidth() - 1)
            target.x = playfieldGroup.getWidth() - newObject.getWidth() - 1;

        if (!screen.fusing) {
            newObject.toFront(); //don't know why I have to set toFront here
            newObject.setPosition(target.x, target.y);
            // Plays the move sound at most once every 200 ms.
            if (TimeUtils.millis() > lastMoveSoundTime) {
                lastMoveSoundTime = TimeUtils.millis() + 200L;
                singleton.getSounds().playMoveSound(0.03f);
            }
        }
    }

    // Process collision-deferred fusions.
    // Creates the fused object with a physics body and removes both input objects.
    public void removeFusionBodies() {
        ScreenGamePhysics s = this.screen;

        // While fusing, this returns before clear(), so queued fusions wait until the animation
        // ends.
        if (s.fusing) {
            // fusion animation in progress — destroy only the temporary animation bodies
            if (s.blackHoleBodyA != null) {
                s.blackHoleBodyA.getWorld().destroyBody(s.blackHoleBodyA);
                s.blackHoleBodyB.getWorld().destroyBody(s.blackHoleBodyB);
                s.blackHoleBodyA = null;
            }
            return;
        }

        for (float[] fp : pendingFusions) {
            AlchemistObjectPhysic a = objectsById.get((int) fp[0]);
            AlchemistObjectPhysic b = objectsById.get((int) fp[1]);

            // Capped at 12, the length of alchemistScores, so addScore(nForm) stays in range.
            int nForm = Math.min(a.alchemistObject.form + 1, 12); // set next higher form
            // Read before any setFusion call so it reflects the state before this fusion.
            boolean isNewDiscovery = !singleton.getPlayfieldDataGravity().getFusion(nForm);

            // Remove old objects (actors + ObjectMap entries)
            objectsById.remove(a.objectIndex);
            objectsById.remove(b.objectIndex);
            a.remove();
            b.remove();

            if (isNewDiscovery) {
                PlayfieldDataGravity pdg = singleton.getPlayfieldDataGravity();
                pdg.maxForm = pdg.fusionMap.size - 1;
                singleton.getPlayfieldData().setFusion(nForm);
                s.playfieldToBlack(true, false);
                s.showHeadlineEmitter(nForm - 1);
            }

            // Create the fused physics object at the recorded fusion position
            // fp[3] (worldY) is pixels from bottom; radius offset shifts to bottom-left corner.
            float radius = AlchemistObjectPhysic.getRadius(nForm);
            // Converts world units to pixels. The centre is clamped to x ≥ 0 and y ≥ radius, so
            // the new body's bottom edge never falls below 0. With y at 5 px and radius 20, centerY
            // becomes 20 and the bottom-left y is 0.
            float centerX = Math.max(fp[2] * ScreenGamePhysics.PIXELS_PER_METER, 0);
            centerX = Math.min(centerX, playfieldGroup.getX() + playfieldGroup.getWidth() + radius);
            float centerY = Math.max(radius, fp[3] * ScreenGamePhysics.PIXELS_PER_METER);
            AlchemistObjectPhysic newAop = new AlchemistObjectPhysic(screen.world, nextObjectId, AlchemistObject.Choices.GAME,
                    nForm, centerX - radius, centerY - radius, 0f);
            objectsById.put(nextObjectId, newAop);
            nextObjectId++;
            playfieldGroup.addActor(newAop);

            // Add new object value to score
            int addScoreValue = singleton.getPlayfieldDataGravity().addScore(nForm);

            // stage coordinates of the new object for the effects
            Vector2 fxPos = newAop.getStageCoords();

            // Start the fusion special effects/animations
            s.showFusionSpecial(isNewDiscovery, fxPos.x, fxPos.y, 3, nForm, 0, 0.3f);

            // Highlight the image & show the info
            s.sidebar.highlightInfoObject(
                    nForm, newAop.alchemistObject, isNewDiscovery);

            // Special: Show the score label
            s.layerScore.showFusionScore(nForm, addScoreValue, fxPos.x, fxPos.y);

            // Activate gravity fusion emitter
            s.layerEmitter.activateFusionEmitterGravity(newAop, fxPos.x, fxPos.y, nForm,
                    (2f * radius) / singleton.getPositions().getObjectSize());

            // Make fusion sound
            singleton.getSounds().playFusionSound(nForm, 0, 0);
        }
        // Cleared only after every queued pair has been handled.
        pendingFusions.clear();
    }

    // Show a new object in the launcher
    public void showNewObjects() {
        ScreenGamePhysics s = this.screen;
        s.saveGameData(false);
        // Input stays locked until iAmNotBusyAnymore after the 0.25 s move.
        s.setScreenTouchable(false);

        // get the preview object position
        AlchemistObjectPhysic child = previewObject;
        child.setPreviewPos();

        newObject.setNewObjectPos(newObjectForm);
        // Scale so the new object visually matches the preview object's size
        float targetScale = newObject.alchemistObject.size / newObject.getWidth()
                * (child.alchemistObject.size / newObject.alchemistObject.size);
        newObject.setScale(targetScale / singleton.getPositions().getZoomValue()); // compensate for zoom action on the playfield group
        newObject.setVisible(true);
        newObject.toFront();

        // Convert preview object center from stage coords
        // to the playfieldGroup's coordinate space
        float childCenterX = child.getX() + child.getWidth() / 2;
        float childCenterY = child.getY() + child.getHeight() / 2;
        newObjectStagePos.set(childCenterX, childCenterY); // reuse scratch vector
        // Converts the vector in place into playfieldGroup space.
        playfieldGroup.stageToLocalCoordinates(newObjectStagePos);

        // center the new object on the preview object
        newObject.setPosition(newObjectStagePos.x - newObject.getWidth() / 2,
                newObjectStagePos.y - newObject.getHeight() / 2);

        // Goal Y in playfieldGroup coords: above the playfield top plus a gap,
        // or above the highest current object
        float goalY = playfieldGroup.getHeight();
        float objectSize = singleton.getPositions().getStdObj().size().x;
        goalY += singleton.getPositions().getBorderTopNewObjectsGap() * objectSize;
        // find current objects upper position; empty = 0
        float physicsMax = 0f;
        // Finds the highest top edge of all objects. With an empty map this stays 0, leaving the
        // goal at the top plus the gap.
        for (ObjectMap.Entry<Integer, AlchemistObjectPhysic> mapEntry : objectsById) {
            physicsMax = Math.max(physicsMax, mapEntry.value.getY() + mapEntry.value.getHeight());
        }
        // The launcher never rests below the highest object.
        goalY = Math.max(goalY, physicsMax);

        float goalX = playfieldGroup.getWidth() / 2 - newObject.getWidth() / 2;
        // Stores the resting target that controlMoveNewObjects later adds to.
        newObject.scratchVector.set(goalX, goalY);
        newObject.addAction(Actions.parallel(Actions.moveTo(newObject.scratchVector.x, newObject.scratchVector.y, 0.25f), Actions.scaleTo(1, 1, 0.25f)));
        s.iAmNotBusyAnymore(0.25f);
    }

    // Top level actor contains also playfieldGroup, newObjects & Co
    public void dispose() {
        if (previewObject != null) previewObject.remove();
        if (newObject != null) newObject.remove();
        // Only detaches actors. The entries in objectsById stay.
        for (ObjectMap.Entry<Integer, AlchemistObjectPhysic> e : objectsById) e.value.remove();
    }

    // Called when two game objects collide.
    // Marks both objects as paused and queues the fusion for removeFusionBodies().
    public void objectsFusion(int aIndex, int bIndex, Vector2 explosionPoint) {
        // prevent more fusions
        if (screen.fusing) return;
        // Both indices must be keys in objectsById. removeFusionBodies looks them up again and
        // removes them.
        objectsById.get(aIndex).paused = true;
        objectsById.get(bIndex).paused = true;
        // Ids are stored as floats. They stay exact up to 2^24.
        pendingFusions.add(new float[]{aIndex, bIndex, explosionPoint.x, explosionPoint.y});
    }
}
