/*
 * Supplies the sea theme's sounds. Each enum constant is mapped through its ordinal to a sound
 * name, and each sound plays at a fixed volume and pitch. The rocket sound stays silent. Contact
 * sounds reuse the base throttling and take their pitch from whether a wall was hit.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.utils.IntMap;

import de.belladex.magicalchemist.physics.AlchemistObjectPhysic;

class AssetsSoundsUnderTheSea extends AssetsSounds {

	public enum Sounds {
		fall, fusion, listfusion, move, menu, endsound, objectvanish, rocket_launch, rocket_explosion, rocket_explosion_sparkles, gravity_contact;

		public final int id;

		Sounds() {
			id = ordinal();
		}
	}

	@Override
	public void loadSounds(boolean clearPrevious) {

		// Names are the enum constant names; they must be filled in before super.loadSounds, which
		// reads soundNames.
		soundNames = new IntMap<String>(Sounds.values().length);
		for(Sounds sound : Sounds.values()) {
			soundNames.put(sound.id, sound.toString());
		}
		super.loadSounds(clearPrevious);
	}

	@Override
	public void playFusionSound(int comboLength, float volume, float pitch) {
		// Zero means "not given" and falls back to the default.
		if(volume == 0) {
			volume = .1f;
		}
		if(pitch == 0) {
			// Example: combo 3 gives 0.9 + 0.275 = 1.175.
			pitch = .9f + comboLength * .09166667f;
		}
		playSound(Sounds.fusion.id, volume, pitch);
	}

	@Override
	public void playEndSound() {
		playSound(Sounds.endsound.id, .8f, 1f);
	}

	@Override
	public void playLastObjectSound() {
		playSound(Sounds.endsound.id, 1f, 1.8f);
	}

	@Override
	public void playListFusionSound(int comboLength) {
		// Example: combo 3 gives pitch 0.7 + 0.1 = 0.8.
		playSound(Sounds.listfusion.id, .5f, .7f + comboLength * .033333335f);
	}

	@Override
	public void playMoveSound() {
		playSound(Sounds.move.id, .5f, .9f);
	}

	@Override
	public final void playObjectVanishSound() {
		playSound(Sounds.objectvanish.id, .1f, 1f);
	}

	@Override
	public final void playFallSound() {
		playSound(Sounds.fall.id, .2f, .6f);
	}

	@Override
	public void playButtonSound() {
		playSound(Sounds.menu.id, .2f, 1);
	}

	@Override
	public final void playRocketSound() {
	}

	@Override
	public float playContactSound(float deltaMomentum, AlchemistObjectPhysic object1, AlchemistObjectPhysic object2) {
		float volume = super.playContactSound(deltaMomentum, object1, object2);
		if(volume != 0) {
			// A negative volume marks a wall hit, which plays lower at 0.7; object-on-object plays
			// at 1.25. Math.abs turns the volume back into a positive value.
			playSound(Sounds.gravity_contact.id, Math.abs(volume), (volume < 0) ? .7f : 1.25f);
		}
		return volume;
	}

	public AssetsSoundsUnderTheSea() {
	}

}
