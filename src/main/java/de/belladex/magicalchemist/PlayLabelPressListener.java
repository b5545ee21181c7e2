/*
 * Turns a press on the menu's play label into a hold gesture, but only when a standard save
 * exists. Pressing plays the button sound and queues a delayed grow animation that ends by running
 * a ScreenActionRunnable with code 4. Releasing removes that animation from the label.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import de.belladex.hasi.extendedactions.ExtendedActions;

class PlayLabelPressListener extends InputListener {
  public SequenceAction pressAction;
  public final ScreenMenu menu;

  public PlayLabelPressListener(final ScreenMenu menu) {
    this.menu = menu;
  }

  @Override
  public boolean touchDown(
    InputEvent event,
    float x,
    float y,
    int pointer,
    int button
  ) {
    if (this.menu.hasStandardSave) {
      this.pressAction = Actions.sequence(
        Actions.delay(0.5f),
        ExtendedActions.actionSetTransform(true),
        Actions.scaleTo(1.1f, 1.1f, 1.5f),
        Actions.run(new ScreenActionRunnable(this, 4))
      );
      this.menu.playLabel.addAction(this.pressAction);
      // The sound plays at the moment of the press, not when the hold completes.
      this.menu.singleton.getSounds().playButtonSound();
    }
    // Returning true even without a save claims the touch, so the stage still delivers touchUp to
    // this listener.
    return true;
  }

  @Override
  public void touchUp(
    InputEvent event,
    float x,
    float y,
    int pointer,
    int button
  ) {
    if (this.pressAction != null) {
      this.menu.playLabel.removeAction(this.pressAction);
    }
  }
}
