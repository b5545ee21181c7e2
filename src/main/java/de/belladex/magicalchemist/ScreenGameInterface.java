/*
 * Declares what other game parts need from a game screen: layers, stage, sidebar, undo, zoom and
 * touch state.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface ScreenGameInterface {
    BigObject getBigObject();

    LayerEmitter getLayerEmitter();

    void undo();

    void zoomPlayfield(boolean quickly);

    Stage getStage();

    LayerScore getLayerScore();

    Sidebar getSidebar();

    boolean isTouchable();

    void setScreenTouchable(boolean value);
}
