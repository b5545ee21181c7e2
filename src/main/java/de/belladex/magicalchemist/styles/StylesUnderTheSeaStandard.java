/*
 * Gives one undersea visual style its per-object behaviour by changing the fields of the
 * AlchemistObject passed in. For in-game objects of forms 6, 8, 10, 11 and 12, it loads an overlay
 * region into the object's top image and attaches endlessly looping colour, fade or scale actions.
 * It also widens which choices are textured as game objects, shrinks the size of game and new
 * objects, and offsets the top image for form 12.
 */
package de.belladex.magicalchemist.styles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import de.belladex.magicalchemist.AlchemistObject;
import de.belladex.magicalchemist.AlchemistObjectTopImage;
import de.belladex.magicalchemist.DataAbstractLocalStyles;

public class StylesUnderTheSeaStandard extends DataAbstractLocalStyles {

    public StylesUnderTheSeaStandard(int styleNumber ) {
        super(styleNumber);
    }

    @Override
    public void AlchemistObjectAddTopImage( boolean isGame, AlchemistObject object ){
        // Any form without a case leaves this null, so it gets only the region setup, or nothing
        // at all.
        Action action = null;
        if( isGame ){
            int objectType = object.form;
            AlchemistObjectTopImage top = object.topImage;
            switch( objectType ){
                case 6:
                    top.init(singleton.getAssets().getRegion("objekt_006_layer"));
                    top.values.setBlend(true);
                    // Alpha starts at zero, so the overlay is invisible until the first colour
                    // tween raises it to the colour's alpha while shifting the hue.
                    top.getColor().a = 0f;
                    // The random delay, between 1 and 5 seconds, is drawn once when the action is
                    // built. Each object therefore keeps its own fixed offset, and every cycle
                    // lasts that delay plus 15 seconds.
                    action = Actions.forever(
                            Actions.sequence(
                                    Actions.delay(1 + MathUtils.random() * 4),
                                    Actions.color(Color.GREEN, 3),
                                    Actions.color(Color.GOLD, 3),
                                    Actions.color(Color.MAGENTA, 3),
                                    Actions.color(Color.CYAN, 3),
                                    Actions.color(Color.WHITE, 3)));
                    break;
                case 8:
                    top.init(singleton.getAssets().getRegion("objekt_008_layer"));
                    // CLEAR has zero alpha, so the overlay blinks gold and yellow with gaps that
                    // grow shorter. Summed, the flashes take 2.8 seconds, then a 4 second pause
                    // follows, plus a random wait of 1 to 4 seconds at the start of each cycle.
                    action = Actions.forever(
                            Actions.sequence(
                                    Actions.delay(1 + MathUtils.random() * 3),
                                    Actions.color(Color.GOLD, 0.3f), Actions.delay(0.1f), Actions.color(Color.CLEAR, 0.2f),
                                    Actions.color(Color.YELLOW, 0.2f), Actions.color(Color.CLEAR, 0.2f),
                                    Actions.color(Color.GOLD, 0.2f), Actions.color(Color.CLEAR, 0.2f),
                                    Actions.color(Color.YELLOW, 0.2f), Actions.color(Color.CLEAR, 0.2f),
                                    Actions.color(Color.GOLD, 0.1f), Actions.color(Color.CLEAR, 0.1f),
                                    Actions.color(Color.YELLOW, 0.1f), Actions.color(Color.CLEAR, 0.1f),
                                    Actions.color(Color.GOLD, 0.1f), Actions.color(Color.CLEAR, 0.1f),
                                    Actions.color(Color.YELLOW, 0.1f), Actions.color(Color.CLEAR, 0.3f),
                                    Actions.delay(4)));
                    break;
                case 10:
                    top.init(singleton.getAssets().getRegion("objekt_010_layer"));
                    top.values.setBlend(true);
                    // Scaling pivots on this origin: horizontally centred, with a vertical point
                    // derived from the object's size.
                    top.setOrigin( object.size / 2, object.size / 1.3196f );
                    top.getColor().a = 0.6f;
                    // The delay comes from the grid position, so x=2, y=5 waits 2.1 seconds and
                    // neighbouring objects start staggered. Here the delay sits inside forever and
                    // repeats every cycle, making each cycle that delay plus 17 seconds.
                    top.addAction(Actions.forever(
                        Actions.sequence(
                            Actions.delay(
                                    object.gridPosition.x +
                                            (object.gridPosition.y / 50.f)),
                                    Actions.color(Color.GREEN, 3),
                                    Actions.color(Color.YELLOW, 3),
                                    Actions.color(Color.MAGENTA, 3),
                                    Actions.color(Color.PINK, 2),
                                    Actions.color(Color.CYAN, 3),
                                    Actions.color(Color.WHITE, 3))));
                    // The same delay here sits outside forever and runs only once, so the scale
                    // loop and the colour loop drift apart after the first pass.
                    action = Actions.sequence(
                            Actions.delay(
                                    object.gridPosition.x +
                                            (object.gridPosition.y / 50.f)),
                            Actions.forever(
                                    Actions.sequence(
                                            Actions.scaleTo(1, 0.8f, 3, Interpolation.fastSlow),
                                            Actions.scaleTo(0.8f, 0.9f, 4, Interpolation.fastSlow),
                                            Actions.scaleTo(0.8f, 0.7f, 6, Interpolation.pow2InInverse),
                                            Actions.scaleTo(0.9f, 0.7f, 4, Interpolation.pow2Out))));
                    break;
                case 11:
                    top.init(singleton.getAssets().getRegion("objekt_011_layer"));
                    top.values.setBlend(true);
                    top.getColor().a = 0f;
                    action = Actions.forever(
                            Actions.sequence(
                                    Actions.delay(MathUtils.random() * 2),
                                    Actions.color(Color.GOLD, 5),
                                    Actions.color(Color.CORAL, 5),
                                    Actions.color(Color.FOREST, 5),
                                    Actions.color(Color.BLACK, 5)));
                    break;
                case 12:
                    top.init(singleton.getAssets().getRegion("objekt_012_layer"));
                    top.getColor().a = 0f;
                    // The image starts at half scale and invisible. A parallel action ends when
                    // its longest child ends, so each cycle takes 3 + 1 + 3 + 2 = 9 seconds.
                    top.setScale(0.5f);
                    action = Actions.forever(
                            Actions.sequence(
                            Actions.parallel(Actions.fadeIn(2, Interpolation.fade),
                                Actions.scaleTo(2, 2, 3, Interpolation.fade)),
                                    Actions.delay(1),
                            Actions.parallel(Actions.fadeOut(3, Interpolation.fade),
                                Actions.scaleTo(0.5f, 0.5f, 2, Interpolation.fade)),
                                   Actions.delay(2)));
                    break;
            }

            if( action != null )
                top.addAction(action);
        }
    }

    @Override
    public void AlchemistObjectSetTexture(boolean isGame, AlchemistObject object, int objectType) {
        // The isGame argument is ignored; the superclass instead receives whether the choice is
        // one of these four.
        boolean isObjectChoice = object.choice == AlchemistObject.Choices.GAME ||
                object.choice == AlchemistObject.Choices.STYLESCREEN ||
                object.choice == AlchemistObject.Choices.NEWOBJECT ||
                object.choice == AlchemistObject.Choices.BIGOBJECT;
        super.AlchemistObjectSetTexture(isObjectChoice, object, objectType );
    }

    @Override
    public void getAlchemistObjectData(AlchemistObject object) {
        // Each call subtracts 2 again, so calling it repeatedly on one object keeps shrinking it.
        if( object.choice == AlchemistObject.Choices.GAME || object.choice == AlchemistObject.Choices.NEWOBJECT)
            object.size -= 2f;
    }

    @Override
    public void setTopImageShift(AlchemistObject object) {
        int objectType = object.form;
        // Form 0 falls back to previousForm, so a cleared object keeps the offset of the form it
        // last had.
        if( objectType == 0 )
            objectType = object.previousForm;
        switch( objectType ) {
            case 12:
                // The image is centred on its own size and then shifted by fractions of the object
                // size. For example, width and height 40 with size 100 gives an offset of roughly
                // (-8.4, 63.6).
                object.topImage.offset.set(-object.topImage.getWidth() / 2 + object.size / 8.621f,
                        -object.topImage.getHeight() / 2 + object.size / 1.196f);
                break;
        }
    }
}
