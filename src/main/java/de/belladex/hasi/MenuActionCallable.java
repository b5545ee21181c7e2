/*
 * Handles three menu actions chosen by mode, each with a differently typed target. Mode 0 plays
 * the button sound, opens the purchase scene and returns true. Mode 1 shows a wait message, pauses
 * the screen and queues the two screenshot-sharing steps. Any other mode shows the chosen
 * country's name and closes the country layer.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ObjectMap;

import de.belladex.hasi.ScreenAbstract.SceneType;

import java.util.concurrent.Callable;

public final class MenuActionCallable implements Callable
{
	public final int mode;
	public final Object target;

	public MenuActionCallable(Object target, int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public Object call()
	{
		switch (mode)
		{
			case 0:
			{
				((ButtonsAbstract) target).singleton.getSounds().playButtonSound();
				((GameAbstract) Gdx.app.getApplicationListener()).showNewScreenWithTransition(SceneType.SCENE_PURCHASE);
				return true;
			}

			case 1:
			{
				final ButtonsAbstract buttons = (ButtonsAbstract) target;
				final SingletonAbstract singleton = buttons.singleton;
				singleton.getMessageBox().showInfoNoTouch("please_wait");
				((GameAbstract) Gdx.app.getApplicationListener()).currentScreen.setPause(true);
				// Gives one second of wait message before sharing, then one more before
				// ButtonActionRunnable mode 1 unpauses the screen and hides the box.
				singleton.getMessageBox().addAction(Actions.sequence(Actions.delay(1),
						Actions.run(new ButtonActionRunnable(buttons, 0)), Actions.delay(1), Actions.run(new ButtonActionRunnable(buttons, 1))));
				return false;
			}
			default:
			{
				final LayerCountryMenu layer = (LayerCountryMenu) target;
				final SingletonAbstract singleton = layer.singleton;
				final String option = singleton.getCountryManager().getOptionCountry();

				// Look up the display name of the selected country, null if unknown
				final ObjectMap countryNames = CountryManager.countryNames;
				// An option missing from countryNames yields null rather than the option code
				// itself.
				final String countryName = countryNames.containsKey(option) ? (String) countryNames.get(option) : null;

				layer.countryLabel.setText(countryName);
				layer.setCoutryLayerVisible(false);
				return false;
			}
		}
	}
}
