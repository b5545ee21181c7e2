package de.belladex.hasi;

import de.belladex.hasi.ScreenAbstract.SceneType;

import java.util.concurrent.Callable;

/**
 * Style entry button handler. Mode 0 opens the purchase screen for the entry's slot; any other
 * mode starts a game with that slot.
 */
public final class StyleButtonCallable implements Callable
{
	public final int mode;
	public final ScreenStylesAbstract screen;
	public final DataSet set;

	public StyleButtonCallable(ScreenStylesAbstract ssa, DataSet set, int i)
	{
		mode = i;
		screen = ssa;
		this.set = set;
	}

	@Override
	public Object call()
	{
		switch (mode)
		{
			case 0:
			{
				// A tap that ends a scroll-pane pan returns true and does nothing, so scrolling
				// never selects a style.
				if (screen.scrollPane.isPanning())
				{
					return true;
				}

				final DataSet dataSet = set;
				ScreenPurchaseAbstract.selectedSlot = dataSet.slot;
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

				final DataSet dataSet = set;
				screen.tryGame(dataSet.slot, -1);
				return false;
			}
		}
	}
}
