/*
 * Runs a button action for a numbered slot, where mode decides how target is cast. Mode 0 treats
 * target as a group of checkable image buttons. Any other mode treats it as the parental gate's
 * code entry. Both modes return FALSE.
 */
package de.belladex.hasi;

import java.util.concurrent.Callable;

public final class ButtonCheckCallable implements Callable {
    public final int mode;
    public final Object target;
    public final int index;

    public ButtonCheckCallable(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object call() {
        switch(mode) {
            case 0:
                ExtendedButtonImage[] buttons = (ExtendedButtonImage[])target;
                int buttonIndex = 0;

                // Exactly the button at index ends up checked and all others unchecked; an
                // out-of-range index leaves every button unchecked.
                for (int length = buttons.length; buttonIndex < length; ++buttonIndex) {
                    ExtendedButtonImage button = buttons[buttonIndex];
                    boolean checked = buttonIndex == index;
                    button.changeChecked(checked);
                }

                return Boolean.FALSE;
            default:
                ParentalGate gate = ((ParentalGate)target);
                // The check happens before appending, so single digits stop at five characters:
                // "1234" becomes "12345", and further taps are ignored.
                if (gate.input.length() < 5) {
                    // The int is appended as decimal text, so an index of 10 or more adds several
                    // characters at once.
                    gate.input += index;
                    gate.updateAnswerText(gate.input);
                }
                return Boolean.FALSE;
        }
    }
}
