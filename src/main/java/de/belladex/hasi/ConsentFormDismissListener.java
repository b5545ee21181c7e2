/*
 * Forwards a dismissed consent form, with any FormError, to the ump object's handleConsentResult,
 * together with the ad handler it was built with.
 */
package de.belladex.hasi;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final int mode;
    public final AndroidUMP ump;
    public final AndroidAdHandler handler;

    public ConsentFormDismissListener(AndroidUMP ump, AndroidAdHandler handler, int mode) {
        this.mode = mode;
        this.ump = ump;
        this.handler = handler;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // Both branches make the same call, so the value of mode does not change the outcome.
        switch (mode) {
            case 0:
                ump.handleConsentResult(handler, formError);
                break;
            default:
                ump.handleConsentResult(handler, formError);
                break;
        }
    }
}
