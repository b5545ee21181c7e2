package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

import de.belladex.hasi.extendedactions.ExtendedActions;

import java.util.Locale;

/**
 * One reusable dialog for all messages. Subclasses must assign background, underline and
 * cornerButton in initGraphics, because the constructor adds them to dialogGroup right after that
 * call. Buttons live in four lists: free or reusable ones, one-off callback ones, the ones shown
 * now, and the ones to animate in.
 */
public abstract class MessageStageAbstract extends Stage {
    public ExtendedImage background;
    public Image underline;
    public ExtendedButtonLabel cornerButton;

    public Image topImage;
    public Image bottomImage;

    public float textScale;

    public final SingletonAbstract singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
    public boolean disposed = false;
    public String receiver;
    public String extra;

    public final Array<ExtendedButtonLabel> defaultButtons;   // reuseable buttons
    public final Array<ExtendedButtonLabel> callbackButtons;   // buttons with own callbacks, removed on hide
    public final Array<ExtendedButtonLabel> currentButtons;  // buttons currently displayed
    public final Array<ExtendedButtonLabel> animatedButtons; // buttons that get animated in

    public ExtendedLabel headline;
    public final ExtendedLabel infoLabel;
    public final Image backdrop;
    public final Group rootGroup;
    public final Group dialogGroup;

    /**
     * The root fades in from transparent over 0.3 s while the dialog grows from 0.4 to full size.
     * The info text pulses relative to textScale, so textScale must be set before this runs. Input
     * is enabled last, which also sets messageActive.
     */
    public void animateIn() {
        rootGroup.setColor(0, 0, 0, 0);
        rootGroup.addAction(Actions.fadeIn(0.3f));
        dialogGroup.setScale(0.4f);
        dialogGroup.addAction(Actions.scaleTo(1f, 1f, 0.6f, Interpolation.swingOut));
        underline.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.4f, Interpolation.pow2), Actions.scaleTo(1, 1, 0.2f, Interpolation.fade)));
        headline.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.5f, Interpolation.pow2), Actions.scaleTo(1, 1, 0.3f, Interpolation.fade)));
        infoLabel.addAction(Actions.sequence(Actions.scaleTo(0.8f * textScale, 0.8f * textScale), Actions.scaleTo(textScale, textScale, 0.7f, Interpolation.swingOut)));
        rootGroup.toFront();

        setInputEnabled(true);
    }

    /**
     * With no runnable, the button is a reusable default button, and key "@" marks it as free.
     * With a runnable, it is a one-off button that hide() removes. Either way it starts invisible
     * until the show animation reveals it.
     */
    public final ExtendedButtonLabel createButton(String text, Runnable run) {
        ButtonsAbstract buttons = singleton.getButtons();
        SingletonAbstract buttonSingleton = buttons.singleton;
        ExtendedButtonLabel button = buttons.createLabelButton(text, ButtonsAbstract.bottomButtonSize, 0f, ButtonsAbstract.bottomButtonSize, buttonSingleton.getFonts().getStandardTextStyle(), buttonSingleton.getAssets().getRegion("button_clear"), null);

        button.setVisible(false);
        if (run == null) {
            button.setSecondCall(new MessageButtonCallable(this, button, 0));
            button.messageKey = "@";
            defaultButtons.add(button);
        } else {
            button.setSecondCall(new MessageButtonCallable(this, run, 1));
            callbackButtons.add(button);
        }

        dialogGroup.addActor(button);

        return button;
    }

    /**
     * Only a free ("@") default button whose label already has this text is reused. Any other text
     * creates a new button, and defaultButtons never shrinks. Storing the key marks the button as
     * taken until the keys are reset. Scale 0 keeps it hidden until it is animated in.
     */
    public final ExtendedButtonLabel obtainButton(String text, String key) {
        ExtendedButtonLabel button = null;
        for (int i = 0; i < defaultButtons.size; i++) {
            if (defaultButtons.get(i).messageKey.equals("@")) {
                if (defaultButtons.get(i).label.getText().equals(text)) {
                    button = defaultButtons.get(i);
                    break;
                }
            }
        }
        if (button == null) {
            button = createButton(text, null);
        }
        button.label.setText(text);
        button.messageKey = key;
        button.clearActions();
        button.setTouchable(Touchable.enabled);
        button.setScale(0f);
        button.setAnimationCall(null);

        return button;
    }

    /**
     * childrenOnly lets the dialog's children receive touches while the root group itself does
     * not. disabled blocks the whole message. The same flag is published through
     * GameAbstract.messageActive.
     */
    public final void setInputEnabled(boolean enable) {
        rootGroup.setTouchable(enable ? Touchable.childrenOnly : Touchable.disabled);

        ((GameAbstract) Gdx.app.getApplicationListener()).messageActive = enable;
    }

    /**
     * Default buttons are freed but kept; callback buttons are detached and dropped. The close
     * animation only runs while a message is active. Touch is disabled at once so nothing can be
     * pressed during the 0.4 s shrink, after which MessageStageRunnable with 1 runs.
     */
    public void hide() {
        receiver = extra = "";

        for (int i = 0; i < defaultButtons.size; i++) {
            defaultButtons.get(i).messageKey = "@";
        }
        removeCallbackButtons();

        if (((GameAbstract) Gdx.app.getApplicationListener()).messageActive) {
            rootGroup.clearActions();
            rootGroup.addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new MessageStageRunnable(this, 1))));

            dialogGroup.addAction(Actions.scaleTo(0.2f, 0.2f, 0.4f, Interpolation.pow2Out));
            backdrop.addAction(Actions.fadeOut(0.4f));
            rootGroup.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Detaches and drops the one-off buttons of the message shown last.
     */
    public final void removeCallbackButtons() {
        for (int i = 0; i < callbackButtons.size; i++) {
            callbackButtons.get(i).remove();
        }
        callbackButtons.clear();
    }

    /**
     * shows a custom message with different effects like size, position and timing.
     *
     * @param info         the message to display, may contain a hash between headline and text
     * @param duration     delay in sec before the message popup is shown; -1 and -2 show it at once
     * @param dropLength   time in sec after which a message without buttons hides itself; values up to 0 keep it open
     * @param messageHigh  y position of the message popup; -1 will position it in the center of the screen, other
     *                     negative values put its top edge at the absolute value
     * @param buttonStatus which button(s) are shown
     * @param buttons      names and commands for the buttons. ONE, DUO and THREEWAY have n*2 fields, Format:
     *                     Text, Command1, Text, Command2... OK and YESNO use the first field as command prefix
     * @param noDim        disables the dim screen effect so that the player can interact with the game behind the message popup
     * @param showCrossAt6 enables the close button in the top corner of a message without buttons when noDim is set
     * @param receiver     receiver of the message
     * @param labelScale   scale of the info text
     */
    public final void showMessage(String info, float duration, float dropLength, float messageHigh, ButtonStatus buttonStatus, String[] buttons, boolean noDim, boolean showCrossAt6, String receiver, float labelScale) {
        showMessageFull(info, duration, dropLength, messageHigh, buttonStatus, buttons, noDim, showCrossAt6, receiver, labelScale, null, null);
    }

    public final void showMessageFull(String info, float duration, float dropLength, float messageHigh, ButtonStatus buttonStatus, String[] buttons, boolean noDim, boolean showCrossAt6, String receiver, float labelScale, Runnable buttonYesRunnable, Runnable buttonNoRunnable) {

        // -1 and -2 show the message now, and only -1 disables input first. Any other duration
        // hides the dialog and repeats this request through MessageShowRunnable after that many
        // seconds.
        if (duration == -1 || duration == -2) {
            if (duration != -2) {
                setInputEnabled(false);
            }
            // info may be a localization key; an empty lookup result means the text is used
            // literally.
            String localInfo = singleton.getLocalString(info);
            if (!localInfo.isEmpty()) {
                info = localInfo;
            }
            // Text before the first '#' is the headline and the part after it is the body; further
            // '#' parts are dropped. The body is trimmed unless "<NOTRIM>" appears anywhere in
            // info, in which case only that marker is removed. Example: "Title#  Body " gives
            // "Title" and "Body".
            String[] split = info.split("#");
            String body = "text";
            if (split.length > 1) {
                if (!info.contains("<NOTRIM>")) {
                    body = split[1].trim();
                } else {
                    body = split[1].replace("<NOTRIM>", "");
                }
            }
            info = split[0];

            this.receiver = receiver;
            rootGroup.clearActions();
            dialogGroup.clearActions();
            underline.clearActions();
            headline.clearActions();
            infoLabel.clearActions();
            backdrop.clearActions();

            headline.setVisible(true);
            underline.setVisible(true);
            dialogGroup.setVisible(true);
            for (Actor button : defaultButtons) {
                button.setVisible(false);
            }
            // One-off buttons belong to the message they were made for, as in hide().
            removeCallbackButtons();
            cornerButton.setVisible(false);


            backdrop.setVisible(!noDim);
            backdrop.setColor(0, 0, 0, noDim ? 0 : .6f);
            headline.setText(info);
            infoLabel.setText(body);
            infoLabel.setScale(labelScale);
            textScale = labelScale;
            float headlineHigh = headline.getHeight();

            // With no '#', or a body that is literally "text" in any case, there is no headline
            // and the whole first part becomes the info text.
            if (body.toLowerCase(Locale.US).equals("text")) {
                headline.setVisible(false);
                underline.setVisible(false);
                headlineHigh = 0;
                infoLabel.setText(info);
            }

            // With buttons, the dialog gets half a button of extra height, because the buttons are
            // centred on its bottom edge.
            float bottom = 0;
            if (buttonStatus != ButtonStatus.NONE) {
                bottom = defaultButtons.first().getHeight() / 2;
            }
            // Height is at least 6 units. Example: unitScale 10, info 30, headline 20, no buttons
            // gives max(60, 30 + 20 + 40) = 90.
            dialogGroup.setHeight(Math.max(6.0f * SingletonAbstract.unitScale, infoLabel.getHeight() + headlineHigh + SingletonAbstract.unitScale * 4f + bottom));
            dialogGroup.setOrigin(Align.center);
            background.setHeight(dialogGroup.getHeight());
            headline.setOrigin(Align.bottom);
            // Example: height 90 and headline 20 put the headline at about 76.7, so a third of it
            // rises above the top edge.
            headline.setY(dialogGroup.getHeight() - headlineHigh / 1.5f);
            // With a headline, the info sits 1.5 scaledWidth below it; otherwise it is centred
            // vertically.
            float f = headline.isVisible() ? (headline.getY() - 1.5f * SingletonAbstract.scaledWidth) - infoLabel.getHeight() : dialogGroup.getHeight() / 2 - infoLabel.getHeight() / 2;
            infoLabel.setY(f);
            underline.setWidth(headline.getLabelBounds().width + SingletonAbstract.scaledWidth * 4);
            underline.setPosition(dialogGroup.getWidth() / 2 - underline.getWidth() / 2, headline.getY() + headline.getHeight() / 2 - underline.getHeight() / 2);
            underline.setOrigin(Align.bottom);

            // -1 centres the dialog inside the safe area. Example: screen 1000, insets 50 top and
            // 30 bottom, dialog 200 gives 30 + 920/2 - 100 = 390. Other negatives set the top
            // edge: -800 with a 200-high dialog gives y 600. Zero or positive values are used as
            // the bottom y.
            if (messageHigh == -1) { // center of the screen
                messageHigh = SingletonAbstract.safeInsetBottom + (SingletonAbstract.screenHeight - SingletonAbstract.safeInsetTop - SingletonAbstract.safeInsetBottom) / 2f - dialogGroup.getHeight() / 2f;
            } else if (messageHigh < 0) { // top edge at the given height
                messageHigh = -messageHigh - dialogGroup.getHeight();
            }
            dialogGroup.setY(messageHigh);



            // All default buttons are freed before this message obtains its own, so the previous
            // message's buttons can be reused.
            for (int i = 0; i < defaultButtons.size; i++) {
                defaultButtons.get(i).messageKey = "@";
            }

            currentButtons.clear();

            animatedButtons.clear();

            // A null status lays out like NONE here.
            switch (buttonStatus == null ? ButtonStatus.NONE : buttonStatus) {
                case OK:
                    String receive;
                    // The key becomes prefix + "#OK", for example "shop#OK", or just "#OK" when
                    // buttons is null.
                    receive = buttons != null ? buttons[0] : "";
                    ExtendedButtonLabel okButton = obtainButton(singleton.getLocalString("ok"), receive + "#OK");
                    currentButtons.add(okButton);
                    animatedButtons.add(okButton);
                    break;
                // A given runnable gets a one-off button; otherwise a default button sends prefix
                // + "#YES" or "#NO".
                case YESNO: {
                    String buttonCall = buttons != null ? buttons[0] : "";

                    ExtendedButtonLabel yesButton;
                    if (buttonYesRunnable != null) {
                        yesButton = createButton(singleton.getLocalString("yes"), buttonYesRunnable);
                    } else {
                        yesButton = obtainButton(singleton.getLocalString("yes"), buttonCall + "#YES");
                    }

                    String noText = singleton.getLocalString("no");
                    ExtendedButtonLabel noButton;
                    if (buttonNoRunnable != null) {
                        noButton = createButton(noText, buttonNoRunnable);
                    } else {
                        noButton = obtainButton(noText, buttonCall + "#NO");
                    }

                    currentButtons.add(yesButton, noButton);
                    animatedButtons.add(yesButton, noButton);
                }

                break;
                case ONE:
                case DUO:
                case THREEWAY:
                    // ONE reads 2 entries, DUO 4, and THREEWAY 2 + 4 = 6. buttons must hold at
                    // least that many entries.
                    int iMax = (buttonStatus == ButtonStatus.DUO) ? 4 : 2;
                    iMax += (buttonStatus == ButtonStatus.THREEWAY) ? 4 : 0;
                    // The start value of 9999 lets the smallest scale among the buttons win.
                    float fontScale = 9999;
                    for (int i = 0; i < iMax; i += 2) {
                        ExtendedButtonLabel button = obtainButton(buttons[i], buttons[i + 1]);
                        if (button.label.getFontScale() < fontScale) {
                            fontScale = button.label.getFontScale();
                        }
                        currentButtons.add(button);
                        animatedButtons.add(button);
                    }

                    // make button labels have the same size
                    for (ExtendedButtonLabel button : currentButtons) {
                        button.label.setFontScale(fontScale);
                    }
                    break;
                // NONE: the corner close button appears only with both noDim and showCrossAt6.
                // Otherwise the message hides itself after dropLength seconds, and dropLength of 0
                // or less keeps it open.
                default:
                    if (noDim && showCrossAt6) {
                        switch (SingletonAbstract.gameVersion) {
                            case SWISSXPLOSION:
                                cornerButton.setPosition(dialogGroup.getWidth() - cornerButton.getWidth() / 1.25f, dialogGroup.getHeight() - cornerButton.getHeight() / 1.25f);
                                break;
                            case HALLOWEEN:
                                cornerButton.setPosition(dialogGroup.getWidth() - cornerButton.getWidth() * 0.8f, dialogGroup.getHeight() - cornerButton.getHeight() * 0.8f);
                                break;
                            default:
                                cornerButton.setPosition(dialogGroup.getWidth() - cornerButton.getWidth(), dialogGroup.getHeight() - cornerButton.getHeight() * 1.02f);
                        }

                        cornerButton.setTouchable(Touchable.enabled);
                        cornerButton.setVisible(true);
                    } else if (dropLength > 0) {
                        rootGroup.clearActions();
                        rootGroup.addAction(Actions.sequence(Actions.delay(dropLength), Actions.run(new MessageStageRunnable(this, 0))));
                    }
            }

            if (buttonStatus != ButtonStatus.NONE) {
                // y of -bottomButtonSize/2 centres the buttons on the dialog's bottom edge.
                ButtonsAbstract.distributeButtons(dialogGroup.getWidth(), -ButtonsAbstract.bottomButtonSize / 2, currentButtons.toArray(ExtendedButton.class));
            }
            // Each button waits 0.22 s, appears, comes to front and grows to full size over 0.4 s.
            // Transform is forced on for the scaling and then restored to its earlier value.
            for (ExtendedButtonLabel button : animatedButtons) {
                boolean transform = button.isTransform();
                button.clearActions();
                button.setScale(0);
                button.setTransform(true);
                SequenceAction a = Actions.sequence(Actions.delay(0.22f), Actions.show(), ExtendedActions.actionToFront(), Actions.scaleTo(1, 1, 0.4f, Interpolation.pow2InInverse), ExtendedActions.actionSetTransform(transform));
                button.addAction(a);
            }

            // This runs last because it uses textScale and enables input.
            animateIn();
        } else {
            setInputEnabled(true);
            backdrop.setVisible(false);
            dialogGroup.setVisible(false);
            rootGroup.addAction(Actions.sequence(Actions.delay(duration), Actions.run(new MessageShowRunnable(this, info, dropLength, messageHigh, buttonStatus, buttons, noDim, showCrossAt6, receiver, labelScale, buttonYesRunnable, buttonNoRunnable))));
        }

    }


    public void initGraphics(float dialogWidth, Label.LabelStyle labelStyle) {
    }

    /**
     * displays a message box with the given text and only an OK button
     *
     * @param text the text or the key of the text to show
     */
    public void showInfoOk(String text) {
        showMessage(text, -1, -1, -1, ButtonStatus.OK, null, true, true, "", 1);
    }

    /**
     * displays a message box with the given text and only an OK button, the screen behind cannot be touched
     *
     * @param text the text or the key of the text to show
     */
    public void showInfoOkBlockTouch(String text) {
        showMessage(text, -1, -1, -1, ButtonStatus.OK, null, false, true, "", 1);
    }

    /**
     * displays a message box with the given text and only an OK button
     *
     * @param text    the string shown in the game
     * @param command receiver string
     */
    public void showInfoOk(String text, String command) {
        showMessage(text, -1, -1, -1, ButtonStatus.OK, new String[]{command}, true, true, "", 1);
    }

    /**
     * displays a message box with the given text and only an OK button, the screen behind cannot be touched
     *
     * @param text    the string shown in the game
     * @param command receiver string
     */
    public void showInfoOkBlockTouch(String text, String command) {
        showMessage(text, -1, -1, -1, ButtonStatus.OK, new String[]{command}, false, true, "", 1);
    }

    /**
     * displays a message box with the given text and only an OK button, the screen behind cannot be touched
     *
     * @param text     the string shown in the game
     * @param command  receiver string
     * @param posInfo  y pos of the message dialog; -1 will position it in the center of the screen
     * @param duration delay before the message is shown
     */
    public void showInfoOkBlockTouch(String text, String command, float posInfo, float duration) {
        showMessage(text, duration, -1, posInfo, ButtonStatus.OK, new String[]{command}, false, true, "", 1);
    }

    public void invokeNextMessage() {
        hide();
    }

    public enum ButtonStatus {
        NONE,     // no button
        OK,       // one "ok" Button
        YESNO,    // two buttons "Yes" ,"No"
        ONE,      // one user defined button
        DUO,      // two user defined button
        THREEWAY  // three user defined button
    }

    public MessageStageAbstract(Viewport viewport, Batch batch, Label.LabelStyle labelStyle, String receiver, String extra) {
        super(viewport, batch);

        this.receiver = receiver != null ? receiver : "";
        this.extra = extra != null ? extra : "";

        defaultButtons = new Array<>(3);
        callbackButtons = new Array<>(3);
        currentButtons = new Array<>(3);
        animatedButtons = new Array<>(3);

        // scale gives a line height of 2.25 units. The headline uses the smaller of 2.25
        // scaledWidth per line height and 1.5 × scale. Example: unitScale 20, scaledWidth 10,
        // lineHeight 30 give scale 1.5 and headlineScale min(0.75, 2.25) = 0.75.
        float desiredCapHeightPx =  SingletonAbstract.unitScale * 2.25f;
        float scale = desiredCapHeightPx / labelStyle.font.getLineHeight();
        float headlineScale = Math.min(SingletonAbstract.scaledWidth * 2.25f / labelStyle.font.getLineHeight(), scale * 1.5f);

        // The width leaves 8 units free in landscape and 4 in portrait, capped at 1.5 × screen
        // height. Example: viewWidth 800, unitScale 20, portrait, screenHeight 400 give min(720,
        // 600) = 600.
        float dialogWidth = Math.min(SingletonAbstract.viewWidth - SingletonAbstract.unitScale * (SingletonAbstract.landscape ? 8 : 4), SingletonAbstract.screenHeight * 1.5f);
        headline = new ExtendedLabel("XXX", labelStyle, dialogWidth, 2.0f * SingletonAbstract.unitScale, headlineScale * 1.1f, false);
        headline.setTransform(true);
        infoLabel = new ExtendedLabel("XXX", labelStyle, dialogWidth - SingletonAbstract.unitScale * 4f, headlineScale);
        infoLabel.setPosition(dialogWidth / 2 - infoLabel.getWidth() / 2, 0);
        infoLabel.setName("infotext");
        infoLabel.setTouchable(Touchable.disabled);
        infoLabel.setTransform(true);

        backdrop = new Image(singleton.getAssets().getRegion("black"));
        backdrop.setSize(SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
        rootGroup = new Group();
        rootGroup.setSize(SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
        rootGroup.setOrigin(Align.center);
        // The stage starts with the message inactive and untouchable.
        setInputEnabled(false);
        dialogGroup = new Group();
        dialogGroup.setSize(dialogWidth, 1f);
        dialogGroup.setOrigin(Align.center);
        dialogGroup.setPosition(rootGroup.getWidth() / 2 - dialogGroup.getWidth() / 2, 0);

        // call child class for "real" initialization -> background and underline
        initGraphics(dialogWidth, labelStyle);

        dialogGroup.addActor(background);

        if (topImage != null) {
            dialogGroup.addActor(topImage);
            topImage.setTouchable(Touchable.disabled);
        }
        if (bottomImage != null) {
            dialogGroup.addActor(bottomImage);
            bottomImage.setTouchable(Touchable.disabled);
        }
        dialogGroup.addActor(underline);
        dialogGroup.addActor(headline);

        dialogGroup.addActor(infoLabel);
        dialogGroup.addActor(cornerButton);

        rootGroup.addActor(backdrop);
        rootGroup.addActor(dialogGroup);

        addActor(rootGroup);

        // creat empty buttons which will be reused
        createButton("XXX", null);

        this.receiver = "";

        // Returning true marks the touch as handled, so touches on the dialog body or the visible
        // backdrop do not reach anything beneath.
        dialogGroup.setTouchable(Touchable.enabled);
        dialogGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });
        backdrop.setTouchable(Touchable.enabled);
        backdrop.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });

    }

    /**
     * form the message dialog from a string which contains several buttons
     *
     * @param question string that will be shown in the dialog, followed by
     *                 § and <text>#<command> for each button
     * @param select   type of dialog, not NONE
     */
    public void askQuestions(String question, ButtonStatus select) {
        String localString = singleton.getLocalString(question);
        if (!localString.isEmpty()) {
            question = localString; // found localized string
        }
        String[] split = question.split("§");
        String[] afterSplit = new String[(split.length - 1) * 2];
        int pos = 0;
        for (int i = 1; i < split.length; i++) {
            String[] comands = split[i].trim().split("#");
            afterSplit[pos] = comands[0].trim();
            afterSplit[pos + 1] = comands[1].trim();
            pos += 2;
        }
        // split[0] is localized and split on '#' again inside showMessageFull, so it may itself
        // hold headline#body.
        showMessage(split[0], -1, -1, -1, select, afterSplit, false, true, "", 1f);
    }

    /**
     * form the message dialog from a string which contains several buttons
     *
     * @param question string that will be shown in the dialog, followed by
     *                 § and <text>#<command> for each button
     */
    public void askQuestionDuo(String question) {
        askQuestions(question, ButtonStatus.DUO);
    }

    /**
     * form the message dialog from a string which contains several buttons
     *
     * @param question string that will be shown in the dialog, followed by
     *                 § and <text>#<command> for each button
     */
    public void askQuestionOne(String question) {
        askQuestions(question, ButtonStatus.ONE);
    }

    /**
     * form the message dialog from a string which contains several buttons
     *
     * @param question string that will be shown in the dialog, followed by
     *                 § and <text>#<command> for each button
     */
    public void askQuestionThree(String question) {
        askQuestions(question, ButtonStatus.THREEWAY);
    }

    /**
     * set the message dialog as question with a "Yes" and a "No" button
     *
     * @param question      string that will be shown in the dialog
     * @param yesRunnable   run when "Yes" is pressed; if null the button sends the "#YES" command
     * @param noRunnable    run when "No" is pressed; if null the button sends the "#NO" command
     */
    public void askQuestionYesNO(String question, Runnable yesRunnable, Runnable noRunnable) {
        showMessageFull(question, -1, -1, -1, ButtonStatus.YESNO, null, false, true, "", 1, yesRunnable, noRunnable);
    }

    /**
     * clears all actions on the root of the message stage.
     */
    public void clearActions() {
        // Only the stage root's own actions are cleared; delayed show or hide actions sit on
        // rootGroup and stay.
        getRoot().clearActions();
    }

    @Override
    public void dispose() {
        // The flag makes repeated dispose calls dispose the stage only once.
        if (!disposed) {
            disposed = true;
            super.dispose();
        }
    }

    public void showInfo(String message) {
        showMessage(message, -1, -1, -1, ButtonStatus.NONE, null, true, true, "", 1);
    }

    public void showInfoNoTouch(String message) {
        // With dimming and dropLength -1, neither the corner button nor the timed hide applies, so
        // the message stays until hide() is called.
        showMessage(message, -1, -1, -1, ButtonStatus.NONE, null, false, true, "", 1);
    }

    /**
     * displays a message box with the given text and only an OK button
     *
     * @param text    the string shown in the game
     * @param command receiver string
     */
    public void showInfoOkWithReceiver(String text, String command) {
        showMessage(text, -1, -1, -1, ButtonStatus.OK, new String[]{command}, false, true, "", 1);
    }

    /**
     * overrides the dialog text with this text
     *
     * @param text the new dialog text
     */
    public void setLabelText(String text) {
        infoLabel.setText(text.trim());
    }
}
