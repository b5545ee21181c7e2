package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;

/**
 * Settings of one shadow pass: offset, scale and colour.
 */
public class ShadowData {
	/**
	 * Draws groups as a flat shadow silhouette.
	 */
	public static ShaderProgram shader;
	/**
	 * The four diagonal directions of the outline shadow.
	 */
	public static final Vector2[] directions = {new Vector2(1, 1), new Vector2(-1, 1), new Vector2(-1, -1), new Vector2(1, -1)};

	public boolean active;
	public boolean scaling;
	public boolean fixed;
	public final Vector2 scale = new Vector2(1, 1);
	/**
	 * The drawing offset, made from offset by setPos.
	 */
	public final Vector2 shift = new Vector2();
	/**
	 * Fractions of the actor size, or absolute when fixed.
	 */
	public final Vector2 offset = new Vector2();
	public final Color color = new Color(0, 0, 0, 0.5f);

	public void createShadowShader() {
		if (shader == null) {
			shader = Shaders.getShadow(color);
		}
	}

	public void reset() {
		active = false;
		scaling = false;
		fixed = false;
		scale.set(1, 1);
		shift.setZero();
		offset.setZero();
		color.set(0, 0, 0, 0.5f);
	}

	public void setShift(float x, float y) {
		offset.set(x, y);
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public void setAlpha(float alpha) {
		color.a = alpha;
	}

	public void setScaling(float sx, float sy) {
		scale.set(sx, sy);
		scaling = sx != 0 || sy != 0;
	}

	/**
	 * Example: offset (0.05, 0.025) with size 100 by -80 gives a shift of (5, -2).
	 */
	public void setPos(float width, float height) {
		if (fixed) {
			shift.set(offset);
		} else {
			shift.set(offset.x * width, offset.y * height);
		}
	}
}
