/*
 * Runs when the consent information update succeeds: it records the success on the ump object and
 * then asks the User Messaging Platform to load the consent form and show it if one is required.
 * When that form is dismissed, a ConsentFormDismissListener in mode 1 passes the result to
 * handleConsentResult.
 */
package de.belladex.hasi;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final AndroidUMP ump;
    public final Activity activity;
    public final AndroidAdHandler handler;

    public ConsentUpdateSuccessListener(AndroidUMP ump, Activity activity, AndroidAdHandler handler) {
        this.ump = ump;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // The flag is set before the form is requested, so it reads true even while a form is
        // still showing.
        this.ump.consentInfoUpdated.getAndSet(true);
        ConsentFormDismissListener listener = new ConsentFormDismissListener(this.ump, this.handler, 1);
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, listener);
    }
}
