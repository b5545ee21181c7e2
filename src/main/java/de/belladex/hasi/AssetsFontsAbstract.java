package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * The FreeType fonts, queued in the AssetManager under the keys "stdFont.ttf", "score.ttf" and
 * "clearFont.ttf", and the label styles built from them once they are loaded.
 */
public abstract class AssetsFontsAbstract {

    /**
     * Mipmaps for the generated font pages.
     */
    public boolean fontOption;

    private LabelStyle standardTextStyle;
    private LabelStyle menuTextStyle;
    private LabelStyle scoreTextStyle;
    private LabelStyle clearTextStyle;

    public abstract void loadStdFont();

    public abstract void loadScoreFont();

    /**
     * The clear font: plain, without border, with every Latin-1 glyph, for longer texts. Colour
     * tags such as [RED] work in it.
     */
    public void loadClearFont() {
        final FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameter.fontFileName = "font/clear.ttf";
        parameter.fontParameters.size = MathUtils.round(MathUtils.clamp(SingletonAbstract.scaledWidth * 1.6f, 10, 64));
        parameter.fontParameters.minFilter = parameter.fontParameters.magFilter = Texture.TextureFilter.Linear;
        parameter.fontParameters.genMipMaps = fontOption;
        getSingleton().getAssets().load("clearFont.ttf", BitmapFont.class, parameter);
    }

    /**
     * The standard and the menu style, from "stdFont.ttf" (loaded at start).
     */
    public void setStdFont() {
        final BitmapFont stdFont = getSingleton().getAssets().getManager().get("stdFont.ttf", BitmapFont.class);
        standardTextStyle = new LabelStyle(stdFont, Color.WHITE);
        menuTextStyle = new LabelStyle(stdFont, Color.WHITE);
    }

    /**
     * The score and the clear style, after the rest is loaded.
     */
    public void setFonts() {
        scoreTextStyle = new LabelStyle(getSingleton().getAssets().getManager().get("score.ttf", BitmapFont.class), Color.WHITE);
        final BitmapFont clearFont = getSingleton().getAssets().getManager().get("clearFont.ttf", BitmapFont.class);
        clearFont.getData().markupEnabled = true;
        clearTextStyle = new LabelStyle(clearFont, Color.WHITE);
    }

    public LabelStyle getStandardTextStyle() {
        return standardTextStyle;
    }

    public LabelStyle getMenuTextStyle() {
        return menuTextStyle;
    }

    public LabelStyle getScoreTextStyle() {
        return scoreTextStyle;
    }

    public LabelStyle getClearTextStyle() {
        return clearTextStyle;
    }

    /**
     * The clear font is generated at its reading size.
     */
    public float getClearFontScale() {
        return 1f;
    }

    private static SingletonAbstract getSingleton() {
        return ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
    }
}
