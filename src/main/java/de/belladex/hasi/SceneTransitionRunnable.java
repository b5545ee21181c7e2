/*
 * Defers one step of a scene change, with the constructor's argument order choosing the mode. The
 * (sceneType, fade) form starts the transition; the (fade, sceneType) form fades in the new scene
 * when fade is set, or otherwise tells the current screen its transition is finished.
 */
package de.belladex.hasi;

import de.belladex.hasi.ScreenAbstract.SceneType;

public final class SceneTransitionRunnable implements Runnable
{
	public final int mode;
	public final SceneType sceneType;
	public final boolean fade;
	public final GameAbstract game;

	public SceneTransitionRunnable(GameAbstract game, SceneType sceneType, boolean fade)
	{
		mode = 0;
		this.game = game;
		this.sceneType = sceneType;
		this.fade = fade;
	}

	public SceneTransitionRunnable(GameAbstract game, boolean fade, SceneType sceneType)
	{
		mode = 1;
		this.game = game;
		this.fade = fade;
		this.sceneType = sceneType;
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
