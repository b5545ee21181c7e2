package de.belladex.hasi;

import com.badlogic.gdx.Gdx;

import de.belladex.hasi.ScreenAbstract.SceneType;

public final class SetScreenRunnable implements Runnable
{
	public final int mode;
	public final GameAbstract game;
	public final SceneType sceneType;

	public SetScreenRunnable(GameAbstract ga, SceneType type, int i)
	{
		mode = i;
		game = ga;
		sceneType = type;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			// Mode 0 reposts itself as mode 1 through postRunnable, so the screen change runs on
			// the render thread at a later frame rather than now.
			case 0:
			{
				final SetScreenRunnable thiz = this;
				final GameAbstract game = thiz.game;
				game.getClass();
				Gdx.app.postRunnable(new SetScreenRunnable(game, thiz.sceneType, 1));
				return;
			}
			default:
				game.setNewScreen(sceneType, true);
		}
	}
}
