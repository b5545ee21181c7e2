/*
 * Builds the consent screen: the shared headline, a wrapped consent text and three option rows
 * stacked in a scroll pane below the headline, plus a home button. The scene passed in is stored
 * in a static field of the base class. After the inherited startGame has run, startGame reads that
 * field and moves on to one of the two play scenes.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ConsentButtonListener;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.ScreenConsentAbstract;

class ScreenConsent extends ScreenConsentAbstract {
    public ScreenConsent(GameAbstract gameAbstract, ScreenAbstract.SceneType nextScene) {
        super(gameAbstract);

        Actor bg = Singleton.getInstance().getHelper().getHeadlineOnly();
        stage.addActor(bg);
        // The headline's Y position is the top offset handed to buildButtonGroup below, so the
        // list starts under the headline.
        final float headlineHeight = bg.getY();

        // This is a static field, so the most recently constructed consent screen sets the scene
        // that startGame switches to.
        ScreenConsentAbstract.nextScene = nextScene;

        String text = singleton.getLocalString("consent-text");
        // The label is as wide as the content bounds so the text wraps to the button column, with
        // the font at 85% of the clear font scale.
        ExtendedLabel consentLabel = new ExtendedLabel(text, singleton.getFonts().getClearTextStyle(), ButtonsAbstract.contentBounds.width, .85f * singleton.getFonts().getClearFontScale());
        consentLabel.setAlignment(Align.left);

        final String consentText = singleton.getLocalString("consent-relevant");

        // Each row gets its own listener index: 0 here, then 1 and 2 for the two rows that follow.
        consentGroup = createOptionRow(consentText, new ConsentButtonListener(this, 0));

        adsGroup = createOptionRow(singleton.getLocalString("consent-adfree"), new ConsentButtonListener(this, 1));
        purchaseGroup = createOptionRow(singleton.getLocalString("consent-admobpolicies"), new ConsentButtonListener(this, 2));

        // The label is wrapped in a group of its own size so it enters the list as a group, like
        // the option rows.
        Group positionExtendedGroup = new Group();
        positionExtendedGroup.setSize(consentLabel.getWidth(), consentLabel.getHeight());
        positionExtendedGroup.addActor(consentLabel);

        Array<Actor> childs = new Array<>(4);
        childs.add(positionExtendedGroup);
        childs.add(consentGroup);
        childs.add(adsGroup);
        childs.add(purchaseGroup);

        Actor[] groupAndPane = singleton.getButtons().buildButtonGroup(headlineHeight, childs);
        // buildButtonGroup returns the scroll pane at index 0 and the button group at index 1, and
        // both casts depend on that order.
        scrollPane = (ScrollPane) groupAndPane[0];
        Group buttonGroup = (Group) groupAndPane[1];

        stage.addActor(scrollPane);
        stage.addActor(buttonGroup);

        ExtendedButton backButton = singleton.getButtons().getHomeButton();
        ButtonsAbstract.distributeButtonsEdges(new ExtendedButton[]{backButton});
        stage.addActor(backButton);
    }

    @Override
    public void startGame() {
        super.startGame();
        // Any other stored scene falls back to SCENE_GAME, so only the normal or gravity game can
        // follow consent.
        if (nextScene != SceneType.SCENE_GAME && nextScene != SceneType.SCENE_GAME_GRAVITY) {
            nextScene = SceneType.SCENE_GAME;
        }
        ((GameAbstract) Gdx.app.getApplicationListener()).showNewScreenWithTransition(nextScene);
    }
}
