/*
 * Finishes a countdown: it shows the message with its %SECONDS% placeholder set to 0, hides the
 * message box, sets the global debug flag and starts the game with the stored mode and level.
 */
package de.belladex.hasi;

public final class CountdownStartRunnable implements Runnable
{
	public final ScreenStylesAbstract screen;
	public final String message;
	public final int gameMode;
	public final int gameLevel;

	public CountdownStartRunnable(ScreenStylesAbstract screen, String message, int gameMode, int gameLevel)
	{
		this.screen = screen;
		this.message = message;
		this.gameMode = gameMode;
		this.gameLevel = gameLevel;
	}

	@Override
	public void run()
	{
		final SingletonAbstract singleton = screen.singleton;
		singleton.getMessageBox().setLabelText(message.replace("%SECONDS%", "0"));
		singleton.getMessageBox().hide();
		SingletonAbstract.debugEnabled = true;
		screen.startGame(gameMode, gameLevel);
	}
}
