package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ParentalGate;
import de.belladex.hasi.ScreenCreditsAbstract;
import de.belladex.hasi.ShareRateCallable;
import de.belladex.hasi.SingletonAbstract;

import java.util.concurrent.Callable;

/**
 * Credits screen: headline and background, the credits text framed between the headline and the
 * bottom row, and share, rate and home buttons. Share and rate go through the parental gate.
 */
class ScreenCredits extends ScreenCreditsAbstract {
    public final Singleton instance = Singleton.getInstance();

    public ScreenCredits(final GameAbstract game) {
        super(game);
        Group headline = instance.getHelper().getHeadlineOnly();
        stage.addActor(instance.getHelper().createBackground());
        stage.addActor(headline);

        float bottomY = ButtonsAbstract.bottomButtonSize + SingletonAbstract.safeInsetBottom;
        stage.addActor(instance.getButtons().createBorderLayer(headline.getY(), bottomY));
        setTextBounds(new Rectangle(ButtonsAbstract.scrollPaneBounds.x, bottomY, ButtonsAbstract.scrollPaneBounds.width, headline.getY() - bottomY));

        ExtendedButton shareButton = instance.getButtons().createLabelButton(singleton.getLocalStringCheck("button_share"),
            new GateCallable(new ShareRateCallable(this, 1)));
        ExtendedButton rateButton = instance.getButtons().createLabelButton(singleton.getLocalStringCheck("button_rate"),
            new GateCallable(new ShareRateCallable(this, 0)));
        ExtendedButton homeButton = instance.getButtons().getHomeButton();
        ButtonsAbstract.distributeButtonsEdges(new ExtendedButton[]{shareButton, rateButton, homeButton});
        stage.addActor(shareButton);
        stage.addActor(rateButton);
        stage.addActor(homeButton);
    }

    @Override
    public String getAppId() {
        // the store id of the app, the package of its ads info class (com.magic.sea.alchemist.GameAdsInfo)
        return "com.magic.sea.alchemist";
    }

    /**
     * Runs the call at once, or after a right answer while the parental gate is switched on.
     */
    public final class GateCallable implements Callable<Boolean> {
        public final Callable<Boolean> call;

        public GateCallable(Callable<Boolean> call) {
            this.call = call;
        }

        @Override
        public Boolean call() throws Exception {
            ParentalGate gate = instance.parentalGate;
            if (gate.getStatus()) {
                // the native text view lies over the game's view and would take the gate's touches
                singleton.nativeTextView.hide();
                gate.showGate(() -> {
                    singleton.nativeTextView.show();
                    return call.call();
                });
                return false;
            }
            return call.call();
        }
    }
}
