package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import de.belladex.hasi.PurchasesAbstract.PurchaseOptions;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The shop: subscription and ad-free rows, then the backgrounds and the styles for sale (slot 0
 * is the free standard one). The statics pick the row to scroll to and are used up once.
 */
public abstract class ScreenPurchaseAbstract extends ScreenAbstract {
    /**
     * Background slot to scroll to (from the styles screen).
     */
    public static int pendingScroll = -1;
    /**
     * Style slot to scroll to (from the styles screen).
     */
    public static int selectedSlot = -1;
    /**
     * 1 when the consent screen sent the player here for the ad-free option.
     */
    public static int entryMode = 0;
    /**
     * Style and background the player tried before the test phase set them back.
     */
    public static int previousImago = -1;
    public static int previousBackground = -1;

    public ScrollPane scrollPane;
    public final ObjectMap<PurchaseOptions, Group> purchaseGroups = new ObjectMap<>();

    public ScreenPurchaseAbstract(GameAbstract game) {
        super(game, SceneType.SCENE_PURCHASE);
    }

    /**
     * Builds the rows below topY, the home button, and scrolls to the pending row.
     */
    public final void initLayer(float topY) {
        final Array<Actor> rows = new Array<>();
        final PurchasesData data = singleton.purchasesData;

        for (DataSet set : data.dataSetsByModus.get(DataSet.Modus.STD)) {
            final int mode = set.purchaseOption == PurchaseOptions.ABO ? 0
                    : set.purchaseOption == PurchaseOptions.ABOYEAR ? 1
                    : set.purchaseOption == PurchaseOptions.ADFREE ? 2 : -1;
            if (mode != -1) {
                addRow(rows, "menu_purchase_" + set.purchaseOption.toString().toLowerCase(Locale.US), set.purchaseOption, new PurchaseCheckCallable(this, mode));
            }
        }

        if (data.dataSetsByModus.get(DataSet.Modus.BACKGROUND).size > 1) {
            rows.add(singleton.getButtons().createStandardHeadline(singleton.getLocalStringCheck("menu_purchase_headline_backgrounds"), true));
        }
        for (DataSet set : data.dataSetsByModus.get(DataSet.Modus.BACKGROUND)) {
            if (set.slot != 0) {
                addRow(rows, "menu_purchase_background" + set.slot, set.purchaseOption, new PurchaseOrStylesCallable(this, set, 1));
            }
        }

        if (data.dataSetsByModus.get(DataSet.Modus.STYLE).size > 1) {
            rows.add(singleton.getButtons().createStandardHeadline(singleton.getLocalStringCheck("menu_style_headline_graphicsets"), true));
        }
        for (DataSet set : data.dataSetsByModus.get(DataSet.Modus.STYLE)) {
            if (set.slot != 0) {
                addRow(rows, "menu_purchase_style" + set.slot, set.purchaseOption, new PurchaseOrStylesCallable(this, set, 0));
            }
        }

        final Actor[] groupActors = singleton.getButtons().buildButtonGroup(topY, rows);
        scrollPane = (ScrollPane) groupActors[0];
        stage.addActor(scrollPane);
        stage.addActor(groupActors[1]);
        final ExtendedButton homeButton = singleton.getButtons().getHomeButton();
        stage.addActor(homeButton);
        ButtonsAbstract.distributeButtonsEdges(homeButton);

        final int style = selectedSlot != -1 ? selectedSlot : previousImago;
        final int background = pendingScroll != -1 ? pendingScroll : previousBackground;
        singleton.scrollToButtonPack(entryMode == 1 ? 0 : -1, style, background, scrollPane, purchaseGroups);
        pendingScroll = -1;
        selectedSlot = -1;
        entryMode = 0;
        previousImago = -1;
        previousBackground = -1;
    }

    /**
     * Leaving the shop ends a style's test phase, as leaving the styles screen does.
     */
    @Override
    public void goBack() {
        SingletonAbstract.debugEnabled = false;
        super.goBack();
    }

    public final void addRow(Array<Actor> rows, String key, PurchaseOptions option, Callable<Boolean> call) {
        final ExtendedButtonPurchase row = new ExtendedButtonPurchase(singleton.getLocalString(key), option, call);
        // owned rows show their button checked
        row.changeChecked(singleton.getPurchases().getPurchase(option) || singleton.getPurchases().isAboBought());
        purchaseGroups.put(option, row);
        rows.add(row);
    }

    /**
     * The subscription hints of PurchaseCheckCallable start the purchase when confirmed.
     */
    @Override
    public void messageReceiver(String message) {
        if (message == null) {
            return;
        }
        if (message.startsWith("abo6hint")) {
            singleton.getPurchases().startRequestPurchase(PurchaseOptions.ABO);
        } else if (message.startsWith("abo12hint")) {
            singleton.getPurchases().startRequestPurchase(PurchaseOptions.ABOYEAR);
        }
    }
}
