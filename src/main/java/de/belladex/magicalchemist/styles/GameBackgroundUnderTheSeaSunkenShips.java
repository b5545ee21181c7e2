/*
 * Builds a five-layer parallax backdrop of sunken-ship images whose widths grow with each layer's
 * speed factor. As maxform rises, playfieldToBlack slides layers 1 to 4 left and dims the two rear
 * layers.
 */
package de.belladex.magicalchemist.styles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.GameBackgroundAbstract;
import de.belladex.magicalchemist.Singleton;

public class GameBackgroundUnderTheSeaSunkenShips extends GameBackgroundAbstract {
	public final Singleton singleton = Singleton.getInstance();
	public final Array<Actor> layers;

	public GameBackgroundUnderTheSeaSunkenShips() {
		super();

		layers = new Array<>(5);

		float[] layersspeed = {
				1f,
				1f,
				1.4f,
				1.6f,
				2f
		};

		// Layers are four times as wide as they are tall; in landscape they are never narrower
		// than the screen.
		float layerheight = SingletonAbstract.screenHeight / 2.5f;
		float layerwidth = layerheight*4;

		if (SingletonAbstract.landscape && layerwidth < SingletonAbstract.screenWidth)
			layerwidth = SingletonAbstract.screenWidth;

		for (int i = 0; i < 5; i++) {
			TextureAtlas.AtlasRegion layerAtlasRegion = singleton.getAssets().getRegion("background-sunkenships-layer-"+i);
			float layerspeedfactor = layersspeed[i];
			// Extra height is (factor − 1) × layerheight, and half of it is added. Example: factor
			// 2 gives 2 × layerwidth wide and 1.5 × layerheight tall.
			float backgroundHeight = layerspeedfactor*layerheight-layerheight;
			Image img = new Image(layerAtlasRegion);
			img.setBounds(0,0,layerwidth*layerspeedfactor, layerheight+backgroundHeight/2);
			layers.add(img);
		}

		// The group takes the width of the widest, fastest layer.
		setWidth(layers.get(4).getWidth());
		// Layer 0 becomes a full-screen backdrop. The later lines use fixed height ratios and
		// stack layer 2 on layer 3's top and layer 1 on layer 2's top, so they must run in this
		// order.
		layers.get(0).setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
		layers.get(1).setHeight(layers.get(2).getWidth()/8);
		layers.get(2).setHeight(layers.get(2).getWidth()/4.899f);
		layers.get(3).setHeight(layers.get(3).getHeight()/2.5f);
		layers.get(2).setPosition(0, layers.get(3).getTop()/5);
		layers.get(1).setPosition(0, layers.get(2).getTop()/1.5f);
		for(Actor layer:layers)
			addActor(layer);

	}

	@Override
	public void playfieldToBlack(boolean gameover, boolean loadGame) {
		float duration = loadGame ? 0 : 4f;
		for (int i = 1; i < layers.size; i++) {
			// One eleventh of the overhang past the screen width per step: at maxform 12, x
			// reaches −(width − screenWidth), aligning each layer's right edge with the screen.
			// Wider layers move farther.
			float levelShift = -((layers.get(i).getWidth() - SingletonAbstract.screenWidth) / (19-8f));
			float shiftX = levelShift * (singleton.getPlayfieldData().getMaxform()-1);
			layers.get(i).addAction(Actions.moveTo( shiftX, layers.get(i).getY(), duration, Interpolation.smoother));
		}
		// Example: maxform 12 gives relativeLevel 0.2 and RGB 0.8, 0.8, 1.0. At maxform 3 the blue
		// of 1.2 is clamped to 1 by Color's constructor.
		float relativeLevel = (singleton.getPlayfieldData().getMaxform() - 3f) * (1f / 45f);
		float nuancevalue = 1 - relativeLevel;
		layers.get(0).addAction(Actions.color(new Color( nuancevalue, nuancevalue, nuancevalue+0.2f,1), duration));
		layers.get(1).addAction(Actions.color(new Color( nuancevalue, nuancevalue, nuancevalue+0.2f,1), duration));
	}
}
