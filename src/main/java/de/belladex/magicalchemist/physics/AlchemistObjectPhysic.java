/*
 * Joins one alchemist object's picture to an optional Box2D circle body and keeps the two in step.
 * The constructor sizes a square group from the object type, adds an optional style background and
 * a pooled AlchemistObject centred inside it, and creates a dynamic body only in GAME mode. Each
 * act copies the body's centre and angle back onto the group, while setPosition pushes the group's
 * place to the body. remove returns the pooled object and destroys the body, and setNewObjectPos
 * swaps in a pooled object for a new type.
 */
package de.belladex.magicalchemist.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.magicalchemist.AlchemistObject;
import de.belladex.magicalchemist.Singleton;

public class AlchemistObjectPhysic extends Group {
    public final Vector2 scratchVector = new Vector2(); // Reusable vector
    /**
     * Backing store for getStageCoords, so every call returns this same instance.
     */
    public final Vector2 stageCoordsVector = new Vector2(); // Reusable vector
    /**
     * Stored as given; size and texture come from typeId, not from this value.
     */
    public final int objectIndex;
    /**
     * While true, act turns the body off and stops copying its position.
     */
    public boolean paused;
    public boolean dirty;
    public int frameCount;
    public final ExtendedImage background;
    public AlchemistObject alchemistObject;
    public Body body;

    //! Returns the radius of an object of the given type on a playfield of the given height
    public static float getRadius(float playfieldHeight, int objectIndex) {
        // Radius grows linearly over 12 steps from half of min to half of max. With 1400: min 100,
        // max about 769.2, so index 0 gives 50, index 6 about 217.3 and index 12 about 384.6.
        float min = playfieldHeight / 14;
        float max = playfieldHeight / 1.82F;
        return (min + ((max - min) / 12.0F * objectIndex)) / 2f;
    }

    //! Overload for convenience, takes the playfield from Singleton
    public static float getRadius(int objectIndex) {
        // Passes the x component of the playfield size as the first argument.
        return getRadius(Singleton.getInstance().getPositions().getPlayfield().size(false).x, objectIndex);
    }

    public AlchemistObjectPhysic(World world, int objectIndex, AlchemistObject.Choices visualMode, int typeId, float x, float y, float angle) {
        // Radius comes from typeId; objectIndex is only stored.
        float radius = getRadius(typeId);
        float angleImageWidth = 1.8f * radius;
        this.objectIndex = objectIndex;
        this.paused = false;
        this.dirty = false;
        this.frameCount = 0;

        // In preview mode the size comes from the preview slot
        if (visualMode == AlchemistObject.Choices.PREVIEW) {
            // Uses half the width of preview slot 0 in place of the type-based radius.
            radius = Singleton.getInstance().getPositions().getPreviewObject(0).size().x / 2;
            angleImageWidth = radius * 1.8f;
        }

        // The group is a square whose side is the diameter.
        setSize(radius * 2f, radius * 2f);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
        background = getBackground(getWidth(), getHeight());

        // Create AlchemistObject with correct target size
        alchemistObject = AlchemistObject.obtain(background == null ? radius * 2 : angleImageWidth, 0, 0, visualMode, typeId, -1, 0, 0);
        alchemistObject.changeTexture();
        // Centres the object in the group. With radius 50 and objectSize 90 the shift is 5 on each
        // axis.
        alchemistObject.addPosShift(radius - alchemistObject.objectSize / 2, radius - alchemistObject.objectSize / 2);
        alchemistObject.setScreenPosition();
        alchemistObject.setVisible(true);
        alchemistObject.values.shadow.delete();

        if (alchemistObject.choice == AlchemistObject.Choices.GAME) {
            BodyDef def = new BodyDef();
            def.type = BodyDef.BodyType.DynamicBody;
            body = world.createBody(def);
            // User data points back to this group, so code holding only the body can reach the
            // actor.
            body.setUserData(this);

            CircleShape shape = new CircleShape();
            // Box2D works in meters, so the pixel radius is scaled down.
            shape.setRadius(radius / ScreenGamePhysics.PIXELS_PER_METER);

            FixtureDef fd = new FixtureDef();
            fd.shape = shape;
            fd.density = 7.85f;
            fd.friction = 0.1f;
            fd.restitution = 0.2f;

            body.createFixture(fd);

            // set gravity
            body.setGravityScale(2);

            // The fixture keeps its own copy of the shape, so the shape can be freed at once.
            shape.dispose();
        }

        // The angle comes in radians, and dividing by degRad turns it into degrees.
        setRotation(angle / MathUtils.degRad);
        // Rotation and size are set first, since the setPosition override reads them to place the
        // body.
        setPosition(x, y);
        // Added before the object so it draws beneath it.
        if (background != null)
            addActor(background);
        addActor(alchemistObject);
    }

    public static ExtendedImage getBackground(float objectWidth, float objectHeight) {
        // The style chosen in the preferences supplies the image; when it has none, the result is
        // null and callers skip the background.
        ExtendedImage gravityBackground = Singleton.getInstance().getStyles().getObjectStyle(PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.IMAGO)).getGravityBackground();
        if (gravityBackground != null) {
            gravityBackground.setBounds(0, 0, objectWidth, objectHeight);
            gravityBackground.setOrigin(Align.center);
        }
        return gravityBackground;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (paused) {
            // Turns the body off once; nothing in this method turns it back on.
            if (body != null && body.isActive()) {
                body.setActive(false);
            }
            return;
        }
        if (isVisible() && body != null) {
            // The body's position is its centre in meters; subtracting half the size gives the
            // group's lower-left corner in pixels.
            setX(body.getPosition().x * ScreenGamePhysics.PIXELS_PER_METER - getWidth() / 2);
            setY(body.getPosition().y * ScreenGamePhysics.PIXELS_PER_METER - getHeight() / 2);
            setRotation(body.getAngle() * MathUtils.radDeg);
        }
    }

    public Vector2 getStageCoords() {
        final float originX = getWidth() / 2f;
        final float originY = getHeight() / 2f;
        // Converts the group's centre, not its corner.
        return localToStageCoordinates(stageCoordsVector.set(originX, originY));
    }

    @Override
    public boolean remove() {
        if (alchemistObject != null) AlchemistObject.free(alchemistObject);
        if (body != null) {
            // Body is nulled after destroying so a later act or setPosition skips it.
            body.getWorld().destroyBody(body);
            body = null;
        }
        return super.remove();
    }

    /**
     * Resizes for a new type and swaps the shown object for a NEWOBJECT-mode one; the body, if
     * any, keeps its old fixture.
     */
    public void setNewObjectPos(int typeId) {
        float radius = getRadius(typeId);
        float angleImageWidth = radius * 2f;
        setSize(radius * 2f, radius * 2f);
        setOrigin(Align.center);
        if (background != null) {
            background.setSize(getWidth(), getHeight());
            angleImageWidth = 1.8f * radius;
        }

        // Returns the old object to the pool before obtaining its replacement.
        if (alchemistObject != null) AlchemistObject.free(alchemistObject);
        alchemistObject = AlchemistObject.obtain(angleImageWidth, 0, 0,
                AlchemistObject.Choices.NEWOBJECT,
                typeId, -1, 0, 0);
        alchemistObject.changeTexture();
        alchemistObject.addPosShift(radius - alchemistObject.objectSize / 2, radius - alchemistObject.objectSize / 2);
        alchemistObject.setScreenPosition();
        alchemistObject.setVisible(true);
        alchemistObject.values.shadow.delete();
        // the freed object left the group with free(), the new one joins it
        addActor(alchemistObject);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        if (body != null) {
            // Stops the body and moves it to the group's centre, so a placed object does not keep
            // its old speed.
            body.setLinearVelocity(0, 0);
            body.setTransform((x + getWidth() / 2) / ScreenGamePhysics.PIXELS_PER_METER,
                    (y + getHeight() / 2) / ScreenGamePhysics.PIXELS_PER_METER,
                    getRotation() * MathUtils.degRad);
        }
    }

    public void setPreviewPos() {
        alchemistObject.changeTexture();
        // The group is square, so its width centres the object on both axes.
        alchemistObject.addPosShift(getWidth() / 2 - alchemistObject.objectSize / 2, getWidth() / 2 - alchemistObject.objectSize / 2);
        alchemistObject.setScreenPosition(new Vector2());
        // Starts transparent so fadeIn brings it up from nothing.
        alchemistObject.setAlpha(0);
        alchemistObject.setVisible(true);
        alchemistObject.fadeIn(0.15f, 0.2f);
    }

}
