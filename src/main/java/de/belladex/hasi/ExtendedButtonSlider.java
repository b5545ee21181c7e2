/*
 * Builds a full-width slider row: a text group with a centered caption on top and a horizontal
 * libGDX Slider with a nine-patch track and a square knob. values holds the slider minimum,
 * maximum, step size and start value in that order, so it needs at least four entries. The
 * caller's ChangeListener goes on the slider itself. That way it survives the clearListeners call
 * that removes the row's own listeners after initButton.
 */
package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public class ExtendedButtonSlider extends ExtendedButton {

    public ExtendedButtonSlider(String name, float buttonY, float[] values, ChangeListener listener) {
        // first determine box size etc.
        float buttonWidth = ButtonsAbstract.contentBounds.width - SingletonAbstract.unitScale;

        // define and position text
        Group menuText = singleton.getButtons().createTextForButton(name+"#100%", 0, false, true, true);
        // Knob side and slider height are three unitScale, e.g. 30 for a unitScale of 10.
        float buttonHeightY = 3 * SingletonAbstract.unitScale;

        Image sliderBackground;

        // the kids version needs a special background
        if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS) {
            sliderBackground = new ExtendedImage(singleton.getAssets().getNinePatch("border", buttonWidth, SingletonAbstract.unitScale));
        } else {
            sliderBackground = new ExtendedImage(singleton.getAssets().getNinePatch("slider_background", buttonWidth, SingletonAbstract.unitScale));
        }

        Image sliderButton = new Image(singleton.getAssets().getRegion("slider_button"));
        sliderButton.getDrawable().setMinHeight(buttonHeightY);
        sliderButton.getDrawable().setMinWidth(buttonHeightY);

        Slider.SliderStyle slS = new Slider.SliderStyle();
        slS.knob = sliderButton.getDrawable();
        slS.background = sliderBackground.getDrawable();

        Slider slider = new Slider(values[0], values[1], values[2], false, slS);
        slider.setValue(values[3]);
        slider.setSize(buttonWidth, buttonHeightY);
        slider.addListener(listener);
        slider.setName("slider");

        label = menuText.findActor("comment");
        label.setAlignment(Align.center);
        label.setY(buttonHeightY/2);

        // Row height is a sixth of the knob size plus the text height, so 5 plus the text height
        // for a knob of 30. The caption is then moved to the top of the text group, and the group
        // is placed at the top of the row.
        buttonHeightY = buttonHeightY / 6 + menuText.getHeight();
        label.setY(menuText.getHeight() - label.getHeight());
        menuText.setPosition(0, buttonHeightY - menuText.getHeight());

        setTransform(false);
        // sets the button size, should not be smaller than the defined Height;
        setSize(buttonWidth, buttonHeightY);

        addActor(menuText);
        addActor(slider);

        initButton(null, buttonWidth, buttonHeightY);
        clearListeners();
    }

    @Override
    public void changeChecked(boolean isChecked) {
    }
}
