package de.belladex.hasi;

import com.badlogic.gdx.Gdx;

/**
 * Owned state of the purchase options. An option counts as owned only while its DataSet in
 * PurchasesData is locked (locked means owned), which happens through setPurchase: from the
 * store's answer, from a redeem code, or from the saved state of one of those.
 */
public abstract class PurchasesAbstract {

    /**
     * Styles and backgrounds are looked up by name ("STYLE" + slot, "BACKGROUND" + slot), so the
     * slot numbers must stay in the names.
     */
    public enum PurchaseOptions {
        ADFREE, ABO, ABOYEAR, UNDO,
        STYLE0, STYLE1, STYLE2, STYLE3, STYLE4, STYLE5, STYLE6, STYLE7, STYLE8, STYLE9, STYLE10,
        BACKGROUND0, BACKGROUND1, BACKGROUND2, BACKGROUND3, BACKGROUND4, BACKGROUND5, BACKGROUND6,
        BACKGROUND7, BACKGROUND8, BACKGROUND9,
        PROMOTION_STYLE1
    }

    /**
     * True from a purchase request until the store answers it.
     */
    public boolean requestRunning;
    /**
     * Set when the store's restore no longer lists a subscription that was owned here.
     */
    public boolean aboExpired;

    /**
     * Installs the store. Runs once Gdx exists, after the saved purchases were loaded.
     */
    public abstract void init();

    /**
     * Asks the store to buy the option, without the parental gate.
     */
    public abstract void startRequestPurchaseNoCheck(PurchaseOptions option);

    /**
     * The store's local price text, or "" while the store has not answered.
     */
    public abstract String getPrice(PurchaseOptions option);

    public final SingletonAbstract getSingleton() {
        return ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
    }

    public boolean getPurchase(PurchaseOptions option) {
        final DataSet set = option == null ? null : getSingleton().purchasesData.getSetByEnum(option);
        return set != null && set.locked;
    }

    /**
     * Options without a registered DataSet are ignored.
     */
    public void setPurchase(PurchaseOptions option, boolean owned) {
        final DataSet set = option == null ? null : getSingleton().purchasesData.getSetByEnum(option);
        if (set != null) {
            set.locked = owned;
        }
    }

    /**
     * Names that are no option are ignored.
     */
    public void setPurchase(String name, boolean owned) {
        setPurchase(getPurchaseOption(name), owned);
    }

    public void setPurchaseStyle(int slot, boolean owned) {
        setPurchase(getPurchaseOptionStyle(slot), owned);
    }

    public PurchaseOptions getPurchaseOption(String name) {
        try {
            return PurchaseOptions.valueOf(name);
        } catch (Exception e) {
            return null;
        }
    }

    public PurchaseOptions getPurchaseOptionStyle(int slot) {
        return getSingleton().purchasesData.getPurchaseOptionStyle(slot);
    }

    public PurchaseOptions getPurchaseOptionBackground(int slot) {
        return getSingleton().purchasesData.getPurchaseOptionBackground(slot);
    }

    public int getPurchasesStyleSize() {
        return getSingleton().purchasesData.dataSetsByModus.get(DataSet.Modus.STYLE).size;
    }

    public int getPurchasesBackgroundSize() {
        return getSingleton().purchasesData.dataSetsByModus.get(DataSet.Modus.BACKGROUND).size;
    }

    public boolean isAboBought() {
        return getPurchase(PurchaseOptions.ABO) || getPurchase(PurchaseOptions.ABOYEAR);
    }

    /**
     * The subscription includes the ad-free option.
     */
    public boolean isAdfree() {
        return getPurchase(PurchaseOptions.ADFREE) || isAboBought();
    }

    /**
     * No build of this game is sold as a trial version.
     */
    public boolean isTrial() {
        return false;
    }

    public boolean purchaseActive() {
        return requestRunning;
    }

    /**
     * With the parental gate on, the gate asks its question first and starts the purchase itself.
     */
    public void startRequestPurchase(PurchaseOptions option) {
        if (PrefsAbstract.parentalGateStatus) {
            new ParentalGate((GameAbstract) Gdx.app.getApplicationListener()).showGate(option);
        } else {
            startRequestPurchaseNoCheck(option);
        }
    }

    /**
     * A chosen style or background that is not owned (and not covered by the subscription) falls
     * back to the free standard one in slot 0.
     */
    public void checkStylePurchases() {
        if (isAboBought()) {
            return;
        }
        if (!getPurchase(getPurchaseOptionStyle(PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.IMAGO)))) {
            PrefsAbstract.styleOptions.put(PrefsAbstract.StyleOptions.IMAGO, 0);
        }
        if (!getPurchase(getPurchaseOptionBackground(PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.BACKGROUND)))) {
            PrefsAbstract.styleOptions.put(PrefsAbstract.StyleOptions.BACKGROUND, 0);
        }
    }

    /**
     * The owned options as written by PurchasesData.getSaveString, e.g. "STYLE1§BACKGROUND2§".
     */
    public void load(String saved) {
        for (String name : saved.split("§")) {
            if (!name.isEmpty()) {
                setPurchase(name, true);
            }
        }
    }
}
