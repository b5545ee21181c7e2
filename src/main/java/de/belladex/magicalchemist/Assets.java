package de.belladex.magicalchemist;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import de.belladex.hasi.AssetsAbstract;
import de.belladex.hasi.Emitter;
import de.belladex.hasi.ScreenAbstract;

/**
 * The game's assets: its own particle effects for every version, the version's hooks for the
 * highscore emitter and firework, and the pool of AlchemistObjects.
 */
public abstract class Assets extends AssetsAbstract {

	public final Singleton singleton = Singleton.getInstance();

	/**
	 * New objects read atlas regions, so the pool is only used once the assets are loaded.
	 */
	public final Pool<AlchemistObject> objectPool = new Pool<AlchemistObject>() {
		@Override
		protected AlchemistObject newObject() {
			return new AlchemistObject();
		}
	};

	@Override
	public void loadAssets() {
		super.loadAssets();
		// The effects of the game itself; the version adds its own through loadParticle.
		Array<String> particleNames = new Array<String>(8);
		particleNames.add("touch", "fusion", "list", "flyscore");
		particleNames.add("highscores", "undo");
		super.loadParticle(particleNames);
	}

	public abstract Emitter createHighscoreEmitter();

	public abstract void getHighscoreFireWork(ScreenAbstract returnToScreen, float emitterWidth, float emitterHeight);

}
