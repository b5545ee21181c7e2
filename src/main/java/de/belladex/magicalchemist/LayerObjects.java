/*
 * Holds the playfield as a grid of pooled AlchemistObject actors, plus the falling pair of new
 * objects and its two previews, and drives their scene2d animations. The constructor rebuilds
 * every cell, the pair and the previews from the saved playfield data. The control methods move,
 * rotate or drop the pair; dropping copies the pair's forms into grid cells, then fallObjects
 * pulls filled cells down and schedules a FusionRunnable on the stage. Each grid actor stays in
 * its own cell and only its form changes, so movement is drawn by placing an actor at the source
 * position and animating it to its basePosition. Each control method that acts locks screen touch
 * before changing state.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

import de.belladex.hasi.ExtendedGroup;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.SizeOrSoundRunnable;

public abstract class LayerObjects extends Group {
	public static final int FIRST = 0;
	
	public final Singleton singleton;
	/**
	 * Row-major grid, index = row * columns + column; row 0 is the bottom, since fallObjects
	 * searches for free cells by subtracting columns, and a form of 0 or less marks an empty cell.
	 */
	public final AlchemistObject[] gridObjects;
	public final AlchemistObject[] newObjects, previewObjects;
	public final ExtendedGroup playfieldGroup;
	public final FusionRunnable touchUnlocker;
	public final ScreenGame game;
	/**
	 * Marks cells already counted by countMatching; nothing here clears it, so the caller must
	 * reset it before each new search.
	 */
	public final boolean[] visited;
	public final Vector2 tempVector;
	public final boolean shakeEnabled;

	public LayerObjects(ScreenGame game, boolean shakeEnabled) {
		this.singleton = Singleton.getInstance();
		this.tempVector = new Vector2();
		this.touchUnlocker = new FusionRunnable(this, 1);
		
		this.setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
		setTransform(false);
		// The layer takes no touch events itself; input reaches it only through the control
		// methods.
		setTouchable(Touchable.disabled);

		this.game = game;
		this.shakeEnabled = shakeEnabled;

		// Grid size is fixed here from the current difficulty layout, so a layout change needs a
		// new layer.
		gridObjects = new AlchemistObject[Difficulty.getCurrentData().layout.columns * Difficulty.getCurrentData().layout.rows];
		visited = new boolean[gridObjects.length];
		newObjects = new AlchemistObject[2];
		previewObjects = new AlchemistObject[2];

		playfieldGroup = new ExtendedGroup();
		
		playfieldGroup.setBounds(singleton.getPositions().getPlayfield().pos().x, singleton.getPositions().getPlayfield().pos().y, singleton.getPositions().getBorder().size(false).x, singleton.getPositions().getBorder().size(false).y);
		addActor(playfieldGroup);

		for (int i = 0; i < 2; i++) {
			// Obtained from the AlchemistObject pool and handed back with free in dispose, like
			// the previews and grid cells.
			newObjects[i] = AlchemistObject.obtain(singleton.getPositions().getObjectSize(), AlchemistObject.Choices.NEWOBJECT);
			newObjects[i].initNewObject(i);
			playfieldGroup.addActor(newObjects[i]);

			previewObjects[i] = AlchemistObject.obtain(singleton.getPositions().getPreviewObject(FIRST).size().x, AlchemistObject.Choices.PREVIEW, i, FIRST);
			addActor(previewObjects[i]);
		}

		for (int i = 0; i < Difficulty.getCurrentData().layout.rows; i++) {
			for (int j = 0; j < Difficulty.getCurrentData().layout.columns; j++) {
				int gridIndex = i * Difficulty.getCurrentData().layout.columns + j;
				// Cells with no saved form start empty with form 0, at column j and row i.
				gridObjects[gridIndex] = AlchemistObject.obtain(singleton.getPositions().getObjectSize(), AlchemistObject.Choices.GAME, singleton.getPlayfieldDataStd().gridForms.containsKey(gridIndex) ? singleton.getPlayfieldDataStd().gridForms.get(gridIndex) : 0, j, i);
				gridObjects[gridIndex].changeTexture();
				gridObjects[gridIndex].setScreenPosition();

				if (gridObjects[gridIndex].form > 0) gridObjects[gridIndex].setVisible(true);
				playfieldGroup.addActor(gridObjects[gridIndex]);
			}
		}

		for (int i = 0; i < 2; i++) {
			// missing forms are rolled once and stored, so the saved state stays consistent
			if (!singleton.getPlayfieldDataStd().newForms.containsKey(i)) singleton.getPlayfieldDataStd().newForms.put(i, singleton.getPlayfieldDataStd().getRandomForm(singleton.getPlayfieldDataStd().randomSource));
			newObjects[i].form = singleton.getPlayfieldDataStd().newForms.get(i);
			if (!singleton.getPlayfieldDataStd().previewForms.containsKey(i)) singleton.getPlayfieldDataStd().previewForms.put(i, singleton.getPlayfieldDataStd().getRandomForm(singleton.getPlayfieldDataStd().randomSource));
			previewObjects[i].form = singleton.getPlayfieldDataStd().previewForms.get(i);
			// Pair and previews start hidden.
			previewObjects[i].setVisible(false);
			newObjects[i].changeTexture();
			newObjects[i].toFront();
			newObjects[i].setVisible(false);
			previewObjects[i].changeTexture();
			previewObjects[i].setScreenPosition(singleton.getPositions().getPreviewObject(i).pos());
		}
	}

	/**
	 * Drops the pair into the grid, rotates the previews into the pair and rolls new previews. It
	 * tracks the smallest and largest column the pair covers so fallObjects scans only those
	 * columns: a horizontal pair at columns 2 and 3 gives 2 and 3, a vertical pair at column 4
	 * gives 4 and 4.
	 */
	public void controlDownNewObjects() {
		if (!game.isTouchable()) return;
		
		AlchemistObject gridObject;

		game.setScreenTouchable(false);
		singleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.MOVEDOWN);
		game.saveGameData(true);

		int currentSmallestColumn = Difficulty.getCurrentData().layout.columns, currentBiggestColumn = 0;
		for (int i = 0; i < 2; i++) {
			gridObject = gridObjects[newObjects[i].gridPosition.y * Difficulty.getCurrentData().layout.columns + newObjects[i].gridPosition.x];
			currentSmallestColumn = gridObject.gridPosition.x < currentSmallestColumn ? gridObject.gridPosition.x : currentSmallestColumn;
			currentBiggestColumn = gridObject.gridPosition.x > currentBiggestColumn ? gridObject.gridPosition.x : currentBiggestColumn;

			gridObject.form = newObjects[i].form;
			// The grid cell starts at the pair's screen position so the fall animates from where
			// the pair was drawn.
			gridObject.setPosition(newObjects[i].getX(), newObjects[i].getY());
			gridObject.changeTexture();
			gridObject.setVisible(true);
			newObjects[i].setVisible(false);
			newObjects[i].form = previewObjects[i].form;
			previewObjects[i].form = singleton.getPlayfieldDataStd().getRandomForm();
		}

		UndoSystem undoSystem = singleton.getPlayfieldDataStd().undoSystem;
		// Right after an undo the recorded previews replace the freshly rolled ones and the flag
		// is cleared; otherwise the new previews are recorded for a later undo.
		if (undoSystem.undone) {
			undoSystem.undone = false;
			previewObjects[0].form = undoSystem.previews.get(0);
			previewObjects[1].form = undoSystem.previews.get(1);
		} else {
			undoSystem.previews.put(0, previewObjects[0].form);
			undoSystem.previews.put(1, previewObjects[1].form);
		}

		singleton.getSounds().playNewObjectsFallSound();
		fallObjects(currentSmallestColumn, currentBiggestColumn);
	}

	public void animateRemoval(AlchemistObject gridObject, AlchemistObject fusedObject) {
	}

	/**
	 * The achievement is recorded even when the move is blocked. If either object is already in
	 * the edge column, direction becomes 0 and the method returns without locking the screen; the
	 * edge check assumes a step of one column.
	 */
	public final void controlMoveNewObjects(int direction) {
		if (!game.isTouchable()) return;
		singleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.MOVESIDE);

		if (direction < 0) {
			if (newObjects[FIRST].gridPosition.x == 0 || newObjects[1].gridPosition.x == 0) direction = 0;
		}
		if (direction > 0) {
			if (newObjects[FIRST].gridPosition.x == Difficulty.getCurrentData().layout.columns - 1 || newObjects[1].gridPosition.x == Difficulty.getCurrentData().layout.columns - 1) direction = 0;
		}

		if (direction == 0) return;
		game.setScreenTouchable(false);

		for (int i = 0; i < 2; i++) {
			newObjects[i].gridPosition.set(newObjects[i].gridPosition.x + direction, newObjects[i].gridPosition.y);
			newObjects[i].applyGridPosition();
		}

		moveNewObjects(.15f, true);
	}

	/**
	 * Rotates the pair one quarter turn per call: FIRST left of the second moves up so FIRST is on
	 * top, then FIRST on top moves right, FIRST right moves the second on top, and the second on
	 * top comes back to the right. At the right edge the object that would leave the grid shifts
	 * left instead.
	 */
	public final void controlRotateNewObjects() {
		if (!game.isTouchable()) return;

		game.setScreenTouchable(false);
		singleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.MOVEUP);

		if (newObjects[FIRST].gridPosition.x < newObjects[1].gridPosition.x) {
			newObjects[FIRST].gridPosition.y++;
			newObjects[1].gridPosition.x--;
		} else if (newObjects[FIRST].gridPosition.x > newObjects[1].gridPosition.x) {
			newObjects[1].gridPosition.y++;
			newObjects[FIRST].gridPosition.x--;
		} else if (newObjects[FIRST].gridPosition.y < newObjects[1].gridPosition.y) {
			if (newObjects[FIRST].gridPosition.x < Difficulty.getCurrentData().layout.columns - 1) newObjects[1].gridPosition.x++;
			else newObjects[FIRST].gridPosition.x--;
			newObjects[1].gridPosition.y--;
		} else if (newObjects[FIRST].gridPosition.y > newObjects[1].gridPosition.y) {
			if (newObjects[FIRST].gridPosition.x < Difficulty.getCurrentData().layout.columns - 1) newObjects[FIRST].gridPosition.x++;
			else newObjects[1].gridPosition.x--;
			newObjects[FIRST].gridPosition.y--;
		}

		newObjects[FIRST].gridPosition.set(newObjects[FIRST].gridPosition.x, newObjects[FIRST].gridPosition.y);
		newObjects[FIRST].applyGridPosition();
		newObjects[1].gridPosition.set(newObjects[1].gridPosition.x, newObjects[1].gridPosition.y);
		newObjects[1].applyGridPosition();

		moveNewObjects(.15f, true);
	}

	/**
	 * Objects in the top row are offset down by the top-object-move amount; lower objects go to
	 * their base position and are brought to the front. The unlock is only scheduled when duration
	 * is above 0, so a zero duration leaves the screen locked.
	 */
	public final void moveNewObjects(float duration, boolean playSound) {
		game.setScreenTouchable(false);

		float newYPosition;
		for (int i = 0; i < 2; i++) {
			if (newObjects[i].gridPosition.y == Difficulty.getCurrentData().layout.rows - 1) {
				newYPosition = singleton.getPositions().getTopObjectMove().pos().y;
			} else {
				newYPosition = 0;
				newObjects[i].toFront();
			}

			newObjects[i].addAction(Actions.moveTo(newObjects[i].basePosition.x, newObjects[i].basePosition.y - newYPosition, duration, Interpolation.linear));
		}

		if (playSound) singleton.getSounds().playMoveSound();
		if (duration > 0) game.iAmNotBusyAnymore(duration);
	}

	/**
	 * Counts the 4-connected group of cells with matchingForm that includes the given cell, by
	 * depth-first recursion; an L of three equal forms returns 3. Coordinates are floats so the
	 * neighbour arithmetic needs no casts, and out-of-range positions count 0.
	 */
	public final int countMatching(final float gridColumn, final float gridRow, int matchingForm) {
		if (gridColumn < 0 || gridRow < 0 || gridColumn >= Difficulty.getCurrentData().layout.columns || gridRow >= Difficulty.getCurrentData().layout.rows) return 0;
		int objectIndex = (int) (Difficulty.getCurrentData().layout.columns * gridRow + gridColumn);

		// Marking before recursing keeps two matching neighbours from counting each other again
		// and again.
		if (matchingForm == gridObjects[objectIndex].form && !visited[objectIndex]) visited[objectIndex] = true;
		else return 0;

		int group = countMatching(gridColumn - 1, gridRow, matchingForm);
		group += countMatching(gridColumn + 1, gridRow, matchingForm);
		group += countMatching(gridColumn, gridRow - 1, matchingForm);
		group += countMatching(gridColumn, gridRow + 1, matchingForm);
		return ++group;
	}

	/**
	 * Pulls each filled cell in the scanned columns down to the lowest free cell below it. Rows
	 * are scanned from row 1 upward, so cells underneath have already settled; row 0 cannot fall.
	 * After all moves, a FusionRunnable runs once the longest fall has ended.
	 */
	public final void fallObjects(int currentSmallestColumn, int currentBiggestColumn) {
		float fallDuration, duration = 0, dropDiff;
		int tempIndexIndicator;

		game.setScreenTouchable(false);
		IntArray columnsWithDroppedObjects = new IntArray(true, Difficulty.getCurrentData().layout.rows);

		for (int i = 1; i < Difficulty.getCurrentData().layout.rows; i++) {
			for (int j = currentSmallestColumn; j <= currentBiggestColumn; j++) {
				int gridIndex = i * Difficulty.getCurrentData().layout.columns + j;
				if (gridObjects[gridIndex].form <= 0) continue;

				// search downwards for the lowest free cell in this column
				tempIndexIndicator = gridIndex;
				// Walks down at most i rows; on reaching a filled cell it steps back one row. A
				// cell at row 3 over an empty row 2 and row 1 and a filled row 0 lands on row 1.
				for (int k = 0; k < i; k++) {
					tempIndexIndicator -= Difficulty.getCurrentData().layout.columns;
					if (gridObjects[tempIndexIndicator].form > 0) {
						tempIndexIndicator += Difficulty.getCurrentData().layout.columns;
						break;
					}
				}

				fallDuration = 0.08f;
				if (gridIndex != tempIndexIndicator) {
					// Despite the name, this list holds grid indices of cells that received an
					// animation.
					columnsWithDroppedObjects.add(tempIndexIndicator);
					dropDiff = gridObjects[gridIndex].gridPosition.y - gridObjects[tempIndexIndicator].gridPosition.y;
					// Each row dropped takes 0.08 seconds: a drop from row 5 to row 2 gives
					// dropDiff 3 and 0.24 seconds.
					fallDuration = 0.08f * dropDiff;
					gridObjects[tempIndexIndicator].form = gridObjects[gridIndex].form;
					gridObjects[tempIndexIndicator].setPosition(gridObjects[gridIndex].getX(), gridObjects[gridIndex].getY());
					gridObjects[tempIndexIndicator].setColor(Color.WHITE);
					gridObjects[tempIndexIndicator].changeTexture();
					gridObjects[tempIndexIndicator].toFront();
					gridObjects[tempIndexIndicator].setVisible(true);
					gridObjects[gridIndex].previousForm = gridObjects[gridIndex].form;
					gridObjects[gridIndex].form = 0;
					gridObjects[gridIndex].setVisible(false);

					Interpolation fallInterpolation = Interpolation.pow2InInverse;
					// Taken from the undivided duration, so the sound runnable starts two thirds
					// into the original fall time even when a version shortens the fall.
					float durationAddition = fallDuration / 1.5f;
					switch (SingletonAbstract.gameVersion) {
						case SPRINGTIME:
							fallInterpolation = Interpolation.smooth2;
							fallDuration /= 1.333f;
							break;
						case XMAS:
							fallInterpolation = Interpolation.smooth;
							fallDuration /= 1.333f;
							pushNeighbors(fallDuration, tempIndexIndicator);
							break;
						case UNDERTHESEA:
							fallInterpolation = Interpolation.smoother;
							fallDuration /= 1.333f;
							durationAddition = 0f;
							break;
						case FORKIDS: {
							float[] alphas = {.6f, .4f};
							// The second bounce grows with the drop: with 10 rows and a drop of 3
							// it is 0.1 / 10 * 3 + 0.05 = 0.08.
							float[] values = {1, .1f / Difficulty.getCurrentData().layout.rows * dropDiff + .05f};
							fallInterpolation = new Interpolation.BounceOut(alphas, values);
							pushNeighbors(alphas[1] * fallDuration, tempIndexIndicator);
							durationAddition *= alphas[1];
							break;
						}
						default:
							break;
					}

					if (shakeEnabled) shakeAbove(fallDuration, tempIndexIndicator);

					gridObjects[tempIndexIndicator].addAction(Actions.parallel(Actions.sequence(Actions.delay(durationAddition), Actions.run(new SizeOrSoundRunnable(singleton.getSounds(), fallDuration, 1))), Actions.moveTo(gridObjects[tempIndexIndicator].basePosition.x, gridObjects[tempIndexIndicator].basePosition.y, fallDuration, fallInterpolation)));
				} else if (gridObjects[gridIndex].gridPosition.y >= Difficulty.getCurrentData().layout.rows - 2) {
					columnsWithDroppedObjects.add(tempIndexIndicator);
					gridObjects[gridIndex].addAction(Actions.moveTo(gridObjects[gridIndex].basePosition.x, gridObjects[gridIndex].basePosition.y, fallDuration));

					if (shakeEnabled) shakeAbove(fallDuration, gridIndex);
				} else fallDuration = 0;

				if (fallDuration > duration) duration = fallDuration;
			}
		}

		// Bringing them to the front in reverse order leaves the first-added, lower cells drawn on
		// top.
		for (int i = columnsWithDroppedObjects.size - 1; i >= 0; i--) gridObjects[columnsWithDroppedObjects.get(i)].toFront();
		// Scheduled on the stage rather than on a grid actor, with 0.05 seconds more than the
		// longest animation.
		game.stage.addAction(Actions.sequence(Actions.delay(duration + 0.05f), Actions.run(new FusionRunnable(this, 0))));
	}

	/**
	 * Stores every cell, including empty ones as 0, together with both pair and preview forms
	 * and the score.
	 */
	public final void saveObjectStates() {
		for (int i = 0; i < gridObjects.length; i++) {
			singleton.getPlayfieldDataStd().gridForms.put(i, gridObjects[i].form);
		}

		for (int i = 0; i < 2; i ++) {
			singleton.getPlayfieldDataStd().previewForms.put(i, previewObjects[i].form);
			singleton.getPlayfieldDataStd().newForms.put(i, newObjects[i].form);
		}
		singleton.getPlayfieldDataStd().savedScore = singleton.getPlayfieldDataStd().score;
	}

	public void dispose() {
		for (int i = 0; i < 2; i ++) {
			// All pooled actors go back with free, so none of them may be used after dispose.
			AlchemistObject.free(newObjects[i]);
			AlchemistObject.free(previewObjects[i]);
		}
		for (AlchemistObject gridObject : gridObjects) {
			AlchemistObject.free(gridObject);
		}
	}

	/**
	 * Dips up to four filled cells below the given cell in its column, down and back after delay,
	 * starting from the cell's row capped at rows - 2. The base distance is objectSize / 500 *
	 * 3^(4 - span) and triples per row upward, so for a span of 4 and base d the rows from bottom
	 * to top move 4d, 9d, 18d and 27d. Row 0 and busy or displaced cells are skipped.
	 */
	public final void shakeAbove(float delay, int index) {
		final float MAX_SHAKE_ROWS = 4;

		float shakeIntensity, start, end, distance;
		int actuatorIndex = index;

		shakeIntensity = gridObjects[index].gridPosition.y;
		if (shakeIntensity <= 0) return;

		index = (int) Math.min(shakeIntensity, Difficulty.getCurrentData().layout.rows - 2);
		start = Math.max(0, index - MAX_SHAKE_ROWS);
		end = index;
		index = gridObjects[actuatorIndex].gridPosition.x;
		distance = singleton.getPositions().getObjectSize() / 500 * (float) Math.pow(3, (MAX_SHAKE_ROWS - (end - start)));

		for (int i = (int) start; i < end; i++) {
			int shakeIndex = i * Difficulty.getCurrentData().layout.columns + index;

			if (gridObjects[shakeIndex].form > 0 && !gridObjects[shakeIndex].hasActions() && gridObjects[shakeIndex].gridPosition.x == gridObjects[actuatorIndex].gridPosition.x) {
				shakeIntensity = (end - i) * distance;
				distance *= 3;
				if (shakeIntensity > 0 && Math.abs(gridObjects[shakeIndex].basePosition.y - gridObjects[shakeIndex].getY()) < SingletonAbstract.unitScale / 2) gridObjects[shakeIndex].addAction(Actions.sequence(Actions.delay(delay - .01f), Actions.moveTo(gridObjects[shakeIndex].basePosition.x, gridObjects[shakeIndex].basePosition.y - shakeIntensity, .1f), Actions.moveTo(gridObjects[shakeIndex].basePosition.x, gridObjects[shakeIndex].basePosition.y, .1f)));
			}
		}
	}

	/**
	 * Dips every filled cell in rows 0 to rows - 3, and the given cell itself, by an amount that
	 * falls with grid distance and column gap. The given cell gets scale 1.75 over 8 units:
	 * -unitScale * 1.75 / 8. Cells farther than 7 get a negative scale and are pushed upward
	 * instead.
	 */
	public final void pushNeighbors(float delay, int index) {
		int gridIndex, counter;
		float shakeIntensity, scale, xDiff;

		shakeIntensity = gridObjects[index].gridPosition.y;
		if (shakeIntensity <= 0) return;

		counter = 0;
		for (int i = counter; i < Difficulty.getCurrentData().layout.rows - 2; i++) {
			for (int j = counter; j < Difficulty.getCurrentData().layout.columns; j++) {
				gridIndex = i * Difficulty.getCurrentData().layout.columns + j;
				if (gridObjects[gridIndex].form <= 0 && gridIndex != index) continue;

				shakeIntensity = gridObjects[index].gridPosition.dst(gridObjects[gridIndex].gridPosition);
				xDiff = Math.abs(gridObjects[index].gridPosition.x - gridObjects[gridIndex].gridPosition.x) * 4;
				scale = (7 - shakeIntensity) / 4;
				shakeIntensity = scale * (-SingletonAbstract.unitScale / (xDiff + 8));

				// Cells already more than half a unit from their base position are left alone, so
				// a running fall is not disturbed.
				if (Math.abs(gridObjects[gridIndex].basePosition.y - gridObjects[gridIndex].getY()) < SingletonAbstract.unitScale / 2) gridObjects[gridIndex].addAction(Actions.sequence(Actions.delay(delay - .01f), Actions.moveTo(gridObjects[gridIndex].basePosition.x, gridObjects[gridIndex].basePosition.y + shakeIntensity, .1f), Actions.moveTo(gridObjects[gridIndex].basePosition.x, gridObjects[gridIndex].basePosition.y, .1f)));
			}
		}
	}

	/**
	 * Returns the filled cells in random order, in a new Array on each call.
	 */
	public final Array<AlchemistObject> getObjectList() {
		Array<AlchemistObject> tmp = new Array<AlchemistObject>(gridObjects.length);
		for (AlchemistObject gridObject : gridObjects) {
			if (gridObject.form > 0) tmp.add(gridObject);
		}
		tmp.shuffle();
		return tmp;
	}
}
