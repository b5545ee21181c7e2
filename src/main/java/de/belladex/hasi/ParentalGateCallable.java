/*
 * Handles two parental gate actions, both returning false: mode 0 returns to the menu scene, and
 * any other mode clears the typed answer and its display.
 */
package de.belladex.hasi;

import de.belladex.hasi.ScreenAbstract.SceneType;

import java.util.concurrent.Callable;

public final class ParentalGateCallable implements Callable
{
	public final int mode;
	public final ParentalGate gate;

	public ParentalGateCallable(ParentalGate gate, int mode)
	{
		this.mode = mode;
		this.gate = gate;
	}

	@Override
	public Object call()
	{
		switch (mode)
		{
			case 0:
			{
				gate.game.showNewScreenWithTransition(SceneType.SCENE_MENU);
				return false;
			}
			default:
			{
				gate.input = "";
				gate.updateAnswerText("");
				return false;
			}
		}
	}
}
