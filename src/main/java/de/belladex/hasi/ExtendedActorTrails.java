/*
 * Draws motion trails of an ExtendedActor from a ring buffer of recorded states. add() sizes the
 * buffer from the frame rate, trail interval and trail count and precomputes per-trail colors and
 * alphas. drawTrails() draws trailCount evenly spaced stored states, then records the actor's
 * current state into the slot at head at most once per frame period. start() hides every slot so
 * the trail grows again from nothing, and does nothing until add() has run. In group mode the
 * actor itself is moved, recolored and redrawn, and its geometry and child colors are restored
 * afterwards.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

public class ExtendedActorTrails {

	public final ExtendedActorValues values;
	public Array<TrailsData> trailData;

	public Color trailColors[];
	public TrailsData snapshot;

	public int trailCount;
	public float frameInterval;
	public Array<Color> childColors;
	public float fade;
	/**
	 * Next ring slot to write, which once the buffer is full also holds the oldest state.
	 */
	public int head;
	public Color inputColors[];
	public boolean loop, overrideBatch, useIndex, drawing = false;
	public int lastFps;
	public float elapsed, framePeriod;
	public float[] alphas;
	public Timer.Task delayTask;

	public ExtendedActorTrails(ExtendedActorValues values) {
		this.values = values;
	}

	public void add(int trailCount, float frameInterval, boolean loop, float fade, boolean overrideBatch) {
		add(trailCount, frameInterval, loop, false, fade, overrideBatch, Color.WHITE);
	}

	/**
	 * @param inputColors
	 *            muss mind. 1 sein
	 */
	public void add(boolean reallocate, int newTrailCount, float frameInterval, boolean loop, boolean useIndex, float fade, boolean overrideBatch,
			Color... inputColors) {
		// Frame rate rounded to tens, e.g. 58 fps becomes 60; it is clamped to 20..60 below.
		int actualFPS = Math.round(Gdx.graphics.getFramesPerSecond() / 10f) * 10;
		if (trailCount != newTrailCount || this.frameInterval != frameInterval || lastFps != actualFPS) {
			int previousFps = lastFps;
			actualFPS = MathUtils.clamp(actualFPS, 20, 60);
			lastFps = actualFPS;

			trailCount = newTrailCount;
			this.loop = loop;
			this.useIndex = useIndex;
			this.frameInterval = frameInterval;
			this.overrideBatch = overrideBatch;
			this.fade = fade;
			framePeriod = 1f / actualFPS;
			elapsed = 0;
			// Example: 60 fps, interval 0.05 and 5 trails give 15 slots, filled one per 1/60 s,
			// and drawing reads every third slot.
			int trailSize = MathUtils.round(actualFPS * frameInterval * trailCount);
			trailSize = Math.max(trailSize, trailCount);
			// Arrays are rebuilt only on request, on the first call, when the FPS rose or when
			// they are too short for the trail count; otherwise the buffer is cleared and refilled.
			if (reallocate || snapshot == null || previousFps < lastFps || alphas.length < trailCount) {
				buildColor(inputColors);
				snapshot = new TrailsData();
				alphas = new float[trailCount];
				trailData = new Array<>(true, (trailSize));
			}
			trailData.clear();
			for (int i = 0; i < trailCount; i++) {
				// Without a fade value alphas rise linearly with index: for 5 trails alphas[0] is
				// 1/6 and alphas[4] is 5/6. A nonzero fade gives every trail the same alpha.
				alphas[trailCount - 1 - i] = (fade != 0 ? fade : ((1f / (float) (trailCount + 1)) * (float) (trailCount - i)));
			}

			for (int i = 0; i < trailSize; i++) {
				// New slots start with hidden false; start() hides them.
				trailData.add(new TrailsData());
			}
			if (values.drawAsGroup) {
				// childColors exists only in group mode, where syncChildColors uses it.
				childColors = new Array<>(2);
			}
		}
	}

	/**
	 * @param inputColors
	 *            muss mind. 1 sein
	 */
	public void add(int trailCount, float frameInterval, boolean loop, boolean useIndex, float fade, boolean overrideBatch, Color... inputColors) {
		add(false, trailCount, frameInterval, loop, useIndex, fade, overrideBatch, inputColors);
	}

	public void buildColor(Color... inputColors) {
		this.inputColors = inputColors;
		Color col[] = new Color[trailCount];
		for (int i = 0; i < trailCount; i++) {
			// Input colors repeat cyclically, so two colors over five trails give 0,1,0,1,0; an
			// empty array would make the modulo divide by zero.
			Color c = inputColors[i % inputColors.length];
			if (trailColors != null && trailColors.length > i) {
				// Existing Color objects are reused by set instead of being reallocated.
				col[i] = trailColors[i].set(c);
			} else {
				col[i] = new Color(c);
			}
		}
		trailColors = col;
	}

	public final void drawTrails(Batch batch, float parentAlpha, int index) {
		if (snapshot == null) {
			return;
		}
		values.effectDrawing = true;
		final ExtendedActor actor = values.actor;
		snapshot.x = actor.getX();
		snapshot.y = actor.getY();
		snapshot.width = actor.getWidth();
		snapshot.height = actor.getHeight();
		snapshot.scaleX = actor.getScaleX();
		snapshot.scaleY = actor.getScaleY();
		snapshot.rotation = actor.getRotation();
		snapshot.index = index;
		// Saves the children's colors so they can be restored after the group passes.
		syncChildColors(false);
		float colorAlpha = trailColors[0].a;
		if (inputColors.length == 1) {
			setAllColors(trailColors[0]);
		}
		if (overrideBatch && !values.skipBatchSwitch) {
			values.switchBatch(batch, true);
			((ExtendedSpriteBatch) batch).overrideActive = true;
		}

		if (values.drawAsGroup) {
			for (int i = 0; i < trailCount; i++) {
				// The slot at head is the oldest, so i = 0 picks the oldest state, which gets the
				// smallest alpha; with 15 slots, 5 trails and head 4, slots 4, 7, 10, 13 and 1 are
				// read.
				final TrailsData data = trailData.get(((trailData.size / trailCount) * i + head) % trailData.size);
				// Slots not yet written since start() are skipped.
				if (data.hidden) {
					continue;
				}
				if (inputColors.length > 1) {
					colorAlpha = trailColors[i].a;
					setAllColors(trailColors[i]);
				}
				actor.setBounds(data.x, data.y, data.width, data.height);
				actor.setScale(data.scaleX, data.scaleY);
				actor.setRotation(data.rotation);

				float alpha = values.drawColor.a * parentAlpha * colorAlpha * alphas[i];
				if (values.shear.isShearing()) {
					batch.setColor(values.drawColor.r, values.drawColor.g, values.drawColor.b, alpha);
				}
				actor.superDraw(batch, alpha);
			}
			// Puts the actor back into its current state after it was moved to each stored one.
			actor.setBounds(snapshot.x, snapshot.y, snapshot.width, snapshot.height);
			actor.setScale(snapshot.scaleX, snapshot.scaleY);
			actor.setRotation(snapshot.rotation);
			syncChildColors(true);
		} else {
			// Stored indices are used only when the caller passes an index and useIndex is set.
			boolean useSnapshotIndex = index != -1 && useIndex;
			for (int i = 0; i < trailCount; i++) {
				final TrailsData data = trailData.get(((trailData.size / trailCount) * i + head) % trailData.size);
				if (data.hidden) {
					continue;
				}
				if (inputColors.length > 1) {
					colorAlpha = trailColors[i].a;
					setAllColors(trailColors[i]);
				}
				final Color color = trailColors[i];
				batch.setColor(color.r, color.g, color.b, color.a * parentAlpha * colorAlpha * alphas[i]);
				actor.simpleDraw(batch, useSnapshotIndex ? data.index : -1, data.x, data.y, data.width, data.height, data.scaleX, data.scaleY,
						data.rotation);
			}
		}

		if (overrideBatch && !values.skipBatchSwitch) {
			((ExtendedSpriteBatch) batch).overrideActive = false;
			values.switchBatch(batch, false);
		}

		// store a new snapshot once per frame period into the ring buffer
		elapsed += Gdx.graphics.getDeltaTime();
		// At most one snapshot per call; the remainder stays in elapsed for the next frame.
		if (elapsed >= framePeriod) {
			elapsed -= framePeriod;
			final TrailsData data = trailData.get(head);
			data.x = snapshot.x;
			data.y = snapshot.y;
			data.width = snapshot.width;
			data.height = snapshot.height;
			data.scaleX = snapshot.scaleX;
			data.scaleY = snapshot.scaleY;
			data.rotation = snapshot.rotation;
			data.index = snapshot.index;
			trailData.get(head).hidden = false;
			head++;
			if (head >= trailData.size) {
				head -= trailData.size;
			}
		}
		values.effectDrawing = false;
	}

	public Color getColor() {
		return trailColors[0];
	}

	public float getDuration() {
		return trailCount * frameInterval;
	}

	public boolean isDraw() {
		return drawing;
	}

	public void setAllColors(Color color) {
		values.actor.setColor(color);
		setChildrensColors(color.r, color.g, color.b, color.a);
	}

	public void setChildrensColors(float r, float g, float b, float alpha) {
		if (values.drawAsGroup) {
			int childCount = values.actor.getChildren().size;
			for (int i = 0; i < childCount; i++) {
				final Actor child = values.actor.getChildren().get(i);
				child.setColor(r, g, b, alpha);
			}
		}
	}

	public void setDraw(boolean drawing) {
		this.drawing = drawing;
	}

	public final void syncChildColors(boolean copy) {
		values.actor.setColor(values.drawColor);
		if (values.drawAsGroup) {
			int childCount = values.actor.getChildren().size;
			int colorCount = childColors.size;
			if (childCount > colorCount) {
				for (int i = colorCount; i < childCount; i++) {
					childColors.add(new Color());
				}
			}
			for (int i = 0; i < childCount; i++) {
				if (copy) {
					values.actor.getChildren().get(i).setColor(childColors.get(i));
				} else {
					childColors.get(i).set(values.actor.getChildren().get(i).getColor());

				}
			}
		}
	}

	/**
	 * creates a trail effect using the loaded properties
	 */
	public void start() {
		if (trailData == null) {
			return;
		}
		// Re-running add with the stored settings enters its setup only when the rounded frame
		// rate differs from the stored one.
		add(trailCount, frameInterval, loop, useIndex, fade, overrideBatch, inputColors);
		for (int i = 0; i < trailData.size; i++) {
			trailData.get(i).hidden = true;
		}
		head = 0;
		// Setting elapsed to one period makes the next drawTrails record a snapshot at once.
		elapsed = framePeriod;
		drawing = true;
	}

	/**
	 * starts the trail effect and schedules a task after the trail duration plus the delay
	 */
	public final void start(float delay) {
		start();
		// Example: 5 trails at 0.05 s and delay 1 schedule a second start after 1.25 s, which
		// clears the trail again.
		delay += (trailCount * frameInterval);
		// A task still waiting from an earlier call is replaced.
		if (delayTask != null) delayTask.cancel();
		delayTask = Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				ExtendedActorTrails.this.start();
			}
		}, delay);
	}

	public static class TrailsData {
		public float x, y, width, height, scaleX, scaleY, rotation;

		public int index;
		public boolean hidden;

		/**
		 * Private, so only ExtendedActorTrails creates slots.
		 */
		private TrailsData() {
		}
	}
}
