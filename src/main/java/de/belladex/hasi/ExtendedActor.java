package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Common view on an actor with extended effects (an {@link ExtendedImage} or an
 * {@link ExtendedGroup}); shadow, trails, copies and shear draw through it.
 */
public interface ExtendedActor {

	ExtendedActorValues getExtendedActor();

	/**
	 * null for an image, which has no children.
	 */
	SnapshotArray<Actor> getChildren();

	void setRegion(AtlasRegion region);

	/**
	 * Draws the actor shifted by x and y, without its effects.
	 */
	void simpleDraw(Batch batch, float x, float y);

	/**
	 * Draws one (animation) frame at x, y with the given transform, without the effects.
	 */
	void simpleDraw(Batch batch, int frameIndex, float x, float y, float originX, float originY, float scaleX, float scaleY,
			float rotation);

	/**
	 * Draws the actor itself as its libGDX superclass would, without shadow or trails.
	 */
	void superDraw(Batch batch, float parentAlpha);

	Matrix4 computeTransform();

	void applyTransform(Batch batch, Matrix4 transform);

	void resetTransform(Batch batch);

	void drawChildren(Batch batch, float parentAlpha);

	float getImageWidth();

	float getImageHeight();

	float getX();

	float getY();

	float getWidth();

	float getHeight();

	float getScaleX();

	float getScaleY();

	float getRotation();

	float getOriginX();

	float getOriginY();

	void setBounds(float x, float y, float width, float height);

	void setScale(float scaleX, float scaleY);

	void setRotation(float degrees);

	void setPosition(float x, float y);

	void setColor(Color color);
}
