/*
 * Style picker screen. getPreviewObjects builds two pooled AlchemistObject tiles for each style
 * row, shown on a Group, and records them in previewObjects. dispose hands the recorded tiles back
 * to the assets object pool. startGame applies the chosen styles, where -1 keeps the current one,
 * resets the standard and gravity playfields and starts a normal game. goBack does nothing while a
 * purchase is active.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenStylesAbstract;
import de.belladex.hasi.SingletonAbstract;

class ScreenStyles extends ScreenStylesAbstract {
    public final Singleton instance = Singleton.getInstance();
    /**
     * Holds every tile made by getPreviewObjects so dispose can free them in one call.
     */
    public final Array previewObjects;

    @Override
    public Group getPreviewObjects(int id, float width, float rowHeight, boolean gravityOn) {
        // This is 0.25 × rowHeight; for rowHeight 100 the extra top pane is 25 and the group is
        // 100 × 125.
        float paneHeight = 1.25f * rowHeight - rowHeight;

        Group background = new Group();
        background.setTransform(false);
        background.setSize(rowHeight, rowHeight + paneHeight);

        float previewWidth = rowHeight * 0.95f;
        previewWidth = previewWidth / 2;
        float previewHeight = rowHeight / 2;
        // Centers each tile in a half-row cell: for rowHeight 100, width 47.5, height 50, offset
        // (50 − 47.5) / 2 = 1.25.
        float paneX = (previewHeight - previewWidth) / 2;
        int previewX = 0;
        int previewY = 1;

        // previewX wraps only after it passes 1, so tile 1 sits at (0,1) and tile 2 at (1,1), side
        // by side in one row.
        for (int i = 0; i < 2; i++) {
            AlchemistObject actor = AlchemistObject.obtain(previewWidth, previewHeight, previewHeight, AlchemistObject.Choices.STYLESCREEN, i + 1, id, previewX, previewY);
            actor.changeTexture();
            actor.setScreenPosition();
            actor.setVisible(true);
            // Shifted up by paneHeight, so the tiles fill the upper part of the group.
            actor.setPosition(actor.getX() + paneX, (actor.getY()) + paneHeight);
            background.addActor(actor);

            previewX++;
            if (previewX > 1) {
                previewX = 0;
                previewY--;
            }
            previewObjects.add(actor);
        }
        return background;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Called after super.dispose. Every tile ever added goes back to the pool together.
        Singleton.getInstance().getAssets().objectPool.freeAll(previewObjects);
    }

    @Override
    public void goBack() {
        if (singleton.getPurchases().purchaseActive()) {
            return;
        }
        SingletonAbstract.debugEnabled = false;
        super.goBack();
    }

    @Override
    public void startGame(int imagoStyle, int backgroundStyle) {
        // -1 means keep the current style, for either argument.
        if (imagoStyle != -1) {
            singleton.getAssets().changeImagoStyle(imagoStyle);
        }
        if (backgroundStyle != -1) {
            singleton.getAssets().changeBackgroundStyle(backgroundStyle);
        }
        instance.getPlayfieldDataStd().reset();
        instance.getPlayfieldDataGravity().initGame();
        instance.startNormalGame(true);
    }

    public ScreenStyles(final GameAbstract game) {
        super(game);
        Group headline = instance.getHelper().getHeadlineOnly();
        stage.addActor(instance.getHelper().createBackground());
        stage.addActor(headline);
        previewObjects = new Array(singleton.getPurchases().getPurchasesStyleSize() * 4);
        initLayer(headline.getY());
    }
}
