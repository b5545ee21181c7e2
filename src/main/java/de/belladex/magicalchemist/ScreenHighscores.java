/*
 * Builds the highscore screen in its constructor. It lays out a dimmed background and a scaled
 * headline, a bottom row of mode buttons, a pair of page buttons and a range label. Each button
 * passes its own index, 0 to 6, to a HighscoreModeCallable. The screen derives the scroll area
 * from a border layer and hands it to the native text view as its bounds. It opens in LOCAL list
 * mode. goOnline records an achievement and opens the online list in the browser.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedButtonLabel;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.HighscoreModeCallable;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.ScreenHighscoresAbstract;
import de.belladex.hasi.SingletonAbstract;

class ScreenHighscores extends ScreenHighscoresAbstract {
  public final Singleton gameSingleton = Singleton.getInstance();

  public ScreenHighscores(GameAbstract game) {
    super(game);
    float labelHeight = 2f * SingletonAbstract.scaledWidth;
    float buttonHeight = ButtonsAbstract.bottomButtonSize;
    Group scoreGroup = gameSingleton.getHelper().getHeadlineSubtitled();
    Group backgroundGroup = gameSingleton.getHelper().getMenuBackgroundDimmed();
    stage.addActor(backgroundGroup);
    stage.addActor(scoreGroup);
    if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS) {
      // In the kids version, the sun actor is moved from the background into the headline group as
      // its first child, so it is drawn behind the headline. Its position is converted first so it
      // stays visually in place.
      Actor sunGroup = backgroundGroup.findActor("SUNGROUPFORKIDS");
      if (sunGroup != null) {
        Vector2 sunPosition = sunGroup.localToActorCoordinates(scoreGroup, new Vector2());
        sunGroup.setPosition(sunPosition.x, sunPosition.y);
        scoreGroup.addActorBefore(scoreGroup.getChildren().first(), sunGroup);
      }
    }

    float y = SingletonAbstract.screenHeight - SingletonAbstract.safeInsetTop - buttonHeight;
    float bottomOffset = buttonHeight - SingletonAbstract.unitScale / 3f;
    // Fit the text "Country" into the width share of one bottom button (one more button outside the kids version)
    float scoreFontSize = Math.min(SingletonAbstract.safeWidth / (SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.FORKIDS ? 5f : 4f), ButtonsAbstract.bottomButtonSize)
      / new GlyphLayout(singleton.getFonts().getStandardTextStyle().font, singleton.getStringCheck("Country")).width;

    localButton = singleton.getButtons().createLabelButtonFontscale(singleton.getLocalString("button_local"), scoreFontSize, new HighscoreModeCallable(this, 0));
    countryButton = singleton.getButtons().createLabelButtonFontscale(singleton.getLocalString("button_country"), scoreFontSize, new HighscoreModeCallable(this, 1));
    globalButton = singleton.getButtons().createLabelButtonFontscale(singleton.getLocalString("button_global"), scoreFontSize, new HighscoreModeCallable(this, 2));
    // Indices 0 to 4 select list modes. 5 and 6 are the page buttons created below.
    gravityButton = singleton.getButtons().createImageButton("button_gravity", ButtonsAbstract.separatorSize, new HighscoreModeCallable(this, 3));

    ExtendedButtonLabel onlineButton = singleton.getButtons().createLabelButtonFontscale(singleton.getLocalString("button_online"), scoreFontSize, new HighscoreModeCallable(this, 4));
    ExtendedButton back = singleton.getButtons().getHomeButton();

    // The online button is only laid out and added to the stage outside the kids version. In the
    // kids version it is created but never shown.
    if (SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.FORKIDS) {
      ButtonsAbstract.distributeButtonsEdges(new ExtendedButton[]{localButton, countryButton, globalButton, onlineButton, back});
    } else {
      ButtonsAbstract.distributeButtonsEdges(new ExtendedButton[]{localButton, countryButton, globalButton, back});
    }

    // Placeholder digits size the page buttons for the widest page numbers shown above and below
    // the arrows.
    nextButton = singleton.getButtons().createLabelButtonFontscale("0000\n>>\n0000", singleton.getFonts().getClearFontScale(),
      singleton.getFonts().getClearTextStyle(), new HighscoreModeCallable(this, 5));
    previousButton = singleton.getButtons().createLabelButtonFontscale("0000\n<<\n0000", singleton.getFonts().getClearFontScale(),
      singleton.getFonts().getClearTextStyle(), new HighscoreModeCallable(this, 6));

    // If the three-line label is taller than its button, the font shrinks to fit. Example: a
    // button height of 60 and a label height of 80 give a scale of 0.75. Scales of 1 or more are
    // ignored.
    float scale = nextButton.getHeight() / nextButton.label.getLabelBounds().height;

    if (scale < 1f) {
      nextButton.label.setFontScale(scale);
      previousButton.label.setFontScale(scale);
    }
    // vHalf is 15% of the unscaled width, for example 15 for a width of 100. After the 0.85
    // shrink, each button is pushed outward by that amount so it stays near its edge.
    float vHalf = previousButton.getWidth() - previousButton.getWidth() * 0.85f;
    nextButton.setButtonScale(0.85f);
    previousButton.setButtonScale(0.85f);
    ButtonsAbstract.distributeButtonsEdges(y, new ExtendedButton[]{previousButton, nextButton});
    previousButton.setX(previousButton.getX() - vHalf);
    nextButton.setX(nextButton.getX() + vHalf);

    float topGroupY = ButtonsAbstract.bottomButtonSize + SingletonAbstract.safeInsetBottom;

    Group buttonGroup = singleton.getButtons().createBorderLayer(y, topGroupY);
    // The scroll bounds come from the border layer's children. The bottom of child 0 gives the top
    // limit and the top of child 1 gives the bottom limit, both in stage coordinates.
    float snapScrollPane = buttonGroup.localToStageCoordinates(new Vector2(0, buttonGroup.getChild(0).getY())).y;
    float bottomOffsetScrollPaneBounds = buttonGroup.localToStageCoordinates(new Vector2(0, (buttonGroup.getChild(1)).getTop())).y;
    float safeHeight = buttonGroup.getChild(0).getHeight() / 2f;

    // The kids version gets no extra margin around the text frame.
    if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS) {
      safeHeight = 0f;
    }

    // The label is measured with the longest expected text and then emptied, so later range texts
    // fit its fixed size.
    rangeLabel = new ExtendedLabel("Local 00000 - 00000",
      singleton.getFonts().getClearTextStyle(), SingletonAbstract.viewWidth, labelHeight, singleton.getFonts().getClearFontScale(), false);
    rangeLabel.fitFontSizeIfBigger(false, true);
    rangeLabel.shrinkHeight();
    rangeLabel.setText("");
    rangeLabel.setPosition(SingletonAbstract.screenWidth / 2f - rangeLabel.getWidth() / 2f,
      y + SingletonAbstract.unitScale / 2f);

    float maxScrollPaneHeight = SingletonAbstract.screenHeight - scoreGroup.getY() - scoreGroup.getHeight();

    float maxScrollPaneWidth = SingletonAbstract.screenWidth - buttonHeight * 2f;
    float maxScrollPaneHeightOrig = bottomOffset - maxScrollPaneHeight - SingletonAbstract.unitScale / 2f - rangeLabel.getHeight();
    // If the headline is too wide or too tall, it is scaled uniformly from its top edge by the
    // smaller ratio. Example: a width limit of 800 and a header 1000 wide give 0.8, unless the
    // height ratio is smaller.
    if (scoreGroup.getWidth() > maxScrollPaneWidth || scoreGroup.getHeight() > maxScrollPaneHeightOrig) {
      float headerScale = Math.min(maxScrollPaneWidth / scoreGroup.getWidth(), maxScrollPaneHeightOrig / scoreGroup.getHeight());
      scoreGroup.setOrigin(Align.top);
      scoreGroup.setTransform(true);
      scoreGroup.setScale(headerScale);
    }

    // The frame spans from the lower border, minus safeHeight, up to the upper border, plus
    // safeHeight.
    Rectangle frameRect = new Rectangle(ButtonsAbstract.scrollPaneBounds.x, bottomOffsetScrollPaneBounds - safeHeight,
      ButtonsAbstract.scrollPaneBounds.width, safeHeight * 2f + snapScrollPane - bottomOffsetScrollPaneBounds);
    singleton.nativeTextView.setBounds(frameRect);
    singleton.nativeTextView.resetFontsize();

    stage.addActor(buttonGroup);
    stage.addActor(rangeLabel);
    stage.addActor(localButton);
    stage.addActor(countryButton);
    stage.addActor(globalButton);
    stage.addActor(nextButton);
    stage.addActor(previousButton);
    stage.addActor(back);

    if (SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.FORKIDS) {
      stage.addActor(onlineButton);
    }
    Vector2 localCorner = localButton.localToStageCoordinates(new Vector2(localButton.getWidth(), 0));

    gravityButton.image.setScale(0.8f);
    // The gravity button is placed so it overlaps the right end of the local button by four fifths
    // of its own width.
    gravityButton.setPosition(localCorner.x - gravityButton.getWidth() / 1.25f, localCorner.y);

    stage.addActor(gravityButton);

    setListModus(ScreenHighscoresAbstract.ListModus.LOCAL);
  }

  @Override
  public void goOnline() {
    // The achievement is recorded before the browser opens. The query carries the version string
    // and the selected country.
    gameSingleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.ONLINELHIGHSCORESVIEWED);
    Gdx.net.openURI("https://www.highscores.example/online-highscores/index.php?v=" + ScreenCheckScoresAbstract.getVersionString() + "&c=" +
      singleton.getCountryManager().getOptionCountry());
  }

}
