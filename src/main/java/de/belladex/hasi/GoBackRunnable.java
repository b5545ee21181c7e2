/*
 * Defers a call to the screen's goBack, for example as a queued action.
 */
package de.belladex.hasi;

public final class GoBackRunnable implements Runnable
{
	public final ScreenAbstract screen;

	public GoBackRunnable(ScreenAbstract screen)
	{
		this.screen = screen;
	}

	@Override
	public void run()
	{
		screen.goBack();
	}
}
