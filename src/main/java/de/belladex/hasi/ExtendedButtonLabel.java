/*
 * Builds a square button whose text label is centered over an optional background image, plus a
 * check-mark image that appears when the button is checked. The shorter constructors end in the
 * eight-argument one. That constructor fills in a default text style and background region, then
 * tints and sizes the background per game version. It then fits the label and finally hands the
 * callback and size to initButton. changeChecked depends on checkImage, which exists only when a
 * background region was found.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.concurrent.Callable;

public class ExtendedButtonLabel extends ExtendedButton {
	/**
	 * Width the label text is fitted into: specialButtonWidth when non-zero, otherwise 1.25 times
	 * the height. When no background was built it ends up as specialButtonWidth, which may be 0.
	 */
	public float labelWidth;

	
	public ExtendedButtonLabel(String name, float height, float labelWidth, AtlasRegion clearButtonAtlas) {
		this(name, labelWidth, height, 0, null, clearButtonAtlas, null);
	}

	public ExtendedButtonLabel(String name, float height, float labelWidth, Label.LabelStyle textStyle, AtlasRegion clearButtonAtlas) {
		this(name, labelWidth, height, 0, textStyle, clearButtonAtlas, null);
	}
	
	public ExtendedButtonLabel(String name, float height, float labelWidth) {
		this(name, labelWidth, height, 0, null, null, null);
	}

	public ExtendedButtonLabel(String name, float height, float labelWidth, float specialButtonWidth,
			Label.LabelStyle textStyle,
			AtlasRegion clearButtonAtlas, Callable<Boolean> func) {
		// Delegates with textLeft false, so the label stays centered on the square.
		this(name, height, labelWidth, specialButtonWidth, textStyle, clearButtonAtlas, false, func);
	}

	public ExtendedButtonLabel(String name, float height, float width, float specialButtonWidth, Label.LabelStyle labelStyle ,
                        AtlasRegion clearButtonAtlas, boolean textLeft, Callable<Boolean> func) {

		if (labelStyle == null) {
			labelStyle = singleton.getFonts().getStandardTextStyle();
		}
		if (clearButtonAtlas == null) {
			clearButtonAtlas = singleton.getAssets().getRegion("button_clear");
		}

		if (clearButtonAtlas != null) {
			background = new ExtendedImage(clearButtonAtlas);
			background.setName("BUTTON_BACKGROUND");
			float size = height;
            switch (SingletonAbstract.gameVersion) {
                case ANIMALKINGDOM:
                    background.setColor(1, 1, 1, 0.5f);
                    break;
				case MINDSENSUS:
					background.setColor(1, 1, 1, 0.8f);
					break;
				case XMAS:
					background.setColor(0.7f, 0.7f, 0.7f, 1f);
					// hard coded but only a special for Xmas version
					background.setRegion(singleton.getAssets().getRegion("button_star"));
					// set size small in comparison for ui
					size = height / 1.16f;
					break;
				case CLASSIC:
				case FORKIDS:
				case SHUFFLE:
                    background.setColor(1, 1, 1, 1);
                    break;
                default:
                    background.setColor(1, 1, 1, 0.9f);
                    break;
            }
			// Centers a smaller background inside the square. For height 116 the Xmas size is 100,
			// so diff is 8 on each side; for the other versions size equals height and diff is 0.
			float diff = (height - size)/2;
			background.setBounds(diff, diff, size, size);
			background.setOrigin(Align.center);

			checkImage = new ExtendedImage(singleton.getAssets().getRegion("nothing"));
			// The check image takes 1/1.54 of the height and is centered: height 154 gives bigSize
			// 100 and shiftXY 27. It shows the empty "nothing" region until changeChecked swaps
			// it.
			float bigSize = height / 1.54f;
			float shiftXY = height / 2 - bigSize / 2;
			checkImage.setBounds(shiftXY, shiftXY, bigSize, bigSize);
			checkImage.setOrigin(Align.center);

		}

		if (specialButtonWidth != 0) {
			labelWidth = specialButtonWidth;
		} else {
            labelWidth = height * 1.25f;
        }
		if (background == null) {
            this.labelWidth = specialButtonWidth;
        }
		
		// A zero width lets fitSize choose the label size within labelWidth by height/1.25;
		// otherwise the label is built with the given width and shrunk.
		if (width == 0)
        {
            label = ExtendedLabel.fitSize(singleton.getStringVersion(name, labelStyle), labelStyle, labelWidth, height / 1.25f, false);
            if (clearButtonAtlas != null) {
                label.shrinkSize();
            }
        } else {
            label = new ExtendedLabel(singleton.getStringVersion(name, labelStyle), labelStyle, labelWidth, width, false,1);
            label.shrinkSize();
        }

		// Centers the label on the height-by-height square, not on labelWidth, so a label wider
		// than the height reaches past both sides.
		label.setPosition((height / 2 - label.getWidth() / 2), height / 2 - label.getHeight() / 2);

		label.setTouchable(Touchable.disabled);
		
		setName(name);
		if (background != null) {
			addActor(background);
		}

		// With textLeft the clickable width follows the label and the label moves to the left
		// edge; otherwise the button is a square of side height.
		float buttonWidth = height;
		if (textLeft) {
			buttonWidth = label.getWidth();
			label.setX(0);
		}
		
		addActor(label);
		initButton(func, buttonWidth, height);
	}
	
	/**
	 * Does nothing without a background atlas, because checkImage is null then. Checked shows the
	 * check mark, unchecked the empty image again.
	 */
	@Override
	public void changeChecked(boolean isChecked) {
		if (checkImage != null) {
			if (isChecked) {
				checkImage.setVisible(true);
				// addActorAfter puts the check mark directly above the background in drawing
				// order, so it is drawn before, and under, the label added later.
				addActorAfter(background, checkImage);
			}
			checkImage.setRegion(singleton.getAssets().getRegion(isChecked ? "button_check" : "nothing"));
		}
	}

}
