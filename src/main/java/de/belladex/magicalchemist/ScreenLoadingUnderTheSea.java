/*
 * Loading screen that builds a title, a "loading" text and a gold percentage label in
 * getStartImage. fadeOutAndContinue slides and fades the two text labels downward and then, after
 * the same 0.2 s, runs a ScreenActionRunnable with code 2 on the stage. percentLabel is also used
 * by the base class, so getStartImage must run before fadeOutAndContinue.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenLoadingAbstract;
import de.belladex.hasi.SingletonAbstract;

class ScreenLoadingUnderTheSea extends ScreenLoadingAbstract {

  public ExtendedLabel loadingLabel;

  public ScreenLoadingUnderTheSea(GameAbstract game) {
    super(game, false);
  }

  @Override
  public final void fadeOutAndContinue() {
    // Pending actions on the percent label are dropped, so they cannot override the fade that
    // follows.
    percentLabel.clearActions();

    loadingLabel.addAction(Actions.parallel(Actions.fadeOut(0.2f),
      Actions.moveBy(0, -SingletonAbstract.unitScale, 0.2f)));
    percentLabel.addAction(Actions.parallel(Actions.fadeOut(0.2f),
      Actions.moveBy(0, -1.5f * SingletonAbstract.unitScale, 0.2f)));
    // The 0.2 s delay matches the fade duration, so the runnable only fires once both labels have
    // faded.
    SequenceAction seq = Actions.sequence(Actions.delay(0.2f),
      Actions.run(new ScreenActionRunnable(this, 2)));
    stage.addAction(seq);
  }

  @Override
  public Actor getStartImage() {
    Group titleGroup = Singleton.getInstance().getHelper().getHeadlineSubtitled();
    // The title's vertical position places its headline child at screenHeight / 1.8.
    titleGroup.setPosition(titleGroup.getX(),
      SingletonAbstract.screenHeight / 1.8f - titleGroup.findActor("headline").getY());
    // Loading texts use two thirds of the headline's font scale.
    float bigFontScale = titleGroup.<Label>findActor("headline").getFontScaleX() / 1.5f;
    loadingLabel = new ExtendedLabel(singleton.getLocalString("is_loading"), singleton.getFonts().getStandardTextStyle(), bigFontScale, false);
    loadingLabel.setPosition(SingletonAbstract.screenWidth / 2f - loadingLabel.getWidth() / 2f,
      titleGroup.getY() - loadingLabel.getHeight() - SingletonAbstract.unitScale);
    stage.addActor(titleGroup);
    stage.addActor(loadingLabel);
    Label.LabelStyle textStyle = singleton.getFonts().getStandardTextStyle();
    float y = loadingLabel.getY() - SingletonAbstract.unitScale;
    // The label is sized with "100%", the widest value, and then set to "0%". Right alignment
    // keeps the digits anchored as the number grows.
    percentLabel = new ExtendedLabel("100%", textStyle,
      bigFontScale, false, Align.right);
    percentLabel.setColor(DefinedColors.gold);
    percentLabel.setPosition(SingletonAbstract.screenWidth / 2f - percentLabel.getWidth() / 2f, y - percentLabel.getHeight());
    percentLabel.setText("0%");

    stage.addActor(percentLabel);

    return titleGroup;
  }
}
