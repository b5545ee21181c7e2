/*
 * Opens the tips from the menu, drags the scroll pane up and back down, and returns to the menu
 * with the button whose func is the back callable. drag passes 10 to Screens.swipe, then waits 2 s
 * so the scrolling has ended before the pane's position is read.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ScreenAbstract.SceneType;

import static org.junit.Assert.assertTrue;

/** Job 11: the tips, paged forward and back by dragging, then home to the menu. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    static void drag(Player p, float fromY, float toY) {
        Screens.swipe(p, fromY, toY, 10);
        p.device.waitSeconds(2);
    }

    @Test
    public void tipsPageForwardAndBackThenHome() throws Exception {
        Player p = Player.start(true);
        p.tap(((ScreenMenu) p.screen()).tutorialLabel);
        p.waitFor(SceneType.SCENE_TIPS);
        // The pane is the first ScrollPane among the root's direct children; iterator().next()
        // throws if there is none.
        ScrollPane pane = (ScrollPane) p.game().stage.getRoot().getChildren().select(a -> a instanceof ScrollPane).iterator().next();
        // Only the text before the tip's first '#' is searched for, trimmed.
        assertTrue(p.find(p.singleton().getLocalString("tips_newgame").split("#")[0].trim()) != null);

        // Dragging from 70% to 30% of the height scrolls forward, so scrollY rises above 0; the
        // reverse drag lowers it below that value.
        drag(p, p.device.height * 0.7f, p.device.height * 0.3f);
        float forward = pane.getScrollY();
        assertTrue(forward > 0);
        drag(p, p.device.height * 0.3f, p.device.height * 0.7f);
        assertTrue(pane.getScrollY() < forward);

        // The home button is found by identity: its func is the same object as
        // Buttons.backCallable.
        Object back = ((Buttons) p.singleton().getButtons()).backCallable;
        p.tap(p.game().stage.getRoot().getChildren().select(a -> a instanceof ExtendedButton && ((ExtendedButton) a).func == back).iterator().next());
        p.waitFor(SceneType.SCENE_MENU);
        p.finish();
    }
}
