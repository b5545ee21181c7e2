/*
 * Manages an overlay image that sits in the owner's parent directly before or after an
 * AlchemistObject, and follows its position, scale and fading. init loads a region or animation,
 * resets offset, scale and alpha, sizes the image to the owner, and inserts it next to the owner.
 * initPosition then places and shows it. reset returns it to an inactive blank state so it can be
 * reused. An optional additional image is acted and drawn together with it.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Null;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.ExtendedImage;

public class AlchemistObjectTopImage extends ExtendedImage{
	/**
	 * offset is added to every position unless values reports drawing other stuff; scaleFactor
	 * multiplies the owner's base scale.
	 */
	public final Vector2 scaleFactor = new Vector2(), offset = new Vector2();
	public boolean active, scaleOnInit, drawBehind;
	public float alpha;

	public final AlchemistObject alchemistObject;
	public final Singleton singleton = Singleton.getInstance();
	public ExtendedImage additionalImage;

	public AlchemistObjectTopImage(AlchemistObject alchemistObject) {
		super(Singleton.getInstance().getAssets().getRegion("nothing"));
		this.alchemistObject = alchemistObject;
	}

	public void init(Animation<TextureAtlas.AtlasRegion> anim) {
		init(anim, false);
	}

	public void init(Animation<TextureAtlas.AtlasRegion> anim, boolean drawBehind) {
		// The first key frame becomes the region before the animation is attached, so size and
		// origin are set from a real frame.
		init(anim.getKeyFrame(0), drawBehind);
		setAnim(anim);
	}

	public void init(TextureAtlas.AtlasRegion region) {
		init(region, false);
	}

	public void init(TextureAtlas.AtlasRegion region, boolean drawBehind) {
		active = true;
		this.drawBehind = drawBehind;

		offset.setZero();
		scaleFactor.set(1, 1);
		alpha = 1;

		setRegion(region);

		// Sized to the owner's objectSize whatever the region's own size is.
		setSize(alchemistObject.objectSize, alchemistObject.objectSize);
		setScale(1);
		setOrigin(Align.center);
		// Hidden until initPosition shows it.
		setVisible(false);
		setColor(DefinedColors.white);
		values.setBlend(false);

		// scaleFactor was just reset to 1, so this applies exactly the owner's base scale.
		if(scaleOnInit) {
			setScale(alchemistObject.baseScale.x * scaleFactor.x, alchemistObject.baseScale.y * scaleFactor.y);
		}
		// Must follow active = true, because reattachToOwner does nothing while inactive.
		reattachToOwner();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(additionalImage!=null) {
			additionalImage.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color col = getColor();
		// Scales the color alpha only for this draw; it is restored below. setColor also stores a
		// in alpha, so color alpha 0.5 draws at 0.5 × 0.5 = 0.25.
		float colorAlpha = col.a;
		col.a *= alpha;
		// The image is a sibling of the owner, not its child, so the owner's alpha is multiplied
		// in here to make both fade together.
		super.draw(batch, parentAlpha * alchemistObject.getColor().a);
		if(additionalImage!=null) {
			additionalImage.draw(batch, parentAlpha * alchemistObject.getColor().a);
		}
		col.a = colorAlpha;
	}

	public void hide() {
		super.remove();
		// With active false, initPosition, setScaleFactor and reattachToOwner all do nothing until
		// the next init.
		active = false;
	}

	public void initPosition() {
		if(active) {
			singleton.getStyles().getObjectStyle(alchemistObject.styleId).setTopImageShift(alchemistObject);
			setPosition(alchemistObject.getX(), alchemistObject.getY());
			setVisible(true);
		}
	}

	public Action resetPosition() {
		return Actions.run(new ScreenActionRunnable(this, 7));
	}

	public final void reset() {
		active = false;
		// Makes the next init apply the owner's base scale.
		scaleOnInit = true;
		offset.setZero();
		scaleFactor.set(1, 1);
		if(additionalImage!=null) {
			additionalImage.remove();
			setAdditionalImage(null);
		}
		offset.setZero();
		scaleFactor.set(1, 1);
		alpha = 1;
		clearActions();
		clearAnimation();
		setVisible(false);
		remove();
		super.resetValues();
		setScale(1);
		setRotation(0);
		// Through the override this also sets alpha back to 1.
		setColor(Color.WHITE);
		setRegion(Singleton.getInstance().getAssets().getRegion("nothing"));
	}

	public final void reattachToOwner() {
		if(active) {
			if(alchemistObject.getParent()!=null) {
				// Removed first so that re-adding places it directly before or after the owner in
				// the parent's draw order.
				remove();
				if(drawBehind) {
					alchemistObject.getParent().addActorBefore(alchemistObject, this);
				} else {
					alchemistObject.getParent().addActorAfter(alchemistObject, this);
				}
			}
		}
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		alpha = a;
	}

	@Override
	public void setColor(Color color) {
		super.setColor(color);
		alpha = color.a;
	}

	@Override
	public void setPosition(float x, float y) {
		if(values.isDrawingOtherStuff()) {
			super.setPosition(x, y);
		} else {
			super.setPosition(x + offset.x, y + offset.y);
		}
	}

	public void setScaleFactor(float scale) {
		setScaleFactor(scale, scale);
	}

	public void setScaleFactor(float scaleX, float scaleY) {
		// Inactive images keep their factor unchanged. Example: base scale 2 with scaleX = 0.5 gives
		// scale 1.
		if(active) {
			scaleFactor.set(scaleX, scaleY);
			setScale(alchemistObject.baseScale.x * scaleX, alchemistObject.baseScale.y * scaleY);
		}
	}

	/**
	 * Moves the image to a random spot on its owner.
	 */
	public void randomPos() {
		// Example: owner size 100 and width 40 give an x offset between 0 and 60, so the image
		// stays within the owner.
		offset.set(MathUtils.random(alchemistObject.size - getWidth()), MathUtils.random(alchemistObject.size - getHeight()));
		setPosition(alchemistObject.getX(), alchemistObject.getY());
	}

	/**
	 * Passing null detaches the extra image from act and draw.
	 */
	public void setAdditionalImage(@Null ExtendedImage additionalImage) {
		this.additionalImage = additionalImage;
	}
}
