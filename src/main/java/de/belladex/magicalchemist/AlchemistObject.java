package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.PrefsAbstract;

/**
 * One pooled object ("imago") wherever it appears: on the grid, as falling pair, preview, sidebar
 * list entry, style preview, gravity body or flying big object. It keeps its grid cell and resting
 * position and leaves the look to the chosen object style. Objects come from obtain, start
 * invisible and go back with free.
 */
public class AlchemistObject extends ExtendedImage implements Pool.Poolable {

    public enum Choices { GAME, NEWOBJECT, PREVIEW, LIST, STYLESCREEN, BIGOBJECT }

    public final Singleton singleton = Singleton.getInstance();
    public Choices choice;
    /**
     * 0 = empty cell, 1..12 = the objects, 13 = the placeholder image of the sidebar list.
     */
    public int form, previousForm;
    public int styleId, animationLevel;
    // objectSize is the size asked for, size the drawn size after the style's adjustment
    public float objectSize, size;
    public float cellWidth, cellHeight;
    // row 0 is the bottom row
    public final GridPoint2 gridPosition = new GridPoint2();
    // resting position in the parent: the cell plus posShift
    public final Vector2 basePosition = new Vector2();
    public final Vector2 targetPosition = new Vector2();
    public final Vector2 tempPosition = new Vector2();
    public final Vector2 baseScale = new Vector2(1, 1);
    public final Vector2 posShift = new Vector2();
    public final AlchemistObjectTopImage topImage;

    /**
     * For the pool only; reads an atlas region, so the assets must be loaded.
     */
    public AlchemistObject() {
        super();
        topImage = new AlchemistObjectTopImage(this);
        // the same start as a reused object
        resetValues();
        setVisible(false);
    }

    public static AlchemistObject obtain(float size, Choices choice) {
        return obtain(size, size, size, choice, 0, -1, 0, 0);
    }

    public static AlchemistObject obtain(float size, Choices choice, int gridX, int gridY) {
        return obtain(size, size, size, choice, 0, -1, gridX, gridY);
    }

    public static AlchemistObject obtain(float size, Choices choice, int form, int gridX, int gridY) {
        return obtain(size, size, size, choice, form, -1, gridX, gridY);
    }

    /**
     * A styleId of -1 takes the chosen object style.
     */
    public static AlchemistObject obtain(float size, float cellWidth, float cellHeight, Choices choice, int form, int styleId, int gridX, int gridY) {
        final AlchemistObject object = Singleton.getInstance().getAssets().objectPool.obtain();
        object.choice = choice;
        object.form = form;
        object.previousForm = 0;
        object.styleId = styleId == -1 ? PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.IMAGO) : styleId;
        object.animationLevel = choice == Choices.LIST || choice == Choices.PREVIEW ? 0 : 1;
        object.objectSize = size;
        object.size = size;
        object.cellWidth = cellWidth;
        object.cellHeight = cellHeight;
        object.setSize(size, size);
        object.gridPosition.set(gridX, gridY);
        object.applyGridPosition();
        return object;
    }

    public static void free(AlchemistObject object) {
        Singleton.getInstance().getAssets().objectPool.free(object);
    }

    public final boolean isGame() {
        return choice == Choices.GAME || choice == Choices.STYLESCREEN || choice == Choices.NEWOBJECT || choice == Choices.BIGOBJECT;
    }

    /**
     * Shows the current form in the object's style. Running actions are cleared, because the
     * styles add their own.
     */
    public void changeTexture() {
        initObject(form, true);
    }

    /**
     * Sets the form and its look; shift, scale and rotation start new. With clearActions false,
     * running actions (e.g. a pending fade in) are kept.
     */
    public void initObject(int form, boolean clearActions) {
        this.form = form;
        if (clearActions) clearActions();
        clearAnimation();
        size = objectSize;
        posShift.setZero();
        baseScale.set(1, 1);
        setScale(1);
        setRotation(0);
        topImage.reset();
        // an empty cell shows nothing
        if (form <= 0) return;

        final DataAbstractLocalStyles style = singleton.getStyles().getObjectStyle(styleId);
        style.getAlchemistObjectData(this);
        setSize(size, size);
        setOrigin(Align.center);
        style.AlchemistObjectSetTexture(isGame(), this, styleId * 100 + form);
        style.AlchemistObjectAddTopImage(isGame(), this);
        topImage.initPosition();
        if (topImage.active) topImage.setVisible(isVisible());
    }

    /**
     * Puts the object on the resting position of its grid cell.
     */
    public void setScreenPosition() {
        applyGridPosition();
        setPosition(basePosition.x, basePosition.y);
    }

    /**
     * Puts the object on the given point (plus its shift), e.g. a preview slot.
     */
    public void setScreenPosition(Vector2 position) {
        basePosition.set(position).add(posShift);
        setPosition(basePosition.x, basePosition.y);
    }

    /**
     * Computes the resting position of the grid cell without moving the object.
     */
    public void applyGridPosition() {
        basePosition.set(gridPosition.x * cellWidth + posShift.x, gridPosition.y * cellHeight + posShift.y);
    }

    /**
     * Puts object 0 or 1 of the falling pair on its start cell, side by side in the row below the
     * top row, and makes that cell the target of its flight in.
     */
    public void initNewObject(int pairIndex) {
        final Difficulty.Grid layout = Difficulty.getCurrentData().layout;
        gridPosition.set(layout.columns / 2 - 1 + pairIndex, layout.rows - 2);
        applyGridPosition();
        targetPosition.set(basePosition);
    }

    public void fadeIn(float delay, float duration) {
        addAction(Actions.sequence(Actions.delay(delay), Actions.fadeIn(duration)));
    }

    public void addPosShift(float x, float y) {
        posShift.add(x, y);
    }

    public void setPosShift(float x, float y) {
        posShift.set(x, y);
    }

    public Vector2 getPosShift() {
        return posShift;
    }

    /**
     * The style's scale; it becomes the resting scale.
     */
    public void setScaleFactor(float scaleX, float scaleY) {
        baseScale.set(scaleX, scaleY);
        setScale(scaleX, scaleY);
    }

    public void setScale(Vector2 scale) {
        setScale(scale.x, scale.y);
    }

    @Override
    public void reset() {
        clearActions();
        remove();
        topImage.reset();
        clearAnimation();
        resetValues();
        setColor(Color.WHITE);
        setRotation(0);
        setPosition(0, 0);
        form = 0;
        previousForm = 0;
        posShift.setZero();
        baseScale.set(1, 1);
        setVisible(false);
    }

    // the top image follows its owner: position, visibility, draw order and parent

    @Override
    protected void positionChanged() {
        super.positionChanged();
        if (topImage != null && topImage.active) topImage.setPosition(getX(), getY());
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (topImage != null && topImage.active) topImage.setVisible(visible);
    }

    @Override
    public void toFront() {
        super.toFront();
        topImage.reattachToOwner();
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (topImage == null) return;
        if (parent == null) topImage.remove();
        else topImage.reattachToOwner();
    }
}
