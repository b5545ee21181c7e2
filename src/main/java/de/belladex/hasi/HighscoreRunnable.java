package de.belladex.hasi;

/**
 * Mode 0 finishes a request and shows the final buttons. Any other mode sends the save request or
 * the position request, depending on status.
 */
public final class HighscoreRunnable implements Runnable
{
	public final int mode;
	public final ScreenCheckScoresAbstract screen;

	public HighscoreRunnable(ScreenCheckScoresAbstract scsa, int i)
	{
		mode = i;
		screen = scsa;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
			{
				final ScreenCheckScoresAbstract screen = this.screen;
				String message = "";
				// The online hint is added only when the finished request was a save.
				if (screen.status == ScreenCheckScoresAbstract.RequestStatus.SAVE_POSITION)
				{
					message += "\n" + screen.singleton.getLocalString("online_hint");
				}

				screen.status = ScreenCheckScoresAbstract.RequestStatus.FINISH;

				screen.showButtons(screen.unusedButtonLabelB, screen.unusedButtonLabelC, screen.saveButton,
						screen.continueButton);
				screen.setMessageText(message);
				break;
			}
			default:
			{
				final ScreenCheckScoresAbstract screen = this.screen;
				if (screen.status == ScreenCheckScoresAbstract.RequestStatus.SAVE_POSITION)
				{
					screen.saveScorePosition();
				}
				else
				{
					screen.requestScorePosition();
				}
			}
		}
	}
}
