package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

/**
 * A {@link Label} inside a {@link Group}, so it can be scaled and rotated (with setTransform(true))
 * and sized to a box. A width of 0 is the width of the first text; a height of 0 follows the text
 * and its font scale. The colour is the label's colour, so colour and alpha actions work on the
 * text.
 */
public class ExtendedLabel extends Group {
	public final Label label;
	public final Effects effects = new Effects();
	/**
	 * The font scale the fit methods start from.
	 */
	public float fontScale;
	public boolean autoWidth, autoHeight;

	public ExtendedLabel(String text, LabelStyle style, float fontScale, boolean wrap) {
		this(text, style, 0, 0, fontScale, wrap, Align.center);
	}

	public ExtendedLabel(String text, LabelStyle style, float fontScale, boolean wrap, int align) {
		this(text, style, 0, 0, fontScale, wrap, align);
	}

	/**
	 * Wrapped text of a fixed width; the height follows the text.
	 */
	public ExtendedLabel(String text, LabelStyle style, float width, float fontScale) {
		this(text, style, width, 0, fontScale, true, Align.center);
	}

	public ExtendedLabel(String text, LabelStyle style, float width, float height, boolean wrap) {
		this(text, style, width, height, 1f, wrap, Align.center);
	}

	public ExtendedLabel(String text, LabelStyle style, float width, float fontScale, boolean wrap, int align) {
		this(text, style, width, 0, fontScale, wrap, align);
	}

	public ExtendedLabel(String text, LabelStyle style, float width, float height, float fontScale, boolean wrap) {
		this(text, style, width, height, fontScale, wrap, Align.center);
	}

	public ExtendedLabel(String text, LabelStyle style, float width, float height, float fontScale, boolean wrap, int align) {
		label = new Label(text, style) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				validate();
				if (effects.wave.active) {
					effects.wave.shiftGlyphs(getBitmapFontCache(), 1);
					super.draw(batch, parentAlpha);
					effects.wave.shiftGlyphs(getBitmapFontCache(), -1);
				} else {
					super.draw(batch, parentAlpha);
				}
			}
		};
		this.fontScale = fontScale;
		label.setFontScale(fontScale);
		label.setWrap(wrap);
		label.setAlignment(align);
		setTransform(false);
		addActor(label);
		autoWidth = width <= 0;
		autoHeight = height <= 0;
		setSize(width, height);
		fitBounds();
	}

	/**
	 * A label in a width by height box, its font scaled so the text fills the box.
	 */
	public static ExtendedLabel fitSize(String text, LabelStyle style, float width, float height, boolean wrap) {
		ExtendedLabel label = new ExtendedLabel(text, style, width, height, 1f, wrap);
		label.fitFontSize();
		return label;
	}

	/**
	 * Sizes the automatic width and height to the text.
	 */
	public final void fitBounds() {
		float width = getWidth(), height = getHeight();
		if (autoWidth) {
			boolean wrap = label.getWrap();
			label.setWrap(false);
			width = label.getPrefWidth();
			label.setWrap(wrap);
		}
		if (autoHeight) {
			label.setWidth(width);
			label.invalidate();
			height = label.getPrefHeight();
		}
		setSize(width, height);
	}

	/**
	 * An automatic height follows the text after a change of text or font scale.
	 */
	public final void fitAutoHeight() {
		if (autoHeight) {
			label.invalidate();
			setHeight(label.getPrefHeight());
		}
	}

	/**
	 * The label fills the bounds, and scaling and rotation stay around the centre.
	 */
	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		if (label != null) {
			label.setSize(getWidth(), getHeight());
		}
		setOrigin(Align.center);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (effects.wave.active) {
			effects.wave.time += delta;
		}
	}

	@Override
	public Color getColor() {
		return label.getColor();
	}

	@Override
	public void setColor(Color color) {
		label.setColor(color);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		label.setColor(r, g, b, a);
	}

	public void setText(String text) {
		label.setText(text);
		fitAutoHeight();
	}

	/**
	 * fit: the font shrinks if the new text is bigger than the box.
	 */
	public void setText(String text, boolean fit) {
		setText(text);
		if (fit) {
			fitFontSizeIfBigger(true, true);
		}
	}

	/**
	 * The text as a String, so it can be compared with equals.
	 */
	public String getText() {
		return label.getText().toString();
	}

	public void setAlignment(int align) {
		label.setAlignment(align);
	}

	public float getFontScale() {
		return label.getFontScaleX();
	}

	public void setFontScale(float scale) {
		fontScale = scale;
		label.setFontScale(scale);
		fitAutoHeight();
	}

	public Label getLabel() {
		return label;
	}

	/**
	 * The laid out text at the current font scale; width and height are those of the text.
	 */
	public GlyphLayout getLabelBounds() {
		label.validate();
		return label.getGlyphLayout();
	}

	/**
	 * Scales the font so the text fills the box: as large as fits both width and height.
	 */
	public void fitFontSize() {
		fitScale(1f, true, true, false);
	}

	/**
	 * Goes back to the last set font scale and shrinks it only if the text is wider (checkWidth)
	 * or taller (checkHeight) than the box.
	 */
	public void fitFontSizeIfBigger(boolean checkWidth, boolean checkHeight) {
		float scale = fontScale;
		label.setFontScale(scale);
		label.invalidate();
		GlyphLayout layout = getLabelBounds();
		if ((checkWidth && layout.width > getWidth()) || (checkHeight && label.getPrefHeight() > getHeight())) {
			fitScale(scale, checkWidth, checkHeight, false);
			// the base scale stays, so a shorter text later gets its full size back
			fontScale = scale;
		}
	}

	/**
	 * Like fitFontSize, but the height is filled by the capital letters (no ascent and descent), as
	 * for digits.
	 */
	public void fitFontSizeWithoutAscentAndDescent() {
		fitScale(1f, true, true, true);
	}

	/**
	 * Shrinks the bounds to the text; a wrapped label keeps its width.
	 */
	public void shrinkSize() {
		GlyphLayout layout = getLabelBounds();
		float width = label.getWrap() ? getWidth() : Math.min(getWidth(), layout.width);
		setSize(width, Math.min(getHeight(), label.getPrefHeight()));
	}

	public void shrinkHeight() {
		setHeight(Math.min(getHeight(), label.getPrefHeight()));
	}

	public void shrinkToLabelSize() {
		autoWidth = true;
		autoHeight = true;
		fitBounds();
	}

	/**
	 * Measures the text at scale base and sets the font scale that makes it fit the box; for
	 * wrapped text the scale then drops in 5 % steps until the wrapped lines fit the height.
	 */
	public final void fitScale(float base, boolean useWidth, boolean useHeight, boolean capHeight) {
		label.setFontScale(base);
		label.invalidate();
		GlyphLayout layout = getLabelBounds();
		float textHeight = capHeight ? label.getStyle().font.getCapHeight() * base : label.getPrefHeight();
		float scale = Float.MAX_VALUE;
		if (useWidth && layout.width > 0 && !label.getWrap()) {
			scale = getWidth() / layout.width * base;
		}
		if (useHeight && textHeight > 0) {
			scale = Math.min(scale, getHeight() / textHeight * base);
		}
		if (scale == Float.MAX_VALUE) {
			return;
		}
		label.setFontScale(scale);
		if (label.getWrap()) {
			for (int i = 0; i < 30 && label.getPrefHeight() > getHeight(); i++) {
				scale *= 0.95f;
				label.setFontScale(scale);
			}
		}
		fontScale = scale;
		label.invalidate();
	}

	public static class Effects {
		public final Wave wave = new Wave();
	}

	/**
	 * Moves the glyphs up and down in a sine wave running along the text.
	 */
	public static class Wave {
		public boolean active;
		public float height, length, duration, time;

		/**
		 * height: amplitude as a share of the screen height; length: share of the screen width per
		 * radian along the text; duration: seconds of one period.
		 */
		public void create(float height, float length, float duration) {
			this.height = height;
			this.length = length;
			this.duration = duration;
			time = 0;
			active = true;
		}

		public final void shiftGlyphs(BitmapFontCache cache, int sign) {
			float amplitude = height * SingletonAbstract.screenHeight * sign;
			float waveLength = Math.max(length * SingletonAbstract.screenWidth, 1);
			float phase = time / duration * MathUtils.PI2;
			for (int page = 0; page < cache.getFont().getRegions().size; page++) {
				float[] vertices = cache.getVertices(page);
				int count = cache.getVertexCount(page);
				// 20 floats per glyph: four corners of x, y, colour, u, v.
				for (int i = 0; i + 19 < count; i += 20) {
					float dy = amplitude * MathUtils.sin(phase + vertices[i] / waveLength);
					vertices[i + 1] += dy;
					vertices[i + 6] += dy;
					vertices[i + 11] += dy;
					vertices[i + 16] += dy;
				}
			}
		}
	}
}
