/*
 * Promotion screen: a question above a text field in a panel at the screen centre, plus a buy
 * button for the first promotion style and a home button. The field's listener answers through
 * messageReceiver. A right answer marks the screen answered and makes the buy button blink. A
 * wrong one empties the field and brings the panel back for another try.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;

/**
 * A question; the right answer (see PromotionAnswerListener) lets the player buy the promotion
 * style.
 */
class ScreenPromotion extends ScreenAbstract {
    public final Singleton instance = Singleton.getInstance();
    public final TextField answerField;
    public final Actor panel;
    public final ExtendedButton buyButton;
    public boolean answered;

    public ScreenPromotion(final GameAbstract game) {
        super(game, SceneType.SCENE_PROMOTION);
        Group headline = instance.getHelper().getHeadlineOnly();
        stage.addActor(instance.getHelper().createBackground());
        stage.addActor(headline);

        // The panel is one unitScale narrower than the content area, and the field is 80 % of a
        // bottom button high.
        final float width = ButtonsAbstract.contentBounds.width - SingletonAbstract.unitScale;
        final float height = ButtonsAbstract.bottomButtonSize / 1.25f;

        final ExtendedLabel question = new ExtendedLabel(singleton.getLocalString("promotion_question"), singleton.getFonts().getClearTextStyle(), width, singleton.getFonts().getClearFontScale());

        answerField = singleton.getButtons().createTextField(width, height, new PromotionAnswerListener(this));

        // The question stands above the answer field; the panel sits in the middle of the screen.
        Group questionPanel = new Group();
        // The panel height stacks the question, a gap of one unitScale and the field. The field
        // stays at y 0, and the question starts above the gap.
        questionPanel.setSize(width, question.getHeight() + SingletonAbstract.unitScale + answerField.getHeight());
        question.setPosition(0, answerField.getHeight() + SingletonAbstract.unitScale);
        questionPanel.addActor(question);
        questionPanel.addActor(answerField);
        // Centred horizontally; its bottom edge, not its middle, lies at half the screen height.
        questionPanel.setPosition(SingletonAbstract.screenWidth / 2f - width / 2, SingletonAbstract.screenHeight / 2f);
        panel = questionPanel;
        stage.addActor(panel);

        buyButton = singleton.getButtons().createImageButton("button_buy", ButtonsAbstract.bottomButtonSize, new MenuPurchaseCallable(this, PurchasesAbstract.PurchaseOptions.PROMOTION_STYLE1, 1));
        ExtendedButton homeButton = singleton.getButtons().getHomeButton();
        stage.addActor(buyButton);
        stage.addActor(homeButton);
        ButtonsAbstract.distributeButtonsEdges(buyButton, homeButton);
        // Focus goes to the field at once, so typing reaches it without a tap.
        stage.setKeyboardFocus(answerField);
    }

    @Override
    public void messageReceiver(String message) {
        if (message == null) {
            return;
        }
        if (message.startsWith("PROMOTIONRIGHT")) {
            // The buy button blinks to show that it works now.
            answered = true;
            // Three cycles of 0.3 s out and 0.3 s in, 1.8 s in all, ending fully visible.
            buyButton.addAction(Actions.repeat(3, Actions.sequence(Actions.fadeOut(0.3f), Actions.fadeIn(0.3f))));
        } else if (message.startsWith("PROMOTIONWRONG")) {
            // Back to the question for another try.
            answerField.setText("");
            // Running panel actions are stopped first, so none of them keeps working against the
            // show and fade-in that follow.
            panel.clearActions();
            panel.addAction(Actions.sequence(Actions.show(), Actions.fadeIn(0.5f)));
            stage.setKeyboardFocus(answerField);
        }
    }
}
