package de.belladex.magicalchemist;

import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.belladex.device.ShadowAndroidGraphics;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ScreenAbstract.SceneType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: the tips, paged forward and back by dragging, then home to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, qualifiers = "w360dp-h640dp-hdpi")
public class TipsTest {

    static void drag(Player p, float fromY, float toY) {
        float x = p.device.width / 2f;
        p.device.touch(MotionEvent.ACTION_DOWN, x, fromY);
        for (int i = 1; i <= 10; i++) {
            p.device.frame();
            p.device.touch(MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10);
        }
        p.device.touch(MotionEvent.ACTION_UP, x, toY);
        p.device.waitSeconds(2);
    }

    @Test
    public void tipsPageForwardAndBackThenHome() throws Exception {
        Player p = Player.start(true);
        p.tap(((ScreenMenu) p.screen()).tutorialLabel);
        p.waitFor(SceneType.SCENE_TIPS);
        ScrollPane pane = (ScrollPane) p.game().stage.getRoot().getChildren().select(a -> a instanceof ScrollPane).iterator().next();
        assertTrue(p.find(p.singleton().getLocalString("tips_newgame").split("#")[0].trim()) != null);

        drag(p, p.device.height * 0.7f, p.device.height * 0.3f);
        float forward = pane.getScrollY();
        assertTrue(forward > 0);
        drag(p, p.device.height * 0.3f, p.device.height * 0.7f);
        assertTrue(pane.getScrollY() < forward);

        Object back = ((Buttons) p.singleton().getButtons()).backCallable;
        p.tap(p.game().stage.getRoot().getChildren().select(a -> a instanceof ExtendedButton && ((ExtendedButton) a).func == back).iterator().next());
        p.waitFor(SceneType.SCENE_MENU);
        p.finish();
    }
}
