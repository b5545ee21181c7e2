/*
 * Serves as a text field listener for the options screen's code field and as a consent update
 * listener. The owner is a ScreenOptionsAbstract in keyTyped and an AndroidUMP in the consent
 * callbacks. On Enter, the code is checked, the hint fades out, and the field is cleared and put
 * back in place. The consent callbacks set consentInfoUpdated to false on failure and true on
 * success.
 */
package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class UserCodeInputListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener, TextField.TextFieldListener {
    public final Object owner;

    public UserCodeInputListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void keyTyped(TextField textField, char c) {
        ScreenOptionsAbstract screen = (ScreenOptionsAbstract) owner;
        // Only carriage return or line feed submits the code; other keys are left to the text
        // field.
        if (c == '\r' || c == '\n') {
            final TextField input = screen.codeField;
            // Focus is removed before checking, so the keyboard input ends first.
            screen.stage.unfocus(input);
            (new UserCode()).check(input.getText());
            // The hint fades out over half a second and is then removed from the stage.
            screen.codeHint.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
            // Actions still running on the field are cleared before it is reset, so they cannot
            // move it afterwards.
            input.clearActions();
            input.setText("");
            // The field returns to its stored position and is added back to the content group.
            input.setPosition(screen.codeFieldPosition.x, screen.codeFieldPosition.y);
            screen.contentGroup.addActor(input);
        }
    }

    /**
     * A failed update sets the flag back to false.
     */
    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ((AndroidUMP) this.owner).consentInfoUpdated.getAndSet(false);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ((AndroidUMP) this.owner).consentInfoUpdated.getAndSet(true);
    }
}
