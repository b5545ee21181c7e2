/*
 * Checks shop rules through a started Player. Owned options must come from the store's restore
 * answer, not from saved preferences. The trial screen's continue button must count down with
 * PrefsAbstract.trialCount. UserCode must answer each kind of server reply with its own message.
 * Both tests change static state, PurchaseManagerGoogleBilling.ownedForTest and
 * PrefsAbstract.trialCount, so reset sets both back after each test to keep one test's owned ids
 * and count from leaking into the next.
 */
package de.belladex.magicalchemist;

import android.content.Context;

import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.PrefsAbstract.StyleOptions;
import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.PurchasesAbstract.PurchaseOptions;
import de.belladex.hasi.UserCode;

import static de.belladex.magicalchemist.Screens.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of job 8-11: owned state only from the store, the trial countdown, UserCode's branches. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    @After
    public void reset() {
        // The store restores every id in this static set, so an id left behind would make the next
        // test start already owning that option.
        PurchaseManagerGoogleBilling.ownedForTest.clear();
        PrefsAbstract.trialCount = 0;
    }

    @Test
    public void ownedStateComesFromTheStoreAndTheTrialCountdownFromTheStarts() throws Exception {
        // a saved choice of a style nobody paid for, and a store that owns only the ad-free option
        RuntimeEnvironment.getApplication().getSharedPreferences("p", Context.MODE_PRIVATE).edit()
                .putString("opt", "style=2§background=2").commit();
        // The store's restore reports only "adfree" as owned, while the style and background saved
        // under "opt" were never bought.
        PurchaseManagerGoogleBilling.ownedForTest.add("adfree");
        Player p = Player.start(true);
        PurchasesAbstract purchases = p.singleton().getPurchases();
        // The store answers on the main looper after the call has returned, so ADFREE turns true
        // only once the restore has reached the purchases; the asserts must wait for that.
        p.waitWhile(() -> !purchases.getPurchase(PurchaseOptions.ADFREE));
        assertTrue(purchases.isAdfree());
        assertFalse(purchases.getPurchase(PurchaseOptions.STYLE2) || purchases.getPurchase(PurchaseOptions.BACKGROUND2));
        // The saved style=2 and background=2 are set back to 0 because the store does not report
        // them owned.
        assertEquals(0, (int) PrefsAbstract.styleOptions.get(StyleOptions.IMAGO));
        assertEquals(0, (int) PrefsAbstract.styleOptions.get(StyleOptions.BACKGROUND));

        // Each pair is a trial count and the number the continue button shows, for example count 5
        // shows "10"; a second value of 0 means the button reads the localized "continue" instead,
        // as for counts 0 and 2.
        int[][] countdowns = {{0, 0}, {2, 0}, {3, 5}, {5, 10}, {7, 15}, {11, 20}};
        for (int[] countdown : countdowns) {
            PrefsAbstract.trialCount = countdown[0];
            ScreenTrial trial = new ScreenTrial(p.game());
            assertEquals(countdown[1] == 0 ? p.singleton().getLocalString("continue") : "" + countdown[1], trial.continueButton.label.getText().toString());
            // Each screen is disposed before the next one is built with a new count.
            trial.dispose();
        }
        // Past the table's last count the continue button is not on any stage, so getStage returns
        // null.
        PrefsAbstract.trialCount = 21;
        assertNull(new ScreenTrial(p.game()).continueButton.getStage());
        p.finish();
    }

    @Test
    public void userCodeBranches() throws Exception {
        Player p = Player.start(true);
        PurchasesAbstract purchases = p.singleton().getPurchases();
        // The server maps each code to an answer: a real option, an empty answer, or "undo", which
        // the code check does not grant.
        p.server.codes.put("shipwreck", "background2");
        p.server.codes.put("seafree", "adfree");
        p.server.codes.put("blank", "");
        p.server.codes.put("other", "undo");
        // "abc" is not among the server's codes and gives the invalid message; "blank" gets an
        // empty answer, read as no connection; "other" gets "undo", which ends in the error
        // message and leaves UNDO unowned.
        String[][] codes = {{"abc", "message_code_invalid"}, {"shipwreck", "message_code_background"},
                {"seafree", "message_code_adfree"}, {"blank", "message_code_no_connection"}, {"other", "message_code_error"}};
        for (String[] code : codes) {
            new UserCode().check(code[0]);
            // Each code's message is answered before the next code is checked.
            answer(p, code[1]);
        }
        assertTrue(purchases.getPurchase(PurchaseOptions.BACKGROUND2));
        assertTrue(purchases.isAdfree());
        assertFalse(purchases.getPurchase(PurchaseOptions.UNDO));

        // "off" takes an owned option back before asking the server
        new UserCode().check("adfreeoff");
        // The server holds no "adfreeoff" code, so the message is invalid, yet the ad-free option
        // stays removed.
        answer(p, "message_code_invalid");
        assertFalse(purchases.isAdfree());
        p.finish();
    }
}
