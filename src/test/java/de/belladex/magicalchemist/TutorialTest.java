package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;

import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.LayerTutorial.Steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the tutorial from the menu, OK through every step to its end, then a real game. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void tutorialRunsToItsEndThenANewGameStarts() throws Exception {
        Player p = Player.start(true);
        // the first menu hints at the tutorial over its button: close the hint first
        p.device.waitSeconds(3);
        p.tap(p.singleton().getMessageBox().cornerButton);
        p.tap(((ScreenMenu) p.screen()).creditsLabel);
        // the tutorial screen is a game screen (SCENE_GAME)
        p.waitWhile(() -> !(p.screen() instanceof ScreenTutorialUnderTheSea));
        p.settle();
        LayerTutorial tutorial = ((ScreenTutorialUnderTheSea) p.screen()).tutorialLayer;
        EnumSet<Steps> seen = EnumSet.noneOf(Steps.class);
        int fusionScore = 0;
        for (int i = 0; i < 400 && p.screen() instanceof ScreenTutorialUnderTheSea; i++) {
            seen.add(tutorial.currentStep);
            fusionScore = Math.max(fusionScore, p.singleton().getPlayfieldDataStd().score);
            // each step's text lies inside the view
            for (Object message : tutorial.messages)
                if (((Actor) message).isVisible())
                    assertTrue(tutorial.currentStep + " text at y " + ((Actor) message).getY(), ((Actor) message).getY() >= 0 && ((Actor) message).getTop() <= SingletonAbstract.screenHeight);
            if (tutorial.okButton.isVisible() && tutorial.okButton.isTouchable() && tutorial.okButton.getColor().a == 1)
                p.tap(tutorial.okButton);
            else
                p.device.waitSeconds(0.5f);
        }
        p.waitFor(SceneType.SCENE_GAME);
        assertTrue(seen.toString(), seen.containsAll(EnumSet.range(Steps.CONTROLS_LEFTRIGHT, Steps.LAST_MESSAGE)));
        // its two drops of level 1 pairs make a fusion
        assertTrue(fusionScore > 0);
        assertEquals(0, p.singleton().getPlayfieldDataStd().score);
        assertTrue(p.singleton().getPlayfieldDataStd().gameInProgress);
        p.finish();
    }
}
