/*
 * Builds the styles screen as one scrolling list: background rows come first, with a headline only
 * when backgrounds exist, then a graphic-sets headline and the style rows, all appended to
 * actorList in display order. Each row is a Group stored in purchaseGroups under its purchase
 * option, so later calls can find it again. The constructor may set a static pending scroll index,
 * and initLayer uses it and then clears it. initLayer must run before updateBackgroundSelection or
 * updateStyleSelection, because those read the rows from purchaseGroups. Subclasses supply the
 * style preview and the game start, and tryGame runs a countdown before starting a game.
 */
package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.Scaling;

import java.util.Iterator;

public abstract class ScreenStylesAbstract extends ScreenAbstract {
   /**
    * Static, so the value outlives the screen instance. The value -1 means no scroll is pending.
    * The constructor sets it to the last style index when the new-style message is unseen, and
    * initLayer passes it to scrollToButtonPack and then resets it.
    */
   public static int pendingStyleScroll = -1;
   /**
    * Same as pendingStyleScroll, but for the last background index. It is only set when the
    * new-style message was already seen, so at most one of the two is pending per construction.
    */
   public static int pendingBackgroundScroll = -1;
   /**
    * Headlines and rows in the order they appear on screen. initLayer appends to it and then hands
    * it to buildButtonGroup.
    */
   public final Array actorList = new Array(16);
   /**
    * Maps each purchase option to its row Group, with the map sized to backgroundSize + styleSize.
    * The selection updates look rows up here by the option for each index.
    */
   public OrderedMap purchaseGroups;
   public ScrollPane scrollPane;
   /**
    * Number of one-second ticks that tryGame runs before CountdownStartRunnable starts the game.
    */
   public int repeatCount = 5;

   /**
    * checkStatus is called for both modes. The style case takes precedence, so when both messages
    * are unseen only pendingStyleScroll is set.
    */
   public ScreenStylesAbstract(GameAbstract game) {
      super(game, ScreenAbstract.SceneType.SCENE_STYLES);
      boolean styleSeen = this.singleton.getPrefs().updateMessages.checkStatus(UpdateMessages.Mode.NEWSTYLE, true);
      boolean backgroundSeen = this.singleton.getPrefs().updateMessages.checkStatus(UpdateMessages.Mode.NEWBACKGROUND, true);
      if(!styleSeen) {
         pendingStyleScroll = this.singleton.getPurchases().getPurchasesStyleSize() - 1;
      } else if(!backgroundSeen) {
         pendingBackgroundScroll = this.singleton.getPurchases().getPurchasesBackgroundSize() - 1;
      }
   }

   /**
    * Must be called once to build the list. The height argument only sizes the scroll area through
    * buildButtonGroup.
    */
   public final void initLayer(float height) {
      int backgroundSize = this.singleton.getPurchases().getPurchasesBackgroundSize();
      int styleSize = this.singleton.getPurchases().getPurchasesStyleSize();
      this.purchaseGroups = new OrderedMap(backgroundSize + styleSize);
      if(backgroundSize > 0) {
         this.actorList.add(this.singleton.getButtons().createStandardHeadline(this.singleton.getLocalStringCheck("menu_purchase_headline_backgrounds"), true));
      }

      Iterator backgroundIterator = ((Array)this.singleton.purchasesData.dataSetsByModus.get(DataSet.Modus.BACKGROUND)).iterator();

      while(backgroundIterator.hasNext()) {
         DataSet dataSet = (DataSet)backgroundIterator.next();
         OrderedMap groups = this.purchaseGroups;
         PurchasesAbstract.PurchaseOptions purchaseOption = dataSet.purchaseOption;
         int slot = dataSet.slot;
         String label = this.singleton.getLocalString("menu_purchase_background" + slot);
         PurchasesAbstract.PurchaseOptions backgroundOption = this.singleton.getPurchases().getPurchaseOptionBackground(slot);
         // Sizes are derived from the bottom button size. For example, 120 gives baseSize 100,
         // actionSize 90, previewSize 135 and actionSpace 112.5, which is the right-hand column
         // reserved for the action button.
         float baseSize = ButtonsAbstract.bottomButtonSize / 1.2F;
         float rowWidth = ButtonsAbstract.contentBounds.width;
         float spacing = SingletonAbstract.unitScale / 2.0F;
         float actionSize = baseSize * 0.9F;
         float previewSize = actionSize * 1.5F;
         float actionSpace = 1.25F * actionSize;
         // A background counts as owned if it was bought on its own or if isAboBought is true.
         // Owned rows get a single select button, and the others get buy and test buttons.
         boolean bought = this.singleton.getPurchases().getPurchase(backgroundOption) || this.singleton.getPurchases().isAboBought();
         // The text wraps inside the width left after the preview, the action column and 1.5
         // spacings.
         Actor text = this.singleton.getButtons().createTextGroup(label, rowWidth - previewSize - actionSpace - spacing * 1.5F, 0.9F, true, false);
         Group preview = new Group();
         preview.setSize(previewSize, previewSize);
         // The preview scales toward its top edge.
         preview.setOrigin(Align.top);
         // The image takes 1/1.5 of the preview width and 1/1.3 of its height, is centred
         // horizontally and touches the top edge. It is 4 units smaller than its slot, and the
         // white frame behind it fills the slot from 2 units lower-left, which leaves a 2-unit
         // border on every side.
         float imageHeight = previewSize / 1.3F;
         float imageWidth = previewSize / 1.5F;
         ExtendedImage image = new ExtendedImage(this.singleton.getAssets().getRegion(this.singleton.getStyles().getBackgroundPreviewFilename(slot)));
         image.setBounds(previewSize / 2.0F - imageWidth / 2.0F, previewSize - imageHeight, imageWidth - 4.0F, imageHeight - 4.0F);
         Actor frame = new ExtendedImage(this.singleton.getAssets().getRegion("white"));
         frame.setBounds(image.getX() - 2.0F, image.getY() - 2.0F, imageWidth, imageHeight);
         preview.addActor(frame);
         preview.addActor(image);
         // In the FORKIDS version the border is hidden and the image keeps its aspect ratio inside
         // its bounds.
         if(SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS) {
            frame.setVisible(false);
            image.setScaling(Scaling.fit);
         }

         ExtendedButton button;
         if(bought) {
            button = this.singleton.getButtons().createImageButton(actionSize, new BackgroundStyleCallable(this, slot, 0));
         } else {
            // The size is divided by 0.8 because the button becomes a child of preview, which is
            // scaled to 0.8 below. For actionSize 90 this gives min(135, 85.5) / 0.8 = 106.875,
            // which is drawn at 85.5.
            float previewButtonSize = Math.min(previewSize, 0.95F * actionSize) / 0.8F;
            ExtendedButton previewButton;
            // the themed versions use image buttons instead of text buttons
            if(SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.CLASSIC && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.XMAS && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.FORKIDS && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.HALLOWEEN && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.SPRINGTIME && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.UNDERTHESEA) {
               button = this.singleton.getButtons().createLabelButton(this.singleton.getLocalString("styles-activate"), actionSize);
               previewButton = this.singleton.getButtons().createLabelButton(this.singleton.getLocalString("styles-test"), previewButtonSize);
            } else {
               button = this.singleton.getButtons().createImageButton("button_buy", actionSize);
               previewButton = this.singleton.getButtons().createImageButton("button_preview", previewButtonSize);
            }

            button.setSecondCall(new BackgroundStyleCallable(this, slot, 1));
            previewButton.setSecondCall(new BackgroundStyleCallable(this, slot, 2));
            // scaleOffset is 10% of the unscaled preview height, for example 13.5 for 135. The
            // preview button is centred horizontally and its vertical centre sits at that height
            // in the preview's local coordinates.
            float scaleOffset = (preview.getHeight() - preview.getHeight() * 0.8F) / 2.0F;
            previewButton.setPosition(preview.getWidth() / 2.0F - previewButton.getWidth() / 2.0F, -previewButton.getHeight() / 2.0F + scaleOffset);
            preview.setScale(0.8F);
            preview.addActor(previewButton);
         }

         // getHeight ignores scale, so a scaled preview still reserves its full previewSize height
         // in the row.
         float rowHeight = Math.max(text.getHeight() + spacing, preview.getHeight());
         Group row = new Group();
         // Rows draw their children without a transform matrix, which only holds while the row
         // itself is never scaled or rotated.
         row.setTransform(false);
         row.setSize(rowWidth, rowHeight);
         // The user object is the option looked up by slot, while the map key below is
         // dataSet.purchaseOption.
         row.setUserObject(backgroundOption);
         // The preview is top-aligned, the text sits right of it at the top, and the button is
         // vertically centred in the right-hand column.
         preview.setY(row.getHeight() - preview.getHeight());
         text.setPosition(previewSize, row.getHeight() - text.getHeight());
         button.setPosition(rowWidth - actionSpace, rowHeight / 2.0F - button.getHeight() / 2.0F);
         row.addActor(button);
         row.addActor(preview);
         row.addActor(text);
         // The separator is added last. initLayer later finds it by the name SEPERATOR to hide it
         // on the final row of each section.
         row.addActor(this.singleton.getButtons().getSeperator());
         groups.put(purchaseOption, row);
         // Adds the row that was just stored. If two data sets shared a purchase option, the map
         // would keep only the later row, while actorList would receive that row twice.
         this.actorList.add((Actor)this.purchaseGroups.get(dataSet.purchaseOption));
      }

      // The graphic-sets headline is added even when there are no style rows, and its "comment"
      // label is centred.
      Group headline = this.singleton.getButtons().createTextGroup(this.singleton.getLocalString("menu_style_headline_graphicsets"), true, true);
      ((ExtendedLabel)headline.findActor("comment")).setAlignment(Align.center);
      this.actorList.add(headline);

      Iterator styleIterator = ((Array)this.singleton.purchasesData.dataSetsByModus.get(DataSet.Modus.STYLE)).iterator();

      while(styleIterator.hasNext()) {
         DataSet dataSet = (DataSet)styleIterator.next();
         OrderedMap groups = this.purchaseGroups;
         PurchasesAbstract.PurchaseOptions purchaseOption = dataSet.purchaseOption;
         int slot = dataSet.slot;
         String label = this.singleton.getLocalString("menu_purchase_style" + slot);
         float baseSize = ButtonsAbstract.bottomButtonSize / 1.2F;
         float rowWidth = ButtonsAbstract.contentBounds.width;
         float spacing = SingletonAbstract.unitScale / 2.0F;
         float actionSize = baseSize * 0.9F;
         // Style previews are square and exactly actionSize wide, unlike the 1.5× background
         // previews.
         float previewSize = actionSize / 1.0F;
         float actionSpace = actionSize * 1.25F;
         boolean unlocked;
         // unlocked is true when dataSet.locked is set or when isAboBought is true. True rows get
         // a start button, and false rows get activate and test buttons.
         if(!dataSet.locked && !this.singleton.getPurchases().isAboBought()) {
            unlocked = false;
         } else {
            unlocked = true;
         }

         // The width subtracts 2.5 spacings because the text is shifted one spacing right of the
         // preview below.
         Actor text = this.singleton.getButtons().createTextGroup(label, rowWidth - previewSize - actionSpace - 2.5F * spacing, 0.9F, true, false);
         // The subclass builds the preview, which may differ with the unlocked state.
         Actor preview = this.getPreviewObjects(slot, previewSize, previewSize, unlocked);
         ExtendedButton button;
         ExtendedButton previewButton;
         if(unlocked) {
            if(SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.CLASSIC && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.XMAS && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.FORKIDS && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.HALLOWEEN && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.SPRINGTIME && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.UNDERTHESEA) {
               button = this.singleton.getButtons().createLabelButton(this.singleton.getLocalString("styles-start"), actionSize);
            } else {
               button = this.singleton.getButtons().createImageButton("button_play", actionSize);
            }

            // The start button goes through GateCheckCallable, which also receives the button and
            // data set.
            button.setSecondCall(new GateCheckCallable(1, this, button, dataSet));
            previewButton = null;
         } else {
            // Because previewSize equals actionSize here, this is always 0.8 × actionSize, for
            // example 72 for 90.
            float previewButtonSize = Math.min(previewSize * 0.9F, actionSize * 0.8F);
            if(SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.CLASSIC && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.XMAS && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.FORKIDS && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.HALLOWEEN && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.SPRINGTIME && SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.UNDERTHESEA) {
               button = this.singleton.getButtons().createLabelButton(this.singleton.getLocalString("styles-activate"), actionSize);
               previewButton = this.singleton.getButtons().createLabelButton(this.singleton.getLocalString("styles-test"), previewButtonSize);
            } else {
               button = this.singleton.getButtons().createImageButton("button_buy", actionSize);
               previewButton = this.singleton.getButtons().createImageButton("button_preview", previewButtonSize);
            }

            button.setSecondCall(new StyleButtonCallable(this, dataSet, 0));
            previewButton.setSecondCall(new StyleButtonCallable(this, dataSet, 1));
            // Unlike in background rows, the test button is added to the row rather than to the
            // preview. With the preview at x 0, this centres it under the preview at the row's
            // bottom edge.
            previewButton.setPosition(preview.getWidth() / 2.0F - previewButton.getWidth() / 2.0F, 0.0F);
         }

         float rowHeight = Math.max(text.getHeight() + spacing, preview.getHeight());
         Group row = new Group();
         row.setTransform(false);
         row.setSize(rowWidth, rowHeight);
         row.setUserObject(dataSet.purchaseOption);
         preview.setY(row.getHeight() - preview.getHeight());
         text.setPosition(previewSize + spacing, row.getHeight() - text.getHeight());
         button.setPosition(rowWidth - actionSpace, rowHeight / 2.0F - button.getHeight() / 2.0F);
         row.addActor(button);
         row.addActor(preview);
         row.addActor(text);
         if(previewButton != null) {
            row.addActor(previewButton);
         }

         row.addActor(this.singleton.getButtons().getSeperator());
         groups.put(purchaseOption, row);
         this.actorList.add((Actor)this.purchaseGroups.get(dataSet.purchaseOption));
      }

      // The separator is hidden on the last background row and on the last style row, so no line
      // trails a section. The style lookup uses styleSize - 1 and so expects at least one style.
      if(backgroundSize > 0) {
         ((Group)this.purchaseGroups.get(this.singleton.getPurchases().getPurchaseOptionBackground(backgroundSize - 1))).findActor("SEPERATOR").setVisible(false);
      }

      ((Group)this.purchaseGroups.get(this.singleton.getPurchases().getPurchaseOptionStyle(styleSize - 1))).findActor("SEPERATOR").setVisible(false);
      // Element 0 is the ScrollPane holding the list. Element 1 is a second actor that is also
      // added to the stage.
      Actor[] groupActors = this.singleton.getButtons().buildButtonGroup(height, this.actorList);
      this.scrollPane = (ScrollPane)groupActors[0];
      this.stage.addActor(this.scrollPane);
      this.stage.addActor(groupActors[1]);
      ExtendedButton homeButton = this.singleton.getButtons().getHomeButton();
      ExtendedButton purchasesButton = this.singleton.getButtons().getInAppPurchasesButton();
      this.stage.addActor(purchasesButton);
      this.stage.addActor(homeButton);
      // The purchases and home buttons are spread to the screen edges after both are on the stage.
      ButtonsAbstract.distributeButtonsEdges(purchasesButton, homeButton);
      // A pending scroll index, if any, is handed over, and then both statics are cleared so it
      // only applies once.
      int scrollResult = this.singleton.scrollToButtonPack(-1, pendingStyleScroll, pendingBackgroundScroll, this.scrollPane, this.purchaseGroups);
      pendingStyleScroll = -1;
      pendingBackgroundScroll = -1;
      // A result of 0 jumps the pane to the bottom. layout must come first so the scroll range is
      // known, and updateVisualScroll makes the jump immediate instead of animated. After 0.5 s,
      // DeferredActionRunnable runs with argument 5.
      if(scrollResult == 0) {
         this.scrollPane.layout();
         this.scrollPane.setScrollPercentY(100.0F);
         this.scrollPane.updateVisualScroll();
         SequenceAction scrollAction = Actions.sequence(Actions.delay(0.5F), Actions.run(new DeferredActionRunnable(this, 5)));
         this.scrollPane.addAction(scrollAction);
      }

      // Marks the background saved in the style options as the current choice.
      this.updateBackgroundSelection(((Integer)PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.BACKGROUND)).intValue());
   }

   /**
    * When checked, checkImage is hidden before the state changes. Unchecking leaves its visibility
    * unchanged.
    */
   public static void setButtonChecked(ExtendedButton button, boolean checked) {
      if(checked) {
         Actor checkedImage = button.checkImage;
         if(checkedImage != null) {
            checkedImage.setVisible(false);
         }
      }

      button.changeChecked(checked);
   }

   /**
    * Only rows that are owned (bought, or isAboBought) are touched. The selected row becomes
    * untouchable so it cannot be picked again, and the others are re-enabled. Child 0 is the
    * action button, since it was added to the row first.
    */
   public final void updateBackgroundSelection(int selected) {
      int backgroundSize = this.singleton.getPurchases().getPurchasesBackgroundSize();

      for(int index = 0; index < backgroundSize; ++index) {
         PurchasesAbstract.PurchaseOptions option = this.singleton.getPurchases().getPurchaseOptionBackground(index);
         if(this.singleton.getPurchases().getPurchase(option) || this.singleton.getPurchases().isAboBought()) {
            ((Group)this.purchaseGroups.get(option)).setTouchable(index == selected ? Touchable.disabled : Touchable.enabled);

            try {
               setButtonChecked((ExtendedButton)((Group)this.purchaseGroups.get(option)).getChild(0), index == selected);
            } catch (Exception e) {
               // the first child is no button, so the button is the second one
               setButtonChecked((ExtendedButton)((Group)this.purchaseGroups.get(option)).getChild(1), index == selected);
            }
         }
      }

   }

   /**
    * Unlike updateBackgroundSelection, this updates every style row regardless of purchase state.
    * Child 0 is the action button added first in initLayer.
    */
   public final void updateStyleSelection(int selected) {
      int styleSize = this.singleton.getPurchases().getPurchasesStyleSize();

      for(int index = 0; index < styleSize; ++index) {
         PurchasesAbstract.PurchaseOptions option = this.singleton.getPurchases().getPurchaseOptionStyle(index);
         ((Group)this.purchaseGroups.get(option)).setTouchable(index == selected ? Touchable.disabled : Touchable.enabled);

         try {
            setButtonChecked((ExtendedButton)((Group)this.purchaseGroups.get(option)).getChild(0), index == selected);
         } catch (Exception e) {
            // the first child is no button, so the button is the second one
            setButtonChecked((ExtendedButton)((Group)this.purchaseGroups.get(option)).getChild(1), index == selected);
         }
      }

   }

   public abstract Group getPreviewObjects(int slot, float width, float height, boolean unlocked);

   public abstract void startGame(int style, int background);

   /**
    * The localized message must contain at least one '#', because the part after the first '#'
    * becomes the countdown text. The message box is shown with the key, and then the stage runs
    * repeatCount iterations of ScoreResponseRunnable followed by a 1 s delay. With the default of
    * 5 this takes about 5 s before CountdownStartRunnable starts the chosen style and background.
    */
   public void tryGame(int style, int background) {
      String[] messageParts = this.singleton.getLocalString("message_try_styles_wait").split("#");
      String countdownText = messageParts[1];
      this.singleton.getMessageBox().showInfoNoTouch("message_try_styles_wait");
      SequenceAction action = Actions.sequence(Actions.repeat(this.repeatCount, Actions.sequence(Actions.run(new ScoreResponseRunnable(this, countdownText, 5)), Actions.delay(1.0F))), Actions.run(new CountdownStartRunnable(this, countdownText, style, background)));
      this.stage.addAction(action);
   }
}
