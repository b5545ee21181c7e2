/*
 * Handles a button on either the menu or the promotion screen, with screen and choice cast
 * according to mode. Mode 0 plays the button sound, except for CONTINUE, then starts the menu
 * choice and returns false. Any other mode starts a purchase of the option only if the promotion
 * question was answered, otherwise shows a notice, and returns true.
 */
package de.belladex.magicalchemist;

import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.ScreenAbstract;

import java.util.concurrent.Callable;

public final class MenuPurchaseCallable implements Callable {
    public final int mode;
    public final ScreenAbstract screen;
    public final Enum choice;

    public MenuPurchaseCallable(ScreenAbstract screen, Enum choice, int mode) {

        this.mode = mode;
        this.screen = screen;
        this.choice = choice;
    }

    @Override
    public final Object call() {
        if(mode == 0){
            ScreenMenu menu = (ScreenMenu) screen;
            ScreenMenu.Choices menuChoice = (ScreenMenu.Choices) choice;
            if (menuChoice != ScreenMenu.Choices.CONTINUE) {
                menu.singleton.getSounds().playButtonSound();
            }
            menu.startChoice(menuChoice);
        } else {
            ScreenPromotion promotion = (ScreenPromotion) screen;
            PurchasesAbstract.PurchaseOptions option = (PurchasesAbstract.PurchaseOptions) choice;
            // answered must be set before any purchase request is made; until then only the notice
            // key is shown.
            if (!promotion.answered) {
                promotion.singleton.getMessageBox().showInfoOk("promotion_not_answered");
            } else {
                promotion.singleton.getPurchases().startRequestPurchase(option);
            }
            // True on both promotion paths, whether or not a purchase request started.
            return true;
        }
        return false;
    }
}
