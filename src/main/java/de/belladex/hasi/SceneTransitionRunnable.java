package de.belladex.hasi;

import de.belladex.hasi.ScreenAbstract.SceneType;

/**
 * The constructor's argument order picks the mode. (game, type, fade) starts a transition; (game,
 * fade, type) fades in or finishes the transition directly.
 */
public final class SceneTransitionRunnable implements Runnable
{
	public final int mode;
	public final SceneType sceneType;
	public final boolean fade;
	public final GameAbstract game;

	public SceneTransitionRunnable(GameAbstract i, SceneType k, boolean j)
	{
		mode = 0;
		game = i;
		sceneType = k;
		fade = j;
	}

	public SceneTransitionRunnable(GameAbstract i, boolean j, SceneType k)
	{
		mode = 1;
		game = i;
		fade = j;
		sceneType = k;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
			{
				game.startTransition(sceneType, fade);
				return;
			}

			default:
			{
				if (fade)
				{
					game.fadeIn(sceneType);
				}
				else
				{
					game.currentScreen.screenTransitionFinish();
				}
				return;
			}
		}// End switch.
	}
}
