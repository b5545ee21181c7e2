// Stand-in for Google UMP's ConsentForm (com.google.android.ump).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
