/*
 * Runs one of several deferred actions, where mode decides how target is cast. Mode 0 starts the
 * in-app review flow for an Activity, and ReviewFlowListener launches it once the request
 * completes. Mode 1 ends a screen transition on the game. Mode 2 saves a screenshot and exits the
 * app. Modes 3 to 5 reset the parental gate text, the loading progress or the styles scroll
 * position.
 */
package de.belladex.hasi;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class DeferredActionRunnable implements Runnable {
    final public int mode;
    final public Object target;

    public DeferredActionRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                Activity activity = (Activity) target;
                // The review info request is asynchronous, so launching is left to
                // ReviewFlowListener.onComplete.
                ReviewManager manager = ReviewManagerFactory.create(activity);
                Task<ReviewInfo> request = manager.requestReviewFlow();

                request.addOnCompleteListener(new ReviewFlowListener(manager, activity));
                break;
            case 1:
                // The game is reached through the input adapter delegate's outer reference.
                final GameAbstract game = ((GameAbstract.InputAdapterDelegate) target).outer;
                // The transition flags are cleared first. With no current screen, the game falls
                // back to the menu scene.
                game.inTransition = false;
                game.transitionRunning = false;

                if (game.currentScreen != null) {
                    game.currentScreen.screenTransitionFinish();
                } else {
                    game.changeScene(ScreenAbstract.SceneType.SCENE_MENU, false);
                }
                break;
            case 2:
                // The file name is "menu_" plus the current language option, for example
                // "menu_de", and Gdx.app.exit() runs only after the save call returns.
                ScreenShotFactory.saveScreenshotNew("menu_" + (((ScreenLoadingAbstract.ProgressAction)target).loadingScreen).singleton.getCountryManager().getOptionLanguage());
                Gdx.app.exit();
                break;
            // Clears the answer shown on the parental gate.
            case 3:
                ((ParentalGate)target).updateAnswerText("");
                break;
            // Sets loading progress back to zero.
            case 4:
                ((ScreenLoadingAbstract)target).setProgress(0f);
                break;
            // Every mode above 4 lands here and scrolls the styles pane back to the top.
            default:
                ((ScreenStylesAbstract)target).scrollPane.setScrollY(0f);
                break;
        }
    }
}
