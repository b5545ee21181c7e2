/*
 * Base class for main menu screens. Subclasses supply the label style through createMenuLabel and
 * fill the button arrays. startChoice is the single entry point for menu selections: it blocks
 * further touches and runs the chosen action through a UiActionRunnable after a short delay.
 * Message box replies come back through messageReceiver and can restart a choice. The save flags
 * decide whether continuing is possible and whether the first-game difficulty notice appears.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedButtonImage;
import de.belladex.hasi.ExtendedButtonLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;

abstract class ScreenMenu extends ScreenAbstract {

  public final Singleton gameSingleton = Singleton.getInstance();
  public ExtendedButtonLabel playLabel, optionsLabel, creditsLabel, tutorialLabel, stylesLabel;
  public ExtendedButton continueButton;
  public Group buttonGroup;
  public Array<ExtendedButton> buttons;
  public ExtendedButton tipsButton;
  public ExtendedButton purchasesButton;
  public ExtendedButtonImage gravityImageButton;
  public Array<ExtendedButton> secondaryButtons;
  public float buttonGap;
  public boolean choiceMade;
  public static boolean menuOpened;
  /**
   * Both save flags are read once when the screen is built, not on each use.
   */
  public boolean hasStandardSave = !gameSingleton.getPlayfieldDataStd().isEmpty();
  public boolean hasGravitySave = !gameSingleton.getPlayfieldDataGravity().isPlayfieldEmpty();

  public ScreenMenu(GameAbstract game) {
    super(game, SceneType.SCENE_MENU);
    Singleton.gameMode = Singleton.GAMEMODE.NORMAL;
  }

  @Override
  public void goBack() {
    super.goBack();
  }

  @Override
  public void messageReceiver(String name) {
    // The difficulty box shown by startChoice replies with this tag. Touch is re-enabled because
    // startChoice disabled it. The hint is now stored, so the repeated NEWGAME call goes through.
    if (name.contains("FIRSTDIFFICULTYMESSAGE" + "#OK")) {
      setScreenTouchable(true);
      startChoice(Choices.NEWGAME);
    } else if (name.contains("FIRSTGRAVITYGAME")) {
      startChoice(Choices.GRAVITYNEWGAME);
    } else if (name.contains("hint_message_")) {
      // Example: "hint_message_X#OK" becomes "X". A name that does not match a HintsEntries
      // constant throws, and the exception is caught and logged.
      String newKey = name.replace("hint_message_", "").replace("#OK", "");

      try {
        Prefs.HintsEntries entry = Prefs.HintsEntries.valueOf(newKey);
        gameSingleton.getPrefs().hints.put(entry, true);
      } catch (Exception e) {
        SingletonAbstract.errorMessage("ERRORHINTS: " + newKey);
      }
    }
  }

  @Override
  public void screenTransitionFinish() {
    super.screenTransitionFinish();
    // A review prompt is only requested when checkAboExpiring returns false.
    if (!singleton.getPrefs().checkAboExpiring()) {
      singleton.askForReview();
    }
  }

  public final void startChoice(Choices choice) {
    // This guard ignores repeated taps once a choice has started, because touch is switched off
    // straight after it.
    if (!isTouchable()) {
      return;
    }
    setScreenTouchable(false);
    // On the first new game without a saved game, show the difficulty message once
    if (choice == Choices.NEWGAME &&
      !gameSingleton.getPrefs().hints.get(Prefs.HintsEntries.DIFFICULTYMESSAGE) && !hasStandardSave
    ) {
      gameSingleton.getMessageBox().hide();
      gameSingleton.getPrefs().hints.put(Prefs.HintsEntries.DIFFICULTYMESSAGE, true);
      String message = singleton.getLocalString("menu_difficulty_message")
        .replace("%NAME%", Difficulty.getLevel(gameSingleton.getPrefs().difficultyLevel).levelName);
      gameSingleton.getMessageBox().showInfoOkBlockTouch(message, "FIRSTDIFFICULTYMESSAGE");
      return;
    }
    // Buttons in both arrays are disabled, so buttons and secondaryButtons must be set before any
    // choice is made.
    choiceMade = true;

    for (Actor button : buttons) {
      button.setTouchable(Touchable.disabled);
    }
    for (Actor button : secondaryButtons) {
      button.setTouchable(Touchable.disabled);
    }
    gameSingleton.getMessageBox().hide();
    stage.addAction(Actions.sequence(Actions.delay(0.2f),
      Actions.run(new UiActionRunnable(1, this, choice))));
  }

  public enum Choices {
    OPTIONS, HIGHSCORES, CREDITS, TUTORIAL, NEWGAME, CONTINUE, STYLES, TIPS, PURCHASES, GRAVITYCONTINUE, GRAVITYNEWGAME
  }

  /**
   * The text key is "menu_" plus the enum name, for example "menu_NEWGAME". The enum name also
   * becomes the button tag. The pulse animation and the second callback are only attached when
   * createMenuLabel has not already set them.
   */
  public final ExtendedButtonLabel createChoiceButton(Choices choice) {
    ExtendedButtonLabel button = createMenuLabel(singleton.getStringVersion(singleton.getLocalString("menu_" + choice)));
    button.tag = choice.toString();
    if (!button.isAnimationCall()) {
      button.setAnimationCall(new ButtonPulseRunnable(button, 0));
    }

    if (!button.isSecondCall()) {
      button.setSecondCall(new MenuPurchaseCallable(this, choice, 0));
    }

    return button;
  }

  public abstract ExtendedButtonLabel createMenuLabel(String text);

}
