/*
 * Builds a tips screen. Each Tips constant's localized text is trimmed and split at '#' into a
 * headline and body, then turned into a text page. Ad-related tips are filtered by game version,
 * and some versions recolor the labels. buildButtonGroup turns the pages into a scroll pane and a
 * group, which go on the stage. Home and purchase buttons are spread to the screen edges.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;

class ScreenTips extends ScreenAbstract {
    public final Singleton instance = Singleton.getInstance();

    public ScreenTips(final GameAbstract game) {
        super(game, SceneType.SCENE_TIPS);
        Group headline = instance.getHelper().getHeadlineOnly();
        stage.addActor(instance.getHelper().createBackground());
        stage.addActor(headline);
        // OrderedMap keeps insertion order, so pages follow the enum's declaration order.
        OrderedMap<Tips, String> map = new OrderedMap<Tips, String>(16);
        for (Tips value : Tips.values()) {
            map.put(value, singleton.getLocalString(value.resourceKey).trim());
        }
        // The kids version drops the two ad tips; every other version drops only the no-ads tip.
        if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS) {
            map.remove(Tips.ADS);
            map.remove(Tips.ADS_TURNOFF);
        } else {
            map.remove(Tips.ADS_NOADS);
        }

        Array<Actor> pages = new Array<Actor>(map.size);
        String[] parts;
        String headlinePart;
        String text;
        Group textGroup;
        for (ObjectMap.Entry<Tips, String> entry : map) {
            // split drops trailing empty strings, so "Title#" yields one part and is skipped just
            // like "A#B#C", which yields three.
            parts = entry.value.split("#");
            if (parts.length != 2) {
                SingletonAbstract.errorMessage(entry.key + " : " + entry.value);
                continue;
            }
            headlinePart = parts[0].trim();
            text = parts[1].trim();
            // Rebuilt from the trimmed parts with a trailing newline, so "Undo # Tap it" becomes
            // "Undo#Tap it\n".
            textGroup = instance.getButtons().createTextGroupWithClearText(headlinePart + "#" + text + "\n", 1.2f, false, true);
            pages.add(textGroup);
            textGroup.findActor("label").setColor(instance.getAssets().getHeadlineColor());
            // Applied after the headline color, so on these versions gold replaces it.
            if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.HALLOWEEN) {
                textGroup.findActor("label").setColor(DefinedColors.gold);
            }
            if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.XMAS) {
                textGroup.findActor("label").setColor(DefinedColors.gold);
                textGroup.findActor("comment").setColor(DefinedColors.white);
            }
        }
        Actor[] buttonActors = singleton.getButtons().buildButtonGroup(headline.getY(), pages);
        // Per these casts, element 0 is the scroll pane and element 1 the group.
        ScrollPane pane = (ScrollPane)buttonActors[0];

        Group group = (Group)buttonActors[1];

        stage.addActor(pane);
        stage.addActor(group);
        ExtendedButton button = singleton.getButtons().getHomeButton();
        ExtendedButton inAppPurchases = singleton.getButtons().getInAppPurchasesButton();
        // The array order puts the purchase button on one edge and the home button on the other.
        ButtonsAbstract.distributeButtonsEdges(new ExtendedButton[]{inAppPurchases, button});
        stage.addActor(button);
        stage.addActor(inAppPurchases);
    }

    /**
     * Each constant names the localized string key for one tip page. Its text must contain exactly
     * one '#' to show.
     */
    public enum Tips {
        NEWGAME("tips_newgame"),
        ADS_NOADS("tips_ads_noads"),
        INAPPSALES("tips_inappsales"),
        UNDO("tips_undo"),
        ZOOMP_PLAYFIELD("tips_zoom_playfield"),
        ZOOM_IMAGO("tips_zoom_imago"),
        DIFFICULTY("tips_difficulty"),
        DIFFICULTY_KIDS("tips_difficulty_kids"),
        GRAVITYGAME("tips_gravitygame"),
        ADS("tips_ads"),
        ADS_TURNOFF("tips_ads_turnoff"),
        HIGHSCORES("tips_highscores"),
        POINTSCALCULATION("tips_pointscalculation"),
        SUPPORT("tips_support");

        public final String resourceKey;

        Tips(String key) {
            this.resourceKey = key;
        }
    }


}
