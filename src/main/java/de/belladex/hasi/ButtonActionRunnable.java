/*
 * Runs one delayed step of sharing a screenshot, chosen by mode. MenuActionCallable queues mode 0
 * first and mode 1 one second later.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;

public final class ButtonActionRunnable implements Runnable
{
	public final int mode;
	public final ButtonsAbstract buttons;

	public ButtonActionRunnable(ButtonsAbstract buttons, int mode)
	{
		this.mode = mode;
		this.buttons = buttons;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
			{
				final SingletonAbstract singleton = buttons.singleton;
				// Records the share achievement, then shares an image titled with the localized
				// app name.
				singleton.getAchievements().add("SHARESCREENSHOT");
				singleton.getAdHandler().shareImage(singleton.getLocalString("app_name"), false);
				return;
			}
			// Ends the share flow by unpausing the current screen and hiding the wait message.
			default:
			{
				((GameAbstract) Gdx.app.getApplicationListener()).currentScreen.setPause(false);

				buttons.singleton.getMessageBox().hide();
			}
		}
	}
}
