package de.belladex.hasi;

/**
 * Last countdown step. It shows the message with "%SECONDS%" set to 0, hides the box, then starts
 * the stored mode and level.
 */
public final class CountdownStartRunnable implements Runnable
{
	public final ScreenStylesAbstract screen;
	public final String message;
	public final int gameMode;
	public final int gameLevel;

	public CountdownStartRunnable(ScreenStylesAbstract h, String i, int j, int k)
	{
		screen = h;
		message = i;
		gameMode = j;
		gameLevel = k;
	}

	@Override
	public void run()
	{
		final ScreenStylesAbstract screen = this.screen;
		final SingletonAbstract singleton = screen.singleton;
		singleton.getMessageBox().setLabelText(message.replace("%SECONDS%", "0"));
		singleton.getMessageBox().hide();
		SingletonAbstract.debugEnabled = true;
		screen.startGame(gameMode, gameLevel);
	}
}
