/*
 * Runs the delayed steps of the score check screen. Mode 0 finishes the request, adding the online
 * hint when a save was pending, and shows the end buttons; any other mode sends either a save or a
 * position request, depending on status.
 */
package de.belladex.hasi;

public final class HighscoreRunnable implements Runnable
{
	public final int mode;
	public final ScreenCheckScoresAbstract screen;

	public HighscoreRunnable(ScreenCheckScoresAbstract screen, int mode)
	{
		this.mode = mode;
		this.screen = screen;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
			{
				String message = "";
				if (screen.status == ScreenCheckScoresAbstract.RequestStatus.SAVE_POSITION)
				{
					message += "\n" + screen.singleton.getLocalString("online_hint");
				}

				// Status is read above before it becomes FINISH, so the hint reflects the earlier
				// state.
				screen.status = ScreenCheckScoresAbstract.RequestStatus.FINISH;

				screen.showButtons(screen.unusedButtonLabelB, screen.unusedButtonLabelC, screen.saveButton,
						screen.continueButton);
				screen.setMessageText(message);
				break;
			}
			default:
			{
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
