/*
 * Builds a message dialog whose frame depends on the game version. initGraphics picks the
 * nine-patch background, the headline underline and a hidden corner close button. For some
 * versions it also picks corner decoration images. animateIn sizes and places those decorations
 * for the Halloween and springtime versions before the base animation runs. A tutorial hand is
 * created on first request, placed and re-added on each request, and removed from the stage when
 * the dialog hides.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.MessageStageAbstract;
import de.belladex.hasi.SingletonAbstract;

class MessageStage extends MessageStageAbstract {

	public Image tutorialHand;

	public MessageStage(Viewport viewport, Batch batch, Label.LabelStyle labelStyle, String messageHeadline, String message) {
		super(viewport, batch, labelStyle, messageHeadline, message);
	}

	@Override
	public void initGraphics(float dialogWidth, Label.LabelStyle messageStyle) {
		Label.LabelStyle headlineStyle;
		float messageBorderSize;
		float headlineFontScale;
		// the cases are the ordinals of SingletonAbstract.GameVersions
		switch (SingletonAbstract.gameVersion.ordinal()) {
		// Each case passes its own number, 0 to 4, to MessageStageHideCallable.
		case 0:
		case 1:
			background = new ExtendedImage(singleton.getAssets().getNinePatch("message_border"));
			underline = new Image(singleton.getAssets().getNinePatch("message_border", 200, 200));
			// The underline is 1 wide, and its height is the headline height plus 1.5 scaled
			// widths.
			underline.setSize(1,  headline.getHeight() + SingletonAbstract.scaledWidth * 1.5f);
			cornerButton = singleton.getButtons().createLabelButton("X", ButtonsAbstract.bottomButtonSize / 2.8f, new MessageStageHideCallable(this, 0));
			cornerButton.background.setRegion(singleton.getAssets().getRegion("message_border"));
			break;
		case 2:
			background = new ExtendedImage(singleton.getAssets().getNinePatch("message_border", SingletonAbstract.scaledWidth * 2));
			underline = new Image(singleton.getAssets().getNinePatch("message_border", 200, 200));
			underline.setSize(1,  headline.getHeight() + SingletonAbstract.scaledWidth * 1.5f);
			cornerButton = singleton.getButtons().createLabelButton("X", ButtonsAbstract.bottomButtonSize / 2.8f, new MessageStageHideCallable(this, 1));
			cornerButton.background.setRegion(singleton.getAssets().getRegion("message_border"));
			topImage = new Image(singleton.getAssets().getRegion("message_border_topleft"));
			bottomImage = new Image(singleton.getAssets().getRegion("message_border_topleft"));
			break;
		case 3:
			final NinePatch messageBorder = singleton.getAssets().getNinePatch("message_border", SingletonAbstract.unitScale * 2);
			background = new ExtendedImage(messageBorder);
			underline = new Image(singleton.getAssets().getNinePatch("message_border", SingletonAbstract.unitScale));
			underline.setSize(1,  headline.getHeight() + SingletonAbstract.scaledWidth * 1.25f);
			cornerButton = singleton.getButtons().createLabelButton("X", ButtonsAbstract.bottomButtonSize / 2f, new MessageStageHideCallable(this, 2));
			topImage = new Image(singleton.getAssets().getRegion("message_border_topleft"));
			bottomImage = new Image(singleton.getAssets().getRegion("message_border_bottomright"));
			break;
		case 4:
			// This case replaces the headline, so the underline below is sized from the new label.
			headlineStyle = singleton.getFonts().getStandardTextStyle();
			messageBorderSize = SingletonAbstract.unitScale;
			// The scale makes the headline text 2.5 units tall. Example: unitScale 10 and a line
			// height of 50 give 25 / 50 = 0.5.
			headlineFontScale = messageBorderSize * 2.5f / singleton.getFonts().getStandardTextStyle().font.getLineHeight();
			headline = new ExtendedLabel("XXX", headlineStyle, dialogWidth, messageBorderSize * 2, headlineFontScale, false);
			background = new ExtendedImage(singleton.getAssets().getNinePatch("message_border"));
			underline = new Image(singleton.getAssets().getNinePatch("message_border", dialogWidth / 2, SingletonAbstract.unitScale * 1.5f + headline.getHeight()));
			underline.setSize(1,  headline.getHeight() + SingletonAbstract.scaledWidth * 1.5f);
			cornerButton = singleton.getButtons().createLabelButton("X", ButtonsAbstract.bottomButtonSize / 2.8f, singleton.getFonts().getClearTextStyle(), new MessageStageHideCallable(this, 3));
			cornerButton.background.setRegion(singleton.getAssets().getRegion("message_border"));
			// Enlarges the corner label by half again, after the button has set its own scale.
			cornerButton.label.setFontScale(cornerButton.label.getFontScale() * 1.5f);
			break;
		case 5:
			background = new ExtendedImage(singleton.getAssets().getNinePatch("message_border"));
			underline = new Image(singleton.getAssets().getNinePatch("message_headline", headline.getWidth(), headline.getHeight() + SingletonAbstract.unitScale));
			underline.setSize(1,  headline.getHeight() + SingletonAbstract.scaledWidth * 1.5f);
			cornerButton = singleton.getButtons().createLabelButton("x", ButtonsAbstract.bottomButtonSize / 2f, new MessageStageHideCallable(this, 4));
			break;
		default:
			break;
		}
		// The close button starts hidden in every case.
		cornerButton.setVisible(false);

		final float messageHeight = SingletonAbstract.screenHeight;
		background.setSize(dialogWidth, messageHeight);
		background.setOrigin(Align.center);
		// The shadow is offset a third of a unit right and a third of a unit down.
		background.values.shadow.create(SingletonAbstract.unitScale / 3, -SingletonAbstract.unitScale / 3, true, 0.5f);
	}

	@Override
	public final void animateIn() {
		if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.HALLOWEEN) {
			float halfBorderLeftWidth = 0;
			// The exact class check means only a plain NinePatchDrawable supplies half its left
			// border as the inset; any other drawable gives an inset of 0.
			if (background.getDrawable().getClass() == NinePatchDrawable.class) {
				halfBorderLeftWidth = ((NinePatchDrawable) background.getDrawable()).getPatch().getLeftWidth() / 2f;
			}
			// The decoration is 10 units square, capped so it fits in the dialog height minus the
			// inset. Example: with unitScale 10, a dialog height of 80 and an inset of 4, the size
			// is 76.
			final float size = MathUtils.clamp(SingletonAbstract.unitScale * 10, 0, dialogGroup.getHeight() - halfBorderLeftWidth);
			topImage.setSize(size, size);
			bottomImage.setSize(size, size);
			topImage.setPosition(halfBorderLeftWidth, dialogGroup.getHeight() - size - halfBorderLeftWidth);
			bottomImage.setPosition(dialogGroup.getWidth() - size - halfBorderLeftWidth, halfBorderLeftWidth);
		} else if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.SPRINGTIME) {
			final float size = MathUtils.clamp(SingletonAbstract.unitScale * 10, 0, dialogGroup.getHeight() - SingletonAbstract.unitScale);
			// The width is 1.27 times the size, with the same cap as the height.
			final float wide = MathUtils.clamp(size * 1.27f, 0, dialogGroup.getHeight() - SingletonAbstract.unitScale);
			topImage.setSize(wide, size);
			bottomImage.setSize(wide, size);
			// The top decoration starts one unit left of the dialog and reaches one unit above its
			// top.
			topImage.setPosition(-SingletonAbstract.unitScale, dialogGroup.getHeight() - size + SingletonAbstract.unitScale);
			bottomImage.setPosition(dialogGroup.getWidth() + SingletonAbstract.unitScale, bottomImage.getHeight() - SingletonAbstract.unitScale);
			// A scale of -1 mirrors the bottom decoration on both axes, which is why its position
			// is taken from the right edge.
			bottomImage.setScale(-1);
		}
		// The base animation runs only after the decorations are sized, so it shows them in place.
		super.animateIn();
	}

	public final Image showTutorialHand(float x, float y) {
		if (tutorialHand == null) {
			// The hand is two thirds of a bottom button; in the Halloween version it is a full
			// button.
			float handSize = ButtonsAbstract.bottomButtonSize / 1.5f;
			if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.HALLOWEEN) {
				handSize = ButtonsAbstract.bottomButtonSize;
			}
			tutorialHand = new Image(singleton.getAssets().getRegion("tutorialhand"));
			tutorialHand.setSize(handSize, handSize);
			// Touches pass through the hand to whatever lies beneath it.
			tutorialHand.setTouchable(Touchable.disabled);
			tutorialHand.setOrigin(Align.center);
		}
		tutorialHand.clearActions();
		// Centres the hand horizontally on x and puts its top edge at y, so it hangs below the
		// target point.
		tutorialHand.setPosition(x - tutorialHand.getWidth() / 2, y - tutorialHand.getHeight());
		// The hand is left invisible, so the caller decides when to show it.
		tutorialHand.setVisible(false);
		addActor(tutorialHand);
		return tutorialHand;
	}

	@Override
	public void hide() {
		super.hide();
		// The hand exists only after showTutorialHand has been called, so it may still be null
		// here.
		if (tutorialHand != null) {
			tutorialHand.remove();
		}
	}

}
