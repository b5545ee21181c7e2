/*
 * Handles the buttons and timers of the score check screen, with one action per mode and false
 * returned in every case. Mode 0 shows a wait notice and queues HighscoreRunnable mode 1; mode 1
 * falls back to local-only scores; mode 2 stores the player's name locally and then submits or
 * exits; mode 3 asks for a name; mode 4 leaves to the game scene, and any higher mode to the
 * highscore scene.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ScreenAbstract.SceneType;

import java.util.concurrent.Callable;

public final class HighscoreCallable implements Callable
{
	public final int mode;
	public final ScreenCheckScoresAbstract screen;

	public HighscoreCallable(ScreenCheckScoresAbstract screen, int mode)
	{
		this.mode = mode;
		this.screen = screen;
	}

	@Override
	public Object call()
	{
		switch (mode)
		{
			case 0:
			{
				screen.showButtons(screen.continueButton);
				screen.showPleaseWait();
				// After two seconds, HighscoreRunnable mode 1 either saves or requests the score
				// position, depending on status.
				final SequenceAction action = Actions.sequence(Actions.delay(2), Actions.run(new HighscoreRunnable(screen, 1)));
				screen.stage.addAction(action);
				return false;
			}
			case 1:
			{
				screen.showButtons(screen.continueButton);
				// If a position check was pending, the score text is built from the local fields;
				// otherwise the screen exits. Either way, status ends as ONLY_LOCAL, so no online
				// request follows.
				if (screen.status == ScreenCheckScoresAbstract.RequestStatus.CHECK_POSITION)
				{
					screen.status = ScreenCheckScoresAbstract.RequestStatus.ONLY_LOCAL;
					screen.buildScoreTextFromFields();
				}
				else
				{
					screen.status = ScreenCheckScoresAbstract.RequestStatus.ONLY_LOCAL;
					screen.scheduleExit(false);
				}
				return false;
			}
			case 2:
			{
				screen.showButtons(screen.continueButton);
				screen.showPleaseWait();
				screen.setMessageText("");
				if (screen.saveButton != null)
				{
					screen.saveButton.remove();
					screen.saveButton = null;
				}
				final SingletonAbstract singleton = screen.singleton;
				// A scoreGravity other than -1 selects the gravity list; that branch never
				// contacts the server and only exits.
				if (ScreenCheckScoresAbstract.scoreGravity != -1)
				{
					// A position of -1 or a set savedLocal skips the write, so pressing save again
					// does not store the name twice.
					if (screen.gravityPosition != -1 && !ScreenCheckScoresAbstract.savedLocal)
					{
						screen.gravityPosition = -1;
						ScreenCheckScoresAbstract.savedLocal = true;
						// Store the name in the last local entry and re-sort the list
						final Array entries = singleton.getLocalScores().gravityList;
						((LocalHighscores.HighscoresEntry) entries.get(entries.size - 1)).setEntry(ScreenCheckScoresAbstract.scoreGravity,
								PrefsAbstract.playerName);
						entries.sort();
					}
					screen.scheduleExit(false);
				}
				else
				{
					if (screen.localPosition != -1 && !ScreenCheckScoresAbstract.savedLocal)
					{
						screen.localPosition = -1;
						ScreenCheckScoresAbstract.savedLocal = true;
						// Store the name in the last local entry and re-sort the list
						final Array entries = singleton.getLocalScores().scoreList;
						((LocalHighscores.HighscoresEntry) entries.get(entries.size - 1)).setEntry(ScreenCheckScoresAbstract.score,
								PrefsAbstract.playerName);
						entries.sort();
					}
					// The server save is sent only while online requests are still possible; in
					// ONLY_LOCAL status the screen exits instead.
					if (screen.status != ScreenCheckScoresAbstract.RequestStatus.ONLY_LOCAL)
					{
						screen.saveScorePosition();
					}
					else
					{
						screen.scheduleExit(false);
					}
				}
				return false;
			}
			case 3:
			{
				screen.showButtons(screen.continueButton);
				// Stops any running animation on the name button and resets its scale, so it is
				// not left mid-effect.
				screen.nameButton.clearActions();
				screen.nameButton.setScale(1);
				final String query = screen.singleton.getLocalString("score_name");
				final String original = PrefsAbstract.playerName;

				// On desktop, a fixed test name is set and the score text is built at once, in
				// place of asking for a name.
				if (Gdx.app.getType() == Application.ApplicationType.Desktop)
				{
					PrefsAbstract.playerName = "Tester\ud83d\ude02\u2764\ufe0f\u2622\ufe0f";
					screen.showNoPositionMessage();
					if (ScreenCheckScoresAbstract.scoreGravity != -1)
					{
						screen.buildScoreTextGravity();
					}
					else
					{
						screen.buildScoreTextFromFields();
					}
				}
				else
				{
					// Opens the platform text dialog, titled with the localized query and
					// prefilled with the current name; the screen's nameInputListener receives the
					// result.
					Gdx.input.getTextInput(screen.nameInputListener, query, original, "");
				}
				return false;
			}
			case 4:
			{
				screen.leaveScreen(SceneType.SCENE_GAME);
				return false;
			}
			default:
				screen.leaveScreen(SceneType.SCENE_HIGHSCORE);
				return false;
		}
	}
}
