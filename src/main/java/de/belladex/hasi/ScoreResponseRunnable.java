/*
 * Applies results with one job per mode, each mode using its own target and value types. Modes 0
 * and 1 handle the server replies for the position lookup and the score save, mode 2 handles the
 * entered player name, modes 3 and 4 set the text and layout of a native Android text view, and
 * any other mode updates a countdown message.
 */
package de.belladex.hasi;

import android.os.Build;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Rectangle;

import de.belladex.hasi.ScreenAbstract.SceneType;

import java.io.Serializable;

public final class ScoreResponseRunnable implements Runnable
{
	public final int mode;
	public final Object target;
	public final Serializable value;

	public ScoreResponseRunnable(Object target, Serializable value, int mode)
	{
		this.mode = mode;
		this.target = target;
		this.value = value;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
			{
				final ScorePositionListener listener = (ScorePositionListener) target;
				final String response = (String) value;
				final ScreenCheckScoresAbstract screen = listener.outer;
				// A null reply is passed to handleServerResponse as an empty string.
				if (response == null)
				{
					ScreenCheckScoresAbstract.handleServerResponse(screen, "");
				}
				else
				{
					// The reply is global#country, optionally followed by
					// #globalVersion#countryVersion; for example, 12#3 sets global 12 and country
					// 3 and leaves the version positions unchanged.
					final String[] responses = response.split("#");
					try
					{
						screen.globalPosition = Integer.parseInt(responses[0]);
						screen.countryPosition = Integer.parseInt(responses[1]);
						// With exactly three fields, responses[3] is out of range, and the catch
						// below handles it like any bad reply.
						if (responses.length > 2)
						{
							screen.globalVersionPosition = Integer.parseInt(responses[2]);
							screen.countryVersionPosition = Integer.parseInt(responses[3]);
						}
						screen.status = ScreenCheckScoresAbstract.RequestStatus.GOT_ONLINEPOSITION;
					}
					catch (final Exception e)
					{
						// A parse or index error is reported as an empty response and skips
						// building the text; positions set before the error keep their new values.
						ScreenCheckScoresAbstract.handleServerResponse(screen, "");
						return;
					}
					screen.buildScoreTextFromFields();
				}
				break;
			}

			case 1:
			{
				final ScoreSaveListener listener = (ScoreSaveListener) target;
				final String response = (String) value;
				final ScreenCheckScoresAbstract screen = listener.outer;
				if (response == null)
				{
					ScreenCheckScoresAbstract.handleServerResponse(screen, "");
				}
				else
				{
					// Only the exact reply ok counts as success; any other text goes to
					// handleServerResponse.
					if (response.equals("ok"))
					{
						ScreenCheckScoresAbstract.scoreSubmitted = true;

						screen.scheduleExit(true);
					}
					else
					{
						ScreenCheckScoresAbstract.handleServerResponse(screen, response);
					}
				}
				break;
			}

			case 2:
			{
				final ScoreNameInputListener listener = (ScoreNameInputListener) target;
				final String response = (String) value;
				final ScreenCheckScoresAbstract screen = listener.outer;
				// The name is ignored once the screen's scene type is no longer check-scores.
				if (screen.sceneType == SceneType.SCENE_CHECKSCORES)
				{
					PrefsAbstract.playerName = LocalHighscores.filterName(response);
					screen.showNoPositionMessage();
					// The name is accepted only if filtering left it unchanged and it passes
					// isNameVerified; otherwise the filtered name stays stored and the noname
					// response is handled.
					if (PrefsAbstract.playerName.equals(response) && ScreenCheckScoresAbstract.isNameVerified(screen, PrefsAbstract.playerName))
					{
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
						ScreenCheckScoresAbstract.handleServerResponse(screen, "noname");
					}
				}
				break;
			}

			case 3:
			{
				final AndroidNativeTextView view = (AndroidNativeTextView) target;
				final String message = (String) value;
				// Android N and later parse the message as HTML in legacy mode; older versions
				// show the raw text, tags included.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				{
					view.textView.setText(android.text.Html.fromHtml(message, android.text.Html.FROM_HTML_MODE_LEGACY));
				}
				else
				{
					view.textView.setText(message);
				}
				// Stops any nested scroll on API 21 and later before jumping to the top, so new
				// text starts at its first line.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					view.scrollView.stopNestedScroll();
				}
				view.scrollView.scrollTo(0, 0);
				break;
			}

			case 4:
			{
				final AndroidNativeTextView view = (AndroidNativeTextView) target;
				final Rectangle box = (Rectangle) value;
				// The box's y counts from the bottom, so the top margin is screenHeight minus its
				// top edge; for example, screenHeight 1000, y 100 and height 300 give 600. The
				// width shrinks by half a unitScale, so unitScale 20 removes 10.
				final int padding = Math.round(SingletonAbstract.unitScale / 2f);
				final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(box.width - padding), Math
						.round(box.height));
				params.leftMargin = Math.round(box.x);
				params.topMargin = Math.round(SingletonAbstract.screenHeight - box.y - box.height);
				view.scrollView.setLayoutParams(params);
				break;
			}

			default:
			{
				final ScreenStylesAbstract screen = (ScreenStylesAbstract) target;
				final String message = (String) value;
				// Shows the current count, then decrements it, so repeatCount 3 shows 3, 2 and 1
				// over three runs.
				screen.singleton.getMessageBox().setLabelText(message.replace("%SECONDS%", Integer.toString(screen.repeatCount)));
				screen.repeatCount--;
			}
		}// End switch.
	}
}
