package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * How an object animation is built: count copies of the still frame, the atlas frames, then
 * index - 1 copies of the last frame.
 */
public class AnimData {
	public int count = 1;
	public int index = 1;
	public float frameDuration = 0.1f;
	public Animation.PlayMode playMode = Animation.PlayMode.LOOP;
}
