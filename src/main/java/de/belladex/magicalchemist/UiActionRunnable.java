/*
 * Runs deferred UI steps chosen by action, with target and argument cast per case: a tutorial
 * message, the menu's chosen destination, a trial-screen countdown tick, and by default a screen
 * change in the under-the-sea game. In the menu case, NEWGAME and GRAVITYNEWGAME start a game and
 * count it. CONTINUE without a standard save and unlisted choices return. Each other listed choice
 * maps to a scene shown with a transition.
 */
package de.belladex.magicalchemist;

import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenAbstract;

public final class UiActionRunnable implements Runnable
{
    public final Object target;
    /**
     * The type of argument depends on action: LayerTutorial.Steps for 0, ScreenMenu.Choices for 1,
     * String for 2 and SceneType otherwise.
     */
    public final Object argument;
    public final int action;

    public UiActionRunnable(int _action, Object _target, Object _argument)
    {
        action = _action;
        target = _target;
        argument = _argument;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
            case 0:

                ((LayerTutorial) target).showMessage((LayerTutorial.Steps) argument, false);
                break;

            case 1:

                ScreenMenu menu = (ScreenMenu) target;
                ScreenMenu.Choices targetChoices = (ScreenMenu.Choices) argument;
                ScreenAbstract.SceneType nextScene;

                switch (targetChoices)
                {
                    case NEWGAME:

                        // Returns before showNewScreenWithTransition, leaving the start to
                        // startNormalGame. newGameCount is raised after each start.
                        menu.gameSingleton.startNormalGame(true);
                        PrefsAbstract.newGameCount++;
                        return;

                    case GRAVITYNEWGAME:

                        menu.gameSingleton.startGravityGame(true);
                        PrefsAbstract.newGameCount++;
                        return;

                    case CONTINUE:

                        // gameMode becomes NORMAL even when no standard save exists and the method
                        // returns.
                        Singleton.gameMode = Singleton.GAMEMODE.NORMAL;

                        if (menu.hasStandardSave)
                        {
                            menu.gameSingleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.CONTINUE);

                            nextScene = ScreenAbstract.SceneType.SCENE_GAME;
                        } else
                        {
                            return;
                        }
                        break;

                    case GRAVITYCONTINUE:

                        // Switches mode and scene with no save check.
                        Singleton.gameMode = Singleton.GAMEMODE.GRAVITY;
                        nextScene = ScreenAbstract.SceneType.SCENE_GAME_GRAVITY;
                        break;

                    case TUTORIAL:

                        //the tutorial starts with fresh playfield data and default styles
                        menu.gameSingleton.getPlayfieldDataStd().reset();

                        // zoomEnabled and pointsListStatus are static, so the values set here stay
                        // for later screens until something changes them.
                        Prefs.zoomEnabled = false;
                        Prefs.pointsListStatus = Sidebar.PointsListStatus.IMAGES_AND_POINTS;
                        menu.gameSingleton.getAssets().changeImagoStyle(0);
                        menu.gameSingleton.getAssets().changeBackgroundStyle(0);
                        menu.gameSingleton.getPrefs().hints.get(Prefs.HintsEntries.TUTORIAL, true);

                        nextScene = ScreenAbstract.SceneType.SCENE_TUTORIAL;

                        break;

                    case OPTIONS:
                        nextScene = ScreenAbstract.SceneType.SCENE_OPTIONS;
                        break;

                    case HIGHSCORES:
                        nextScene = ScreenAbstract.SceneType.SCENE_HIGHSCORE;
                        break;

                    case CREDITS:
                        nextScene = ScreenAbstract.SceneType.SCENE_CREDITS;
                        break;

                    case STYLES:
                        nextScene = ScreenAbstract.SceneType.SCENE_STYLES;
                        break;

                    case TIPS:
                        nextScene = ScreenAbstract.SceneType.SCENE_TIPS;
                        break;

                    case PURCHASES:
                        nextScene = ScreenAbstract.SceneType.SCENE_PURCHASE;
                        break;

                    default:
                        return;
                }
                menu.game.showNewScreenWithTransition(nextScene);
                break;

            case 2:

                ScreenTrial screenTrialPurchaseRunnable = (ScreenTrial) target;
                String purchaseError = (String) argument;

                // While counter is above 0, the button shows the count and tickCountdown receives
                // the error text. At 0 or below, the button shows the purchase error itself.
                if (screenTrialPurchaseRunnable.counter > 0)
                {
                    screenTrialPurchaseRunnable.continueButton.label.setText("" + screenTrialPurchaseRunnable.counter);
                    screenTrialPurchaseRunnable.tickCountdown(purchaseError);
                } else
                {
                    screenTrialPurchaseRunnable.continueButton.label.setText(purchaseError);
                }
                break;

            default:

                MagicAlchemistUnderTheSea game = (MagicAlchemistUnderTheSea) target;
                // transitionCounter is decremented before setNewScreen, and the undoEmitter is
                // stopped afterwards.
                PrefsAbstract.transitionCounter--;
                game.setNewScreen((ScreenAbstract.SceneType) argument, false);
                game.undoEmitter.stop();
                break;
        }
    }
}
