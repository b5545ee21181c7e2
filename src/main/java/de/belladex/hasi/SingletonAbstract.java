/*
 * Holds the game's shared state: static screen metrics, game-version and mode flags, and
 * references to assets, purchases, ads, localization and other managers, which subclasses expose
 * through getters. The static helpers build MD5 hex strings, dot-group numbers, find hidden actors
 * for reuse, normalize angles and measure labels. Text is looked up for the current game version
 * first and the standard key second. It can then be uppercased when the font lacks glyphs or the
 * version wants capitals. The static metrics keep their default values until getResolution has
 * run.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import de.belladex.hasi.PurchasesAbstract.PurchaseOptions;
import de.belladex.magicalchemist.Achievements;
import de.belladex.magicalchemist.Prefs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public abstract class SingletonAbstract {
    public static final String stdSuffix = "-std";
    /**
     * Returned by getFreeActor when no hidden actor is found.
     */
    public static final int invalidIndex = -1;
    public static float smallSize;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean landscape;
    /**
     * Layout unit in pixels, set by getResolution from a grid 36 units wide and 64 units high.
     */
    public static float unitScale;
    /**
     * Width of the portrait-shaped view: the screen width in portrait and the screen height in
     * landscape.
     */
    public static int viewWidth;
    public static int safeWidth;
    public static int safeHeight;
    public static float aspectRatio;
    /**
     * Equals unitScale in portrait; in landscape it is multiplied by the width-to-height ratio.
     */
    public static float scaledWidth;
    public static int safeInsetBottom;
    public static int safeInsetRight;
    public static int safeInsetLeft;
    public static int safeInsetTop;
    public static GameVersions gameVersion;
    public static boolean enabled;
    public static boolean debugEnabled = false;
    public static boolean debugMode, testMode, cheatMode, alternativeLayout;
    public static String scoreServer = "https://scores.example";
    public static String redeemServer = "https://www.redeem-server.example";
    /**
     * Horizontal shift that centres a view viewWidth pixels wide on the screen.
     */
    public final static Vector2 viewOffset = new Vector2();
    public Prefs prefs;
    public PositionsAbstract positions;
    public ButtonsAbstract buttons;
    public PurchasesAbstract purchases;
    public AssetsAbstract assets;
    public Achievements achievements;
    public MessageStageAbstract messageBox;
    public AssetsSoundsAbstract sounds;
    public AssetsFontsAbstract fonts;
    public PurchasesData purchasesData;
    public AdHandler adHandler;
    public LanguagesManager local;
    public CountryManager countryManager;
    public LocalHighscores localScores;

    public NativeTextView nativeTextView;
    public HasiDebug hasiDebug;

    /**
     * Hashes the message bytes in the platform default charset and returns 32 lowercase hex
     * characters. If MD5 is unavailable, the exception is swallowed and an empty string is
     * returned.
     */
    public static String md5Hex(String message) {
        StringBuilder hex = new StringBuilder();

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(message.getBytes());
            byte[] digest = md5.digest();

            for (byte aDigest : digest) {
                // Masking turns the signed byte into 0..255, so byte -1 becomes ff rather than
                // ffffffff.
                int n = aDigest & 255;
                String hstr = Integer.toHexString(n);
                // Pads values below 16, for example 10 becomes 0a, so each byte always takes two
                // characters.
                if (hstr.length() == 1) {
                    hex.append("0").append(hstr);
                } else {
                    hex.append(hstr);
                }
            }
        } catch (NoSuchAlgorithmException ignored) {
        }

        return hex.toString();
    }

    /**
     * Newlines are removed only for the glyph test, so they don't force uppercase. If any other
     * character has no glyph in the style's font, the whole text, newlines included, is uppercased
     * with the German locale. Otherwise the text comes back unchanged.
     */
    public static String uppercaseIfMissingGlyphs(String text, LabelStyle labelStyle) {
        char[] characters = text.replace("\n", "").toCharArray();
        for (char c : characters) {
            if (!labelStyle.font.getData().hasGlyph(c)) {
                text = text.toUpperCase(Locale.GERMAN);
                break;
            }
        }
        return text;
    }

    /**
     * Packs the year and the day of the year into one int: day 45 of year Y gives 1000·Y + 45. The
     * key therefore grows from day to day and is unique per day.
     */
    public static int getDayKey() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 1000 * Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Inserts a dot before every group of three digits, counted from the right: 1234567 becomes
     * 1.234.567, and 999 stays 999.
     */
    public static String formatStringNumber(int score) {
        String stringScore = String.valueOf(score);
        StringBuilder formatedScore = new StringBuilder();

        int l = stringScore.length();

        // A positive int has at most ten digits, so this branch reaches Integer.MAX_VALUE, which
        // becomes 2.147.483.647.
        if (l > 9) {
            formatedScore.append(stringScore, 0, l - 9).append(".");
            formatedScore.append(stringScore, l - 9, l - 6).append(".");
            formatedScore.append(stringScore, l - 6, l - 3).append(".");
            formatedScore.append(stringScore, l - 3, l);
        } else if (l > 6) {
            formatedScore.append(stringScore, 0, l - 6).append(".");
            formatedScore.append(stringScore, l - 6, l - 3).append(".");
            formatedScore.append(stringScore, l - 3, l);
        } else if (l > 3) {
            formatedScore.append(stringScore, 0, l - 3).append(".");
            formatedScore.append(stringScore, l - 3, l);
        } else {
            formatedScore.append(stringScore);
        }

        return formatedScore.toString();
    }

    public static <ACTORCLASS extends Actor> int getFreeActor(Array<ACTORCLASS> array) {
        return getFreeActor(array, array.size);
    }

    /**
     * Treats an invisible actor as free to reuse and returns the first such index among the first
     * checkLength entries, or -1 if all are visible. checkLength must not exceed the array size.
     */
    public static <ACTORCLASS extends Actor> int getFreeActor(Array<ACTORCLASS> array, int checkLength) {
        for (int i = 0; i < checkLength; i++) {
            if (!array.get(i).isVisible()) {
                return i;
            }
        }
        return invalidIndex;
    }

    public int getBannerAdHeight() {
        return getBannerAdHeight(0);
    }

    /**
     * Returns 0 while the ad-free or trial purchase state holds; otherwise the ad handler decides,
     * with defaultHeight passed along.
     */
    public int getBannerAdHeight(float defaultHeight) {
        if (getPurchases().isAdfree() || getPurchases().isTrial())
            return 0;
        else
            return getAdHandler().getBannerAdHeight(defaultHeight);
    }

    /**
     * The key is lowercased with the US locale and tried under magicalchemist.<version>. first. If
     * that throws or gives an empty string, it is tried under standard.. A null key, or failure of
     * both lookups, yields an empty string.
     */
    public String getLocalString(String key) {
        String text = "";

        if (key != null) {
            final String lowerKey = key.toLowerCase(Locale.US);

            // VERSION SPECIFIC TEXT FIRST, STANDARD TEXT AS FALLBACK
            try {
                // The enum name is lowercased, so XMAS looks under magicalchemist.xmas.
                final String version = gameVersion.toString().toLowerCase(Locale.GERMAN);
                text = local.bundle.format("magicalchemist." + version + "." + lowerKey);
            } catch (Exception ignored) {
            }

            if (text.isEmpty()) {
                try {
                    text = local.bundle.format("standard." + lowerKey);
                } catch (Exception ignored) {
                }
            }
        }

        return text;
    }

    public String getLocalStringCheck(String text) {
        return getLocalStringCheck(text, getFonts().getStandardTextStyle());
    }

    public String getLocalStringCheck(String text, LabelStyle labelStyle) {
        return uppercaseIfMissingGlyphs(getLocalString(text), labelStyle);
    }

    /**
     * Reads the screen size and safe insets, then derives the static layout metrics. Portrait
     * 1080x1920 gives unitScale = min(1080/36, 1920/64) = 30. Landscape 1920x1080 swaps the unit
     * dimensions and scales by 1080/1920 = 0.5625, giving unitScale 16.875. In that case
     * scaledWidth is 30, aspectRatio about 1.78, viewWidth 1080, and viewOffset.x is 960 - 540 =
     * 420.
     */
    public void getResolution(ScreenViewport viewport) {
        getAdHandler().setToPortrait();
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();

        if (Gdx.app.getType() == ApplicationType.iOS || Gdx.app.getType() == ApplicationType.Android) {
            safeInsetTop = MathUtils.round(Gdx.graphics.getSafeInsetTop());
            safeInsetBottom = MathUtils.round(Gdx.graphics.getSafeInsetBottom());
            safeInsetLeft = MathUtils.round(Gdx.graphics.getSafeInsetLeft());
            safeInsetRight = MathUtils.round(Gdx.graphics.getSafeInsetRight());
        } else if (Gdx.app.getType() != ApplicationType.Desktop) {
            safeInsetTop = 0;
            safeInsetBottom = 0;
            safeInsetLeft = 0;
            safeInsetRight = 0;
        }

        viewWidth = screenWidth;
        safeWidth = screenWidth - safeInsetLeft - safeInsetRight;
        safeHeight = screenHeight - safeInsetBottom - safeInsetTop;

        // CALC SCREEN PROPERTIES
        landscape = screenWidth > screenHeight;

        int unitWidth = screenWidth; // PORTRAIT
        int unitHeight = screenHeight;

        float orientationCorrection = 1.0f;

        if (landscape) {
            orientationCorrection = (float) screenHeight / (float) screenWidth;
            unitWidth = screenHeight;
            unitHeight = (screenWidth);

            viewWidth = screenHeight;
        }

        // The divisions are integer divisions, so the unit size is floored before scaling. For
        // example, a height of 1000 gives 1000/64 = 15, not 15.625.
        unitScale = orientationCorrection * (float) Math.min(unitWidth / 36, unitHeight / 64);

        float ratioCorrection = 1.0f;
        if (landscape)
            ratioCorrection = (float) screenWidth / (float) screenHeight;

        scaledWidth = ratioCorrection * unitScale;
        // This works out to ratioCorrection: 1 in portrait, width divided by height in landscape.
        aspectRatio = scaledWidth / unitScale;

        smallSize = scaledWidth / 15.0f;

        viewOffset.set(screenWidth / 2.0f - viewWidth / 2.0f, 0);

        if (Gdx.app.getType() == ApplicationType.Desktop) {
            System.out.println("::::Desktop Resolution: " + screenWidth + " : " + screenHeight);
        }
    }

    public String getStringVersion(String text) {
        return getStringVersion(text, null);
    }

    /**
     * Uppercases with the US locale for ANIMALKINGDOM and HALLOWEEN, unless the given style is the
     * clear text style. Every other version returns the text unchanged.
     */
    public String getStringVersion(String text, LabelStyle newLabelStyle) {
        // SOME VERSIONS MAKE ALL TEXT UPPERCASE, EXCEPT FOR THE CLEAR TEXT STYLE
        String newText = text;

        if (newLabelStyle != getFonts().getClearTextStyle())

            switch (gameVersion) {
                case ANIMALKINGDOM:
                case HALLOWEEN: {
                    newText = text.toUpperCase(Locale.US);
                    break;
                }
            }

        return newText;
    }

    /**
     * Toggles the country between USA and DEU, and any value other than USA becomes USA. Then the
     * language manager of the running game's singleton is reinitialized with the new country.
     */
    public void switchLanguage() {
        final CountryManager countryManager = getCountryManager();
        if (countryManager.country.equals("USA"))
            countryManager.country = "DEU";
        else
            countryManager.country = "USA";
        ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getLocal().init(countryManager.country);
    }

    public static void errorMessage(String msg) {
        ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getHasiDebug().debugMessage(msg);
    }

    /**
     * Negates the font's descent and scales it by the label's vertical font scale.
     */
    public static float getLabelDescent(Label label) {
        return -label.getStyle().font.getDescent() * label.getFontScaleY();
    }

    /**
     * Maps any angle into [0, 360): -30 gives 330, -360 gives 360 % 360 = 0, and 725 gives 5.
     */
    public static float normalAbsoluteAngleDegrees(float angle) {
        return (angle >= 0f ? angle : 360f - (-angle % 360f)) % 360f;
    }

    abstract public AchievementsAbstract<?> getAchievements();

    abstract public AssetsAbstract getAssets();

    abstract public AssetsSoundsAbstract getSounds();

    abstract public AssetsFontsAbstract getFonts();

    abstract public PositionsAbstract getPositions();

    abstract public ButtonsAbstract getButtons();

    abstract public PrefsAbstract getPrefs();

    public PurchasesAbstract getPurchases() {
        return purchases;
    }

    public void initClasses() {
        localScores = new LocalHighscores();
    }

    public AdHandler getAdHandler() {
        return adHandler;
    }

    public LocalHighscores getLocalScores() {
        return localScores;
    }

    abstract public MessageStageAbstract getMessageBox();

    abstract public void resetMessageBox(GameAbstract game);

    public HasiDebug getHasiDebug() {
        return hasiDebug;
    }

    public LanguagesManager getLocal() {
        return local;
    }

    abstract public ScreenShotAbstract getScreenShot();

    abstract public StylesAbstract getStyles();

    public CountryManager getCountryManager() {
        return countryManager;
    }

    abstract public void changeOrientation(ScreenAbstract currentScreen, GameAbstract game, ScreenAbstract.SceneType newScreenType);

    /**
     * Asks for a review once the counter passes 24, unless reviewDone is set. The counter is reset
     * to 10, so 15 more increments are needed for the next request. Only iOS marks the review as
     * done, so other platforms can be asked again.
     */
    public void askForReview() {
        if (PrefsAbstract.reviewCounter > 24 && !PrefsAbstract.reviewDone) {
            PrefsAbstract.reviewCounter = 10;
            if (Gdx.app.getType() == ApplicationType.iOS)
                PrefsAbstract.reviewDone = true;
            getAdHandler().getReview();
        }
    }

    public final float getVolume() {
        return PrefsAbstract.volume;
    }

    public String getStringCheck(String text) {
        return uppercaseIfMissingGlyphs(text, getFonts().getStandardTextStyle());
    }

    public boolean reedemOnlineCode(String code) {
        return false;
    }

    public enum GameVersions {
        CLASSIC, XMAS, SPRINGTIME, HALLOWEEN, UNDERTHESEA, FORKIDS, SHUFFLE, ANIMALKINGDOM, MINDSENSUS, SWISSXPLOSION
    }


    /**
     * The option comes from the first non-negative index, checked in the order ad-free, style,
     * background. If a group exists for it, a pulsing highlight is placed behind the group and the
     * pane scrolls to bring the group near its middle. Returns the computed scroll target, or 0
     * when nothing matched.
     */
    public int scrollToButtonPack(int adFreeIndex, int styleIndex, int backgroundIndex, ScrollPane pane, ObjectMap<PurchaseOptions, Group> groups) {
        int scrollTo = 0;
        PurchaseOptions option = null;

        if (adFreeIndex > -1)
            option = getPurchases().getPurchaseOption(PurchaseOptions.ADFREE.name());
        else if (styleIndex > -1)
            option = getPurchases().getPurchaseOptionStyle(styleIndex);
        else if (backgroundIndex > -1)
            option = getPurchases().getPurchaseOptionBackground(backgroundIndex);

        if (option != null && groups.get(option) != null) {
            final Actor image = new ExtendedImage(getAssets().getRegion("white"));
            final Group group = groups.get(option);

            image.setColor(getAssets().getHeadlineColor());
            image.getColor().a = 0.5f;
            // Starts two units left and half a unit below the group. The width becomes screenWidth
            // plus four units and the height the group height plus one unit, so it overhangs half
            // a unit above and below.
            image.setPosition(-unitScale * 2, -unitScale / 2);
            image.setSize(screenWidth - image.getX() * 2, group.getHeight() + unitScale);

            group.addActor(image);
            // Moved to the back so the highlight draws behind the group's content.
            image.toBack();

            // Waits 0.5 s, pulses twice between alpha 0.25 and 0.6 at 0.5 s per fade, then settles
            // at 0.25 over 0.6 s, 3.1 s in all.
            image.addAction(sequence(delay(0.5f),
                    repeat(2, sequence(alpha(0.25f, 0.5f, Interpolation.smoother), alpha(0.6f, 0.5f, Interpolation.smoother))),
                    alpha(0.25f, 0.6f, Interpolation.smoother)));

            // Laying out first makes the group's Y current before the target is computed.
            pane.layout();
            // Group Y minus half the pane height; the scroll call moves one unit further.
            scrollTo = MathUtils.round(groups.get(option).getY() - pane.getHeight() / 2);
            pane.scrollTo(0, scrollTo - unitScale, 0, 0);
        }
        return scrollTo;
    }


}
