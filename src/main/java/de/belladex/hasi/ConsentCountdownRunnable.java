/*
 * Drives the countdown in the consent screen's message box. Type 0 shows the text with %SECONDS%
 * replaced by the screen's repeatCount and then lowers the count by one. Any other type shows 0
 * seconds, hides the box and starts the game.
 */
package de.belladex.hasi;

public final class ConsentCountdownRunnable implements Runnable {
    public final ScreenConsentAbstract screen;
    public final int type;
    public final String text;

    public ConsentCountdownRunnable(final ScreenConsentAbstract screen, final String text, final int type) {
        this.type = type;
        this.screen = screen;
        this.text = text;
    }

    @Override
    final public void run() {
        switch (type) {
            case 0:
                screen.singleton.getMessageBox().setLabelText(text.replace("%SECONDS%", screen.repeatCount + ""));
                // The label shows the value from before the decrement. A repeatCount of 3 displays
                // 3 and leaves 2 for the next tick.
                screen.repeatCount--;
                break;
            default:
                screen.singleton.getMessageBox().setLabelText(text.replace("%SECONDS%", "" + 0));
                screen.singleton.getMessageBox().hide();
                screen.startGame();
                break;
        }
    }
}
