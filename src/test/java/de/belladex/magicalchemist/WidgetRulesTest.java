package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The widgets' rules: a button's calls and their order, and the extended actions. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @Test
    public void aTapRunsAnimationFuncAndSecondCallInOrderUntilFuncAnswersTrueOrFails() throws Exception {
        Player p = Player.start(true);
        Screens.closeHint(p);
        List<String> calls = new ArrayList<>();
        boolean[] handled = {false};
        ExtendedButton button = p.singleton().getButtons().createImageButton("button_play", () -> calls.add("func") && handled[0]);
        button.setAnimationCall(() -> calls.add("animation"));
        button.setSecondCall(() -> calls.add("second"));
        button.setPosition(SingletonAbstract.screenWidth / 2f, SingletonAbstract.screenHeight / 2f);
        p.game().stage.addActor(button);

        p.tap(button);
        handled[0] = true;
        p.tap(button);
        button.func = () -> {
            throw new IllegalStateException();
        };
        p.tap(button);
        assertEquals(Arrays.asList("animation", "func", "second", "animation", "func", "animation"), calls);
        p.finish();
    }

    @Test
    public void actionsMoveAlongAPathShearFromTheCurrentShearAndReorder() throws Exception {
        Player p = Player.start(true);
        Group group = new Group();
        ExtendedImage a = new ExtendedImage(p.singleton().getAssets().getRegion("white"));
        ExtendedImage b = new ExtendedImage(p.singleton().getAssets().getRegion("white"));
        group.addActor(a);
        group.addActor(b);
        a.getExtendedActor().shear.shearValue.set(1, 0);
        a.addAction(ExtendedActions.actionMoveAlong(new Bezier<>(new Vector2(0, 0), new Vector2(50, 100), new Vector2(100, 0)), 1, Interpolation.linear));
        a.addAction(ExtendedActions.actionShear(3, 4, 1, Interpolation.linear));
        b.addAction(ExtendedActions.actionInsertActorBefore(a));

        group.act(0.5f);
        assertSame(b, group.getChild(0));
        assertEquals(new Vector2(50, 50), new Vector2(a.getX(), a.getY()));
        assertEquals(new Vector2(2, 2), a.getExtendedActor().shear.shearValue);
        assertTrue(a.getExtendedActor().shear.isShearing());
        group.act(0.5f);
        assertEquals(new Vector2(100, 0), new Vector2(a.getX(), a.getY()));
        assertEquals(new Vector2(3, 4), a.getExtendedActor().shear.shearValue);

        b.addAction(ExtendedActions.actionToFront());
        group.act(0);
        assertSame(b, group.getChild(1));
        p.finish();
    }
}
