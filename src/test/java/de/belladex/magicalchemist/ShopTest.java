/*
 * Drives the purchase screen, the promotion screen and the trial screen through taps and typed
 * answers. An option must unlock only when the store's purchase answer reports it owned. The store
 * answers with an error for any product id not in ownedForTest, so each test adds the id just
 * before the tap that should succeed. reset clears that set and the trial count after each test,
 * since both are static.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.ExtendedButtonPurchase;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.PurchasesAbstract.PurchaseOptions;
import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenPurchaseAbstract;

import static de.belladex.magicalchemist.Screens.answer;
import static de.belladex.magicalchemist.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 11: the purchase screen, the promotion question and the trial screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @After
    public void reset() {
        // Clears the owned ids so a later test does not see "cartoon" or "pirates_promotion" as
        // bought.
        PurchaseManagerGoogleBilling.ownedForTest.clear();
        PrefsAbstract.trialCount = 0;
    }

    @Test
    public void purchaseUnlocksOnlyWhenTheStoreAnswersPaid() throws Exception {
        Player p = Player.start(true);
        p.tap(((ScreenMenu) p.screen()).purchasesButton);
        p.waitFor(SceneType.SCENE_PURCHASE);
        ScreenPurchaseAbstract shop = (ScreenPurchaseAbstract) p.screen();

        // "cartoon" is not yet owned, so the store answers with a purchase error and STYLE2 stays
        // locked.
        p.tap(((ExtendedButtonPurchase) shop.purchaseGroups.get(PurchaseOptions.STYLE2)).icon);
        answer(p, "purchase_error");
        assertFalse(p.singleton().getPurchases().getPurchase(PurchaseOptions.STYLE2));

        // With the id added, the store's next answer to the same tap is a purchase, which unlocks
        // STYLE2.
        PurchaseManagerGoogleBilling.ownedForTest.add("cartoon");
        p.tap(((ExtendedButtonPurchase) shop.purchaseGroups.get(PurchaseOptions.STYLE2)).icon);
        answer(p, "purchase_success");
        assertTrue(p.singleton().getPurchases().getPurchase(PurchaseOptions.STYLE2));
        p.finish();
    }

    @Test
    public void promotionSellsOnlyAfterTheRightAnswer() throws Exception {
        Player p = Player.start(true);
        p.game().showNewScreenWithTransition(SceneType.SCENE_PROMOTION);
        p.waitFor(SceneType.SCENE_PROMOTION);
        ScreenPromotion promotion = (ScreenPromotion) p.screen();
        // Buying before any answer was typed only shows the not-answered message, and the store is
        // not reached.
        p.tap(promotion.buyButton);
        answer(p, "promotion_not_answered");

        // "8" is a wrong answer and "9" the right one; the newline submits what was typed.
        type(p, "8\n");
        answer(p, "promotion_question_wrong");
        // The answer field must hold the keyboard focus again before the second answer is typed,
        // or the typed keys would not reach it.
        p.waitWhile(() -> promotion.stage.getKeyboardFocus() != promotion.answerField);
        type(p, "9\n");
        answer(p, "promotion_questions_right");
        // The right answer alone unlocks nothing: the store must still report "pirates_promotion"
        // owned for STYLE1 to turn true.
        PurchaseManagerGoogleBilling.ownedForTest.add("pirates_promotion");
        p.tap(promotion.buyButton);
        answer(p, "purchase_success");
        assertTrue(p.singleton().getPurchases().getPurchase(PurchaseOptions.STYLE1));
        p.finish();
    }

    @Test
    public void trialCountsStartsAndContinuesAfterTheCountdown() throws Exception {
        Player p = Player.start(true);
        // The count is set before the screen opens; with 3 the message's %COUNTER% is filled with
        // 18.
        PrefsAbstract.trialCount = 3;
        p.game().showNewScreenWithTransition(SceneType.SCENE_TRIAL);
        p.waitFor(SceneType.SCENE_TRIAL);
        ScreenTrial trial = (ScreenTrial) p.screen();
        assertNotNull(p.find(p.singleton().getLocalString("purchase_trial_message").replace("%COUNTER%", "18")));

        // A tap during the countdown leaves the trial screen open.
        p.tap(trial.continueButton);
        assertEquals(SceneType.SCENE_TRIAL, p.screen().sceneType);
        // The label reads the localized "continue" only once the countdown has ended.
        p.waitWhile(() -> !trial.continueButton.label.getText().toString().equals(p.singleton().getLocalString("continue")));
        p.tap(trial.continueButton);
        p.waitFor(SceneType.SCENE_GAME);
        // Continuing after the countdown raises the trial count from 3 to 4.
        assertEquals(4, PrefsAbstract.trialCount);
        p.finish();
    }
}
