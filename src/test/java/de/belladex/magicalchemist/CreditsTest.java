/*
 * Seeds a stored review counter, starts the game, opens the credits through the menu's
 * continueButton and checks the native text view. Share and rate are each answered through the
 * parental gate's keypad. A wrong answer shows an error and starts no activity, while the right
 * one starts the share chooser or the store link and removes the gate from the stage. The static
 * gate flag is cleared after the test so it does not carry over to later tests in the same
 * process.
 */
package de.belladex.magicalchemist;

import android.content.Intent;
import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import de.belladex.hasi.AndroidNativeTextView;
import de.belladex.hasi.ExtendedButtonLabel;
import de.belladex.hasi.ParentalGate;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenAbstract.SceneType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: credits text in the native text view; share and rate behind the parental gate. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    @After
    public void reset() {
        PrefsAbstract.parentalGateStatus = false;
    }

    /** Types the number on the gate's keypad, then "=". */
    static void enter(Player p, ParentalGate gate, String number) {
        // Taps, for each character of the number followed by "=", the first keypad button whose
        // label equals it; a character with no matching button is skipped without error. For
        // answer 12 the taps are 1, 2 and =.
        for (char key : (number + "=").toCharArray())
            for (Actor actor : gate.gateGroup.getChildren())
                if (actor instanceof ExtendedButtonLabel && ((ExtendedButtonLabel) actor).label.getText().toString().equals("" + key)) {
                    p.tap(actor);
                    break;
                }
    }

    @Test
    public void creditsShowTextAndShareAndRateAfterTheParentalGate() throws Exception {
        // every start counts toward the review request: the menu asks for it past 24 and counts on from 10
        RuntimeEnvironment.getApplication().getSharedPreferences("p", 0).edit().putString("state", "reviewcounter=24").commit();
        Player p = Player.start(true);
        assertEquals(10, PrefsAbstract.reviewCounter);
        // The menu's continueButton leads to the credits screen, as the wait that follows shows.
        p.tap(((ScreenMenu) p.screen()).continueButton);
        p.waitFor(SceneType.SCENE_CREDITS);
        AndroidNativeTextView text = (AndroidNativeTextView) p.singleton().nativeTextView;
        assertEquals(View.VISIBLE, text.scrollView.getVisibility());
        assertTrue(text.textView.getText().toString().contains("Thank you for playing!"));

        PrefsAbstract.parentalGateStatus = true;
        ShadowActivity activity = shadowOf(p.device.activity);
        ParentalGate gate = p.singleton().parentalGate;
        p.tapText(p.singleton().getLocalString("button_share"));
        // An answer one higher than the right one is always wrong.
        enter(p, gate, "" + (gate.answer + 1));
        assertTrue(gate.questionLabel.getText().toString().contains(p.singleton().getLocalString("error")));
        assertNull(activity.getNextStartedActivity());
        enter(p, gate, "" + gate.answer);
        // The started activity is a chooser that carries the share intent as its EXTRA_INTENT
        // extra.
        Intent share = activity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.magic.sea.alchemist", share.getStringExtra(Intent.EXTRA_TEXT));
        // A null stage shows that the gate group was removed after the right answer.
        assertNull(gate.gateGroup.getStage());

        p.tapText(p.singleton().getLocalString("button_rate"));
        enter(p, gate, "" + gate.answer);
        assertEquals("market://details?id=com.magic.sea.alchemist", activity.getNextStartedActivity().getDataString());
        p.finish();

        // the counter is kept over a restart, and counted once more
        PrefsAbstract.reviewCounter = 0;
        Player.start(true).finish();
        assertEquals(11, PrefsAbstract.reviewCounter);
    }
}
