/*
 * Sets a new screen one step later: mode 0 reposts itself as mode 1 through postRunnable, so
 * setNewScreen runs on a later pass of the render thread rather than inside the current one.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;

import de.belladex.hasi.ScreenAbstract.SceneType;

public final class SetScreenRunnable implements Runnable
{
	public final int mode;
	public final GameAbstract game;
	public final SceneType sceneType;

	public SetScreenRunnable(GameAbstract game, SceneType sceneType, int mode)
	{
		this.mode = mode;
		this.game = game;
		this.sceneType = sceneType;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
			{
				Gdx.app.postRunnable(new SetScreenRunnable(game, sceneType, 1));
				return;
			}
			default:
				game.setNewScreen(sceneType, true);
		}
	}
}
