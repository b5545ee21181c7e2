/*
 * Describes one store entry, made through four factory methods that each fix the modus. Only Style
 * entries carry a styles object. Std and StylePromotion entries get slot -1 and use the shop id as
 * their name.
 */
package de.belladex.hasi;

/**
 * One purchasable entry of PurchasesData. name is the store product id; locked == true means the
 * entry is owned (unlocked).
 */
public class DataSet {

    public enum Modus { STD, STYLE, BACKGROUND, STYLE_PROMOTION }

    public final Modus modus;
    public final PurchasesAbstract.PurchaseOptions purchaseOption;
    public final int slot;
    public String name;
    public boolean locked;
    public final DataAbstractStyles styles;

    /**
     * Private, so entries come only from the factory methods below, each of which picks the modus.
     */
    private DataSet(Modus modus, PurchasesAbstract.PurchaseOptions purchaseOption, int slot, String name, DataAbstractStyles styles) {
        this.modus = modus;
        this.purchaseOption = purchaseOption;
        this.slot = slot;
        this.name = name;
        this.styles = styles;
    }

    public static DataSet Background(PurchasesAbstract.PurchaseOptions purchaseOption, int slot, String name, String shopId) {
        return new DataSet(Modus.BACKGROUND, purchaseOption, slot, name, null);
    }

    public static DataSet Style(PurchasesAbstract.PurchaseOptions purchaseOption, int slot, String name, String partName, DataAbstractStyles styles) {
        return new DataSet(Modus.STYLE, purchaseOption, slot, name, styles);
    }

    public static DataSet Std(PurchasesAbstract.PurchaseOptions purchaseOption, String shopId) {
        // These entries take no slot and store -1; the shop id becomes the name.
        return new DataSet(Modus.STD, purchaseOption, -1, shopId, null);
    }

    public static DataSet StylePromotion(PurchasesAbstract.PurchaseOptions purchaseOption, String shopId) {
        return new DataSet(Modus.STYLE_PROMOTION, purchaseOption, -1, shopId, null);
    }
}
