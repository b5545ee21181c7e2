/*
 * Checks widget behaviour on a started game: the order of an ExtendedButton's animation, func and
 * second calls, the path, shear and reorder actions, vertical button layout, shadow and top-image
 * effects, trails, and message-box buttons. Each test builds its actors on the game stage or on a
 * bare Group. It then advances time by tapping, waiting or calling act, and compares the resulting
 * state.
 */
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

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedGroup;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.MessageStageAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The widgets' rules: a button's calls and their order, the extended actions, layout, effects and message buttons. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @Test
    public void aTapRunsAnimationFuncAndSecondCallInOrderUntilFuncAnswersTrueOrFails() throws Exception {
        Player p = Player.start(true);
        // The menu hint is closed so it cannot take the tap meant for the new button.
        Screens.closeHint(p);
        List<String> calls = new ArrayList<>();
        boolean[] handled = {false};
        // calls.add always returns true, so func records its call and answers handled[0]: false on
        // the first tap, true on the second.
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
        // First tap: func answers false, so second runs. Second tap: func answers true, so second
        // is skipped. Third tap: func throws before recording, so only the animation is left.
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
        // Quadratic Bezier over 1 s: at half time x = 0.25*0 + 0.5*50 + 0.25*100 = 50 and y =
        // 0.5*100 = 50, giving (50, 50); at the end it reaches (100, 0).
        a.addAction(ExtendedActions.actionMoveAlong(new Bezier<>(new Vector2(0, 0), new Vector2(50, 100), new Vector2(100, 0)), 1, Interpolation.linear));
        // Shear runs from the current (1, 0), not from zero, to (3, 4) over 1 s, so halfway it is
        // (2, 2).
        a.addAction(ExtendedActions.actionShear(3, 4, 1, Interpolation.linear));
        // b is moved in front of a in the group's order, so b becomes child 0.
        b.addAction(ExtendedActions.actionInsertActorBefore(a));

        group.act(0.5f);
        assertSame(b, group.getChild(0));
        assertEquals(new Vector2(50, 50), new Vector2(a.getX(), a.getY()));
        assertEquals(new Vector2(2, 2), a.getExtendedActor().shear.shearValue);
        // At half time the shear is still running; after the second half it ends exactly at (3,
        // 4).
        assertTrue(a.getExtendedActor().shear.isShearing());
        group.act(0.5f);
        assertEquals(new Vector2(100, 0), new Vector2(a.getX(), a.getY()));
        assertEquals(new Vector2(3, 4), a.getExtendedActor().shear.shearValue);

        b.addAction(ExtendedActions.actionToFront());
        // act(0) is enough for actionToFront to run, moving b to the last index, 1.
        group.act(0);
        assertSame(b, group.getChild(1));
        p.finish();
    }

    @Test
    public void layoutShadowTrailsTopImageAndMessageButtonsKeepTheirStateFromFrameToFrame() throws Exception {
        Player p = Player.start(true);
        Screens.closeHint(p);
        // a lone button of a vertical row sits at the bottom
        ExtendedButton lone = p.singleton().getButtons().createImageButton("button_play");
        // The lone button's y equals the third argument, 100.
        ButtonsAbstract.distributeButtonsVertical(300, 500, 100, true, lone);
        assertEquals(100, lone.getY(), 0.01f);

        // a scaled shadow of a group and a top image made transparent leave scale and colour as they were
        ExtendedGroup group = new ExtendedGroup();
        group.setSize(50, 50);
        group.addActor(new ExtendedImage(p.singleton().getAssets().getRegion("white")));
        // The shadow is scaled 1.5, yet after half a second the group's own scale is still 1.
        group.getExtendedActor().shadow.create(5, -5, 1.5f, 1.5f, false, 0.5f);
        p.game().stage.addActor(group);
        AlchemistObject object = AlchemistObject.obtain(50, AlchemistObject.Choices.GAME);
        p.game().stage.addActor(object);
        object.topImage.init(p.singleton().getAssets().getRegion("white"));
        object.topImage.setVisible(true);
        // The top image is made fully transparent, and its alpha must still be 0 after the frames
        // run.
        object.topImage.setColor(1, 1, 1, 0);
        // more trails than before at the same frame rate
        ExtendedImage trailed = new ExtendedImage(p.singleton().getAssets().getRegion("white"));
        // No assertion follows for this actor: the two trails must simply run through the wait
        // without failing.
        trailed.getExtendedActor().trails.add(2, 0.05f, true, 0, false);
        trailed.getExtendedActor().trails.add(5, 0.05f, true, 0, false);
        trailed.getExtendedActor().trails.start();
        p.game().stage.addActor(trailed);
        p.device.waitSeconds(0.5f);
        assertEquals(1, group.getScaleX(), 0);
        assertEquals(0, object.topImage.getColor().a, 0);

        // a message shown over a question with its own buttons takes the place of those buttons
        MessageStageAbstract box = p.singleton().getMessageBox();
        // The yes/no question puts its own buttons up; showInfoOk then replaces them, so no "yes"
        // text is left.
        box.askQuestionYesNO("undo_reset_question", () -> { }, () -> { });
        p.device.waitSeconds(1);
        box.showInfoOk("ok");
        p.device.waitSeconds(1);
        assertNull(p.find(p.singleton().getLocalString("yes")));
        // The question's callback buttons are gone from the message box as well.
        assertEquals(0, box.callbackButtons.size);
        p.finish();
    }
}
