package de.belladex.hasi;

import com.badlogic.gdx.math.Rectangle;

/**
 * A native scrolling text overlay for the score and ranking lists. Bounds are stage coordinates,
 * y from the bottom. init() is called once by GameAbstract.create().
 */
public interface NativeTextView {
    void init();

    void setBounds(Rectangle bounds);

    void setText(String text);

    void showText(String text);

    void show();

    void hide();

    void setFontsize(float size);

    void resetFontsize();

    void fadeOut();

    String toHTML(String text);
}
