/*
 * Extends the libGDX Image with frame animation, a completion callback and the shared effect
 * drawing held in an ExtendedActorValues. act advances stateTime while the image is visible and
 * playing. draw maps that time to a key frame, swaps the drawable's region when the frame changes
 * and fires the pending callback once the animation has finished. Each draw is wrapped by
 * values.beginDraw and endDraw, with layers drawn behind and in front of the image through the
 * simpleDraw overloads. Removing the image from its stage resets the shadows and cancels trail
 * timers.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;

import java.util.concurrent.Callable;

/**
 * An {@link Image} with extended functionality to the {@link com.badlogic.gdx.scenes.scene2d.Actor}
 */
public class ExtendedImage extends Image implements ExtendedActor {
    /**
     * playing lets act advance stateTime. callbackPending is true from a setAnim call with a
     * callback until that callback returns true or throws.
     */
    public boolean playing, callbackPending;
    public float stateTime;
    // Object used for animation
    public Animation animation;
    // Current animation frame
    public int frameIndex;
    public AtlasRegion region;
    public Callable animationCallback;
    public boolean animating;
    public final ExtendedActorValues values = new ExtendedActorValues();
    /**
     * Set by validate and cleared at the end of draw, so layout is validated at most once between
     * two draws.
     */
    public boolean validating;

    public ExtendedImage() {
        super((Drawable) null);
        initValues();
    }

    public ExtendedImage(Image image) {
        // The image's drawable must be a TextureRegionDrawable, or the cast throws
        // ClassCastException.
        this(((TextureRegionDrawable) image.getDrawable()).getRegion());
    }

    public ExtendedImage(Texture texture) {
        super(texture);
        initValues();
    }

    public ExtendedImage(TextureRegion region) {
        super(region);
        this.region = new AtlasRegion(region);
        initValues();
    }

    public ExtendedImage(AtlasRegion region) {
        super(region);
        this.region = region;
        initValues();
    }

    public ExtendedImage(NinePatch ninePatch) {
        super(ninePatch);
        initValues();
    }

    public ExtendedImage(Animation<AtlasRegion> animation) {
        this(0, animation);
    }

    public ExtendedImage(int startFrame, Animation<AtlasRegion> animation) {
        this(animation.getKeyFrame(startFrame));
        setAnim(animation);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Hidden or stopped images keep their stateTime, so the animation resumes where it paused.
        if (isVisible() && animation != null && playing) {
            // Update the current animation time
            stateTime += delta;
        }
    }

    /**
     * An image has no children, so the group-style transform hooks of ExtendedActor do nothing
     * here.
     */
    @Override
    public void applyTransform(Batch batch, Matrix4 transform) {
    }

    public final void setAnim(Animation<AtlasRegion> animationToUse) {
        setAnim(animationToUse, null);
    }
    public final void setAnim(Animation<AtlasRegion> animationToUse, Callable<Boolean> animFinishedCallback) {
        if (animationToUse == null) {
            return;
        }
        setRegion(animationToUse.getKeyFrame(0));
        playing = true;
        stateTime = 0;
        // -1 matches no key frame index, so the next draw always takes the branch that sets the
        // region from the current frame.
        frameIndex = -1;
        animation = animationToUse;
        animating = true;
        animationCallback = animFinishedCallback;
        callbackPending = animFinishedCallback != null;
    }

    public final void clearAnimation() {
        // Draw stops switching frames and keeps the current region, while playing is untouched and
        // act still advances stateTime.
        animating = false;
        stateTime = 0;
    }

    @Override
    public Matrix4 computeTransform() {
        return null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (batch != null && values.beginDraw(batch, getStage())) {
            // copy the actor color to be accessed for other stuff
            values.drawColor.set(getColor());

            if (values.hasEffects) {
                values.drawEffects(batch, true);
            }

            // make sure the actor is properly drawn (for texture changes)
            animationUpdate:
            if (animating) {
                int animationFrameIndex = animation.getKeyFrameIndex(stateTime);
                // A frame change and the callback check never happen in the same draw, so the
                // callback fires at the earliest one draw after the last frame is first shown.
                if (frameIndex != animationFrameIndex) {
                    // the frame changed, so show its region
                    frameIndex = animationFrameIndex;
                    region = (AtlasRegion) animation.getKeyFrames()[frameIndex];
                    ((TextureRegionDrawable) getDrawable()).setRegion(region);
                } else if (callbackPending && animation.isAnimationFinished(stateTime)) {
                    // Returning false leaves the callback pending, and it is called again on the
                    // next draw. An exception, including a null result failing the boolean
                    // unboxing, counts as done.
                    try {
                        // the callback stays pending while it returns false
                        if (!(boolean) animationCallback.call()) {
                            break animationUpdate;
                        }
                    } catch (Exception e) {
                        // a failing callback counts as done
                    }
                    callbackPending = false;
                }
            }
            validate();
            // Layers get the current frameIndex so the frame-aware simpleDraw can pick the same
            // key frame as the image itself.
            values.drawBehind(batch, parentAlpha, frameIndex);

            superDraw(batch, parentAlpha);

            values.drawInFront(batch, parentAlpha, frameIndex);
            validating = false;
            values.endDraw(batch);
        }
    }

    @Override
    public void drawChildren(Batch batch, float parentAlpha) {
    }

    /**
     * Called from setStage on removal. It stops trail drawing and cancels a scheduled trail delay
     * task.
     */
    public void dispose() {
        values.shadow.primaryShadow.reset();
        values.shadow.secondaryShadow.reset();

        ExtendedActorTrails trails = values.trails;
        trails.drawing = false;
        Timer.Task task = trails.delayTask;
        if (task != null && task.isScheduled()) {
            trails.delayTask.cancel();
            trails.drawing = false;
        }
    }

    @Override
    public ExtendedActorValues getExtendedActor() {
        return values;
    }

    @Override
    public SnapshotArray<Actor> getChildren() {
        return null;
    }

    public final void playAnimation() {
        playing = true;
    }

    @Override
    public final void sizeChanged() {
        invalidate();
        // values can still be null here, because the Image superconstructor sizes the actor before
        // this class's field initializers run. The primary shadow offset follows the size: a 40 by
        // 30 image gets (40, -30).
        if (values != null && !values.isDrawingOtherStuff()) {
            if (values.shadow.hasShadow()) {
                values.shadow.primaryShadow.setPos(getWidth(), -getHeight());
            }
        }
    }

    @Override
    public void resetTransform(Batch batch) {

    }

    public final void resetAnimationTimer() {
        stateTime = 0;
    }

    public void resetValues() {
        // The drawable and its current texture stay as they are. Only the stored region and the
        // animation are dropped, values.reset is called, and scaling and scale return to fill and
        // 1.
        region = null;
        animation = null;
        animating = false;
        values.reset();
        setScaling(Scaling.fill);
        setScale(1, 1);
    }

    public void setAlpha(float newAlpha) {
        getColor().a = newAlpha;
    }

    public final void setColor(Color color, float alpha) {
        super.setColor(color.r, color.g, color.b, alpha);
    }

    public final void initValues() {
        values.actor = this;
        // an image may still be a group in a subclass
        values.drawAsGroup = (Object) this instanceof Group;
        frameIndex = -1;
        validating = false;
    }

    @Override
    public void setRegion(AtlasRegion region) {
        // Assumes any existing drawable is a TextureRegionDrawable, so a NinePatch-built image
        // throws ClassCastException here. A missing drawable, as after the no-argument
        // constructor, is created from the region.
        TextureRegionDrawable drawable = (TextureRegionDrawable) getDrawable();
        if (drawable == null) {
            setDrawable(new TextureRegionDrawable(region));
        } else {
            drawable.setRegion(region);
        }
        this.region = region;
    }

    public final void setPlayMode(Animation.PlayMode playMode) {
        animation.setPlayMode(playMode);
    }

    @Override
    public void simpleDraw(Batch batch, float x, float y) {
        // Draws at the actor's position shifted by (x, y): an actor at 10, an x of 5 and an image
        // offset of 2 put the drawable at 17. Rotation is honored only through a
        // TransformDrawable; other drawables get just the scaled size.
        float oldX = getX();
        float oldY = getY();
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (drawable instanceof TransformDrawable) {
                float rotation = getRotation();
                if (scaleX != 1 || scaleY != 1 || rotation != 0) {
                    ((TransformDrawable) drawable).draw(batch, this.getImageX() + (oldX + x), this.getImageY() + (oldY + y), getOriginX() - getImageX(), getOriginY() - getImageY(),
                            this.getImageWidth(), this.getImageHeight(), scaleX, scaleY, rotation);
                    return;
                }
            }
            drawable.draw(batch, this.getImageX() + (oldX + x), this.getImageY() + (oldY + y), this.getImageWidth() * scaleX, this.getImageHeight() * scaleY);
        }
    }

    @Override
    public void superDraw(Batch batch, float parentAlpha) {
        // When shearing, the drawable is bypassed and the region field is drawn through an affine
        // transform, so the image needs a region.
        if (values.shear.isShearing()) {
            if (!values.isDrawingOtherStuff()) {
                batch.setColor(values.drawColor.r, values.drawColor.g, values.drawColor.b, values.drawColor.a * parentAlpha);
            }
            // shear around the origin, scaled to the image size
            ExtendedActorShear shear = values.shear;
            ExtendedActorValues shearValues = shear.values;
            float originX = shearValues.actor.getOriginX() + shearValues.actor.getX();
            float originY = shearValues.actor.getOriginY() + shearValues.actor.getY();
            float rotation = shearValues.actor.getRotation();
            // Converts actor scale into region scale: an image 50 wide in a 100-wide actor scaled
            // by 2 gives scaleX 1.
            float scaleX = shearValues.actor.getImageWidth() / shearValues.actor.getWidth() * shearValues.actor.getScaleX();
            float scaleY = shearValues.actor.getImageHeight() / shearValues.actor.getHeight() * shearValues.actor.getScaleY();
            // Moves to the origin in stage space, rotates and scales there, moves back by the
            // origin and then shears, so rotation, scale and shear all pivot on the origin.
            shear.transform.setToTrnRotScl(originX, originY, rotation, scaleX, scaleY)
                    .translate(-shearValues.actor.getOriginX(), -shearValues.actor.getOriginY()).shear(shear.shearValue);
            batch.draw(region, getWidth(), getHeight(), values.shear.transform);
        } else {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public void simpleDraw(Batch batch, int frameIndex, float x, float y, float originX, float originY, float scaleX, float scaleY, float rotation) {
        // A frameIndex of -1 selects the stored region; any other value selects the matching key
        // frame and needs animation to be set.
        AtlasRegion image = frameIndex != -1 ? (AtlasRegion) animation.getKeyFrames()[frameIndex] : region;

        Drawable drawable = getDrawable();
        if (drawable instanceof TransformDrawable) {
            if (scaleX != 1 || scaleY != 1 || rotation != 0) {
                batch.draw(image, this.getImageX() + x, this.getImageY() + y, getOriginX() - getImageX(), getOriginY() - getImageY(),
                        this.getImageWidth(), this.getImageHeight(), scaleX, scaleY, rotation);
                return;
            }
        }
        if (drawable != null) {
            batch.draw(image, this.getImageX() + x, this.getImageY() + y, this.getImageWidth() * scaleX, this.getImageHeight() * scaleY);
        }
    }

    @Override
    public void setStage(Stage stage) {
        // Only a removal, from a stage to none, disposes the effect state; moving directly between
        // stages keeps it.
        if (getStage() != null && stage == null) {
            // reset the shadow(s) and trails
            dispose();
        }
        super.setStage(stage);
    }

    @Override
    public void validate() {
        if (validating) return;
        validating = true;
        super.validate();
    }

    @Override
    public void clearActions() {
        // Also turns trails and shear off, so neither effect outlives a call to clearActions.
        super.clearActions();

        values.trails.setDraw(false);
        values.shear.setShearing(false);
    }

    public final void stopAnimation() {
        // Only pauses the timer in act; the current frame stays shown, and playAnimation resumes
        // from the same stateTime.
        playing = false;
    }





}
