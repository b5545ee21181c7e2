/*
 * Handles taps on a style button. In both modes, a tap while the scroll pane is panning does
 * nothing and returns true; otherwise the mode acts and returns false. Mode 0 selects the style's
 * slot and opens the purchase scene; any other mode tries a game with that slot and level -1.
 */
package de.belladex.hasi;

import de.belladex.hasi.ScreenAbstract.SceneType;

import java.util.concurrent.Callable;

public final class StyleButtonCallable implements Callable
{
	public final int mode;
	public final ScreenStylesAbstract screen;
	public final DataSet set;

	public StyleButtonCallable(ScreenStylesAbstract screen, DataSet set, int mode)
	{
		this.mode = mode;
		this.screen = screen;
		this.set = set;
	}

	@Override
	public Object call()
	{
		switch (mode)
		{
			case 0:
			{
				if (screen.scrollPane.isPanning())
				{
					return true;
				}

				ScreenPurchaseAbstract.selectedSlot = set.slot;
				screen.updateStyleSelection(ScreenPurchaseAbstract.selectedSlot);

				screen.game.showNewScreenWithTransition(SceneType.SCENE_PURCHASE);
				return false;
			}

			default:
			{
				if (screen.scrollPane.isPanning())
				{
					return true;
				}

				screen.tryGame(set.slot, -1);
				return false;
			}
		}
	}
}
