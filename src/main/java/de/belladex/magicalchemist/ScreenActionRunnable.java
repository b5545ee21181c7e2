/*
 * Dispatches small deferred screen tasks chosen by action. target is cast to the type each case
 * expects, so pairing an action with another type throws ClassCastException. The cases cover the
 * firework colour task, vanish and menu sounds, leaving the loading screen, menu badges for
 * updates and new styles, new-game resets after long presses, top-image alignment and re-enabling
 * touch.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.UpdateMessages;

public final class ScreenActionRunnable implements Runnable
{
    public final int action;
    public final Object target;

    public ScreenActionRunnable(Object target, int action)
    {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
            case 0:
                FireworkRocketGoldRainUnderTheSea firework = (FireworkRocketGoldRainUnderTheSea) target;
                // Adds the firework's colorTask to its explosion emitter.
                firework.explosionEmitter.addAction(firework.colorTask);
                break;

            case 1:
                LayerObjectsUnderTheSea underTheSeaObjects = (LayerObjectsUnderTheSea) target;
                underTheSeaObjects.singleton.getSounds().playObjectVanishSound();
                break;

            case 2:
                ScreenLoadingUnderTheSea loadingScreen = (ScreenLoadingUnderTheSea) target;

                loadingScreen.game.setNewScreen(ScreenAbstract.SceneType.SCENE_MENU, false, false);
                break;

            case 3:
                ScreenMenu menu = (ScreenMenu) target;

                // The update badge is added only when checkStatus for UPDATE returns false. The
                // gold label starts at alpha 0 and fades in.
                if(!menu.singleton.getPrefs().updateMessages.checkStatus(UpdateMessages.Mode.UPDATE, false))
                {
                    final ExtendedLabel newLabel;
                    // The listed versions get a label fitted to the continue button's size divided
                    // by 1.1. Other versions copy the style, width and font scale of the continue
                    // button's label.
                    if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS || SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.CLASSIC || SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.XMAS || SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.HALLOWEEN || SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.SPRINGTIME || SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.UNDERTHESEA)
                    {
                        newLabel = ExtendedLabel.fitSize(menu.singleton.getLocalStringCheck("newupdate"), menu.singleton.getFonts().getStandardTextStyle(), menu.continueButton.getWidth() / 1.1f, menu.continueButton.getHeight() / 1.1f, false);
                    } else
                    {
                        newLabel = new ExtendedLabel(menu.singleton.getLocalStringCheck("newupdate"), menu.continueButton.label.getLabel().getStyle(), menu.continueButton.label.getWidth(), menu.continueButton.label.getFontScale());
                    }

                    newLabel.setColor(DefinedColors.withAlpha(DefinedColors.gold, 0));
                    newLabel.setTouchable(Touchable.disabled);
                    newLabel.setTransform(true);
                    newLabel.setScale(.8f, .8f);
                    newLabel.setRotation(16);
                    // The x offset is minus the width lost by scaling to 0.8, so width 100 gives
                    // -20. The y value puts the label's middle on the button's top edge.
                    newLabel.setPosition(-(newLabel.getWidth() - newLabel.getWidth() * newLabel.getScaleX()), menu.continueButton.getHeight() - newLabel.getHeight() / 2);

                    menu.continueButton.addActor(newLabel);
                    // Loops forever: a 1 s fade-in, then a scale from 0.8 to 0.6 and back, each
                    // over 2.5 s.
                    newLabel.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(1f), Actions.scaleTo(.6f, .6f, 2.5f, Interpolation.smoother), Actions.scaleTo(.8f, .8f, 2.5f, Interpolation.smoother))));
                }

                // The style hint appears when checkStatus returns false for either NEWSTYLE or
                // NEWBACKGROUND.
                if(!menu.singleton.getPrefs().updateMessages.checkStatus(UpdateMessages.Mode.NEWSTYLE, false) || !menu.singleton.getPrefs().updateMessages.checkStatus(UpdateMessages.Mode.NEWBACKGROUND, false))
                {
                    // maxHeight is a third of the styles label height, counted in menu font line
                    // heights. Height 90 with line height 30 gives 1.
                    float maxHeight = (menu.stylesLabel.getHeight() / 3) / menu.singleton.getFonts().getMenuTextStyle().font.getLineHeight();

                    ExtendedLabel labelStyleHint = new ExtendedLabel(menu.singleton.getLocalStringCheck("hint_newstyle"), menu.singleton.getFonts().getStandardTextStyle(), maxHeight, false);
                    labelStyleHint.shrinkToLabelSize();

                    labelStyleHint.setPosition(menu.stylesLabel.getWidth() / 2 - labelStyleHint.getWidth() / 2, menu.stylesLabel.label.getY() - labelStyleHint.getHeight() / 1.1f);
                    labelStyleHint.setTransform(true);
                    labelStyleHint.setRotation(-2);

                    labelStyleHint.setScale(1.5f, 1.5f);

                    labelStyleHint.setColor(DefinedColors.withAlpha(DefinedColors.gold, 0));
                    labelStyleHint.setTouchable(Touchable.disabled);

                    labelStyleHint.effects.wave.create(.005f, .025f, .5f);

                    menu.stylesLabel.addActor(labelStyleHint);

                    // Fades in while shrinking from 1.5 to 1 over 2 s, then rocks between -1 and 1
                    // degrees forever, 0.8 s per swing.
                    labelStyleHint.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(.5f), Actions.scaleTo(1, 1, 2, Interpolation.pow2InInverse)), Actions.forever(Actions.sequence(Actions.rotateTo(-1f, .8f, Interpolation.smoother), Actions.rotateTo(1f, .8f, Interpolation.smoother)))));
                }
                break;

            case 4:

                // For actions 4 and 5 the target is the long-press listener PlayLabelPressListener or
                // GravityButtonPressListener, and the menu is reached through its menu field.
                ScreenMenu newGameMenu = ((PlayLabelPressListener) target).menu;
                // Sets the play label to the localised new-game text, starts NEWGAME and marks the
                // standard save as gone. Case 5 does the same for gravity and also plays the
                // button sound.
                newGameMenu.playLabel.label.setText(newGameMenu.singleton.getStringVersion(newGameMenu.singleton.getLocalString("menu_newgame")));
                newGameMenu.startChoice(ScreenMenu.Choices.NEWGAME);
                newGameMenu.hasStandardSave = false;
                break;

            case 5:

                ScreenMenu gravityMenu = ((GravityButtonPressListener) target).menu;

                gravityMenu.playLabel.label.setText(gravityMenu.singleton.getStringVersion(gravityMenu.singleton.getLocalString("menu_newgame")));
                gravityMenu.startChoice(ScreenMenu.Choices.GRAVITYNEWGAME);
                gravityMenu.hasGravitySave = false;
                gravityMenu.singleton.getSounds().playButtonSound();
                break;

            case 6:

                ScreenMenuUnderTheSea menuUnderTheSea = (ScreenMenuUnderTheSea) target;
                menuUnderTheSea.gameSingleton.getSounds().playMenuSound();
                break;

            case 7:

                AlchemistObjectTopImage topImage = (AlchemistObjectTopImage) target;
                // Aligns the top image with the position of its alchemistObject.
                topImage.setPosition(topImage.alchemistObject.getX(), topImage.alchemistObject.getY());
                break;

            case 8:

                ((ScreenGame) target).setScreenTouchable(true);

                break;

            // Case 8 casts to ScreenGame and the default case casts to ScreenGameBase. Both
            // re-enable touch on that screen.
            default:

                ((ScreenGameBase) target).setScreenTouchable(true);
                break;
        }
    }
}
