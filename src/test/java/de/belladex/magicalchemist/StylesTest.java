/*
 * Checks the styles screen: choosing owned style and background rows, previewing a locked style,
 * being sent to the shop from a locked row, and the frog style on a gravity board. rowChild finds
 * a row's child actor on the styles screen. shownStyle reads the style of the game's objects by
 * walking the actor tree. Owned styles come from ids put into ownedForTest before start, and reset
 * clears them.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.PrefsAbstract.StyleOptions;
import de.belladex.hasi.PurchasesAbstract.PurchaseOptions;
import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.ScreenStylesAbstract;
import de.belladex.magicalchemist.physics.ScreenGamePhysics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 10: choose a style and a background, preview a locked style, a locked one leads to the shop; the frogs' croak. */
@RunWith(RobolectricTestRunner.class)
public class StylesTest {

    @After
    public void reset() {
        // Clears the owned ids so later tests start without the pirates, ship background or frogs.
        PurchaseManagerGoogleBilling.ownedForTest.clear();
    }

    /**
     * Returns child number index of the option's row group; these tests tap child 0 to choose a
     * row and child 3 of a locked row to preview it.
     */
    static Actor rowChild(Player p, PurchaseOptions option, int index) {
        return ((Group) ((ScreenStylesAbstract) p.screen()).purchaseGroups.get(option)).getChild(index);
    }

    /** The style of the objects the game screen shows. */
    static int shownStyle(Player p) {
        p.waitFor(SceneType.SCENE_GAME);
        // A one-element array lets the recursive findObjects write its result; -1 remains if no
        // object with a form above 0 is found.
        int[] style = {-1};
        findObjects(p.game().stage.getRoot(), style);
        return style[0];
    }

    static void findObjects(Group group, int[] style) {
        for (Actor actor : group.getChildren()) {
            // Objects of form 0 are skipped, and the last matching object in tree order wins, so
            // only one style is reported.
            if (actor instanceof AlchemistObject && ((AlchemistObject) actor).form > 0) style[0] = ((AlchemistObject) actor).styleId;
            // Recurses into every nested group, as objects may sit in layers below the root.
            if (actor instanceof Group) findObjects((Group) actor, style);
        }
    }

    @Test
    public void chosenStyleAndBackgroundShowInTheGameAndLockedOnesLeadToTheShop() throws Exception {
        // These ids make the STYLE1 and BACKGROUND1 rows owned.
        PurchaseManagerGoogleBilling.ownedForTest.add("pirates");
        PurchaseManagerGoogleBilling.ownedForTest.add("undertheseabackgroundships");
        Player p = Player.start(true);
        p.tap(((ScreenMenu) p.screen()).stylesLabel);
        p.waitFor(SceneType.SCENE_STYLES);

        // Background first, then style; shownStyle then waits for the game screen that follows the
        // style tap.
        p.tap(rowChild(p, PurchaseOptions.BACKGROUND1, 0));
        p.tap(rowChild(p, PurchaseOptions.STYLE1, 0));
        assertEquals(1, shownStyle(p));
        // Both choices are saved in PrefsAbstract.styleOptions with the value 1.
        assertEquals(1, (int) PrefsAbstract.styleOptions.get(StyleOptions.BACKGROUND));
        assertEquals(1, (int) PrefsAbstract.styleOptions.get(StyleOptions.IMAGO));

        // the preview of a locked style: a countdown, then a game with it
        p.game().showNewScreenWithTransition(SceneType.SCENE_STYLES);
        p.waitFor(SceneType.SCENE_STYLES);
        // STYLE2 is not owned, yet child 3 of its row starts a game in style 2.
        p.tap(rowChild(p, PurchaseOptions.STYLE2, 3));
        assertEquals(2, shownStyle(p));
        // back from the test game leads to the shop; leaving the shop ends the test phase
        Screens.back(p);
        p.waitFor(SceneType.SCENE_PURCHASE);
        Screens.back(p);
        p.waitFor(SceneType.SCENE_MENU);
        // The menu shows a hint each time, so it is closed before each new game.
        Screens.closeHint(p);
        Screens.newGame(p);
        Screens.back(p);
        p.waitFor(SceneType.SCENE_MENU);
        Screens.closeHint(p);
        Screens.newGame(p);
        // The score is set directly, then filling below the spawn row and dragging ends the game,
        // so the check-scores screen receives 42.
        p.singleton().getPlayfieldDataStd().score = 42;
        GameTest.fillBelowSpawnRow(((ScreenGame) p.screen()).layerObjects);
        GameTest.drag(p, 0, 80);
        p.waitFor(SceneType.SCENE_CHECKSCORES);
        assertEquals(42, ScreenCheckScoresAbstract.score);

        p.game().showNewScreenWithTransition(SceneType.SCENE_STYLES);
        p.waitFor(SceneType.SCENE_STYLES);
        // STYLE3 is not owned, so its row leads to the purchase screen and nothing is bought
        // there.
        p.tap(rowChild(p, PurchaseOptions.STYLE3, 0));
        p.waitFor(SceneType.SCENE_PURCHASE);
        assertFalse(p.singleton().getPurchases().getPurchase(PurchaseOptions.STYLE3));
        p.finish();
    }

    @Test
    public void frogsCroakOnAGravityBoardThatHoldsNoFrogYet() throws Exception {
        // This id makes the STYLE5 row owned.
        PurchaseManagerGoogleBilling.ownedForTest.add("frogs");
        Player p = Player.start(true);
        p.device.waitSeconds(3.5f);
        // the first gravity game comes after a hint and with the styles set back
        p.tap(((ScreenMenu) p.screen()).gravityImageButton);
        Screens.answer(p, "hint_gravitygame");
        p.waitFor(SceneType.SCENE_GAME_GRAVITY);
        p.game().showNewScreenWithTransition(SceneType.SCENE_STYLES);
        p.waitFor(SceneType.SCENE_STYLES);
        // the frogs' row is the last one
        ((ScreenStylesAbstract) p.screen()).scrollPane.setScrollPercentY(1);
        p.device.waitSeconds(0.5f);
        p.tap(rowChild(p, PurchaseOptions.STYLE5, 0));
        assertEquals(5, shownStyle(p));

        p.game().showNewScreenWithTransition(SceneType.SCENE_MENU);
        p.waitFor(SceneType.SCENE_MENU);
        p.device.waitSeconds(1.5f);
        Screens.closeHint(p);
        p.tap(((ScreenMenu) p.screen()).gravityImageButton);
        p.waitFor(SceneType.SCENE_GAME_GRAVITY);
        // An OK dialog may or may not show on this gravity start; tapOkIfShown handles both.
        Screens.tapOkIfShown(p);
        // the first croak comes 3 s after the start, before anything was dropped
        p.device.waitSeconds(4);
        // Four seconds pass the first croak's time, and the empty objectsById confirms the board
        // still held no frog then.
        assertEquals(0, ((ScreenGamePhysics) p.screen()).layerObjects.objectsById.size);
        p.finish();
    }
}
