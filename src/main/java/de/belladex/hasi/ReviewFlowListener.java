/*
 * Serves as two kinds of callback with two untyped references. As a task completion listener it
 * holds a ReviewManager and an Activity, and it launches the review flow when the review info
 * request succeeds. As a consent update failure listener it holds an AndroidUMP and an
 * AndroidAdHandler, and it passes the error to handleConsentResult.
 */
package de.belladex.hasi;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ReviewFlowListener implements OnCompleteListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * ownerRef is the ReviewManager or the AndroidUMP, and contextRef is the Activity or the ad
     * handler, depending on which callback the instance is used for.
     */
    public final Object ownerRef;
    public final Object contextRef;

    public ReviewFlowListener(Object ownerRef, Object contextRef) {
        this.ownerRef = ownerRef;
        this.contextRef = contextRef;
    }

    @Override
    public final void onComplete(Task task) {
        ReviewManager manager = (ReviewManager) this.ownerRef;
        Activity activity = (Activity) this.contextRef;

        // A failed request is ignored, so no review dialog appears and nothing is reported.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            manager.launchReviewFlow(activity, reviewInfo);
        }

    }

    /**
     * A failed consent update still goes through handleConsentResult, so the ad handler is told
     * about it.
     */
    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ((AndroidUMP) ownerRef).handleConsentResult((AndroidAdHandler) contextRef, formError);
    }
}
