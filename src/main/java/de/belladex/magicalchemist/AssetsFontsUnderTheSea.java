/*
 * Queues two FreeType fonts on the shared asset manager, with sizes taken from the scaled screen
 * width. The standard font gets a border, a shadow and a letter set that includes umlauts. The
 * score font only covers digits, '.' and '+'. These methods only queue the loads;
 * AssetsUnderTheSea.loadStartAssets calls finishLoading before setStdFont reads the standard font.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.math.MathUtils;

import de.belladex.hasi.SingletonAbstract;

class AssetsFontsUnderTheSea extends AssetsFonts {

	@Override
	public void loadStdFont() {
		// Example: scaledWidth 10 gives size 36, border width 36/22 ≈ 1.64 and shadow offset 36/45 = 0,
		// clamped up to 2.
		int stdFontSize = MathUtils.round(MathUtils.clamp(SingletonAbstract.scaledWidth * 3.6f, 12, 120));
		// At the upper cap of 120, the border is 120/22 ≈ 5.45 and the shadow offset is 120/45 =
		// 2.
		float stdFontBorderWidth = MathUtils.clamp(stdFontSize / 22f, 1, 8);
		int stdFontShadowOffset = MathUtils.clamp(stdFontSize / 45, 2, 3);

		FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		parameter.fontFileName = "font/water.ttf";

		FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = parameter.fontParameters;
		fontParameter.size = stdFontSize;
		fontParameter.gamma = 1;
		fontParameter.borderWidth = stdFontBorderWidth;
		fontParameter.borderColor = new Color(.1f, .5f, .5f, .6f);
		fontParameter.shadowColor = new Color(0, .1f, .1f, .9f);
		fontParameter.shadowOffsetX = stdFontShadowOffset;
		fontParameter.shadowOffsetY = stdFontShadowOffset;
		// Glyphs outside this set are not generated, so other characters cannot be drawn with this
		// font.
		fontParameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\u00e4\u00fc\u00f6.:-,!?.0123456789+%";
		fontParameter.minFilter = fontParameter.magFilter = Texture.TextureFilter.Linear;
		// Mipmaps are generated only when fontOption is set.
		fontParameter.genMipMaps = fontOption;

		// The key "stdFont.ttf" is the name under which the loaded font is looked up later.
		singleton.getAssets().load("stdFont.ttf", BitmapFont.class, parameter);
	}

	@Override
	public void loadScoreFont() {
		// Example: scaledWidth 10 gives 22.5, which rounds to 23; the border is 23/26 ≈ 0.88,
		// clamped up to 1.
		int scoreFontSize = MathUtils.round(MathUtils.clamp(SingletonAbstract.scaledWidth * 2.25f, 12, 80));
		float scoreFontBorderWidth = MathUtils.clamp(scoreFontSize / 26f, 1, 8);

		FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		parameter.fontFileName = "font/score.ttf";

		FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = parameter.fontParameters;
		fontParameter.size = scoreFontSize;
		fontParameter.borderWidth = scoreFontBorderWidth;
		fontParameter.borderColor = new Color(.024f, .471f, .471f, 1f);
		fontParameter.characters = ".0123456789+";
		fontParameter.minFilter = fontParameter.magFilter = Texture.TextureFilter.Linear;
		fontParameter.genMipMaps = fontOption;

		singleton.getAssets().load("score.ttf", BitmapFont.class, parameter);
	}

	public AssetsFontsUnderTheSea() {
	}

}
