/*
 * Builds the standard under-the-sea backdrop from five stacked copies of one background image and
 * three tinted ground silhouettes, added in alternation so that each copy draws over everything
 * added before it. The ground layers start mostly below the screen. As the playfield's maxform
 * rises from 1 to 12, playfieldToBlack slides them upward in eleven equal steps and fades in two
 * of the background copies. A bottom bar repositions itself under the middle layer on every draw.
 * BackgroundFishies groups are drawn behind and in front of the scene, started by initGame and
 * scrolled by showFusionSpecial.
 */
package de.belladex.magicalchemist.styles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.BackgroundFishies;
import de.belladex.magicalchemist.GameBackgroundAbstract;
import de.belladex.magicalchemist.Singleton;

public class GameBackgroundUnderTheSeaStandard extends GameBackgroundAbstract {
	public final Singleton singleton = Singleton.getInstance();
	public final BackgroundFishies fishies;
	public final Array<Actor> actors;
	public final ExtendedImage[] layers;
	public final float[] layerBaseY;
	public final float[] layerShifts;

	public GameBackgroundUnderTheSeaStandard() {
		super();

		Image background1 = new Image(singleton.getAssets().getRegion("menu_background"));
		background1.setBounds(0, 0, SingletonAbstract.screenWidth + SingletonAbstract.screenWidth / 72f, SingletonAbstract.screenHeight);

		Image background2 = new Image(singleton.getAssets().getRegion("menu_background"));
		background2.setBounds(0, 0, background1.getWidth(), SingletonAbstract.screenHeight);

		Image background3 = new Image(singleton.getAssets().getRegion("menu_background"));
		background3.setBounds(0, 0, background1.getWidth(), SingletonAbstract.screenHeight);

		Image background4 = new Image(singleton.getAssets().getRegion("menu_background"));
		background4.setBounds(0, 0, background1.getWidth(), SingletonAbstract.screenHeight);

		Image background5 = new Image(singleton.getAssets().getRegion("menu_background"));
		background5.setBounds(0, 0, background1.getWidth(), SingletonAbstract.screenHeight);

		// The index order matters: indexes 1 to 4 are used below as the cloud layers, and gameOver
		// darkens index 4, the last background copy added to the group.
		actors = new Array<>(5);
		actors.add(background1, background2, background3);
		actors.add(background4, background5);

		layers = new ExtendedImage[3];
		layers[0] = new ExtendedImage(singleton.getAssets().getRegion("ground", 1));
		float groundHeight = SingletonAbstract.screenHeight / 1.2f;
		// Scales the width by the same factor as the height so the region keeps its aspect ratio;
		// the next line right-aligns it with the screen edge.
		float groundWidth = groundHeight/layers[0].getHeight() * layers[0].getWidth();
		layers[0].setBounds(SingletonAbstract.screenWidth - groundWidth, 0, groundWidth, groundHeight);
		layers[0].setColor(0, 0, 0.1f, 1);

		layers[1] = new ExtendedImage(singleton.getAssets().getRegion("ground", 2));
		float backgroundWidth = SingletonAbstract.screenWidth;
		float backgroundHeight = backgroundWidth /layers[1].getWidth() * layers[1].getHeight();
		layers[1].setBounds(0, 0, backgroundWidth, backgroundHeight);
		layers[1].setColor(0, 0.1f, 0.3f, 1);

		layers[2] = new ExtendedImage(singleton.getAssets().getRegion("ground", 3));
		float bottomHeight = SingletonAbstract.screenHeight;
		float bottomWidth = bottomHeight /layers[2].getHeight() * layers[2].getWidth();
		layers[2].setBounds(0, 0, bottomWidth, bottomHeight);
		layers[2].setColor(0, 0, 0.3f, 0.1f);

		// The bar's height depends on the middle layer's scaled height, so it must be computed
		// after layers[1] has its bounds.
		float bottomBarHeight = (SingletonAbstract.screenWidth - layers[1].getHeight()) / (SingletonAbstract.landscape ? 6 : 3);

		final float bottomBarYOffset = 4;

		// follows the middle ground layer, directly below it
		Image bottomBar = new Image(singleton.getAssets().getRegion("white")) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// Repositioning on each draw keeps the bar attached while a moveTo action animates
				// layers[1]; adding bottomBarYOffset overlaps the layer's lower edge by 4 units.
				setPosition(layers[1].getX(), layers[1].getY() - getHeight() + bottomBarYOffset);
				super.draw(batch, parentAlpha);
			}
		};
		bottomBar.setSize(SingletonAbstract.screenWidth, bottomBarHeight);
		bottomBar.setColor(0, 0.1f, 0.3f, 1);

		// Resting positions for maxform 1: only the top 10% of layer 0 and the top 20% of layer 2
		// show, and layer 1 sits fully below the screen, one bar height further down.
		layerBaseY = new float[]{
				- layers[0].getHeight()*0.9f,
				- layers[1].getHeight() - bottomBarHeight,
				- layers[2].getHeight()*0.8f
		};

		layerShifts = new float[] {0, bottomBarHeight, 0};

		Image cloudLayer1 = (Image)actors.get(1);
        cloudLayer1.setColor(1, 1, 1, 0.5f);

		Image cloudLayer2 = (Image)actors.get(2);
        cloudLayer2.setColor(1, 1, 1, 0.5f);

		Image cloudLayer3 = (Image)actors.get(3);
        cloudLayer3.setColor(1, 1, 1, 0);

		Image cloudLayer4 = (Image)actors.get(4);
        cloudLayer4.setColor(1, 1, 1, 0);

		// These tints replace the ones set when each layer was built, so they are the colours
		// actually shown.
		layers[2].setColor(0, 0, 0.1f, 1);
		layers[1].setColor(0, 0, 0.11f, 1);
		bottomBar.setColor(0, 0, 0.11f, 1);
		layers[0].setColor(0, 0, 0.13f, 1);

		fishies = new BackgroundFishies(this);

		// Adding actors in this order interleaves them: each background copy partly veils the
		// layers behind it, and the right fish group ends up on top.
		addActor(background1);
		addActor(fishies.leftGroup);
		addActor(background2);
		addActor(layers[2]);

		addActor(background3);
		addActor(bottomBar);
		addActor(layers[1]);

		addActor(background4);
		addActor(layers[0]);
		addActor(background5);
		addActor(fishies.rightGroup);
	}

	@Override
	public void initGame() {
		fishies.start();
	}

	@Override
	public void gameOver() {
		// Color.BLACK is opaque, so over 5 seconds the top background copy turns solid black and
		// covers every actor added before it.
		actors.get(4).addAction(Actions.color(Color.BLACK, 5));
	}

	@Override
	public void playfieldToBlack(boolean gameover, boolean loadGame) {
		float duration = loadGame ? 0 : 3f;
		int shiftStartLevel = 0;

		for (int i = shiftStartLevel; i < 3; i++) {
            // Example for layer 1: the step is (bar + h1 + bar) / 11. At maxform 12, shiftY is 11
            // steps, so y ends at bottomBarHeight and the bar below it fills the gap down to the
            // screen bottom. Layers 0 and 2 end at y = 0.
            float levelShift = (layerBaseY[i] - layerShifts[i]) / -11f;
            float shiftY = levelShift * (singleton.getPlayfieldData().getMaxform()-1);
            layers[i].clearActions();
			layers[i].addAction(Actions.moveTo(layers[i].getX(), layerBaseY[i] + shiftY, duration, Interpolation.pow2));
		}

		// Maps maxform 1..12 to 0..1, so cloud layer 3 goes from alpha 0.2 to 0.5 and layer 4 from
		// 0.2 to 0.4. With loadGame the duration is 0 and the values apply at once.
		float relativeLevel = (singleton.getPlayfieldData().getMaxform() - 1f) * (1f / 11f);
		Image cloudLayer3 = (Image)actors.get(3);
        cloudLayer3.clearActions();
		float cloudLayer3Alpha = 0.2f + relativeLevel*0.3f;
        cloudLayer3.addAction(Actions.alpha(cloudLayer3Alpha, duration, Interpolation.pow2));

		Image cloudLayer4 = (Image)actors.get(4);
        cloudLayer4.clearActions();
		float cloudLayer4Alpha = 0.2f + relativeLevel*0.2f;
        cloudLayer4.addAction(Actions.alpha(cloudLayer4Alpha, duration, Interpolation.pow2));
	}

	@Override
	public void showFusionSpecial(boolean heap, float emitterX, float emitterY, int fusionType, int fusions, int globalHeadlineCounter, float emitterYPos) {
		fishies.scrollUp();
	}

	@Override
	public void showHeadlineEmitter(int emitters) {
		fishies.getIndexes(singleton.getPlayfieldData().getMaxform());
	}
}
