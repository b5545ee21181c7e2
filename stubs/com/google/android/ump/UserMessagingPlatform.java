// Stand-in for Google UMP's UserMessagingPlatform (com.google.android.ump): consent kept as IAB TCF strings in the default SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * Acts as a device in the EEA: privacy options are always required. Consent counts as obtained
 * once "IABTCF_PurposeConsents" is stored; a test may store its own strings beforehand. A form
 * that is shown is accepted at once and stores consent to everything. All answers come on the
 * main thread, after the caller has returned.
 */
public final class UserMessagingPlatform {
    /**
     * Test hook: while true, every consent info update fails as without a network.
     */
    public static boolean updateFails = false;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new StoredConsent(context.getApplicationContext());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        StoredConsent consent = new StoredConsent(activity.getApplicationContext());
        if (consent.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED)
            showForm(consent, listener);
        else
            post(listener, null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        showForm(new StoredConsent(activity.getApplicationContext()), listener);
    }

    /**
     * Writes the strings a form writes when the user accepts all: every purpose and every vendor
     * up to id 755 (Google) by consent and by legitimate interest.
     */
    private static void showForm(StoredConsent consent, ConsentForm.OnConsentFormDismissedListener listener) {
        consent.prefs.edit()
                .putString("IABTCF_PurposeConsents", "1".repeat(10))
                .putString("IABTCF_PurposeLegitimateInterests", "1".repeat(10))
                .putString("IABTCF_VendorConsents", "1".repeat(755))
                .putString("IABTCF_VendorLegitimateInterests", "1".repeat(755))
                .apply();
        post(listener, null);
    }

    private static void post(final ConsentForm.OnConsentFormDismissedListener listener, final FormError formError) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(formError);
            }
        });
    }

    private static final class StoredConsent implements ConsentInformation {
        final SharedPreferences prefs;

        StoredConsent(Context context) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        @Override
        public int getConsentStatus() {
            return prefs.contains("IABTCF_PurposeConsents") ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return PrivacyOptionsRequirementStatus.REQUIRED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, final OnConsentInfoUpdateSuccessListener onSuccess, final OnConsentInfoUpdateFailureListener onFailure) {
            final boolean fails = updateFails;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (fails)
                        onFailure.onConsentInfoUpdateFailure(new FormError("no network"));
                    else
                        onSuccess.onConsentInfoUpdateSuccess();
                }
            });
        }

        @Override
        public boolean canRequestAds() {
            return getConsentStatus() == ConsentStatus.OBTAINED;
        }
    }
}
