package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import de.belladex.hasi.PurchasesAbstract.PurchaseOptions;
import de.belladex.hasi.ScreenAbstract.SceneType;

import java.util.concurrent.Callable;

/**
 * Shared handler. Mode 0 checks a parental gate answer, its target a scene type or null; any other
 * mode selects a style and starts a game, its target the style's button.
 */
public final class GateCheckCallable implements Callable
{
	public final int mode;
	public final Object context;
	public final Object target;
	public final Object extra;

	public GateCheckCallable(int mode, Object context, Object target, Object extra)
	{
		this.mode = mode;
		this.context = context;
		this.target = target;
		this.extra = extra;
	}

	@Override
	public Object call()
	{
		switch (mode)
		{
			case 0:
			{
				final ParentalGate gate = (ParentalGate) context;
				final SceneType sceneType = (SceneType) target;
				final PurchaseOptions options = (PurchaseOptions) extra;
				// Empty input only refreshes the display, since parseInt would throw on "".
				if (gate.input.isEmpty())
				{
					gate.updateAnswerText("");
				}
				else
				{
					final int answer = Integer.parseInt(gate.input);
					final int key = gate.answer;
					final SingletonAbstract singleton = gate.singleton;
					if (answer == key)
					{
						// A non-null scene type takes precedence over the gate's call, and that over
						// the purchase. The gate group is removed in every case.
						if (sceneType != null)
						{
							gate.game.showNewScreenWithTransition(sceneType);
						}
						else if (gate.passedCall != null)
						{
							try
							{
								gate.passedCall.call();
							}
							catch (Exception e)
							{
								SingletonAbstract.errorMessage("GATECALL: " + e);
							}
						}
						else
						{
							singleton.getPurchases().startRequestPurchaseNoCheck(options);
						}
						gate.gateGroup.remove();
					}
					else
					{
						// A wrong answer clears the input and shows the error. The label scales up
						// to 1.2 and back, 0.5 seconds each, before DeferredActionRunnable mode 3
						// runs.
						gate.input = "";
						gate.updateAnswerText("");
						gate.questionLabel.setText("[RED]" + singleton.getLocalString("error"));
						gate.questionLabel.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.5f), Actions.scaleTo(1, 1, 0.5f),
								Actions.run(new DeferredActionRunnable(gate, 3))));
					}
				}
				return false;
			}
			default:
			{
				final ScreenStylesAbstract screen = (ScreenStylesAbstract) context;
				// A tap that ends a pan is ignored, as with the other style buttons.
				if (screen.scrollPane.isPanning())
				{
					return true;
				}

				final ExtendedButton button = (ExtendedButton) target;
				ScreenStylesAbstract.setButtonChecked(button, true);
				final DataSet set = (DataSet) extra;
				screen.updateStyleSelection(set.slot);
				screen.startGame(set.slot, -1);
				return false;
			}
		}
	}
}
