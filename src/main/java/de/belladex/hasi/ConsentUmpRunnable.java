/*
 * Type 0 only re-checks the consent screen's UMP status. Any other type first shows the
 * please_wait message through showInfoNoTouch, asks the ad handler to show the UMP form, and then
 * checks the status.
 */
package de.belladex.hasi;

public final class ConsentUmpRunnable implements Runnable {
    public final ScreenConsentAbstract screen;
    public final int type;

    public ConsentUmpRunnable(final ScreenConsentAbstract screen, final int type) {
        this.type = type;
        this.screen = screen;
    }

    @Override
    final public void run() {
        switch (type) {
            case 0:
                screen.checkUmpStatus();
                break;
            default:
                final SingletonAbstract singleton = screen.singleton;
                singleton.getMessageBox().showInfoNoTouch("please_wait");
                singleton.getAdHandler().showUMP();
                screen.checkUmpStatus();
                break;
        }
    }
}
