/*
 * Builds and lays out scene2d menu widgets: image and label buttons, a text field,
 * headline-plus-body text groups, checkbox rows, a vertical scroll pane with animated border
 * strips, and static helpers that spread buttons along a row or column and shrink them when they
 * overflow. All layout reads shared static geometry (scrollPaneBounds, contentBounds,
 * bottomButtonSize, edgeSize, scrollButtonWidth) and SingletonAbstract's screen metrics as they
 * stand when a builder runs. Instances take their singleton from the running application listener,
 * so construction needs Gdx.app up with a GameAbstract listener. Several builders choose assets or
 * sizes from SingletonAbstract.gameVersion.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.SingletonAbstract.GameVersions;

import java.util.concurrent.Callable;

/**
 * Subclasses only have to supply getHomeButton; the non-final factory methods can also be
 * overridden, and the overloads that delegate to them follow the override.
 */
public abstract class ButtonsAbstract {
    /**
     * Only x and width are read here, by buildScrollPane; the pane's y and height come from its
     * arguments.
     */
    public static final Rectangle scrollPaneBounds = new Rectangle();
    /**
     * x is the left offset added to each actor in buildButtonGroup, and width is the default text
     * width and separator width.
     */
    public static final Rectangle contentBounds = new Rectangle();
    /**
     * Scratch vector for clampGroupToScreen; every use overwrites it, so no value survives between
     * calls.
     */
    public static final Vector2 tmpVector = new Vector2();
    public final SingletonAbstract singleton;
    public final MenuActionCallable inAppClickCallable;
    /**
     * Shared sizes assigned outside this class; bottomButtonSize is the default button width,
     * edgeSize feeds the edge-mode inset of distributeButtonsHorizontal, and scrollButtonWidth
     * sizes the scroll knob.
     */
    public static float bottomButtonSize, edgeSize, scrollButtonWidth, separatorSize;

    public ButtonsAbstract() {
        // The cast throws ClassCastException unless the application listener is a GameAbstract.
        singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();

        // One callable with action code 0, shared by every in-app purchase button this instance
        // builds; the screenshot button uses code 1.
        inAppClickCallable = new MenuActionCallable(this, 0);
    }

    /**
     * Lays buttons out left to right between two x limits, scaling them by a common factor when
     * their combined width does not fit. startX and endX use -1 as "not given": with endX -1 the
     * limits come from the safe screen area, otherwise the row runs from 0 to endX minus the last
     * width. A startX other than -1 is added to every x at the end.
     */
    public static void distributeButtonsHorizontal(float startX, float endX, float y,
                                                   boolean fromCenter, ExtendedButton... actors) {
        // Collect the non-null buttons
        Array<Actor> list = new Array<>(true, actors.length);
        for (Actor actor : actors) {
            if (actor != null) {
                list.add(actor);
                actor.setVisible(true);
            }
        }

        // Nothing to place when every argument was null.
        if (list.size == 0) return;

        float offset = 0;
        float trimX;
        if (startX != -1) trimX = startX;
        else trimX = 0;
        // Right limit for the last button's left edge; replaced below when endX is -1.
        float rightX = endX - list.peek().getWidth();

        // Calculate screen bounds
        float currScaleBounds = (SingletonAbstract.screenWidth - SingletonAbstract.viewWidth) / 2;
        if (endX == -1) {
            float screenRight = SingletonAbstract.screenWidth - SingletonAbstract.safeInsetRight - currScaleBounds;
            // In edge mode both limits move in by half of edgeSize, and the same value becomes the
            // left clamp limit later.
            if (fromCenter == true) offset = edgeSize / 2;
            startX = SingletonAbstract.safeInsetLeft + offset + currScaleBounds;
            rightX = screenRight - offset - list.peek().getWidth();
        } else startX = 0;

        float totalWidth = rightX - startX;

        // Initialize positions
        if (y == -1) y = 0;
        else if (y == 0) y = SingletonAbstract.safeInsetBottom;
        Vector2 start = new Vector2(startX, y);
        Vector2 end = new Vector2(rightX, y);
        Vector2 tempPos = new Vector2();

        // Calculate content width and scale if needed
        float halfUnit = SingletonAbstract.unitScale / 2;
        float scale = 1f;
        // contentWidth is the span of left edges: the sum of max widths plus half a unit per gap,
        // minus the last width. Example: three buttons of max width 100, last width 100, half unit
        // 10: -110 + 330 = 220.
        float contentWidth = -list.peek().getWidth() - halfUnit;
        for (int i = 0; i < list.size; i++)
            contentWidth += ((ExtendedButton) list.get(i)).getMaxWidth() + halfUnit;

        // On overflow each button shrinks by totalWidth / contentWidth, and both ends move outward
        // by half the width the end button loses, so the scaled row still reaches the limits.
        if (contentWidth > totalWidth) {
            scale = totalWidth / contentWidth;
            float edgeInset = (list.first().getWidth() - list.first().getWidth() * scale) / 2;
            start.x = start.x - edgeInset;

            float endInset = (list.peek().getWidth() - list.peek().getWidth() * scale) / 2;
            end.x = end.x + endInset;
        }

        // Position buttons
        float startInset;
        float segmentDivisor;

        if (fromCenter) {
            // A lone button in edge mode gets weight 1 over divisor 1 and lands on the right
            // limit.
            if (list.size == 1) {
                startInset = 1;
                segmentDivisor = 1;
            } else {
                startInset = 0;
                segmentDivisor = list.size - 1;
            }
        } else {
            // Outside edge mode the weights (i + 0.125) / (n - 0.75) leave an equal margin at both
            // ends. For n = 3 they are about 0.056, 0.5 and 0.944; for n = 1 the single button
            // sits at 0.5, the middle.
            startInset = 0.25f / 2.0f; // Horizontal shift
            segmentDivisor = list.size - 0.75f;
        }

        for (int i = 0; i < list.size; i++) {
            ExtendedButton actor = (ExtendedButton) list.get(i);

            float weight = i + startInset;
            tempPos.set(start).lerp(end, weight * (1.0f / segmentDivisor));
            actor.setPosition(tempPos.x, tempPos.y);

            // Apply the calculated scale
            actor.setButtonScale(actor.getButtonScale() * scale);
        }

        // Clamp to screen bounds
        clampGroupToScreen((Group) list.first(), offset, end.x + list.peek().getWidth());
        // Clamping happens before trimX is added, so the shift below can move the row past these
        // limits.
        clampGroupToScreen((Group) list.peek(), offset, end.x + list.peek().getWidth());

        // Add shift offset
        for (int i = 0; i < list.size; i++) {
            Actor actor = list.get(i);
            actor.setX(actor.getX() + trimX);
        }
    }

    /**
     * Moves a group horizontally so that its widest extent (own bounds joined with all children's
     * bounds) lies within logicalLeft and logicalRight in parent coordinates.
     */
    public static void clampGroupToScreen(Group group, float logicalLeft, float logicalRight) {
        float minX = 0;
        float maxR = group.getWidth();

        // Each child's left and right edges are mapped into the group's coordinate space to widen
        // minX and maxR beyond the group's own width.
        for (Actor actor : group.getChildren()) {
            // Check Left Bound
            actor.localToParentCoordinates(tmpVector.set(0, 0));
            if (tmpVector.x < minX) minX = tmpVector.x;

            // Check Right Bound
            actor.localToParentCoordinates(tmpVector.set(actor.getWidth(), 0));
            if (tmpVector.x > maxR) maxR = tmpVector.x;
        }

        // Apply Left Constraint
        group.localToParentCoordinates(tmpVector.set(minX, 0));
        if (tmpVector.x < logicalLeft) {
            float currentX = group.getX();
            group.setX(currentX + (logicalLeft - tmpVector.x));
            // The left limit wins: if the group needed a shift to the right, the right limit is
            // not checked.
            return;
        }

        // Apply Right Constraint
        group.localToParentCoordinates(tmpVector.set(maxR, 0));
        if (tmpVector.x > logicalRight) {
            float currentX = group.getX();
            group.setX(currentX + (logicalRight - tmpVector.x));
        }
    }

    /**
     * Same as the horizontal layout with startX -1 and edge mode off, so x starts at 0 and ends at
     * endX minus the last width.
     */
    public static void distributeButtons(float endX, float y, ExtendedButton... actors) {
        distributeButtonsHorizontal(-1, endX, y, false, actors);
    }

    public static void distributeButtons(float startX, float endX, float y, ExtendedButton... actors) {
        distributeButtonsHorizontal(startX, endX, y, false, actors);
    }

    /**
     * Edge mode with both x limits taken from the safe screen area.
     */
    public static void distributeButtonsEdges(float y, ExtendedButton... actors) {
        distributeButtonsHorizontal(-1, -1, y, true, actors);
    }

    public static void distributeButtonsEdges(ExtendedButton... actors) {
        // y 0 here resolves to the bottom safe inset inside distributeButtonsHorizontal.
        distributeButtonsHorizontal(-1, -1, 0, true, actors);
    }

    /**
     * Stacks buttons bottom to top between bottomY and topY, centred horizontally in width,
     * scaling all of them by one factor if their total height exceeds the space. Visibility of
     * every non-null button is set to visible.
     */
    public static void distributeButtonsVertical(float width, float topY, float bottomY,
                                                 boolean visible, ExtendedButton... actors) {
        // Collect the non-null buttons
        Array<Actor> list = new Array<>(true, actors.length);
        for (Actor actor : actors) {
            if (actor != null) {
                list.add(actor);
                actor.setVisible(visible);
            }
        }

        if (list.size == 0) return;

        // Calculate content height and scale if needed
        float contentHeight = 0;
        for (Actor actor : list)
            contentHeight = contentHeight + actor.getHeight();

        // Space is topY - bottomY minus half the last button's height. Example: topY 1000, bottomY
        // 0, four buttons 300 high: content 1200 exceeds 850, so scale is about 0.708.
        float availableHeight = (topY - bottomY) - (list.peek().getHeight() / 2);
        float scale = 1f;

        if (contentHeight > availableHeight) scale = availableHeight / contentHeight;

        // Initialize positions
        Vector2 start = new Vector2(0, bottomY);
        // The top slot is topY minus the scaled height of the last button; in the example above it
        // is 787.5, giving slots 262.5 apart.
        Vector2 end = new Vector2(0, topY - list.peek().getHeight() * scale);
        Vector2 tempPos = new Vector2();

        // Position buttons; a lone button sits at bottomY.
        float divisor = Math.max(1, list.size - 1);

        for (int i = 0; i < list.size; i++) {
            ExtendedButton actor = (ExtendedButton) list.get(i);

            float unscaledH = actor.getHeight();
            float scaledH = unscaledH * scale;
            // Half the height a button loses when scaled; subtracting it lowers y by that amount.
            // In the example above it is 43.75.
            float yShift = (unscaledH - scaledH) / 2;

            float weight = 1.0f / divisor * i;
            tempPos.set(start).lerp(end, weight);
            actor.setPosition(width / 2 - actor.getWidth() / 2, tempPos.y - yShift);

            actor.setButtonScale(actor.getButtonScale() * scale);
        }
    }

    public static float getBottomButtonSize() {
        return bottomButtonSize;
    }

    /**
     * Returns a listener that claims the touch and calls sp.cancel() on every drag event it
     * receives.
     */
    public static InputListener getScrollpaneStopListener(final ScrollPane sp) {
        return new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true makes this listener receive the touchDragged events of the same
                // pointer.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                sp.cancel();
            }

        };
    }

    /**
     * Wraps scrollActor in a pane that scrolls vertically only, with a fixed-size scroll knob and
     * scroll bars that never fade. Horizontal position and width come from scrollPaneBounds.
     */
    public ScrollPane buildScrollPane(Actor scrollActor, float y, float height, boolean fillBackground) {
        // The knob nine-patch is requested at the full screen height.
        Image scrollButtonImage = new Image(singleton.getAssets().getNinePatch("scroll_button", scrollButtonWidth, SingletonAbstract.screenHeight));
        ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = scrollButtonImage.getDrawable();

        if (fillBackground)
            scrollPaneStyle.background = new TextureRegionDrawable(singleton.getAssets().getRegion("black"));

        ScrollPane scrollPane = new ScrollPane(scrollActor, scrollPaneStyle);

        scrollPane.setBounds(scrollPaneBounds.x, y, scrollPaneBounds.width, height);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setVariableSizeKnobs(false);
        scrollPane.setFadeScrollBars(false);
        // With this off, starting a scroll does not cancel the touch focus of the pane's children.
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setTouchable(Touchable.enabled);
        return scrollPane;
    }

    /**
     * Builds a headline/body group through createTextGroup, passing linePad as trimX, then resizes
     * it to at least linePad high and, when linePad is positive, moves the body right by linePad.
     * The lookups rely on the names "label" and "comment" set by createTextGroup and its helpers.
     */
    public Group createTextForButton(String text, float linePad, float expandText, boolean center, boolean useAvailableSize, boolean clearText) {
        Group group = createTextGroup(text, expandText, linePad, clearText, useAvailableSize, center, 1.0f);

        // Set size
        ExtendedLabel textLabel = (ExtendedLabel) group.findActor("label");
        Actor commentLabel = group.findActor("comment");

        // With useAvailableSize the height is recomputed as headline height plus the larger of
        // linePad and body height, which ignores the group's earlier height.
        float groupHeight = Math.max(linePad, group.getHeight());
        if (useAvailableSize) {
            float textActorHeight = textLabel.getHeight();
            float commentActorHeight = commentLabel.getHeight();
            groupHeight = textActorHeight + Math.max(linePad, commentActorHeight);
        }
        group.setHeight(groupHeight);
        // Headline is re-anchored to the top after the height change.
        textLabel.setPosition(0, groupHeight - textLabel.getHeight());

        if (center) {
            textLabel.setAlignment(Align.center);
        }

        // Set y position
        if (linePad > 0) {
            commentLabel.setX(commentLabel.getX() + linePad);
            // A body shorter than linePad gets a y derived from linePad and its own height so it
            // sits inside the linePad band.
            if (commentLabel.getHeight() < linePad)// centered vertically
                commentLabel.setY(linePad / 2 - commentLabel.getHeight() / 2.5f);
        }

        return group;
    }

    public Group createTextForButton(String text, float linePad, boolean center, boolean useAvailableSize, boolean clearText) {
        return createTextForButton(text, linePad, 1.0f, center, useAvailableSize, clearText);
    }

    /**
     * Width comes from textWidth; trimX is 0 and the headline uses the headline style.
     */
    public Group createTextGroup(String text, float textWidth, float expandText, boolean useAvailableSize, boolean centerTitle) {
        return createTextGroup(text, textWidth, expandText, 0, false, useAvailableSize, centerTitle, 1.0f);
    }

    public Group createTextGroup(String text, float expandText, float trimX, boolean clearText, boolean useAvailableSize, boolean centerTitle, float commentScale) {
        return createTextGroup(text, contentBounds.width, expandText, trimX, clearText, useAvailableSize, centerTitle, commentScale);
    }

    public Group createTextGroupWithClearText(String text, float expandText, boolean useAvailableSize, boolean centerTitle) {
        return createTextGroup(text, contentBounds.width, expandText, 0, true, useAvailableSize, centerTitle, 1.0f);
    }

    /**
     * A one-line text field in the clear font on the slider background, at least as high as its text.
     */
    public final TextField createTextField(float width, float height, TextField.TextFieldListener listener) {
        final TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        // Font comes from the clear-text style and colour from the asset text colour, matching
        // createStandardText.
        style.font = singleton.getFonts().getClearTextStyle().font;
        style.fontColor = singleton.getAssets().getTextColor();
        style.cursor = new TextureRegionDrawable(singleton.getAssets().getRegion("white"));
        // A cursor drawn from the white region, a quarter unit wide.
        style.cursor.setMinWidth(SingletonAbstract.unitScale / 4);
        style.background = new NinePatchDrawable(singleton.getAssets().getNinePatch("slider_background", width, height));

        final TextField field = new TextField("", style);
        // Height never drops below the field's preferred height, so the text line stays fully
        // visible.
        field.setSize(width, Math.max(height, field.getPrefHeight()));
        field.setTextFieldListener(listener);
        return field;
    }

    public final ExtendedButtonImage createImageButton(String imageName) {
        // Defaults to bottomButtonSize width and no callback.
        return createImageButton(imageName, bottomButtonSize, null);
    }

    public final ExtendedButtonImage createImageButton(String imageName, float width) {
        // Every image button built from a name shares the "button_clear" region as its click
        // image.
        return createImageButton(singleton.getAssets().getRegion(imageName), singleton.getAssets().getRegion("button_clear"), width, null);
    }

    /**
     * The String, Callable and String-only overloads both route through this non-final method.
     */
    public ExtendedButtonImage createImageButton(String imageName, float width, Callable<Boolean> c) {
        return createImageButton(singleton.getAssets().getRegion(imageName), singleton.getAssets().getRegion("button_clear"), width, c);
    }

    public final ExtendedButtonImage createImageButton(String imageName, Callable<Boolean> c) {
        return createImageButton(imageName, bottomButtonSize, c);
    }

    public final ExtendedButtonImage createImageButton(float width, Callable<Boolean> c) {
        // A button showing the "nothing" region, used where only the click area or child actors
        // matter.
        return createImageButton(singleton.getAssets().getRegion("nothing"), singleton.getAssets().getRegion("button_clear"), width, c);
    }

    public final ExtendedButtonImage createImageButton(TextureAtlas.AtlasRegion region, TextureAtlas.AtlasRegion clickRegion,
                                                       float width, Callable<Boolean> c) {
        return new ExtendedButtonImage(region, clickRegion, width, c);
    }

    public final ExtendedButtonLabel createLabelButton(String text) {
        // Label buttons default to bottomButtonSize width, the standard text style and no
        // callback.
        return createLabelButton(text, bottomButtonSize, null);
    }

    public final ExtendedButtonLabel createLabelButton(String text, float width) {
        return createLabelButton(text, width, null);
    }

    public ExtendedButtonLabel createLabelButton(String text, float width, Callable<Boolean> c) {
        return createLabelButton(text, width, singleton.getFonts().getStandardTextStyle(), c);
    }

    public final ExtendedButtonLabel createLabelButton(String text, Callable<Boolean> c) {
        return createLabelButton(text, bottomButtonSize, c);
    }

    public final ExtendedButtonLabel createLabelButton(String text, float width, LabelStyle labelStyle, Callable<Boolean> closeActionCallback) {
        // fontScale and padding 0 are passed through to ExtendedButtonLabel unchanged.
        return createLabelButton(text, width, 0, 0, labelStyle, singleton.getAssets().getRegion("button_clear"), closeActionCallback);
    }

    public ExtendedButtonLabel createLabelButton(String text, float width, float fontScale, float padding, LabelStyle labelStyle,
                                                 TextureAtlas.AtlasRegion region, Callable<Boolean> c) {
        return new ExtendedButtonLabel(text, width, fontScale, padding, labelStyle, region, c);
    }

    public final ExtendedButtonLabel createLabelButtonFontscale(String text, float fontScale, LabelStyle labelStyle, Callable<Boolean> closeActionCallback) {
        return createLabelButton(text, bottomButtonSize, fontScale, 0, labelStyle, singleton.getAssets().getRegion("button_clear"), closeActionCallback);
    }

    public final ExtendedButtonLabel createLabelButtonFontscale(String text, float fontScale, Callable<Boolean> c) {
        return createLabelButton(text, bottomButtonSize, fontScale, 0, singleton.getFonts().getStandardTextStyle(),
                singleton.getAssets().getRegion("button_clear"), c);
    }

    /**
     * Body text in the clear style, narrowed by startX, with the clear font scale multiplied by
     * scale. It is named "comment" for later lookup and ignores touch.
     */
    public final ExtendedLabel createStandardText(String text, float width, float scale, float startX, boolean center) {
        ExtendedLabel label = new ExtendedLabel(text, singleton.getFonts().getClearTextStyle(), width - startX, 0, singleton.getFonts().getClearFontScale() * scale, true, Align.left);
        label.setColor(singleton.getAssets().getTextColor());
        label.setAlignment(center ? Align.center : Align.left);
        label.setTouchable(Touchable.disabled);
        label.setName("comment");
        return label;
    }

    public final ExtendedLabel createStandardHeadline(String text, float width, float scale, float startX, boolean center) {
        // Font size grows with bottomButtonSize, scale and aspect ratio. Example: size 110, scale
        // 1, aspect ratio 1 gives 50.
        float fontSize = (bottomButtonSize / 2.2f) * scale * SingletonAbstract.aspectRatio;
        LabelStyle labelStyle = singleton.getFonts().getStandardTextStyle();
        // The text passes through singleton.getStringVersion with the style before display.
        ExtendedLabel label = new ExtendedLabel(singleton.getStringVersion(text, labelStyle), labelStyle, width - startX, fontSize, 1.0f, false);
        label.setColor(singleton.getAssets().getHeadlineColor());
        label.setAlignment(center ? Align.center : Align.left);
        label.setName("label");
        label.setTouchable(Touchable.disabled);
        // Called after text, width and alignment are set.
        label.fitFontSize();
        return label;
    }

    public final ExtendedLabel createStandardHeadline(String text, float scale, float startX, boolean center) {
        // This width is already reduced by startX and the next overload subtracts startX again, so
        // the label ends up contentBounds.width minus twice startX wide.
        return createStandardHeadline(text, contentBounds.width - startX, scale, startX, center);
    }

    public final ExtendedLabel createStandardHeadline(String text, boolean center) {
        return createStandardHeadline(text, 1.0f, 0, center);
    }

    public Group createTextGroup(String text, boolean useAvailableSize, boolean centerTitle) {
        return createTextGroup(text, contentBounds.width, 1.0f, 0, false, useAvailableSize, centerTitle, 1.0f);
    }

    /**
     * Builds a group of a headline named "label" above a body named "comment", both laid out
     * within width.
     */
    public Group createTextGroup(String fullText, float width, float expandText, float trimX,
                                 boolean clearText, boolean useAvailableSize, boolean centerTitle, float commentScale) {
        Group regroup = new Group();
        regroup.setTransform(false);
        String[] splitTexts;
        // Split headline from text
        String[] splitTexts2 = fullText.split("#");
        if (splitTexts2.length == 2)
            splitTexts = splitTexts2;
        else {
            splitTexts = new String[]{fullText.replace("#", ""), ""};
        }
        // Create headline text
        float headlineTrimX;
        // A left inset of half a unit plus trimX applies to the headline unless useAvailableSize
        // is set.
        if (useAvailableSize) headlineTrimX = 0;
        else headlineTrimX = SingletonAbstract.unitScale / 2 + trimX;
        Actor label = null;
        if (clearText) {
            label = createStandardText(splitTexts[0], width, expandText, headlineTrimX, centerTitle);
            // The clear-text branch renames its label from "comment" to "label" so both branches
            // are found by the same name.
            label.setName("label");
        } else
            label = createStandardHeadline(splitTexts[0], width, expandText, headlineTrimX, centerTitle);
        // Create main text
        float mainTextTrimX = 0;
        // The body is indented by trimX plus half a unit only when trimX is positive.
        if (trimX > 0) mainTextTrimX = trimX + SingletonAbstract.unitScale / 2;
        Actor commentLabel = createStandardText(splitTexts[1], width, commentScale, mainTextTrimX, false);
        // An empty body is hidden and given zero size so it adds no height to the group.
        if (splitTexts[1].isEmpty()) {
            commentLabel.setVisible(false);
            commentLabel.setSize(0, 0);
        }
        // Position actors inside the group
        float groupHeight = label.getHeight();
        groupHeight = groupHeight + commentLabel.getHeight();
        // Headline sits at the top edge; a centred headline starts at x 0 because centring happens
        // inside its own width.
        label.setPosition(centerTitle ? 0 : headlineTrimX, groupHeight - label.getHeight());
        // Body x works out to half a unit when trimX is positive and 0 otherwise.
        commentLabel.setPosition(mainTextTrimX - trimX, 0);
        // Calculate group size
        regroup.setSize(width, groupHeight);
        // Add actors to group
        regroup.addActor(label);
        regroup.addActor(commentLabel);
        return regroup;
    }

    /**
     * Builds a headline over rows of checkbox buttons, one per '#'-separated name in boxString,
     * each with its name as a child label on its right. Rows wrap at the headline group's width.
     */
    public final Group createToogleButton(String headline, String boxString, float checkboxsize) {
        Group forkids;
        forkids = createTextForButton(headline, 0, true, true, false);
        String[] checkboxnames = boxString.split("#");

        // The body text, if present, is centred.
        ExtendedLabel checkboxname = (ExtendedLabel) forkids.findActor("comment");
        if (checkboxname != null)
            checkboxname.setAlignment(Align.center);
        float width = forkids.getWidth();
        ExtendedButtonImage buttons[] = new ExtendedButtonImage[checkboxnames.length];
        float maxwidth = 0;
        for (int i = 0; i < checkboxnames.length; i++) {
            // Each callable gets the shared buttons array and its own index; later entries are
            // filled in this same array before any click can occur.
            buttons[i] = createImageButton("nothing", checkboxsize, new ButtonCheckCallable(i, 0, buttons));

            // A quarter unit of extra width separates the box from its label.
            float paddedWidth = buttons[i].getWidth() + SingletonAbstract.unitScale / 4;
            buttons[i].setWidth(paddedWidth);
            buttons[i].setName("toogle" + i);
            float fontScale = singleton.getFonts().getClearFontScale();
            ExtendedLabel label = new ExtendedLabel(checkboxnames[i], singleton.getFonts().getClearTextStyle(), fontScale, false);
            label.setAlignment(Align.left);
            label.setColor(singleton.getAssets().getTextColor());
            label.setTouchable(Touchable.disabled);
            label.setPosition(buttons[i].getWidth(), buttons[i].getHeight() / 2 - label.getHeight() / 2);
            buttons[i].addActor(label);

            float current = buttons[i].getWidth();
            // maxwidth becomes the widest box-plus-label, which sets one column width for all
            // entries.
            if ((current = current + label.getWidth()) > maxwidth) maxwidth = current;
            buttons[i].setHeight(Math.max(buttons[i].getHeight(), label.getHeight()));
        }
        Group retGroup = new Group();
        retGroup.setTransform(false);
        retGroup.addActor(forkids);
        // Columns are maxwidth plus half a unit apart. Example: width 1000, maxwidth 300, unit 40
        // gives x 0, 320, 640, and the next entry at 960 wraps because 960 + 300 > 1000.
        float xStep = SingletonAbstract.unitScale / 2 + maxwidth;
        float x = 0, y = 1;
        int countLines = 1;
        // y holds the line index, converted to a position below
        for (int i = 0; i < checkboxnames.length; i++) {
            if (x + maxwidth > width) {
                y++;
                countLines++;
                x = 0;
            }
            // At this point y is the 1-based row index, not a coordinate.
            buttons[i].setPosition(x, y);
            retGroup.addActor(buttons[i]);
            x = x + xStep;
        }
        // Every row is taken to be as tall as the first button.
        float totalHeight = forkids.getHeight() + buttons[0].getHeight() * countLines;
        retGroup.setSize(width, totalHeight);
        forkids.setPosition(0, totalHeight - forkids.getHeight());
        for (int i = 0; i < checkboxnames.length; i++)
            buttons[i].setY(forkids.getY() - buttons[i].getY() * buttons[i].getHeight());

        return retGroup;
    }

    public final Actor[] buildButtonGroup(float topY, Array<Actor> list) {
        // Uses the space above the bottom buttons and the bottom safe inset, with no background
        // and no extra bottom space.
        return buildButtonGroup(topY, bottomButtonSize + SingletonAbstract.safeInsetBottom, list, false, false);
    }

    /**
     * Stacks the actors top down in a container inside a scroll pane covering bottomY to topY, and
     * returns that pane together with a border layer spanning the same range. Each actor's x is
     * shifted by contentBounds.x, so passing the same actors twice shifts them twice.
     */
    public final Actor[] buildButtonGroup(float topY, float bottomY, Array<Actor> array, boolean fillBackground, boolean addBottomSpace) {
        // Prepare layout variables
        Rectangle bounds = contentBounds;
        float startX = bounds.x;
        float contentWidth = bounds.width;
        float contentHeight = topY - bottomY;

        float scrollY;
        float scrollHeight;
        if (SingletonAbstract.gameVersion == GameVersions.FORKIDS || SingletonAbstract.gameVersion == GameVersions.MINDSENSUS) {
            float unit = SingletonAbstract.unitScale;
            // For these versions the pane is 1.5 units shorter and starts one unit above bottomY,
            // so it spans bottomY + unit to topY - unit/2.
            scrollHeight = contentHeight - 1.5f * unit;
            scrollY = contentHeight - scrollHeight - unit / 2 + bottomY;
        } else {
            scrollHeight = contentHeight;
            scrollY = bottomY;
        }

        // Calculate total content height
        float pad = SingletonAbstract.unitScale * 2;
        for (Actor actor : array)
            pad = pad + (actor.getHeight() + SingletonAbstract.unitScale);

        // Determine final group height
        float groupHeight = pad;
        // The container is never shorter than the visible area, so short lists still fill it from
        // the top.
        if (groupHeight < contentHeight) groupHeight = contentHeight;
        if (addBottomSpace) groupHeight += bottomButtonSize;

        // Build the image group from the top down
        Group containerGroup = new Group();
        containerGroup.setBounds(0, 0, contentWidth, groupHeight);
        containerGroup.setTransform(false);

        float currentY = groupHeight;

        for (Actor actor : array) {
            // The first actor in the array ends up highest, one unit of gap below the top.
            currentY = currentY - (actor.getHeight() + SingletonAbstract.unitScale);
            actor.setPosition(actor.getX() + startX, currentY);
            containerGroup.addActor(actor);
        }
        // Create ScrollPane and border group
        ScrollPane scroll = buildScrollPane(containerGroup, scrollY, scrollHeight, fillBackground);
        // contentHeight + bottomY equals topY, so the border layer's range matches the requested
        // area.
        Group border = createBorderLayer(contentHeight + bottomY, bottomY);

        return new Actor[]{scroll, border};
    }

    /**
     * A thin strip the width of contentBounds, placed below its parent's origin, half transparent
     * with blending, except in FORKIDS where it is opaque, unblended and taller.
     */
    public final ExtendedImage getSeperator() {
        float width = contentBounds.width;

        ExtendedImage separator = createBorderImage(width, SingletonAbstract.unitScale / 2);
        separator.setBounds(0, -SingletonAbstract.unitScale / 2 - SingletonAbstract.unitScale / 4, width, SingletonAbstract.unitScale / 2);

        ExtendedActorValues extendedActorValues = separator.values;
        extendedActorValues.setBlend(true);
        separator.getColor().a = 0.5f;

        if (SingletonAbstract.gameVersion == GameVersions.FORKIDS) {
            extendedActorValues.setBlend(false);
            separator.getColor().a = 1;
            separator.setHeight(SingletonAbstract.unitScale / 1.25f);
        }

        separator.setName("SEPERATOR");
        return separator;
    }

    /**
     * Builds a touch-ignoring layer from bottomMargin to topMargin holding two border strips, one
     * centred on each edge.
     */
    public final Group createBorderLayer(float topMargin, float bottomMargin) {
        float baseGroupHeight = topMargin - bottomMargin;
        float width = SingletonAbstract.safeWidth;
        float height = SingletonAbstract.unitScale * 1.5f;
        float yOffset = height / 2;

        ExtendedImage topBorder = createBorderImage(width, height);
        ExtendedImage bottomBorder = createBorderImage(width, height);

        // FORKIDS uses thinner, slightly narrower strips and rests the bottom strip on the layer's
        // bottom edge instead of centring it there.
        if (SingletonAbstract.gameVersion == GameVersions.FORKIDS) {
            yOffset = 0;
            height = SingletonAbstract.unitScale;
            width = SingletonAbstract.safeWidth - height / 2;
        }

        topBorder.setSize(width, height);
        topBorder.setPosition(SingletonAbstract.safeWidth / 2 - topBorder.getWidth() / 2, baseGroupHeight - topBorder.getHeight() / 2);
        bottomBorder.setSize(width, height);
        bottomBorder.setPosition(topBorder.getX(), -yOffset);

        Group borderLayer = new Group();
        borderLayer.setTransform(false);
        borderLayer.setBounds(SingletonAbstract.safeInsetLeft, bottomMargin, SingletonAbstract.safeWidth, baseGroupHeight);
        borderLayer.setName("BORDERLAYER");
        // Touches pass through the layer to the widgets beneath it.
        borderLayer.setTouchable(Touchable.disabled);

        borderLayer.addActor(topBorder);
        borderLayer.addActor(bottomBorder);

        if (SingletonAbstract.gameVersion != GameVersions.FORKIDS) {
            // Outside FORKIDS both strips pulse between 0.8 and full alpha, 0.8 seconds each way.
            // The bottom strip starts 0.3 seconds later, so the two are out of step.
            Interpolation interpolator = Interpolation.pow2;
            topBorder.addAction(Actions.forever(Actions.sequence(
                    Actions.alpha(0.8f, 0.8f, interpolator),
                    Actions.alpha(1f, 0.8f, interpolator)
            )));
            bottomBorder.addAction(Actions.sequence(
                    Actions.delay(0.3f),
                    Actions.forever(Actions.sequence(
                            Actions.alpha(0.8f, 0.8f, interpolator),
                            Actions.alpha(1f, 0.8f, interpolator)
                    ))
            ));
        }

        return borderLayer;
    }

    public final ExtendedImage createBorderImage(float width, float height) {
        if (SingletonAbstract.gameVersion == GameVersions.FORKIDS)
            return new ExtendedImage(singleton.getAssets().getNinePatch("border", width, height));
        else
            return new ExtendedImage(singleton.getAssets().getNinePatch("slider_background", width, height));
    }

    public ExtendedButtonImage getButtonScreenshot(float size) {
        // Built through the singleton's buttons instance rather than this one, with action code 1.
        return singleton.getButtons().createImageButton("button_screenshot", size, new MenuActionCallable(this, 1));
    }

    public abstract ExtendedButton getHomeButton();

    public ExtendedButton getInAppPurchasesButton() {
        // These versions get an image button; all others get a label button with the localised
        // menu text. Both kinds share inAppClickCallable.
        if (SingletonAbstract.gameVersion == GameVersions.FORKIDS || SingletonAbstract.gameVersion == GameVersions.CLASSIC ||
                SingletonAbstract.gameVersion == GameVersions.XMAS || SingletonAbstract.gameVersion == GameVersions.SHUFFLE ||
                SingletonAbstract.gameVersion == GameVersions.HALLOWEEN || SingletonAbstract.gameVersion == GameVersions.SPRINGTIME ||  SingletonAbstract.gameVersion == GameVersions.UNDERTHESEA)
            return singleton.getButtons().
                    createImageButton("button_buy", getBottomButtonSize(), inAppClickCallable);
        else
            return singleton.getButtons().
                    createLabelButton(singleton.getLocalString("menu_inapppurchases"), getBottomButtonSize(), inAppClickCallable);
    }

}
