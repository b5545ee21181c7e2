/*
 * Defines the abstract sound layer: each theme must supply the listed play methods, while optional
 * sounds default to doing nothing. playContactSound throttles collision sounds by storing each
 * object pair in contactTimes with a deadline 100 ms ahead, and returns a volume that is negative
 * for wall contacts. checkContactOver has to be called regularly to drop expired pairs; otherwise
 * pairs stay muted and the map reaches its cap.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.TimeUtils;

import de.belladex.hasi.AssetsSoundsAbstract;
import de.belladex.magicalchemist.physics.AlchemistObjectPhysic;

import java.util.Iterator;

public abstract class AssetsSounds extends AssetsSoundsAbstract {

	public AssetsSounds() {
		super(Singleton.getInstance());
	}

	public abstract void playFusionSound(int comboLength, float volumeScale, float pitchFraction);

	public abstract void playEndSound();

	public abstract void playRocketSound();

	public abstract void playLastObjectSound();

	public abstract void playListFusionSound(int comboLength);

	public void playMoveSound() {
	}

	public void playMoveSound(float movementX) {
	}

	public void playNewObjectsFallSound() {
		// By default, falling new objects reuse the move sound.
		playMoveSound();
	}

	public void playFallSound() {
	}

	public void playObjectVanishSound() {
	}

	public final IntMap<Long> contactTimes = new IntMap<Long>(12);

	public float playContactSound(float deltaMomentum, AlchemistObjectPhysic object1, AlchemistObjectPhysic object2) {
		// Skips weak hits under 10, and also skips when more than 15 keys are stored (two keys per
		// pair).
		if(deltaMomentum < 10 || contactTimes.size > 15) {
			return 0;
		}
		// 10000 stands in for the wall whenever one side is null.
		int IndexOfObject1 = 10000, IndexOfObject2 = 10000;
		if(object1 != null) {
			IndexOfObject1 = object1.objectIndex;
		}
		if(object2 != null) {
			IndexOfObject2 = object2.objectIndex;
		}
		boolean isContactWithWall;
		isContactWithWall = object1 == null || object2 == null;

		// Both orders are stored so the pair matches whichever object comes first. Indices 3 and 5
		// give 30008 and 50008; indices up to the wall's 10000 give distinct keys.
		final int contactId1 = 10001 * IndexOfObject1 + IndexOfObject2;
		final int contactId2 = 10001 * IndexOfObject2 + IndexOfObject1;

		boolean containsObjectCombination = contactTimes.containsKey(contactId1) || contactTimes.containsKey(contactId2);
		if(!containsObjectCombination) {
			long mutedUntil = TimeUtils.millis() + 100;
			contactTimes.put(contactId1, mutedUntil);
			contactTimes.put(contactId2, mutedUntil);

			// Example: deltaMomentum 10 gives 0.14; 20 gives 0.28, clamped down to 0.2.
			float volume = MathUtils.clamp(0.014f * deltaMomentum, 0.04f, 0.2f);

			// The sign tells callers whether a wall was hit; the magnitude is the volume.
			return isContactWithWall ? -volume : volume;
		}
		return 0;
	}

	public void checkContactOver() {

		if(contactTimes.size == 0) {
			return;
		}
		long now = TimeUtils.millis();
		Iterator<IntMap.Entry<Long>> iter = contactTimes.iterator();
		while(iter.hasNext()) {
			IntMap.Entry<Long> e = iter.next();
			// Both keys of a pair share one deadline, so they expire in the same pass.
			if(now > e.value) {
				iter.remove();
			}
		}
	}

}
