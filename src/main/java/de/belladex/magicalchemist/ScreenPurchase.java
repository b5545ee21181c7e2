/*
 * Purchase screen of this game: background first, then the headline on top of it, and the base
 * class lays out its content from the headline's Y.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Group;

import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenPurchaseAbstract;

class ScreenPurchase extends ScreenPurchaseAbstract {
    public final Singleton instance = Singleton.getInstance();

    public ScreenPurchase(final GameAbstract game) {
        super(game);
        Group headline = instance.getHelper().getHeadlineOnly();
        stage.addActor(instance.getHelper().createBackground());
        stage.addActor(headline);
        initLayer(headline.getY());
    }
}
