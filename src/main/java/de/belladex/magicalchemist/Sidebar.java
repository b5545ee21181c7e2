/*
 * Builds a column of list entries, one AlchemistObject and one score label for each entry in the
 * playfield's alchemist scores, and keeps that column in step with the global
 * Prefs.pointsListStatus. Tapping the sidebar cycles that status through changeObjectListStatus,
 * which clears pending actions and calls scaleInfoObjects to show images with points, images alone
 * at 1.5 scale, or nothing. zoom reaches the same method using actions from the score layer.
 * highlightInfoObject reacts to a fusion either by pulsing an entry or by flying a copy of the
 * fused object from the playfield into the list through a free BigObject inner group, with a list
 * emitter or a sound. The entries are pooled objects that dispose returns to the pool.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntMap;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.Emitter;
import de.belladex.hasi.ExtendedActorValues;
import de.belladex.hasi.ExtendedGroup;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;
import util.InterpolationHelper;

/**
 * Displays all merged objects and the corresponding points.
 */
public class Sidebar extends Group {
    public final ScreenGameInterface screen;

    public final Singleton singleton;
    /**
     * Scratch vector reused by highlightInfoObject for stage coordinates; its value must be read
     * before the next call.
     */
    public final Vector2 stagePosition = new Vector2();

    public final Group objectGroup;
    public final Group pointsGroup;

    /**
     * Indexed by object type minus one; every method here converts a 1-based type this way.
     */
    public final AlchemistObject[] infoObjects;
    /**
     * Overlay with form 13, kept hidden until a highlight places it over an entry and fades it
     * out.
     */
    public final AlchemistObject highlightObject;
    public final int[] alchemistScores;
    /**
     * Offset added to each entry: it centres the object horizontally in the sidebar and lifts it
     * above the score text.
     */
    public final Vector2 objectShift;
    /**
     * Target scale of the sidebar, 1.5 in IMAGES mode and 1 otherwise; scaleInfoObjects sets it
     * and the flight in highlightInfoObject reads it to size its end point.
     */
    public float infoScale;

    public enum PointsListStatus {
        IMAGES_AND_POINTS, IMAGES, OFF
    }

    public Sidebar(ScreenGameInterface screen) {
        this.singleton = Singleton.getInstance();
        this.screen = screen;
        // With transform off, scale set on this group is ignored, so scaleInfoObjects switches
        // transform on whenever scaling matters.
        this.setTransform(false);
        this.setTouchable(Touchable.enabled);
        this.setSize(singleton.getPositions().getSidebar().size().x, singleton.getPositions().getSidebar().size().y);
        this.setPosition(singleton.getPositions().getSidebar().pos().x, singleton.getPositions().getSidebar().pos().y);
        this.setOrigin(Align.top);

        // The length of this score array fixes how many entries and labels are built.
        alchemistScores = singleton.getPlayfieldData().getAlchemistScores();

        objectGroup = new Group();
        objectGroup.setTransform(false);
        objectGroup.setBounds(0, 0, this.getWidth(), this.getHeight());
        pointsGroup = new Group();
        pointsGroup.setTransform(false);
        pointsGroup.setBounds(0, 0, this.getWidth(), this.getHeight());

        infoObjects = new AlchemistObject[alchemistScores.length];
        highlightObject = AlchemistObject.obtain(singleton.getPositions().getStdObj().size().y, AlchemistObject.Choices.LIST, 0, 0);
        highlightObject.form = 13;
        highlightObject.changeTexture();
        highlightObject.setVisible(false);

        objectShift = new Vector2();
        final Color textColor = DefinedColors.white.cpy();
        float fontShift = 0;

        // HALLOWEEN has no break: it turns the text red at 0.8 alpha and falls through to default,
        // which sets fontShift to 0.
        switch (SingletonAbstract.gameVersion) {
            case HALLOWEEN:
                textColor.set(1, 0, 0, 0.8f);
            default:
                fontShift = 0;
                break;
            case SPRINGTIME:
                fontShift = 4;
                break;
            case FORKIDS:
                fontShift = 6;
                break;
        }

        // Twelve rows fill the height, and each row gives a third to the score text and the rest
        // to the object. For a height of 600 that is a row of 50, text 16.67 and object 33.33.
        float listRowHeight = getHeight() / 12;
        float pointsFontHeight = listRowHeight / 3;
        float pointsFontWidth = getWidth();
        float objectSize = listRowHeight - pointsFontHeight;

        float fontOffset;
        // A shift of 0 means no offset and avoids dividing by zero; with text 16.67, SPRINGTIME
        // lifts labels by 4.17 and FORKIDS by 2.78.
        if (fontShift == 0) {
            fontOffset = 0f;
        } else {
            fontOffset = pointsFontHeight / fontShift;
        }

        objectShift.set((this.getWidth() - objectSize) / 2, pointsFontHeight / 1.3f);
        for (int i = 0; i < alchemistScores.length; i++) {
            // The last argument sets the grid y in reverse order: entry 0 gets length minus 1 and
            // the last entry gets 0.
            infoObjects[i] = AlchemistObject.obtain(objectSize, this.getWidth(), listRowHeight, AlchemistObject.Choices.LIST, 13, -1, 0, (alchemistScores.length - 1) - i);
            infoObjects[i].changeTexture();
            // Entry i shows object type i + 1, which matches the type-minus-one indexing.
            infoObjects[i].form = i + 1;
            infoObjects[i].addPosShift(objectShift.x, objectShift.y);
            infoObjects[i].setScreenPosition();
            infoObjects[i].setVisible(true);
            objectGroup.addActor(infoObjects[i]);
        }

        for (int i = 0; i < alchemistScores.length; i++) {
            // The sample text fixes the font size for the label width before the real score
            // replaces it, so every label is fitted to the same sample.
            ExtendedLabel textDisplay = new ExtendedLabel("300.000", singleton.getFonts().getScoreTextStyle(), pointsFontWidth, pointsFontHeight, false);
            textDisplay.fitFontSizeWithoutAscentAndDescent();

            // Label i sits in row i + 1 counted from the top, raised by fontOffset.
            textDisplay.setPosition((this.getWidth() - pointsFontWidth) / 2, this.getHeight() - (i + 1) * listRowHeight + fontOffset);
            textDisplay.setText(SingletonAbstract.formatStringNumber(alchemistScores[i]));
            textDisplay.setColor(textColor);
            pointsGroup.addActor(textDisplay);
        }
        // Added after the entries so it is drawn above them.
        objectGroup.addActor(highlightObject);

        // Applies the current fusion state and, at KIDS difficulty, dims low types at once because
        // the delay is 0.
        refreshFusedObjects();
        fadeLowObjects(0);
        addActor(objectGroup);
        addActor(pointsGroup);
        addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                changeObjectListStatus();
                singleton.getSounds().playButtonSound();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Returning true claims the touch so that touchUp is delivered; in portrait with
                // zoom enabled the touch is not claimed and the list does not cycle.
                return SingletonAbstract.landscape || !Prefs.zoomEnabled;
            }
        });
    }

    /**
     * Start transition of incidentally fused object to sidebar.
     * Also starts object animation for the transition.
     * Without transition the info object only pulses.
     */
    public final void highlightInfoObject(int currentObjectType, AlchemistObject finishedObject, boolean showTransition) {
        if (!showTransition) {
            // Without a transition, the entry grows to 1.4 times its base scale in 0.15 s and
            // shrinks back, and nothing else changes.
            infoObjects[currentObjectType - 1].addAction(
                    Actions.sequence(
                            Actions.scaleTo(infoObjects[currentObjectType - 1].baseScale.x * 1.4f, infoObjects[currentObjectType - 1].baseScale.y * 1.4f, 0.15f),
                            Actions.scaleTo(infoObjects[currentObjectType - 1].baseScale.x, infoObjects[currentObjectType - 1].baseScale.y, 0.15f)));
            return;
        }

        int id = -1;
        // An emitter is used only when the list is shown and the view is not a zoomed portrait;
        // otherwise only the list fusion sound plays.
        if (Prefs.pointsListStatus != PointsListStatus.OFF && (!Prefs.zoomEnabled || SingletonAbstract.landscape)) {
            float xpos = infoObjects[currentObjectType - 1].getWidth() / 2;
            float ypos = infoObjects[currentObjectType - 1].getHeight() / 2;
            // The entry's centre is converted into stage coordinates in stagePosition, which
            // places the emitter.
            infoObjects[currentObjectType - 1].localToStageCoordinates(stagePosition.set(xpos, ypos));

            LayerEmitter layerEmitter = screen.getLayerEmitter();
            id = SingletonAbstract.getFreeActor(layerEmitter.listEmitters);
            // -1 means no emitter is free, so a new one is appended; id is kept so the emitter can
            // be stopped later.
            if (id == -1) {
                id = layerEmitter.addListEmitter();
            }
            layerEmitter.playListFusionEmitter((Emitter) layerEmitter.listEmitters.get(id), currentObjectType - 1, stagePosition.x, stagePosition.y);
        } else {
            singleton.getSounds().playListFusionSound(currentObjectType - 1);
        }

        // Without a big object, only the highlight steps after this block run.
        if (screen.getBigObject() != null) {

            final BigObject bigObject = screen.getBigObject();
            final Singleton objectSingleton = bigObject.singleton;
            if (objectSingleton.getPrefs().boVisible) {
                int freeBigObjectInner = -1;
                boolean innerObjectsAnimated = false;

                // The last inner group that is not on stage becomes the free one; any group that
                // is on stage means another flight is running.
                for (int j = 0; j < bigObject.innerGroups.size; j++) {
                    if (bigObject.innerGroups.get(j).getStage() == null) {
                        freeBigObjectInner = j;
                    } else {
                        innerObjectsAnimated = true;
                    }
                }

                // When every group is busy, a new one is appended and used.
                if (freeBigObjectInner == -1) {
                    bigObject.addInnerGroup();
                    freeBigObjectInner = bigObject.innerGroups.size - 1;
                }

                ExtendedGroup animObject = bigObject.innerGroups.get(freeBigObjectInner);
                AlchemistObject newObjectAlchemistObject = null;
                // Takes the first child whose class is exactly AlchemistObject; subclasses do not
                // match.
                for (Actor child : animObject.getChildren()) {
                    if (child.getClass() == AlchemistObject.class) {
                        newObjectAlchemistObject = (AlchemistObject) child;
                        break;
                    }
                }
                if (newObjectAlchemistObject == null) {
                    SingletonAbstract.errorMessage("BigObjectInner not found");
                } else {

                    newObjectAlchemistObject.form = currentObjectType;
                    // The copy is moved onto the fused object's grid cell, so the flight starts
                    // from there.
                    newObjectAlchemistObject.gridPosition.set(finishedObject.gridPosition.x, finishedObject.gridPosition.y);
                    newObjectAlchemistObject.applyGridPosition();
                    newObjectAlchemistObject.changeTexture();

                    float largeFieldObjectSize = objectSingleton.getPositions().getStdObj().sizeNormal().x;
                    // The flight's start scale is the zoom value, or in gravity mode the finished
                    // object's width divided by the normal object size.
                    float newObjectScale = objectSingleton.getPositions().getZoomValue() * largeFieldObjectSize / largeFieldObjectSize;
                    if (Singleton.gameMode == Singleton.GAMEMODE.GRAVITY) {
                        newObjectScale = finishedObject.getWidth() / largeFieldObjectSize;
                    }

                    AlchemistObject listObject = bigObject.screen.getSidebar().infoObjects[currentObjectType - 1];
                    // The end scale matches the list entry at the current sidebar scale: an
                    // objectSize of 40, infoScale 1.5 and a normal size of 80 give 0.75.
                    float selectedListObjectScale = listObject.objectSize * bigObject.screen.getSidebar().infoScale / largeFieldObjectSize;
                    float listTrajectoryScale = (listObject.objectSize - largeFieldObjectSize) / 2;
                    float listTrajectoryScaleOffset = bigObject.screen.getSidebar().infoScale * listTrajectoryScale;
                    // Half the difference between the standard object height and the object size,
                    // negated, centres the object in its cell.
                    float calcPosition = (objectSingleton.getPositions().getStdObj().size().y - objectSingleton.getPositions().getObjectSize()) / -2;

                    // getObjectPosition returns a new vector, so adding to it here leaves the
                    // entry untouched.
                    Vector2 endPosition = bigObject.screen.getSidebar().getObjectPosition(currentObjectType).add(listTrajectoryScale, listTrajectoryScaleOffset);

                    // The start point is the copy's base position scaled by zoom, centred in its
                    // cell and shifted by the playfield position.
                    Vector2 startPosition = (new Vector2(newObjectAlchemistObject.basePosition)).scl(objectSingleton.getPositions().getZoomValue()).add(calcPosition, calcPosition)
                            .add(objectSingleton.getPositions().getPlayfield().pos());

                    if (Singleton.gameMode == Singleton.GAMEMODE.GRAVITY) {
                        // In gravity mode the flight starts instead from the finished object's
                        // parent, centred by the difference in width.
                        float centerOffset = (finishedObject.getParent().getWidth() - animObject.getWidth()) / 2;
                        startPosition.set(finishedObject.getParent().getX(), finishedObject.getParent().getY());
                        startPosition.add(objectSingleton.getPositions().getPlayfield().pos()).add(centerOffset, centerOffset);
                    }

                    // IMAGES_AND_POINTS adds the copy's position shift, scaled to the list size;
                    // IMAGES interpolates the end y between the entry's stage position and its
                    // base position in stage coordinates.
                    if (Prefs.pointsListStatus == PointsListStatus.IMAGES_AND_POINTS) {
                        endPosition.add(newObjectAlchemistObject.getPosShift().cpy().scl(selectedListObjectScale));
                    } else if (Prefs.pointsListStatus == PointsListStatus.IMAGES) {
                        Vector2 mStage = listObject.localToStageCoordinates(new Vector2());
                        Vector2 oStage = bigObject.screen.getSidebar().getObjectPosition(currentObjectType);

                        endPosition.y = InterpolationHelper.interpolate(oStage.y, mStage.y, 2, endPosition.y);
                    }

                    // In a zoomed portrait view, and below when the status is OFF, the target
                    // moves two entry widths left of the screen, so the flight leaves the screen.
                    if (Prefs.zoomEnabled && !SingletonAbstract.landscape) {
                        endPosition.x = -listObject.getWidth() * 2;
                    }

                    // Peak of the path: centred over the playfield at half the screen height;
                    // gravity mode uses the playfield top minus its rows instead.
                    float gameXCenterPos = objectSingleton.getPositions().getPlayfield().pos().x + objectSingleton.getPositions().getPlayfield().size().x / 2;
                    Vector2 averagePosition = new Vector2(gameXCenterPos - animObject.getWidth() / 2, SingletonAbstract.screenHeight / 2);

                    if (Singleton.gameMode == Singleton.GAMEMODE.GRAVITY) {
                        averagePosition.y = objectSingleton.getPositions().getPlayfield().pos().y + objectSingleton.getPositions().getPlayfieldHeightMinusRows() - newObjectAlchemistObject.getHeight() / 2;
                    }

                    if (innerObjectsAnimated) {
                        // While other flights are running, this peak shifts left by half an object
                        // and down by one object.
                        averagePosition.sub(newObjectAlchemistObject.objectSize / 2, newObjectAlchemistObject.objectSize);
                    }
                    if (Prefs.pointsListStatus == PointsListStatus.OFF) {
                        endPosition.x = -listObject.getWidth() * 2;
                    }

                    // Three waypoints: the peak, a point two standard object heights above it,
                    // then the end point.
                    Vector2[] waypoints = new Vector2[]{
                            new Vector2(averagePosition.x, averagePosition.y),
                            new Vector2(averagePosition.x, averagePosition.y + objectSingleton.getPositions().getStdObj().size().y * 2),
                            new Vector2(endPosition.x, endPosition.y)
                    };

                    newObjectAlchemistObject.setVisible(true);

                    // The group is reused, so any leftover actions are cleared before it is
                    // repositioned and rescaled.
                    animObject.clearActions();
                    animObject.setPosition(startPosition.x, startPosition.y);
                    animObject.setScale(newObjectScale);

                    final ExtendedActorValues innerShared = animObject.values;
                    innerShared.trails.setDraw(false);
                    animObject.setVisible(true);

                    bigObject.animateToSidebar(newObjectAlchemistObject, animObject, waypoints, selectedListObjectScale);
                    // The list emitter is stopped 5.2 s after the trail duration ends.
                    if (id != -1) {
                        ((Emitter) bigObject.screen.getLayerEmitter().listEmitters.get(id)).addAction(
                                Actions.sequence(Actions.delay(innerShared.trails.getDuration() + 5.2f),
                                        ExtendedActions.actionStopEmitter()));
                    }

                    // Unless zoom is enabled, the entry is hidden while the copy flies; after 5 s
                    // it is set to alpha 0, shown and faded in over 0.2 s.
                    if (!Prefs.zoomEnabled) {
                        listObject.setVisible(false);
                    }
                    listObject.addAction(
                            Actions.sequence(
                                    Actions.delay(5),
                                    Actions.alpha(0),
                                    Actions.show(),
                                    Actions.fadeIn(0.2f)));
                }
            } else {
                // With the big object not visible, the emitter stops after 1 s and the entry fades
                // back in after 0.4 s.
                if (id != -1) {
                    ((Emitter) bigObject.screen.getLayerEmitter().listEmitters.get(id)).addAction(
                            Actions.sequence(Actions.delay(1f),
                                    ExtendedActions.actionStopEmitter()));
                }
                bigObject.screen.getSidebar().infoObjects[currentObjectType - 1].addAction(
                        Actions.sequence(
                                Actions.delay(0.4f),
                                Actions.alpha(0),
                                Actions.show(),
                                Actions.alpha(1, 0.2f))
                );
            }
        }
        // The overlay takes the entry's position, size and base scale and becomes opaque, then
        // fades out over 0.35 s and hides.
        highlightObject.setPosition(infoObjects[currentObjectType - 1].getX(), infoObjects[currentObjectType - 1].getY());
        highlightObject.setSize(infoObjects[currentObjectType - 1].getWidth(), infoObjects[currentObjectType - 1].getHeight());
        highlightObject.setScale(infoObjects[currentObjectType - 1].baseScale);
        highlightObject.setAlpha(1);
        highlightObject.setVisible(true);
        // Re-initialising the entry resets its placement, so the shift and the screen position are
        // applied again, as in the constructor.
        infoObjects[currentObjectType - 1].initObject(infoObjects[currentObjectType - 1].form, false);
        infoObjects[currentObjectType - 1].addPosShift(objectShift.x, objectShift.y);
        infoObjects[currentObjectType - 1].setScreenPosition();

        // The entry snaps to its list position without animation and turns transparent; the
        // fade-in actions queued above bring it back.
        moveInfoObject(infoObjects[currentObjectType - 1], 0);
        infoObjects[currentObjectType - 1].setAlpha(0);
        highlightObject.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.hide()));
        // When the status is OFF, the overlay is hidden at once.
        if (Prefs.pointsListStatus == PointsListStatus.OFF) {
            highlightObject.setVisible(false);
        }
    }

    /**
     * Stage position of the info object for the given object type.
     *
     * @param currentObjectType Type of the fused/new created alchemist object
     * @return Position-vector.
     */
    public final Vector2 getObjectPosition(int currentObjectType) {
        // Each call makes a new vector, which callers may change freely; the entry's base position
        // is offset by the configured sidebar position.
        Vector2 newPosition = new Vector2(infoObjects[currentObjectType - 1].basePosition);
        newPosition.add(singleton.getPositions().getSidebar().pos());
        return newPosition;
    }

    public final void refreshFusedObjects() {
        // Fusion values are keyed by 1-based type; entries whose value is 1 get a new texture, and
        // their shift and screen position are applied again.
        final IntMap<Integer> fusionArray = singleton.getPlayfieldData().getFusionArray();
        for (int i = 0; i < alchemistScores.length; i++) {
            // The null check keeps a missing key from being unboxed, which would throw.
            if (fusionArray.get(i + 1) != null) {
                int object = fusionArray.get(i + 1);
                if (object == 1) {
                    infoObjects[i].changeTexture();
                    infoObjects[i].addPosShift(objectShift.x, objectShift.y);
                    infoObjects[i].setScreenPosition();
                }
            }
        }
    }

    public final void fadeLowObjects(float delayTime) {
        // Applies only outside gravity mode and at KIDS difficulty.
        if (Singleton.gameMode != Singleton.GAMEMODE.GRAVITY && singleton.getPrefs().difficultyLevel == Difficulty.LEVEL.KIDS) {
            int lowObjectType = singleton.getPlayfieldData().getMaxform();
            for (int i = 0; i < infoObjects.length; i++) {
                // Types more than six below the maximum form are dimmed; a maximum form of 10 dims
                // indices 0 to 3, that is types 1 to 4.
                if (i < lowObjectType - 6) {
                    // A zero delay sets half alpha directly; otherwise the entry waits delay /
                    // 1.5, then spins a full turn in 0.5 s while fading to half in 0.25 s.
                    if (delayTime == 0) {
                        infoObjects[i].getColor().a = 0.5f;
                    } else {
                        infoObjects[i].addAction(
                                Actions.sequence(
                                        Actions.delay(delayTime / 1.5f),
                                        Actions.parallel(
                                                Actions.rotateBy(-360, 0.5f),
                                                Actions.alpha(0.5f, 0.25f)
                                        )
                                )
                        );
                    }
                }
            }
        }
    }

    /**
     * Moves an {@link AlchemistObject} to its list position, animated if a duration is given.
     *
     * @param moveObjectList    {@link AlchemistObject} with position constraints
     * @param animationDuration Duration of the movement
     */
    public final void moveInfoObject(AlchemistObject moveObjectList, float animationDuration) {
        float targetY = moveObjectList.basePosition.y;
        // IMAGES packs the rows into two thirds of the height: 600 with 12 entries gives 33.33 per
        // row, grid y 11 lands at 600 minus the object height, and grid y 0 lands 11 rows lower.
        if (Prefs.pointsListStatus == PointsListStatus.IMAGES) {
            float listRowHeight = getHeight() / 1.5f / infoObjects.length;
            targetY = getHeight() - listRowHeight * (infoObjects.length - moveObjectList.gridPosition.y - 1) - moveObjectList.getHeight();
        }
        // A zero duration moves the entry at once instead of animating it.
        if (animationDuration == 0) {
            moveObjectList.setPosition(moveObjectList.basePosition.x, targetY);
        } else {
            moveObjectList.addAction(Actions.moveTo(moveObjectList.basePosition.x, targetY, animationDuration));
        }
    }


    /**
     * Zoom out or in the sidebar and scales all {@link #infoObjects} accordingly.
     *
     * @param animationDuration Duration of animation.
     * @param noScale           Show the sidebar at once instead of fading it in.
     */
    public void scaleInfoObjects(float animationDuration, boolean noScale) {
        infoScale = Prefs.pointsListStatus == PointsListStatus.IMAGES ? 1.5f : 1f;

        if (Prefs.pointsListStatus == PointsListStatus.IMAGES_AND_POINTS ||
                Prefs.pointsListStatus == PointsListStatus.IMAGES) {
            pointsGroup.setVisible(true);
            objectGroup.setVisible(true);
            for (AlchemistObject moveObjectList : infoObjects) {
                moveInfoObject(moveObjectList, animationDuration);
            }

            // With zero duration, transform, alpha and scale are set directly; transform stays on
            // only for IMAGES, the one mode whose scale differs from 1.
            if (animationDuration == 0) {
                this.setTransform(Prefs.pointsListStatus == PointsListStatus.IMAGES);
                this.getColor().a = 1;
                this.setScale(infoScale);
            } else {
                Action alphaAction;
                // noScale only shows the sidebar instead of fading it in; the scale still
                // animates.
                if (noScale) {
                    alphaAction = Actions.show();
                } else {
                    alphaAction = Actions.fadeIn(animationDuration);
                }

                // Transform is on during the animation so that scaleTo takes effect, and
                // actionSetTransform then leaves it on only for IMAGES.
                this.setTransform(true);
                this.addAction(
                        Actions.sequence(
                                Actions.parallel(alphaAction,
                                        Actions.scaleTo(infoScale, infoScale, animationDuration)
                                ),
                                ExtendedActions.actionSetTransform(Prefs.pointsListStatus == PointsListStatus.IMAGES)
                        )
                );
            }
        } else {
            // For OFF, pending actions are dropped, the sidebar fades out, and then a
            // SidebarRunnable with code 3 runs.
            this.clearActions();
            this.addAction(
                    Actions.sequence(
                            Actions.fadeOut(animationDuration),
                            Actions.run(new SidebarRunnable(this, 3))
                    )
            );
        }

        // The points are visible only in IMAGES_AND_POINTS; in any other mode they fade out and
        // are hidden.
        if (Prefs.pointsListStatus == PointsListStatus.IMAGES_AND_POINTS) {
            pointsGroup.setVisible(true);
            pointsGroup.addAction(Actions.fadeIn(animationDuration));
        } else {
            pointsGroup.addAction(Actions.sequence(Actions.fadeOut(animationDuration), Actions.hide()));
        }
    }

    /**
     * Zooms sidebar and scores.
     *
     * @param time duration of zoom.
     */
    public void zoom(float time) {
        Action[] zoomArray;
        // Landscape takes the score layer's sidebar actions and portrait takes its fade actions.
        if (SingletonAbstract.landscape) {
            zoomArray = screen.getLayerScore().getSidebarActions(time);
        } else {
            zoomArray = screen.getLayerScore().getFadeActions(time);
        }
        // With zoom disabled, an OFF status is switched to IMAGES_AND_POINTS, so zooming never
        // leaves the sidebar off in that case.
        if (!Prefs.zoomEnabled && Prefs.pointsListStatus == PointsListStatus.OFF) {
            Prefs.pointsListStatus = PointsListStatus.IMAGES_AND_POINTS;
        }
        boolean sidebar = (Prefs.pointsListStatus == PointsListStatus.IMAGES_AND_POINTS || Prefs.pointsListStatus == PointsListStatus.IMAGES);
        boolean scores = (Prefs.pointsListStatus == PointsListStatus.IMAGES_AND_POINTS);
        boolean defaultZoom = (!SingletonAbstract.landscape && Prefs.zoomEnabled);

        if (sidebar) {
            addAction(zoomArray[0]);
        }
        // The second action may be null; it is added only with a positive time or with zoom
        // enabled.
        if (scores && zoomArray[1] != null && (time > 0 || Prefs.zoomEnabled)) {
            pointsGroup.addAction(zoomArray[1]);
        }
        // A zoomed portrait view skips scaleInfoObjects; otherwise portrait passes noScale true to
        // show without fading.
        if (!defaultZoom) {
            scaleInfoObjects(time, !SingletonAbstract.landscape);
        }
    }

    /**
     * Switch between, different density object lists in sidebar.
     */
    public void changeObjectListStatus() {
        // Cycles IMAGES_AND_POINTS to IMAGES to OFF, and any other value to IMAGES_AND_POINTS.
        if (Prefs.pointsListStatus == PointsListStatus.IMAGES_AND_POINTS) {
            Prefs.pointsListStatus = PointsListStatus.IMAGES;

        } else if (Prefs.pointsListStatus != PointsListStatus.IMAGES) {
            Prefs.pointsListStatus = PointsListStatus.IMAGES_AND_POINTS;
        } else {
            Prefs.pointsListStatus = PointsListStatus.OFF;
        }
        // Pending transitions are cleared so they do not stack with the new 0.5 s one.
        this.clearActions();
        pointsGroup.clearActions();
        scaleInfoObjects(0.5f, false);
    }

    /**
     * Frees the pooled sidebar objects.
     */
    public void dispose() {
        // Each entry and the overlay go back to the pool; the sidebar must not use them
        // afterwards.
        for (AlchemistObject o : infoObjects) {
            AlchemistObject.free(o);
        }
        AlchemistObject.free(highlightObject);

    }
}
