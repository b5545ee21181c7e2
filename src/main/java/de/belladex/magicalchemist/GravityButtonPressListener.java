/*
 * Turns a press on the menu's gravity image button into a hold gesture. When a gravity save
 * exists, pressing queues a delayed grow animation that ends by running a ScreenActionRunnable
 * with code 5. Releasing removes that animation from the button.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import de.belladex.hasi.extendedactions.ExtendedActions;

class GravityButtonPressListener extends InputListener {
  public SequenceAction pressAction;
  public final ScreenMenu menu;

  public GravityButtonPressListener(final ScreenMenu menu) {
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
    if (this.menu.hasGravitySave) {
      this.pressAction = Actions.sequence(
        Actions.delay(0.5f),
        ExtendedActions.actionSetTransform(true),
        Actions.scaleTo(1.1f, 1.1f, 1.5f),
        Actions.run(new ScreenActionRunnable(this, 5))
      );
      this.menu.gravityImageButton.addAction(this.pressAction);
    }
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
    // pressAction stays null until the first press that finds a gravity save. A release within the
    // 0.5 s delay plus the 1.5 s scale removes the sequence before its runnable is reached.
    if (this.pressAction != null) {
      this.menu.gravityImageButton.removeAction(this.pressAction);
    }
  }
}
