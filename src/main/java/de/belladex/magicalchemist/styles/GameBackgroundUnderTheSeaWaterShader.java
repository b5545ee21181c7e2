/*
 * Renders animated water with a shader into a small frame buffer and shows that buffer stretched
 * full-screen over a slowly shearing water image. The colours come from pairs in colorPalette: the
 * even entry is the background and the odd entry is the waves. A pair is chosen by maxform when a
 * game is loaded and by the fusion count on fusion events. Two plain actors hold these colours so
 * that scene2d colour actions can fade them, and renderShader reads their colours every frame.
 * Touch drags add to waveVelocity, which decays into waveOffset and reaches the shader as its dx
 * uniform.
 */
package de.belladex.magicalchemist.styles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.Shaders;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;
import de.belladex.magicalchemist.GameBackgroundAbstract;

public class GameBackgroundUnderTheSeaWaterShader extends GameBackgroundAbstract {
	public final FrameBuffer frameBuffer;
	public final ShaderProgram waterShader;
	public float time;
	public final Actor backgroundColorActor;
	public final Actor waveColorActor;

	public final Texture whiteTexture;

	/**
	 * Twenty-four entries give twelve colour pairs; the lookups clamp the pair index to 0..11.
	 */
	public final Color[] colorPalette = new Color[] {
			DefinedColors.royalBlue.cpy().mul(0.5f),
			DefinedColors.cyan.cpy(),
			DefinedColors.green.cpy().mul(0.5f),
			DefinedColors.deepSkyBlue.cpy(),
			DefinedColors.maroon.cpy().mul(0.5f),
			DefinedColors.goldenrod.cpy(),
			DefinedColors.gold.cpy().mul(0.3f),
			DefinedColors.aquamarine.cpy(),
			DefinedColors.indigo.cpy().mul(0.5f),
			DefinedColors.mediumOrchid.cpy(),
			DefinedColors.cyan.cpy().mul(0.3f),
			DefinedColors.lime.cpy(),
			DefinedColors.darkOrange.cpy().mul(0.3f),
			DefinedColors.orangeRed.cpy(),
			DefinedColors.mistyRose.cpy().mul(0.3f),
			DefinedColors.magenta.cpy(),
			DefinedColors.red.cpy().mul(0.3f),
			DefinedColors.cyan.cpy(),
			DefinedColors.mediumSeaGreen.cpy().mul(0.2f),
			DefinedColors.withAlpha(DefinedColors.red, 10f/13f),
            DefinedColors.black.cpy(),
			DefinedColors.cyan.cpy(),
			DefinedColors.gray25.cpy(),
			DefinedColors.white.cpy()
	};

	public final Vector2 waveOffset = new Vector2();
	public final Vector2 waveVelocity = new Vector2();
	public final ExtendedImage waterImage;
	public final Vector2 lastTouch = new Vector2();


	public GameBackgroundUnderTheSeaWaterShader() {
		super();

		// the alpha of each wave colour becomes the shader's ambient value
		for (int i = 1; i < colorPalette.length; i+=2)
			colorPalette[i].a = 0.025f/colorPalette[i].a;

		TextureAtlas.AtlasRegion waterRegion = new TextureAtlas.AtlasRegion(singleton.getAssets().getRegion("background_watershader"));
		// In portrait, the region is narrowed to a 1693 by 2048 pixel window starting at x 355
		// before it is stretched to the screen.
		if (!SingletonAbstract.landscape)
			waterRegion.setRegion(355,0,1693,2048);
		waterImage = new ExtendedImage(waterRegion);
		waterImage.setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
		waterImage.setColor(DefinedColors.withAlpha(DefinedColors.dodgerBlue, 0.5f));
		addActor(waterImage);
		// Shears one way over 4 seconds and back over 4 seconds, repeating endlessly.
		waterImage.addAction(
				Actions.forever(
						Actions.sequence(
								ExtendedActions.actionShear(0.005f, 0,4f, Interpolation.smoother),
								ExtendedActions.actionShear(-0.005f, 0,4f, Interpolation.smoother)
						)
				)
		);

		// Renders at low resolution and relies on stretching: landscape uses 256 by fbsize,
		// portrait fbsize by 256, with fbsize 128 when viewWidth is under 1000.
		int fbsize = SingletonAbstract.viewWidth < 1000 ? 128 : 256 ;
		frameBuffer = new FrameBuffer(Pixmap.Format.RGB888, SingletonAbstract.landscape ? 256 : fbsize,
				SingletonAbstract.landscape ? fbsize : 256, false);
		// A random start time makes the wave pattern differ between instances.
		time = MathUtils.random(10, 100);

		backgroundColorActor = new Actor();
		waveColorActor = new Actor();

		whiteTexture = singleton.getAssets().getLoadTexture("white16.png");
		whiteTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

		ExtendedImage image = new ExtendedImage(new TextureRegion(frameBuffer.getColorBufferTexture()));
		image.setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
		image.values.setBlend(true);
		image.setOrigin(Align.center);
		ShaderProgram shader = Shaders.getShaderProgramm("watershader");
		// The program must be bound before its uniforms are set. The colour actors are still at
		// their default white here.
		shader.bind();
		shader.setUniformf("time", 0);
		shader.setUniformi("iterations", 8);
		shader.setUniformf("ambient", 0);
		shader.setUniformf("dx", 0, 0);
		shader.setUniformf("colorBackground", backgroundColorActor.getColor().r, backgroundColorActor.getColor().g, backgroundColorActor.getColor().b);
		shader.setUniformf("colorWaves", waveColorActor.getColor().r, waveColorActor.getColor().g, waveColorActor.getColor().b);

		waterShader = shader;

		addActor(image);
		// Adding the colour actors to the group lets their colour actions advance with the stage.
		addActor(backgroundColorActor);
		addActor(waveColorActor);
	}

	@Override
	public void dispose() {
		// Only the frame buffer is released here.
		if (frameBuffer != null)
			frameBuffer.dispose();
	}

	@Override
	public void playfieldToBlack(boolean gameover, boolean loadScreen) {
		if (loadScreen) {
			// Example: maxform 12 gives index 11, a gray25 background with white waves. On load,
			// the colours are set instantly instead of faded.
			int index = MathUtils.clamp(singleton.getPlayfieldData().getMaxform() - 1, 0, colorPalette.length / 2 - 1);
			backgroundColorActor.clearActions();
			backgroundColorActor.setColor(colorPalette[index * 2]);
			waveColorActor.clearActions();
			waveColorActor.setColor(colorPalette[index * 2 + 1]);
		}
		// At maxform 12 the water image fades to half-transparent white over 2 seconds; otherwise
		// it returns to the half-transparent blue at once.
		if (singleton.getPlayfieldData().getMaxform() == 12)
			waterImage.addAction(Actions.color(DefinedColors.withAlpha(DefinedColors.white, 0.5f), 2));
		else
			waterImage.setColor(DefinedColors.withAlpha(DefinedColors.dodgerBlue, 0.5f));
	}
	
	@Override
	public void renderShader(Batch batch) {
		// Calls batch.begin itself, so it must run while the batch is not already drawing.
		frameBuffer.begin();

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		batch.setShader(waterShader);
		waterShader.setUniformf("time", time);
		// The wave colour's alpha carries the ambient value written in the constructor.
		waterShader.setUniformf("ambient", waveColorActor.getColor().a);
		// Divides by the screen size so the shader gets the offset as a fraction of the screen.
		waterShader.setUniformf("dx", waveOffset.x/ SingletonAbstract.screenWidth, waveOffset.y/ SingletonAbstract.screenHeight);
		waterShader.setUniformf("colorBackground", backgroundColorActor.getColor().r, backgroundColorActor.getColor().g, backgroundColorActor.getColor().b);
		waterShader.setUniformf("colorWaves", waveColorActor.getColor().r, waveColorActor.getColor().g, waveColorActor.getColor().b);

		// scl changes waveVelocity in place, so velocity loses 5% per frame and the offset loses
		// 1%. Components that round to zero (below 0.5 in size) are snapped to 0 so the motion
		// comes to rest.
		waveOffset.add(waveVelocity.scl(0.95f)).scl(0.99f);
		if (Math.round(waveOffset.x)==0)
			waveOffset.x=0;
		if (Math.round(waveOffset.y)==0)
			waveOffset.y=0;
		if(Math.round(waveVelocity.x)==0)
			waveVelocity.x=0;
		if (Math.round(waveVelocity.y)==0)
			waveVelocity.y=0;

		// Draws one full-screen quad for the shader to fill, flipped vertically because frame
		// buffer contents come out upside down when drawn as a texture.
		batch.draw(whiteTexture, 0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight, 0, 0, whiteTexture.getWidth(), whiteTexture.getHeight(), false, true);

		batch.setShader(null);

		// Advances the shader clock a fixed amount per frame and wraps it to 0 past 1000.
		time += 0.004f;
		if (time > 1000f)
			time = 0;
		batch.end();

		frameBuffer.end();

	}

	@Override
	public void touchDown(Vector3 stageTouchCoord) {

		lastTouch.set(stageTouchCoord.x, stageTouchCoord.y);
	}

	@Override
	public void touchDragged(Vector3 stageTouchCoord) {
		float distX = stageTouchCoord.x - lastTouch.x;
		float distY = (stageTouchCoord.y - lastTouch.y) / SingletonAbstract.unitScale;
		// Both axes end up divided by unitScale and by 5 before adding to the velocity, which
		// renderShader then decays.
		waveVelocity.add(distX/SingletonAbstract.unitScale/5.0f , distY/5.0f);

		lastTouch.set(stageTouchCoord.x, stageTouchCoord.y);
	}

	@Override
	public void showFusionSpecial(boolean heap, float fusionEmitterX, float fusionEmitterY, int fusionType, int fusions, int headlineScore, float emitterYPos) {
		// Example: 3 fusions choose pair 2, a half-bright green background with deep-sky-blue
		// waves. Both colours fade over 1 second, replacing any fade still running.
		int clampedStep = MathUtils.clamp(fusions-1, 0, colorPalette.length / 2 - 1);
		backgroundColorActor.clearActions();
		backgroundColorActor.addAction(Actions.color(colorPalette[clampedStep * 2], 1));
		waveColorActor.clearActions();
		waveColorActor.addAction(Actions.color(colorPalette[clampedStep * 2 + 1], 1));
	}
}
