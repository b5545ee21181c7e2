/*
 * Resolves fusions on the grid. Action 0 scans levels from 1 up to the recorded highest fusion.
 * The first grid object whose connected group of equal-level objects holds more than two members
 * is fused into that group's leftmost member: the level rises by one, the other members are
 * emptied, and score, effects and sound are updated. The result shows in the sidebar, score layer
 * and emitter layer. Shared state lives in LayerObjects: the visited flags filled around
 * countMatching and the grid, preview and new object arrays.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import de.belladex.hasi.SingletonAbstract;

import java.util.Arrays;

/**
 * Action 0 resolves at most one fusion per run, then schedules objects.touchUnlocker after the
 * animations. If no fusion is found, it checks for game over, saves, and brings in the next
 * pieces. Any other action code processes all grid columns.
 */
public final class FusionRunnable implements Runnable
{
    /**
     * Shared layer state: the grid, preview and new object arrays, the visited flags and the game
     * screen.
     */
    public final LayerObjects objects;
    /**
     * 0 selects the fusion scan. Any other value passes the column range 0 to layout.columns - 1
     * to fallObjects.
     */
    public final int action;

    public FusionRunnable(LayerObjects _objects, int _action)
    {
        action = _action;
        objects = _objects;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
            case 0:
                // Cap for new levels. The clamp keeps each fused level between 2 and 12, so fusing
                // three level 12 objects still yields 12.
                int maxFusion = 12;
                int currentLevel = 1;

                int newFusion;
                int addedPoints;

                final Singleton singleton = objects.singleton;
                // Levels above the highest fusion recorded at the start of this run are not
                // scanned.
                int currentMaxFusion = singleton.getPlayfieldDataStd().highestFusion;

                final AlchemistObject[] gridObjects = objects.gridObjects;
                final AlchemistObject[] previewObjects = objects.previewObjects;
                final AlchemistObject[] newObjects = objects.newObjects;

                final ScreenGame game = objects.game;

                // Lower levels are checked first. With a level 2 group and a level 4 group both
                // ready, the level 2 group fuses in this run.
                while (currentLevel <= currentMaxFusion)
                {//von 1 bis maxfusion

                    //für alle gridobjekte
                    for (final AlchemistObject gridObject : gridObjects)
                    {
                        if (gridObject.form == currentLevel)
                        {//wenn ein objekt gefunden wurde, dessen stufe dem gerade aktuellen fusionslevel entspricht
                            // Clears the flags before each search, because the loops below treat
                            // every set flag as a member of the group just counted.
                            Arrays.fill(objects.visited, false);

                            final GridPoint2 gridPos = gridObject.gridPosition;
                            //suche alle anschliessenden objekte
                            final int matching = objects.countMatching(gridPos.x, gridPos.y, currentLevel);
                            //zaehle angrenzende gleiche starke objekte
                            int size = 0;

                            //suche nach dem objekt, das ganz links steht
                            int leftObject = -1;
                            // Counts flagged cells into size and picks leftObject: the first
                            // flagged index, replaced only by a later flagged cell in the same row
                            // with a smaller x. Example: flagged cells at (1,1), (2,1) and (1,2),
                            // in array order, give size 3, and the first stays leftObject.
                            for (int i = 0; i < gridObjects.length; i++)
                            {
                                if (objects.visited[i])
                                {
                                    size++;

                                    if (leftObject != -1)
                                    {
                                        if (gridObjects[i].gridPosition.y == gridObjects[leftObject].gridPosition.y && gridObjects[i].gridPosition.x < gridObjects[leftObject].gridPosition.x)
                                        {
                                            leftObject = i;
                                        }
                                    } else
                                    {
                                        leftObject = i;
                                    }
                                }
                            }

                            //wenn 3 oder mehr gefunden wurden...
                            if (matching > 2)
                            {
                                final boolean fusionSpecial;
                                // The leftmost cell survives as the fused object. Its flag is
                                // cleared so that the removal loop below empties only the other
                                // members.
                                objects.visited[leftObject] = false;
                                // Example: three level 3 objects give newFusion 4, and addedPoints
                                // 4 goes to addScore together with size.
                                newFusion = MathUtils.clamp(gridObjects[leftObject].form + 1, 2, maxFusion);
                                gridObjects[leftObject].form = newFusion;
                                addedPoints = newFusion;

                                // The comparison uses the stored highest value before it is raised
                                // below, so only the fusion that first reaches a level counts as
                                // special.
                                fusionSpecial = newFusion > singleton.getPlayfieldDataStd().highestFusion;

                                // Extra delay for the KIDS clean-up; it stays 0 otherwise. A grid
                                // fade sets 0.6 s and a new-object swap sets 0.8 s (0.5 + 0.3).
                                // Because the swap loop runs after the grid loop, any swap leaves
                                // 0.8 s.
                                float timeNeeded = 0f;

                                if (fusionSpecial)
                                {//wenn sich das maximale level erhoeht hat
                                    singleton.getPlayfieldDataStd().highestFusion = newFusion;

                                    singleton.getPlayfieldData().setFusion(newFusion);

                                    game.playfieldToBlack(true, false);
                                    game.showHeadlineEmitter(newFusion - 1);

                                    // In KIDS difficulty a new record also clears low levels.
                                    // lowerLimit is the new highest level minus 5, so reaching
                                    // level 8 removes forms 1 and 2 from the grid. Empty cells
                                    // (form 0) are skipped.
                                    if (singleton.getPrefs().difficultyLevel == Difficulty.LEVEL.KIDS)
                                    {
                                        //alle objekte entfernen, die kleiner sind als das neue level - 5
                                        final int lowerLimit = singleton.getPlayfieldDataStd().highestFusion - 5;

                                        //für alle gridobjekte
                                        for (AlchemistObject cellObject : gridObjects)
                                        {
                                            int formClass = cellObject.form;
                                            if (formClass > 0 && formClass < lowerLimit)
                                            {
                                                // previousForm keeps the old level for the
                                                // fade, and 0 marks the cell empty.
                                                cellObject.previousForm = formClass;
                                                cellObject.form = 0;

                                                //das gefade stellt man ganz nach vorne. in forloop, damit die reihenfolge erhalten beleibt
                                                cellObject.toFront();

                                                final float animationDuration = .6f;
                                                cellObject.addAction(Actions.parallel(Actions.scaleTo(cellObject.baseScale.x * 1.2f, cellObject.baseScale.y * 1.2f, animationDuration), Actions.fadeOut(animationDuration)));
                                                timeNeeded = animationDuration;
                                            }
                                        }

                                        // For both slots, each preview object gets a fresh random
                                        // form. A new object below lowerLimit is also rerolled,
                                        // and its preview fades before ImageSwapRunnable with
                                        // action 1 runs. newFusion serves only as scratch here.
                                        for (int i = 0; i < 2; i++)
                                        {
                                            final AlchemistObject newObject = newObjects[i];
                                            final AlchemistObject previewObject = previewObjects[i];

                                            //bei den vorschauobjekten kann ich sofort die klasse zufaellig neu bestimmen
                                            newFusion = singleton.getPlayfieldDataStd().getRandomForm();
                                            previewObject.form = newFusion;

                                            int formClass = newObject.form;
                                            if (formClass > 0 && formClass < lowerLimit)
                                            {
                                                newObject.form = singleton.getPlayfieldDataStd().getRandomForm();

                                                final float animationDuration = .5f;
                                                previewObject.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(newObject.baseScale.x * 1.2f, newObject.baseScale.y * 1.2f, animationDuration), Actions.fadeOut(animationDuration)), Actions.run(new ImageSwapRunnable(objects, previewObject, newObject, 1))));
                                                timeNeeded = animationDuration + .3f;
                                            }
                                        }
                                        game.sidebar.fadeLowObjects(timeNeeded);
                                    }
                                }

                                //punkte fuer die fusion
                                newFusion = singleton.getPlayfieldDataStd().addScore(addedPoints, size);

                                // Grows to moveSpeed (0.3 s) once any flagged cell is handled. It
                                // is passed to showFusionSpecial and lengthens the touchUnlocker
                                // delay.
                                float actionTimer = .05f;
                                for (int i = 0; i < gridObjects.length; i++)
                                {
                                    if (objects.visited[i])
                                    {
                                        final float moveSpeed = 0.3f;

                                        // previousForm keeps the old level before form 0 empties
                                        // the cell. animateRemoval gets the surviving leftObject
                                        // as its second argument.
                                        gridObjects[i].previousForm = gridObjects[i].form;
                                        gridObjects[i].form = 0;
                                        objects.animateRemoval(gridObjects[i], gridObjects[leftObject]);

                                        if (moveSpeed > actionTimer)
                                        {
                                            actionTimer = moveSpeed;
                                        }
                                    }
                                }

                                // The centre of the fused cell, taken as half its size in local
                                // coordinates and mapped to stage coordinates. The shield, the
                                // score text and the emitter all use this point.
                                final float half = gridObjects[leftObject].size / 2;
                                final Vector2 shieldPosition = gridObjects[leftObject].localToStageCoordinates(gridObjects[leftObject].tempPosition.set(half, half));

                                game.showFusionSpecial(fusionSpecial, shieldPosition.x, shieldPosition.y, size, addedPoints, leftObject, actionTimer);

                                game.sidebar.highlightInfoObject(addedPoints, gridObjects[leftObject], fusionSpecial);

                                game.layerScore.showFusionScore(gridObjects[leftObject].form, newFusion, shieldPosition.x, shieldPosition.y);
                                game.layerEmitter.activateFusionEmitter(gridObjects[leftObject].form, shieldPosition.x, shieldPosition.y);
                                singleton.getSounds().playFusionSound(addedPoints, 0, 0);

                                //tu was mit dem letzten obj
                                gridObjects[leftObject].addAction(Actions.sequence(Actions.scaleTo(0.25f, 0.25f, 0.2f), Actions.run(new FusionAnimationRunnable(fusionSpecial, gridObjects[leftObject]))));

                                //naechsten schritt erst nach den animationen ausfuehren
                                game.stage.addAction(Actions.sequence(Actions.delay(actionTimer + timeNeeded + 0.05f), Actions.run(objects.touchUnlocker)));
                                // Returns after scheduling. The delay covers the removal moves,
                                // the KIDS clean-up (timeNeeded) and .05 s, then touchUnlocker
                                // runs.
                                return;
                            }
                        }
                    }
                    // No group of more than two was found at this level, so the next level is
                    // scanned. After the last level, the end-of-turn checks below run.
                    currentLevel++;
                }

                //wenn bei der quelle noch etwas steht...
                for (int i = 0; i < Difficulty.getCurrentData().layout.columns; i++)
                {
                    // Checks the row with index layout.rows - 2, where index = x + row * width. For
                    // example, width 6 and height 9 give indices 42 to 47. Any occupied cell there
                    // ends the game before saving.
                    if (gridObjects[i + (Difficulty.getCurrentData().layout.rows - 2) * Difficulty.getCurrentData().layout.columns].form > 0)
                    {
                        game.gameOver();
                        return;
                    }
                }

                // Reached only when no fusion happened and the checked row is empty.
                game.saveGameData(false);

                // In debug builds, once the highest fusion reaches 6, the message box is shown
                // instead of bringing in the next pieces.
                if (SingletonAbstract.debugEnabled && singleton.getPlayfieldDataStd().highestFusion >= 6)
                {
                    singleton.getMessageBox().showInfoOkBlockTouch("message_try_styles_testphase_end", "TESTPHASE");
                } else
                {
                    // Touch is disabled before the pieces move in. iAmNotBusyAnymore is later
                    // called with the 0.25 s move duration.
                    game.setScreenTouchable(false);

                    for (int i = 0; i < 2; i++)
                    {
                        previewObjects[i].changeTexture();
                        previewObjects[i].setAlpha(0f);
                        previewObjects[i].setVisible(true);
                        previewObjects[i].fadeIn(0.15f, 0.2f);

                        previewObjects[i].setScreenPosition(singleton.getPositions().getPreviewObject(i).pos());

                        newObjects[i].initNewObject(i);
                        newObjects[i].changeTexture();

                        // Scales the new object to the preview's drawn size: preview size / own
                        // size / zoom. Example: preview 60, new object 120 and zoom 1 give 0.5.
                        newObjects[i].setScale(previewObjects[i].size / newObjects[i].size / singleton.getPositions().getZoomValue());
                        newObjects[i].setVisible(true);

                        final Vector2 tempVector = objects.tempVector;

                        // Maps the preview's stage centre into playfield group coordinates, so the
                        // new object starts exactly over its preview before moving to
                        // targetPosition.
                        objects.playfieldGroup.stageToLocalCoordinates(tempVector.set(previewObjects[i].getX() + previewObjects[i].getWidth() / 2, previewObjects[i].getY() + previewObjects[i].getHeight() / 2));
                        newObjects[i].setPosition(tempVector.x - newObjects[i].getWidth() / 2, tempVector.y - newObjects[i].getWidth() / 2);//breite und höhe müssen genau gleich sein

                        newObjects[i].addAction(Actions.parallel(Actions.moveTo(newObjects[i].targetPosition.x, newObjects[i].targetPosition.y, .25f), Actions.scaleTo(newObjects[i].baseScale.x, newObjects[i].baseScale.y, .25f)));
                    }

                    //kleine verzögerung nach ende des letzten moves
                    game.iAmNotBusyAnymore(0.25f);

                    // Walks from the last index down and brings each level 12 object to the front,
                    // so they draw above the rest.
                    for (int i = gridObjects.length - 1; i >= 0; i--)
                    {
                        if (gridObjects[i].form == 12)
                        {
                            gridObjects[i].toFront();
                        }
                    }
                }
                break;

            default:
                objects.fallObjects(0, Difficulty.getCurrentData().layout.columns - 1);
                break;
        }
    }
}
