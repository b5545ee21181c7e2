package de.belladex.hasi;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class AndroidUMP extends AdUMP {
    public final ConsentInformation consentInformation;
    public final ConsentRequestParameters requestParameters;
    public final AtomicBoolean consentInfoUpdated = new AtomicBoolean(false);

    public AndroidUMP(Activity activity) {
        // Built here, since canShowAds reads the consent information before init has run.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        requestParameters = new ConsentRequestParameters.Builder().build();
    }

    /**
     * Refreshes the consent information once per run.
     */
    public void init(Activity activity) {
        if (initialized.getAndSet(true))
            return;
        final UserCodeInputListener listener = new UserCodeInputListener(this);
        consentInformation.requestConsentInfoUpdate(activity, requestParameters, listener, listener);
    }

    /**
     * A form error sets ERROR, which the consent screen reports. Otherwise the status is GREAT and
     * ads start if the consent allows them.
     */
    public void handleConsentResult(AndroidAdHandler handler, FormError formError) {
        if (formError != null) {
            Gdx.app.error(":::::", ":::ConsentError: " + formError.getMessage());
            status = AdHandler.UMPStatus.ERROR;
            return;
        }
        status = AdHandler.UMPStatus.GREAT;
        if (consentInformation.canRequestAds())
            handler.init();
    }
}
