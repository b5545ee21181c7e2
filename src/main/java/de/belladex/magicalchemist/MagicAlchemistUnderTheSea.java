/*
 * Sets up the under-the-sea game variant. A static block sets the shared game version as soon as
 * the class is initialised. The constructor passes this variant's helpers to the superclass, and
 * each screen setter installs this variant's own screen. Transitions draw one full-screen image,
 * plus an emitter for undo, on a separate stage. createTransitionActors must run before fadeIn,
 * fadeOut or undoGamescreen, because those methods use transitionImage and undoEmitter without
 * checking for null. Each transition sets transitionRunning and ends by running a runnable.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.AdHandler;
import de.belladex.hasi.Emitter;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.GetLocale;
import de.belladex.hasi.NativeTextView;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;

public class MagicAlchemistUnderTheSea extends MagicAlchemist {

	public static final int INITIAL_INDEX = 0;
	public Emitter undoEmitter;
	public ExtendedImage transitionImage;

	static {
		// Class initialisation runs before any constructor of this class, so the shared version is
		// already UNDERTHESEA when an instance is built.
		SingletonAbstract.gameVersion = SingletonAbstract.GameVersions.UNDERTHESEA;
	}

	public MagicAlchemistUnderTheSea(GetLocale androidLocaleCallback, AdHandler adHandler, NativeTextView nativeTextViewController, PurchaseManager purchaseManagerAMAZON, PurchaseManager purchaseManagerGOOGLE, String licenseKey) {
		super(SingletonAbstract.GameVersions.UNDERTHESEA, androidLocaleCallback, adHandler, nativeTextViewController, new Purchases(purchaseManagerAMAZON, purchaseManagerGOOGLE, licenseKey), new ScreenHelperUnderTheSea(), new AssetsUnderTheSea(), new ObjectStylesUnderTheSea(), new PositionsUnderTheSea(), new AssetsSoundsUnderTheSea(), new AssetsFontsUnderTheSea());
		// resizeTransitionStage later copies this dark blue onto transitionImage, so fades use the
		// game's background colour.
		singleton.getAssets().setBackgroundColor(0.01f, 0.11f, 0.28f, 1f);
	}

	@Override
	public final void createTransitionActors() {
		// Repeat calls keep the existing stage and actors. resizeTransitionStage returns at once
		// while the stage is null, so the stage has to be created before it is called.
		if (transitionStage == null) {
			transitionImage = new ExtendedImage(singleton.getAssets().getRegion("white"));
			// Shares the main stage's viewport and batch, so the transition is drawn in the same
			// world coordinates.
			transitionStage = new Stage(stage.getViewport(), stage.getBatch());
			undoEmitter = new Emitter("undo", true);
			resizeTransitionStage();
		}
	}

	@Override
	public void setMenuScreen() {
		setScreen(new ScreenMenuUnderTheSea(this));
	}

	@Override
	public void setTutorialScreen() {
		PlayfieldData playfieldDataStd = Singleton.getInstance().getPlayfieldDataStd();
		// Seeds the standard playfield data before the tutorial screen is built from it.
		playfieldDataStd.fusionMap.put(0, 1);
		playfieldDataStd.fusionMap.put(1, 1);
		playfieldDataStd.newForms.put(0, 1);
		playfieldDataStd.newForms.put(1, 2);
		setScreen(new ScreenTutorialUnderTheSea(this));
	}

	@Override
	public void setGameScreen() {
		setScreen(new ScreenGameUnderTheSea(this));
	}

	@Override
	public void setGameScreenPhysics() {
		setScreen(new ScreenGameUnderTheSeaPhysics(this));
	}

	@Override
	public void setLoadingScreen() {
		setScreen(new ScreenLoadingUnderTheSea(this));
	}

	@Override
	public void fadeIn(ScreenAbstract.SceneType sceneType) {
		transitionImage.clearActions();
		// With the bounds from resizeTransitionStage, the image covers from 8 units below the
		// screen to 8 units above it. It also extends one unit past each side.
		transitionImage.setPosition(-SingletonAbstract.unitScale, -8 * SingletonAbstract.unitScale);
		transitionImage.getColor().a = 1;
		transitionRunning = true;
		// The fade to transparent takes 1.5 s before the score-check scene and 0.5 s otherwise;
		// transitionFinishedRunnable runs after it.
		transitionImage.addAction(Actions.sequence(Actions.fadeOut(sceneType == ScreenAbstract.SceneType.SCENE_CHECKSCORES ? 1.5f : 0.5f), Actions.run(transitionFinishedRunnable)));
	}

	@Override
	public void fadeOut(ScreenAbstract.SceneType sceneType) {
		transitionRunning = true;
		transitionImage.clearActions();
		// Restores the region and scale, because undoGamescreen swaps in "white_fade" and
		// stretches Y by 1.25.
		transitionImage.setRegion(singleton.getAssets().getRegion("white"));
		transitionImage.setScale(1);
		transitionImage.setPosition(0, -8 * SingletonAbstract.unitScale);
		transitionImage.getColor().a = 0;
		transitionRunning = true;
		// Fades from transparent to opaque in 0.5 s, then runs the runnable that
		// setNewScreenRunnable builds for sceneType.
		transitionImage.addAction(Actions.sequence(Actions.fadeIn(.5f), Actions.run(setNewScreenRunnable(sceneType))));
	}

	@Override
	public void resizeTransitionStage() {
		if (transitionStage == null) {
			return;
		}
		// clear removes every actor, including an undo emitter added earlier, and then only the
		// image is added back.
		transitionStage.clear();
		transitionImage.setColor(singleton.getAssets().getBackgroundColor());

		// Example: with unitScale 10 on a 480x800 screen, the image starts at (-10,-10) and is 500
		// wide by 960 high.
		transitionImage.setBounds(-SingletonAbstract.unitScale, -SingletonAbstract.unitScale, SingletonAbstract.screenWidth + SingletonAbstract.unitScale * 2, SingletonAbstract.screenHeight + SingletonAbstract.unitScale * 16);
		transitionImage.setOrigin(Align.center);
		undoEmitter.setBounds(SingletonAbstract.screenWidth / 2, SingletonAbstract.screenHeight / 2, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
		transitionStage.addActor(transitionImage);
	}

	@Override
	public void undoGamescreen(ScreenAbstract.SceneType sceneType) {
		// The emitter joins the transition stage only during an undo and stays there until the
		// stage is next cleared.
		undoEmitter.start();
		transitionStage.addActor(undoEmitter);
		transitionImage.clearActions();
		transitionImage.getColor().a = 1;
		transitionImage.setScale(1, 1.25f);
		transitionImage.setPosition(-SingletonAbstract.unitScale, -transitionImage.getHeight());
		float height = transitionImage.getHeight();
		height = transitionImage.getScaleY() * height;
		// diff is half of the amount by which the stretched image exceeds the screen height.
		// Example: a height of 960 scaled by 1.25 gives 1200, and on an 800-high screen diff is
		// 200.
		float diff = (height - SingletonAbstract.screenHeight) / 2f;
		transitionImage.setPosition(transitionImage.getX(), -height);
		transitionRunning = true;
		transitionImage.setRegion(singleton.getAssets().getRegion("white_fade"));
		// The image rises from below the screen to an eighth of the screen height below zero, and
		// UiActionRunnable then runs. It continues to screenHeight plus diff, 1000 in the example,
		// before SeaIntroRunnable starts.
		transitionImage.addAction(Actions.sequence(Actions.moveTo(0, -SingletonAbstract.screenHeight / 8f, .6f), Actions.run(new UiActionRunnable(3, this, sceneType)), Actions.moveTo(0, SingletonAbstract.screenHeight + diff, .6f), Actions.run(new SeaIntroRunnable(this, INITIAL_INDEX))));
	}

}
