/*
 * Builds a purchase row from a name in the form title#description. The title and a gold
 * description stack on the left, and an image button on the right carries the callback with the
 * store price centered over it. The row is at least bottomButtonSize high, and the purchase option
 * is stored as its user object. After initButton the row's own listeners are cleared, so touches
 * go to the icon, which also takes the checked state.
 */
package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.concurrent.Callable;

public class ExtendedButtonPurchase extends ExtendedButton {
	public ExtendedButtonImage icon;
	
	public ExtendedButtonPurchase(String name, PurchasesAbstract.PurchaseOptions option, Callable<Boolean> func) {
		// first determine box size etc.
		float buttonWidth = ButtonsAbstract.contentBounds.width;
		float height = ButtonsAbstract.bottomButtonSize / 2 * SingletonAbstract.aspectRatio;
		Label.LabelStyle textLabel = singleton.getFonts().getClearTextStyle();
		float fontHeightScale = singleton.getFonts().getClearFontScale();
		float fontHeightScaleTitle = fontHeightScale * 1.2f;

		String price = singleton.getPurchases().getPrice(option);
		
		ExtendedLabel L_description;
		ExtendedLabel L_title;
		ExtendedLabel L_price;
		
		String[] nameComponents = name.split("#");
		// Exactly one # is required: "Full game#All levels" gives title "Full game" and
		// description "All levels". Any other count reports an error and returns before any child
		// is added or initButton runs.
		if (nameComponents.length!=2)
		{
			SingletonAbstract.errorMessage("createPurchaseButton");
			return;
		}
		// The description width leaves room for the icon column on the right plus a gap of one
		// unitScale.
		L_description = new ExtendedLabel(nameComponents[1], textLabel, buttonWidth-ButtonsAbstract.bottomButtonSize-SingletonAbstract.unitScale, 0,
                fontHeightScale, true, 2);

		L_description.setAlignment(Align.left);
		L_description.setColor(DefinedColors.gold);
		L_description.shrinkSize();
		L_description.setName("comment");

		L_title = new ExtendedLabel(nameComponents[0], textLabel, buttonWidth /1.4f, height/1.5f, fontHeightScaleTitle, false, 2);
		L_title.setAlignment(Align.left);
		
		L_price = ExtendedLabel.fitSize(price, singleton.getFonts().getClearTextStyle(), ButtonsAbstract.bottomButtonSize/1.2f, ButtonsAbstract.bottomButtonSize/1.2f, false);
		L_price.setTouchable(Touchable.disabled);
		L_price.setName("price");

		setTransform(false);
		height = ButtonsAbstract.bottomButtonSize;
		// Height grows with the text: the larger of bottomButtonSize and the title plus
		// description height.
		setSize(buttonWidth, Math.max(height, L_description.getHeight() + L_title.getHeight()));
		setTouchable(Touchable.enabled);

		setOrigin(Align.center);
		
		setUserObject(option);
		
		// get the imageButton
		icon = singleton.getButtons().createImageButton("nothing", func);
		// The icon sits at the right edge and is vertically centered, in a column bottomButtonSize
		// wide.
		icon.setPosition(getWidth() - ButtonsAbstract.bottomButtonSize, getHeight()/2 - icon.getHeight()/2);

		L_title.setPosition(0, getHeight() - L_title.getHeight());
		L_description.setPosition(0, L_title.getY()-L_description.getHeight());
		L_price.setPosition(icon.getX() + icon.getWidth()/2 - L_price.getWidth()/2, icon.getY() + icon.getHeight()/2 - L_price.getHeight()/2);

		addActor(icon);
		addActor(L_title);
		addActor(L_description);
		addActor(L_price);

		if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.CLASSIC
				|| SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS
				|| SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.SHUFFLE)
		{
			L_title.setColor(DefinedColors.gold);
			L_description.setColor(DefinedColors.white);
		}
		
		initButton(null, getWidth(), getHeight());
		clearListeners();
	}

	@Override
	public void changeChecked(boolean isChecked) {
		icon.changeChecked(isChecked);
	}
	
}
