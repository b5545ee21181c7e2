/*
 * Connects the game's purchase options to a gdx-pay PurchaseManager. init registers one offer per
 * sellable set and installs the manager with this object as observer; a successful install starts
 * a restore. Every store answer is posted to the render thread, where grant maps a transaction to
 * its data set and marks the option owned, and the prefs are then saved. requestRunning is set
 * when a purchase starts and cleared by the purchase, error or cancel answer.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.ItemAlreadyOwnedException;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.DataSet;
import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.SingletonAbstract;

/**
 * The store through gdx-pay. Built before Gdx exists, so the constructor only keeps its arguments
 * and init installs the manager. An item becomes owned only from the store's answer that it is
 * purchased; a subscription the store's restore no longer lists is owned no longer.
 */
public class Purchases extends PurchasesAbstract implements PurchaseObserver {
    public final PurchaseManager purchaseManager;
    public final String licenseKey;

    /**
     * The launcher hands its one manager in the first slot; whichever is given is used.
     */
    public Purchases(PurchaseManager purchaseManagerAMAZON, PurchaseManager purchaseManagerGOOGLE, String licenseKey) {
        // When both managers are given, the Google one wins; when both are null, init, purchases
        // and prices all stop early.
        purchaseManager = purchaseManagerGOOGLE != null ? purchaseManagerGOOGLE : purchaseManagerAMAZON;
        this.licenseKey = licenseKey;
    }

    @Override
    public void init() {
        // An installed manager is not installed a second time, so calling init again does nothing.
        if (purchaseManager == null || purchaseManager.installed()) {
            return;
        }
        PurchaseManagerConfig config = new PurchaseManagerConfig();
        config.addStoreParam(purchaseManager.storeName(), licenseKey);
        for (DataSet set : getSellableSets()) {
            // The offer type follows getOfferType: ABO and ABOYEAR become subscriptions, UNDO a
            // consumable, every other option an entitlement.
            config.addOffer(new Offer().setType(getOfferType(set.purchaseOption)).setIdentifier(set.name));
        }
        // The true flag has gdx-pay fetch the offers' information after install, which getPrice
        // later reads.
        purchaseManager.install(this, config, true);
    }

    /**
     * Every registered set except the free standard style and background.
     */
    public final Array<DataSet> getSellableSets() {
        Array<DataSet> sets = new Array<>();
        for (DataSet.Modus modus : getSingleton().purchasesData.modusKeys) {
            for (DataSet set : getSingleton().purchasesData.dataSetsByModus.get(modus)) {
                // Only slot 0 of STYLE and BACKGROUND is skipped; slot 0 of any other modus is
                // still offered.
                if (!((modus == DataSet.Modus.STYLE || modus == DataSet.Modus.BACKGROUND) && set.slot == 0)) {
                    sets.add(set);
                }
            }
        }
        return sets;
    }

    public static OfferType getOfferType(PurchaseOptions option) {
        switch (option) {
            case ABO:
            case ABOYEAR:
                return OfferType.SUBSCRIPTION;
            case UNDO:
                return OfferType.CONSUMABLE;
            default:
                return OfferType.ENTITLEMENT;
        }
    }

    @Override
    public void startRequestPurchaseNoCheck(PurchaseOptions option) {
        String shopId = getSingleton().purchasesData.getShopIdByEnum(option);
        // Without a usable manager or shop id the error box shows and requestRunning is left
        // unchanged.
        if (purchaseManager == null || !purchaseManager.installed() || shopId.isEmpty()) {
            getSingleton().getMessageBox().showInfoOk("purchase_error");
            return;
        }
        // Stays true until handlePurchase, handlePurchaseError or handlePurchaseCanceled clears
        // it.
        requestRunning = true;
        purchaseManager.purchase(shopId);
    }

    @Override
    public String getPrice(PurchaseOptions option) {
        String shopId = getSingleton().purchasesData.getShopIdByEnum(option);
        if (purchaseManager == null || !purchaseManager.installed() || shopId.isEmpty()) {
            return "";
        }
        Information information = purchaseManager.getInformation(shopId);
        // An empty string means no price is known, whether the information is missing, unavailable
        // or has no local pricing.
        if (information == null || information == Information.UNAVAILABLE || information.getLocalPricing() == null) {
            return "";
        }
        return information.getLocalPricing();
    }

    /**
     * Marks the item of a purchased transaction owned; a promotion style also unlocks its style.
     * Returns the option, or null for an unknown id.
     */
    public final PurchaseOptions grant(Transaction transaction) {
        // Restores can list transactions that are not purchased; they return null and grant
        // nothing.
        if (!transaction.isPurchased()) {
            return null;
        }
        DataSet set = getSingleton().purchasesData.getSetByShopId(transaction.getIdentifier());
        if (set == null) {
            return null;
        }
        setPurchase(set.purchaseOption, true);
        // A set whose option name starts with PROMOTION_ also sets the purchase named by the rest
        // of that name.
        if (set.purchaseOption.toString().startsWith("PROMOTION_")) {
            setPurchase(set.purchaseOption.toString().replace("PROMOTION_", ""), true);
        }
        return set.purchaseOption;
    }

    // The store may answer on its own thread; the answers are handled on the render thread.

    @Override
    public void handleInstall() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Runs once after each install, so the locally stored ownership is brought in line
                // with the store.
                purchaseManager.purchaseRestore();
            }
        });
    }

    @Override
    public void handleInstallError(final Throwable e) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                SingletonAbstract.errorMessage("PURCHASEINSTALL: " + e);
            }
        });
    }

    @Override
    public void handleRestore(final Transaction[] transactions) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // These flags record whether this restore listed each subscription at all.
                boolean abo = false, aboYear = false;
                for (Transaction transaction : transactions) {
                    PurchaseOptions option = grant(transaction);
                    abo |= option == PurchaseOptions.ABO;
                    aboYear |= option == PurchaseOptions.ABOYEAR;
                }
                // A subscription owned locally but missing from the restore is revoked: with ABO
                // owned and only ABOYEAR listed, ABO is cleared, ABOYEAR kept, and aboExpired set.
                if (!abo && getPurchase(PurchaseOptions.ABO)) {
                    setPurchase(PurchaseOptions.ABO, false);
                    aboExpired = true;
                }
                if (!aboYear && getPurchase(PurchaseOptions.ABOYEAR)) {
                    setPurchase(PurchaseOptions.ABOYEAR, false);
                    aboExpired = true;
                }
                // Saving after the style check keeps both the granted and the revoked items.
                checkStylePurchases();
                getSingleton().getPrefs().saveData();
            }
        });
    }

    @Override
    public void handleRestoreError(final Throwable e) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                SingletonAbstract.errorMessage("PURCHASERESTORE: " + e);
            }
        });
    }

    @Override
    public void handlePurchase(final Transaction transaction) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                requestRunning = false;
                PurchaseOptions option = grant(transaction);
                // A transaction that is not purchased or has an unknown id ends here with the
                // error box, and nothing is saved.
                if (option == null) {
                    getSingleton().getMessageBox().showInfoOk("purchase_error");
                    return;
                }
                // without the banner the layout changes, as for the redeemed ad-free code
                if (isAdfree()) {
                    getSingleton().getPositions().init();
                }
                getSingleton().getPrefs().saveData();
                getSingleton().getMessageBox().showInfoOk("purchase_success");
            }
        });
    }

    @Override
    public void handlePurchaseError(final Throwable e) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                requestRunning = false;
                // The store says it is owned already: its restore brings the owned state.
                if (e instanceof ItemAlreadyOwnedException) {
                    // Instead of an error box, the restore's answer runs through handleRestore and
                    // grants the item there.
                    purchaseManager.purchaseRestore();
                } else {
                    SingletonAbstract.errorMessage("PURCHASE: " + e);
                    getSingleton().getMessageBox().showInfoOk("purchase_error");
                }
            }
        });
    }

    @Override
    public void handlePurchaseCanceled() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                requestRunning = false;
            }
        });
    }
}
