package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.concurrent.Callable;

/**
 * Click on an option row of the consent screen. Row 0 shows the consent form again, row 1 opens
 * the in-app purchases, and any other row the ad partner's privacy page.
 */
public final class ConsentButtonListener implements Callable<Boolean> {
    public final ScreenConsentAbstract screen;
    public final int row;

    public ConsentButtonListener(ScreenConsentAbstract screen, int row) {
        this.screen = screen;
        this.row = row;
    }

    @Override
    public Boolean call() {
        // A tap that ends a pan of the scroll pane does nothing.
        if (screen.scrollPane.isPanning())
            return Boolean.TRUE;

        switch (row) {
            case 0:
                // The rows stay dimmed and untouchable until enableAllGroups, on cancel or error.
                for (Group group : new Group[]{screen.consentGroup, screen.adsGroup, screen.purchaseGroup}) {
                    group.getColor().a = 0.5f;
                    group.setTouchable(Touchable.disabled);
                }
                new ConsentUmpRunnable(screen, 1).run();
                break;
            case 1:
                screen.messageReceiver("SHOW_INAPPBUYS");
                break;
            default:
                Gdx.net.openURI("https://policies.google.com/technologies/partner-sites");
                break;
        }
        return Boolean.FALSE;
    }
}
