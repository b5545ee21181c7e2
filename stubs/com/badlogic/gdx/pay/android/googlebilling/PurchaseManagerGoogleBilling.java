// Stand-in for gdx-pay's Google Play Billing PurchaseManager (gdx-pay-android-googlebilling): a store that answers unpaid.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Nothing is owned and every purchase fails, unless a test puts product ids into ownedForTest.
 * No product information is known. The observer hears every answer on the main thread, after the
 * caller has returned, as from the billing service.
 */
public class PurchaseManagerGoogleBilling implements PurchaseManager {
    /**
     * Test hook, empty by default: product ids the store reports as owned (restored and bought).
     */
    public static final Set<String> ownedForTest = new HashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PurchaseObserver observer;
    private boolean installed;

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(final PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                installed = true;
                observer.handleInstall();
            }
        });
    }

    @Override
    public boolean installed() {
        return installed;
    }

    @Override
    public void dispose() {
        installed = false;
        observer = null;
    }

    @Override
    public void purchase(final String identifier) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (observer == null)
                    return;
                if (ownedForTest.contains(identifier))
                    observer.handlePurchase(ownedTransaction(identifier));
                else
                    observer.handlePurchaseError(new GdxPayException("Purchase failed: " + identifier));
            }
        });
    }

    @Override
    public void purchaseRestore() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (observer == null)
                    return;
                ArrayList<Transaction> transactions = new ArrayList<>();
                for (String identifier : ownedForTest)
                    transactions.add(ownedTransaction(identifier));
                observer.handleRestore(transactions.toArray(new Transaction[0]));
            }
        });
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }

    private Transaction ownedTransaction(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setPurchaseTime(new Date());
        return transaction;
    }
}
