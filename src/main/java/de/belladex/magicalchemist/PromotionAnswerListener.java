/*
 * Checks the typed answer on the promotion screen once Enter is pressed. It unfocuses the field,
 * fades out and hides the panel, and shows a right or wrong message box tagged PROMOTIONRIGHT or
 * PROMOTIONWRONG.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public final class PromotionAnswerListener implements TextField.TextFieldListener {
    public final ScreenPromotion promotion;

    public PromotionAnswerListener(ScreenPromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public final void keyTyped(TextField textField, char key) {
        // Either carriage return or line feed counts as Enter; all other keys are ignored.
        if (key == '\r' || key == '\n') {
            promotion.stage.unfocus(promotion.answerField);
            promotion.panel.addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.hide()));
            // Accepts text exactly equal to "9", or any text containing "neun" or "nine"; the
            // match is case-sensitive, so "Nine" is rejected.
            if (promotion.answerField.getText().equals("9") || promotion.answerField.getText().contains("neun") || promotion.answerField.getText().contains("nine")) {
                // The right-answer text has its %VERSION% placeholder replaced by the app_string
                // local string.
                promotion.singleton.getMessageBox().showInfoOk(promotion.singleton.getLocalString("promotion_questions_right").replace("%VERSION%", promotion.singleton.getLocalString("app_string")), "PROMOTIONRIGHT");
            } else {
                promotion.singleton.getMessageBox().showInfoOk("promotion_question_wrong", "PROMOTIONWRONG");
            }
        }
    }
}
