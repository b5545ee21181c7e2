/*
 * Handles a message box button press; both modes play the button sound and return true. Mode 0
 * reads the button's message key, advances to the next message and passes the key to the current
 * screen's messageReceiver; any other mode runs the given Runnable and hides the message stage.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;

public final class MessageButtonCallable implements Callable
{
	public final int mode;
	public final MessageStageAbstract messageStage;
	public final Object payload;

	public MessageButtonCallable(MessageStageAbstract messageStage, Object payload, int mode)
	{
		this.mode = mode;
		this.messageStage = messageStage;
		this.payload = payload;
	}

	@Override
	public Object call()
	{
		switch (mode)
		{
			case 0:
			{
				final ExtendedButton button = (ExtendedButtonLabel) payload;
				final String receiver = button.messageKey;
				messageStage.invokeNextMessage();
				((GameAbstract) Gdx.app.getApplicationListener()).currentScreen.messageReceiver(receiver);
				messageStage.singleton.getSounds().playButtonSound();
				return true;
			}
			default:
			{
				final Runnable runnable = (Runnable) payload;
				runnable.run();
				messageStage.hide();
				messageStage.singleton.getSounds().playButtonSound();
				return true;
			}
		}
	}
}
