/*
 * Builds an options entry from a text group with an image toggle placed directly below its label.
 * The toggle carries the callback, while the outer button has its own listeners cleared after
 * initButton, so touches are handled by the toggle. Checked state is forwarded to the toggle.
 */
package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.concurrent.Callable;

public class ExtendedButtonOptions extends ExtendedButton {
	public final ExtendedButtonImage toggle;

	public ExtendedButtonOptions(String title, Callable<Boolean> func) {
		this(title, ButtonsAbstract.bottomButtonSize, func);
	}

	public ExtendedButtonOptions(String title, float heightY, Callable<Boolean> func) {
		// set Text and Box to the right position! can be manually or fit to text
		Group menuText = singleton.getButtons().createTextForButton(title, heightY, true, true, false);
		// get the imageButton
		toggle = singleton.getButtons().createImageButton(heightY, func);

		ExtendedLabel label = menuText.findActor("label");
		float bH = menuText.getHeight();
		menuText.setPosition(0, 0);
		toggle.setPosition(0, label.getY() - toggle.getHeight());

		addActor(menuText);
		addActor(toggle);

		initButton(null, menuText.getWidth(), bH);
		clearListeners();
	}

	@Override
	public void changeChecked(boolean isChecked) {
		toggle.changeChecked(isChecked);
	}

	/**
	 * Secondary callbacks are ignored for this button.
	 */
	@Override
	public void setSecondCall(Callable secondaryCallback) {
	}
}
