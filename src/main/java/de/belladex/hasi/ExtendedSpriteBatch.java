package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * The stage batch. While overrideActive is set (group trails), the shader set before stays: the
 * children cannot switch it.
 */
public class ExtendedSpriteBatch extends SpriteBatch {
	public boolean overrideActive;

	public ExtendedSpriteBatch() {
		super();
	}

	@Override
	public void setShader(ShaderProgram shader) {
		if (!overrideActive) {
			super.setShader(shader);
		}
	}
}
