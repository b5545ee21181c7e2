/*
 * Provides the sea theme's assets. Start loading queues only the standard font and blocks until it
 * is ready. The highscore emitter covers the quarter of the screen that starts at its center. The
 * particle list is replaced by two sea effects. The highscore firework is built from four rockets
 * with shared sound runnables, added to the given screen and started.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.Emitter;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.firework.Firework;
import de.belladex.hasi.firework.FireworkRocketAbstract;

class AssetsUnderTheSea extends Assets {

	@Override
	public void loadStartAssets() {
		singleton.getFonts().loadStdFont();
		// Blocks until loading ends, so setStdFont can read the font right away.
		assetManager.finishLoading();

		singleton.getFonts().setStdFont();
	}

	@Override
	public final Emitter createHighscoreEmitter() {
		Emitter emitter = new Emitter("highscores");
		emitter.setBounds(SingletonAbstract.screenWidth / 2f, SingletonAbstract.screenHeight / 2f, SingletonAbstract.screenWidth / 2f, SingletonAbstract.screenHeight / 2f);
		return emitter;
	}

	@Override
	public void loadParticle(Array<String> particleNames) {
		// The passed list is ignored and replaced by these two effects.
		particleNames = new Array<String>(16);
		particleNames.add("firework_bubbles", "firework_goldrain_underthesea");
		super.loadParticle(particleNames);
	}

	@Override
	public void getHighscoreFireWork(final ScreenAbstract returnToScreen, float emitterWidth, float emitterHeight) {

		float highscoreFWXOffset = 2.5f * SingletonAbstract.unitScale;
		float fwButtonSize = ButtonsAbstract.bottomButtonSize * 1.5f;
		// Example: screen width 1000 and unitScale 10 give an offset of 25 and a width of 950.
		float fwWidth = SingletonAbstract.screenWidth - (highscoreFWXOffset * 2f);
		// Since fwButtonSize is 1.5 × bottomButtonSize, this is the top edge minus 2.25 button
		// sizes.
		float fwYOffset = SingletonAbstract.screenHeight - ButtonsAbstract.bottomButtonSize - (fwButtonSize / 1.2f);

		Array<FireworkRocketAbstract> rockets = new Array<FireworkRocketAbstract>(4);

		// Three bubble rockets, only the third with the extra flag, plus one gold rain.
		rockets.add(new FireworkRocketBubbles(false), new FireworkRocketBubbles(false), new FireworkRocketBubbles(true), new FireworkRocketGoldRainUnderTheSea());

		final SeaSoundRunnable rocketLaunch = new SeaSoundRunnable(this, 0);
		final SeaSoundRunnable rocketExplode = new SeaSoundRunnable(this, 1);
		final SeaSoundRunnable rocketExplodeSpark = new SeaSoundRunnable(this, 2);

		rockets.get(0).setSounds(rocketLaunch, rocketExplode);
		rockets.get(1).setSounds(rocketLaunch, rocketExplode);
		rockets.get(2).setSounds(rocketLaunch, rocketExplode);
		// Only the gold rain rocket gets the sparkle explosion sound.
		rockets.get(3).setSounds(rocketLaunch, rocketExplodeSpark);

		Firework firework = new Firework(SingletonAbstract.screenWidth, 0, highscoreFWXOffset, fwButtonSize, fwWidth, fwYOffset, rockets);
		returnToScreen.addActor(firework);
		firework.start(.5f, true);
	}

	/**
	 * Sixteen entries: yellow appears twice and white three times.
	 */
	public static final Color[] fireworkColors = {
		new Color(0, 0, 0, 1f), // , black
		new Color(1f, .8f, 0, 1f), // , gold
		new Color(.7f, 1f, 0, 1f), // , neongreen
		new Color(.72f, .52f, .38f, 1f), // , tan
		new Color(0, 1f, 0, 1f), // green
		new Color(1f, 1f, 0, 1f), // yellow
		new Color(1f, 0, 1f, 1f), // magenta
		new Color(1f, 1f, 1f, 1f), // white
		new Color(.4f, 1f, 1f, 1f), // cyan1
		new Color(.78f, .71f, .58f, 1f), // beige
		new Color(0, 1f, 1f, 1f), // cyan3
		Color.GOLD,
		new Color(.5f, 0, 1f, 1f), // purple1
		new Color(1f, 1f, 0, 1f), // yellow
		new Color(1f, 1f, 1f, 1f), // white
		new Color(1f, 1f, 1f, 1f) // white
	};

	public AssetsUnderTheSea() {
	}

}
