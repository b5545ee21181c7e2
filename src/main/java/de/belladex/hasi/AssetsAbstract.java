package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Owns the AssetManager: the atlas (every region of every style), the particle effects and the
 * fonts. The constructor runs before Gdx exists, so the manager is made on the first load(); the
 * atlas is queued with it, so that it is loaded with the start assets (the loading screen draws
 * regions).
 */
public abstract class AssetsAbstract {

    public static final String atlasFile = "gfx/atlas/game.atlas";
    public static final String particleFolder = "gfx/particles/";
    public static final String textureFolder = "gfx/";

    public AssetManager assetManager;
    public TextureAtlas atlas;
    private boolean loadFinished;

    private final ObjectMap<String, NinePatch> pooledNinePatches = new ObjectMap<String, NinePatch>();
    private final Color backgroundColor = new Color();
    private final Color textColor = new Color(1f, 1f, 1f, 1f);
    private final Color headlineColor = new Color(1f, .85f, .3f, 1f);

    /**
     * Loads synchronously what the loading screen itself needs.
     */
    public abstract void loadStartAssets();

    /**
     * Queues the rest; getUpdate() then loads it step by step.
     */
    public void loadAssets() {
        // The version's own effects: a version overrides loadParticle and adds their names.
        loadParticle(new Array<String>());
        getSingleton().getFonts().loadScoreFont();
        getSingleton().getFonts().loadClearFont();
    }

    /**
     * Queues the effects gfx/particles/NAME.p; their images are regions of the atlas.
     */
    public void loadParticle(Array<String> particleNames) {
        final ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
        parameter.atlasFile = atlasFile;
        for (String name : particleNames) {
            load(particleFolder + name + ".p", ParticleEffect.class, parameter);
        }
    }

    public <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
        if (assetManager == null) {
            final FileHandleResolver resolver = new InternalFileHandleResolver();
            assetManager = new AssetManager(resolver);
            assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
            assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
            assetManager.load(atlasFile, TextureAtlas.class);
        }
        assetManager.load(fileName, type, parameter);
    }

    /**
     * One loading step. True when everything queued is loaded and the fonts' label styles are
     * built.
     */
    public boolean getUpdate() {
        if (!assetManager.update()) {
            return false;
        }
        if (!loadFinished) {
            loadFinished = true;
            getSingleton().getFonts().setFonts();
        }
        return true;
    }

    public float getProgress() {
        return assetManager == null ? 0 : assetManager.getProgress();
    }

    public AssetManager getManager() {
        return assetManager;
    }

    private TextureAtlas getAtlas() {
        if (atlas == null) {
            atlas = assetManager.get(atlasFile, TextureAtlas.class);
        }
        return atlas;
    }

    public AtlasRegion getRegion(String name) {
        return getAtlas().findRegion(name);
    }

    public AtlasRegion getRegion(String name, int index) {
        return getAtlas().findRegion(name, index);
    }

    /**
     * A new array each call, the frames in index order.
     */
    public Array<AtlasRegion> getRegions(String name) {
        return getAtlas().findRegions(name);
    }

    /**
     * Borders one unit wide.
     */
    public NinePatch getNinePatch(String name) {
        return getNinePatch(name, SingletonAbstract.unitScale);
    }

    /**
     * Scaled so that the widest border is borderSize.
     */
    public NinePatch getNinePatch(String name, float borderSize) {
        final String key = name + "#" + borderSize;
        NinePatch patch = pooledNinePatches.get(key);
        if (patch == null) {
            patch = getAtlas().createPatch(name);
            final float scale = borderSize / getMaxBorder(patch);
            patch.scale(scale, scale);
            pooledNinePatches.put(key, patch);
        }
        return patch;
    }

    /**
     * Borders one unit wide, made smaller where needed so that the patch still fits width x height.
     */
    public NinePatch getNinePatch(String name, float width, float height) {
        final String key = name + "#" + width + "#" + height;
        NinePatch patch = pooledNinePatches.get(key);
        if (patch == null) {
            patch = getAtlas().createPatch(name);
            float scale = SingletonAbstract.unitScale / getMaxBorder(patch);
            scale = Math.min(scale, width / (patch.getLeftWidth() + patch.getRightWidth()));
            scale = Math.min(scale, height / (patch.getTopHeight() + patch.getBottomHeight()));
            patch.scale(scale, scale);
            pooledNinePatches.put(key, patch);
        }
        return patch;
    }

    private static float getMaxBorder(NinePatch patch) {
        return Math.max(Math.max(patch.getLeftWidth(), patch.getRightWidth()), Math.max(patch.getTopHeight(), patch.getBottomHeight()));
    }

    /**
     * The pooled patches are sized in units; they are made anew after a change of resolution.
     */
    public void clearPooledNinePatch() {
        pooledNinePatches.clear();
    }

    /**
     * An independent copy per call, or null when the effect is not loaded.
     */
    public ParticleEffect getParticleEffect(String name) {
        final String fileName = particleFolder + name + ".p";
        if (assetManager == null || !assetManager.isLoaded(fileName, ParticleEffect.class)) {
            return null;
        }
        return new ParticleEffect(assetManager.get(fileName, ParticleEffect.class));
    }

    /**
     * A texture from gfx/, loaded now if it is not loaded yet.
     */
    public Texture getLoadTexture(String name) {
        final String fileName = textureFolder + name;
        if (!assetManager.isLoaded(fileName, Texture.class)) {
            assetManager.load(fileName, Texture.class);
            assetManager.finishLoadingAsset(fileName);
        }
        return assetManager.get(fileName, Texture.class);
    }

    public void changeImagoStyle(int style) {
        PrefsAbstract.styleOptions.put(PrefsAbstract.StyleOptions.IMAGO, style);
    }

    public void changeBackgroundStyle(int style) {
        PrefsAbstract.styleOptions.put(PrefsAbstract.StyleOptions.BACKGROUND, style);
    }

    public void setBackgroundColor(float r, float g, float b, float a) {
        backgroundColor.set(r, g, b, a);
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getTextColor() {
        return textColor;
    }

    public Color getHeadlineColor() {
        return headlineColor;
    }

    private static SingletonAbstract getSingleton() {
        return ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
    }
}
