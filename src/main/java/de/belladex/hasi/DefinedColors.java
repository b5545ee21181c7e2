/*
 * Builds a fixed palette of libGDX Color values in one static initializer and exposes it in two
 * ways: a set of public Color constants, and three maps keyed by the ColorNames enum that give a
 * display label, a CategoryNames group and the Color itself. The static block first constructs the
 * colours, some into public fields and the rest into locals. It then fills colorLabels,
 * categoryByName and colorByName in that order. colorByName stores the very instances held by the
 * public fields, so a field and its map entry are one shared object. withAlpha is the one helper
 * and returns a fresh Color rather than altering a shared one.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

/**
 * Every member is static and there is no per-instance state; the JVM runs the field initialiser
 * and static block once, on first use of any field or withAlpha, before the caller sees a value.
 * The nested enums initialise on their own first use, which here is the first ColorNames.values()
 * call inside the static block.
 */
public final class DefinedColors {

    /**
     * Initialised at its declaration rather than in the static block; Java runs static
     * initialisers in textual order, so white already exists when colorByName stores it under
     * WHITE. All four channels at 1.0 give opaque white.
     */
    public static final Color white = new Color(1.0f, 1.0f, 1.0f, 1.0f);  // white
    /**
     * Blank final: it and the other finals below are each assigned exactly once inside the static
     * block, which the compiler checks, so dropping or repeating an assignment there fails to
     * compile. libGDX Color keeps r, g, b and a as public writable floats, so writing a channel on
     * one of these constants changes it for every holder, including the matching colorByName
     * entry. Derive variants with withAlpha or a copy instead.
     */
    public static final Color mistyRose;
    public static final Color red;
    public static final Color orangeRed;
    public static final Color darkOrange;
    public static final Color gold;
    public static final Color yellow;
    public static final Color lightYellow;
    public static final Color violet;
    public static final Color magenta;
    public static final Color mediumOrchid;
    public static final Color indigo;
    public static final Color lime;
    public static final Color mediumSpringGreen;
    public static final Color mediumSeaGreen;
    public static final Color green;
    public static final Color cyan;
    public static final Color aquamarine;
    public static final Color lightSkyBlue;
    public static final Color deepSkyBlue;
    public static final Color dodgerBlue;
    public static final Color royalBlue;
    public static final Color goldenrod;
    public static final Color maroon;
    public static final Color silver;
    public static final Color gray25;
    public static final Color black;
    /**
     * Same RGB as white but alpha 0.0, so it draws as fully transparent. It has no colorByName
     * entry, although TRANSPARENTWHITE does have a label and a category, so code needing this
     * colour must read the field.
     */
    public static final Color transparentWhite;
    /**
     * Held in none of the three maps, so this field is the only way to reach it.
     */
    public static final Color physicsPlate;
    /**
     * Display label, category and colour of each ColorNames constant.
     */
    public static final ObjectMap<ColorNames, String> colorLabels;
    /**
     * Category of each ColorNames constant. As an OrderedMap it iterates in put order, which runs
     * from the red group through browns, whites and grays and therefore differs from ColorNames
     * declaration order, where the white group comes first.
     */
    public static final OrderedMap<ColorNames, CategoryNames> categoryByName;
    /**
     * Colour of each constant, holding the same instances as the public fields for constants that
     * have one. Iteration follows put order, which matches ColorNames declaration order from WHITE
     * to BLACK. TRANSPARENTBLACK and TRANSPARENTWHITE get no entry, so get returns null for them
     * and callers must check for null or avoid those keys.
     */
    public static final OrderedMap<ColorNames, Color> colorByName;

    static {
        // Colours kept in locals have no public field; they are reachable only through
        // colorByName. Channels are 8-bit values over 255, e.g. 0.98039216 = 250/255, and
        // alpha 1.0 is fully opaque.
        Color snow = new Color(1.0f, 0.98039216f, 0.98039216f, 1.0f);  // snow
        // honeydew is 240, 255, 240 over 255; 0.9411765 = 240/255 recurs across this group, as
        // does 0.9607843 = 245/255.
        Color honeydew = new Color(0.9411765f, 1.0f, 0.9411765f, 1.0f);  // honeydew
        Color mintCream = new Color(0.9607843f, 1.0f, 0.98039216f, 1.0f);  // mintcream
        Color azure = new Color(0.9411765f, 1.0f, 1.0f, 1.0f);  // azure
        Color aliceBlue = new Color(0.9411765f, 0.972549f, 1.0f, 1.0f);  // aliceblue
        Color ghostWhite = new Color(0.972549f, 0.972549f, 1.0f, 1.0f);  // ghostwhite
        Color whiteSmoke = new Color(0.9607843f, 0.9607843f, 0.9607843f, 1.0f);  // whitesmoke
        Color seashell = new Color(1.0f, 0.9607843f, 0.93333334f, 1.0f);  // seashell
        Color beige = new Color(0.9607843f, 0.9607843f, 0.8627451f, 1.0f);  // beige
        Color oldLace = new Color(0.99215686f, 0.9607843f, 0.9019608f, 1.0f);  // oldlace
        Color floralWhite = new Color(1.0f, 0.98039216f, 0.9411765f, 1.0f);  // floralwhite
        Color ivory = new Color(1.0f, 1.0f, 0.9411765f, 1.0f);  // ivory
        Color antiqueWhite = new Color(0.98039216f, 0.92156863f, 0.84313726f, 1.0f);  // antiquewhite
        Color linen = new Color(0.98039216f, 0.9411765f, 0.9019608f, 1.0f);  // linen
        Color lavenderBlush = new Color(1.0f, 0.9411765f, 0.9607843f, 1.0f);  // lavenderblush
        // mistyRose is the one colour of this first group that gets a public field; its neighbours
        // stay locals. Its green and blue are 228/255 = 0.89411765 and 225/255 = 0.88235295, and
        // categoryByName files it under WHITE.
        mistyRose = new Color(1.0f, 0.89411765f, 0.88235295f, 1.0f);  // mistyrose

        // The locals now follow the red, pink, orange and yellow groups. indianRed shows the
        // encoding: 0.8039216 = 205/255 and 0.36078432 = 92/255, so it is the 8-bit triple 205,
        // 92, 92.
        Color indianRed = new Color(0.8039216f, 0.36078432f, 0.36078432f, 1.0f);  // indianred
        Color lightCoral = new Color(0.9411765f, 0.5019608f, 0.5019608f, 1.0f);  // lightcoral
        Color salmon = new Color(0.98039216f, 0.5019608f, 0.44705883f, 1.0f);  // salmon
        Color darkSalmon = new Color(0.9137255f, 0.5882353f, 0.47843137f, 1.0f);  // darksalmon
        // Pure red, one full channel and the other two at zero; this public field is the object
        // colorByName returns for RED.
        red = new Color(1.0f, 0.0f, 0.0f, 1.0f);  // red
        // crimson works out to 220, 20, 60: 0.078431375 = 20/255 and 0.23529412 = 60/255.
        Color crimson = new Color(0.8627451f, 0.078431375f, 0.23529412f, 1.0f);  // crimson
        Color fireBrick = new Color(0.69803923f, 0.13333334f, 0.13333334f, 1.0f);  // firebrick
        Color darkRed = new Color(0.54509807f, 0.0f, 0.0f, 1.0f);  // darkred
        Color pink = new Color(1.0f, 0.7529412f, 0.79607844f, 1.0f);  // pink
        Color lightPink = new Color(1.0f, 0.7137255f, 0.75686276f, 1.0f);  // lightpink
        Color hotPink = new Color(1.0f, 0.4117647f, 0.7058824f, 1.0f);  // hotpink
        Color deepPink = new Color(1.0f, 0.078431375f, 0.5764706f, 1.0f);  // deeppink
        Color mediumVioletRed = new Color(0.78039217f, 0.08235294f, 0.52156866f, 1.0f);  // mediumvioletred
        Color paleVioletRed = new Color(0.85882354f, 0.4392157f, 0.5764706f, 1.0f);  // palevioletred
        Color lightSalmon = new Color(1.0f, 0.627451f, 0.47843137f, 1.0f);  // lightsalmon
        Color coral = new Color(1.0f, 0.49803922f, 0.3137255f, 1.0f);  // coral
        Color tomato = new Color(1.0f, 0.3882353f, 0.2784314f, 1.0f);  // tomato
        // orangeRed and darkOrange are public fields while coral, tomato and orange around them
        // stay locals; orangeRed's green channel 0.27058825 is 69/255.
        orangeRed = new Color(1.0f, 0.27058825f, 0.0f, 1.0f);  // orangered
        darkOrange = new Color(1.0f, 0.54901963f, 0.0f, 1.0f);  // darkorange
        // orange stays a local; its green 0.64705884 = 165/255 lies between darkOrange at 140/255
        // = 0.54901963 and gold at 215/255 = 0.84313726.
        Color orange = new Color(1.0f, 0.64705884f, 0.0f, 1.0f);  // orange
        gold = new Color(1.0f, 0.84313726f, 0.0f, 1.0f);  // gold
        yellow = new Color(1.0f, 1.0f, 0.0f, 1.0f);  // yellow
        // lightYellow keeps red and green full and sets blue to 224/255 = 0.8784314.
        lightYellow = new Color(1.0f, 1.0f, 0.8784314f, 1.0f);  // lightyellow
        Color lemonChiffon = new Color(1.0f, 0.98039216f, 0.8039216f, 1.0f);  // lemonchiffon
        Color lightGoldenrodYellow = new Color(0.98039216f, 0.98039216f, 0.8235294f, 1.0f);  // lightgoldenrodyellow
        Color papayaWhip = new Color(1.0f, 0.9372549f, 0.8352941f, 1.0f);  // papayawhip
        Color moccasin = new Color(1.0f, 0.89411765f, 0.70980394f, 1.0f);  // moccasin
        Color peachPuff = new Color(1.0f, 0.85490197f, 0.7254902f, 1.0f);  // peachpuff
        Color paleGoldenrod = new Color(0.93333334f, 0.9098039f, 0.6666667f, 1.0f);  // palegoldenrod
        Color khaki = new Color(0.9411765f, 0.9019608f, 0.54901963f, 1.0f);  // khaki
        Color darkKhaki = new Color(0.7411765f, 0.7176471f, 0.41960785f, 1.0f);  // darkkhaki
        Color lavender = new Color(0.9019608f, 0.9019608f, 0.98039216f, 1.0f);  // lavender
        Color thistle = new Color(0.84705883f, 0.7490196f, 0.84705883f, 1.0f);  // thistle
        Color plum = new Color(0.8666667f, 0.627451f, 0.8666667f, 1.0f);  // plum
        // violet uses 238/255 = 0.93333334 for red and blue and 130/255 = 0.50980395 for green;
        // it, magenta and mediumOrchid are the purple-group colours with public fields.
        violet = new Color(0.93333334f, 0.50980395f, 0.93333334f, 1.0f);  // violet
        Color orchid = new Color(0.85490197f, 0.4392157f, 0.8392157f, 1.0f);  // orchid
        magenta = new Color(1.0f, 0.0f, 1.0f, 1.0f);  // magenta
        mediumOrchid = new Color(0.7294118f, 0.33333334f, 0.827451f, 1.0f);  // mediumorchid
        Color mediumPurple = new Color(0.5764706f, 0.4392157f, 0.85882354f, 1.0f);  // mediumpurple
        Color blueViolet = new Color(0.5411765f, 0.16862746f, 0.8862745f, 1.0f);  // blueviolet
        Color darkViolet = new Color(0.5803922f, 0.0f, 0.827451f, 1.0f);  // darkviolet
        Color darkOrchid = new Color(0.6f, 0.19607843f, 0.8f, 1.0f);  // darkorchid
        Color darkMagenta = new Color(0.54509807f, 0.0f, 0.54509807f, 1.0f);  // darkmagenta
        Color purple = new Color(0.5019608f, 0.0f, 0.5019608f, 1.0f);  // purple

        // indigo, with red 75/255 = 0.29411766 and blue 130/255, opens the slate blues that
        // categoryByName files under PURPLE rather than BLUE.
        indigo = new Color(0.29411766f, 0.0f, 0.50980395f, 1.0f);  // indigo
        Color darkSlateBlue = new Color(0.28235295f, 0.23921569f, 0.54509807f, 1.0f);  // darkslateblue
        Color slateBlue = new Color(0.41568628f, 0.3529412f, 0.8039216f, 1.0f);  // slateblue
        Color mediumSlateBlue = new Color(0.48235294f, 0.40784314f, 0.93333334f, 1.0f);  // mediumslateblue
        // greenYellow opens the green run; its red channel 0.6784314 is 173/255.
        Color greenYellow = new Color(0.6784314f, 1.0f, 0.18431373f, 1.0f);  // greenyellow
        Color chartreuse = new Color(0.49803922f, 1.0f, 0.0f, 1.0f);  // chartreuse
        Color lawnGreen = new Color(0.4862745f, 0.9882353f, 0.0f, 1.0f);  // lawngreen
        // lime has the green channel at 1.0, while the green field further down uses 128/255 =
        // 0.5019608, so the two names give different colours.
        lime = new Color(0.0f, 1.0f, 0.0f, 1.0f);  // lime
        Color limeGreen = new Color(0.19607843f, 0.8039216f, 0.19607843f, 1.0f);  // limegreen
        Color paleGreen = new Color(0.59607846f, 0.9843137f, 0.59607846f, 1.0f);  // palegreen
        Color lightGreen = new Color(0.5647059f, 0.93333334f, 0.5647059f, 1.0f);  // lightgreen
        mediumSpringGreen = new Color(0.0f, 0.98039216f, 0.6039216f, 1.0f);  // mediumspringgreen
        Color springGreen = new Color(0.0f, 1.0f, 0.49803922f, 1.0f);  // springgreen
        mediumSeaGreen = new Color(0.23529412f, 0.7019608f, 0.44313726f, 1.0f);  // mediumseagreen
        Color seaGreen = new Color(0.18039216f, 0.54509807f, 0.34117648f, 1.0f);  // seagreen
        Color forestGreen = new Color(0.13333334f, 0.54509807f, 0.13333334f, 1.0f);  // forestgreen
        // green is 128/255 on the green channel only; the local darkGreen just below uses 100/255
        // = 0.39215687.
        green = new Color(0.0f, 0.5019608f, 0.0f, 1.0f);  // green
        Color darkGreen = new Color(0.0f, 0.39215687f, 0.0f, 1.0f);  // darkgreen
        Color yellowGreen = new Color(0.6039216f, 0.8039216f, 0.19607843f, 1.0f);  // yellowgreen
        Color oliveDrab = new Color(0.41960785f, 0.5568628f, 0.13725491f, 1.0f);  // olivedrab
        Color olive = new Color(0.5019608f, 0.5019608f, 0.0f, 1.0f);  // olive
        Color darkOliveGreen = new Color(0.33333334f, 0.41960785f, 0.18431373f, 1.0f);  // darkolivegreen
        Color mediumAquamarine = new Color(0.4f, 0.8039216f, 0.6666667f, 1.0f);  // mediumaquamarine
        Color darkSeaGreen = new Color(0.56078434f, 0.7372549f, 0.56078434f, 1.0f);  // darkseagreen
        Color lightSeaGreen = new Color(0.1254902f, 0.69803923f, 0.6666667f, 1.0f);  // lightseagreen
        // darkCyan and teal sit in the green run, and categoryByName files both under GREEN,
        // although cyan starts the BLUE category.
        Color darkCyan = new Color(0.0f, 0.54509807f, 0.54509807f, 1.0f);  // darkcyan
        Color teal = new Color(0.0f, 0.5019608f, 0.5019608f, 1.0f);  // teal
        // cyan, full green and blue with red at zero, opens the blue run; aquamarine a few lines
        // down is filed under BLUE as well.
        cyan = new Color(0.0f, 1.0f, 1.0f, 1.0f);  // cyan
        Color lightCyan = new Color(0.8784314f, 1.0f, 1.0f, 1.0f);  // lightcyan
        Color paleTurquoise = new Color(0.6862745f, 0.93333334f, 0.93333334f, 1.0f);  // paleturquoise
        aquamarine = new Color(0.49803922f, 1.0f, 0.83137256f, 1.0f);  // aquamarine
        Color turquoise = new Color(0.2509804f, 0.8784314f, 0.8156863f, 1.0f);  // turquoise
        Color mediumTurquoise = new Color(0.28235295f, 0.81960785f, 0.8f, 1.0f);  // mediumturquoise
        Color darkTurquoise = new Color(0.0f, 0.80784315f, 0.81960785f, 1.0f);  // darkturquoise
        Color cadetBlue = new Color(0.37254903f, 0.61960787f, 0.627451f, 1.0f);  // cadetblue
        Color steelBlue = new Color(0.27450982f, 0.50980395f, 0.7058824f, 1.0f);  // steelblue
        Color lightSteelBlue = new Color(0.6901961f, 0.76862746f, 0.87058824f, 1.0f);  // lightsteelblue
        Color powderBlue = new Color(0.6901961f, 0.8784314f, 0.9019608f, 1.0f);  // powderblue
        Color lightBlue = new Color(0.6784314f, 0.84705883f, 0.9019608f, 1.0f);  // lightblue
        Color skyBlue = new Color(0.5294118f, 0.80784315f, 0.92156863f, 1.0f);  // skyblue
        lightSkyBlue = new Color(0.5294118f, 0.80784315f, 0.98039216f, 1.0f);  // lightskyblue
        // deepSkyBlue is public and works out to 0, 191, 255, since 0.7490196 = 191/255.
        deepSkyBlue = new Color(0.0f, 0.7490196f, 1.0f, 1.0f);  // deepskyblue
        dodgerBlue = new Color(0.11764706f, 0.5647059f, 1.0f, 1.0f);  // dodgerblue
        Color cornflowerBlue = new Color(0.39215687f, 0.58431375f, 0.92941177f, 1.0f);  // cornflowerblue
        royalBlue = new Color(0.25490198f, 0.4117647f, 0.88235295f, 1.0f);  // royalblue
        // blue is only a local, so unlike red it has no public field and is reachable only through
        // colorByName under ColorNames.BLUE.
        Color blue = new Color(0.0f, 0.0f, 1.0f, 1.0f);  // blue
        Color mediumBlue = new Color(0.0f, 0.0f, 0.8039216f, 1.0f);  // mediumblue
        Color darkBlue = new Color(0.0f, 0.0f, 0.54509807f, 1.0f);  // darkblue
        Color navy = new Color(0.0f, 0.0f, 0.5019608f, 1.0f);  // navy
        Color midnightBlue = new Color(0.09803922f, 0.09803922f, 0.4392157f, 1.0f);  // midnightblue
        // The brown group begins with pale tones such as cornsilk, whose green is 248/255 =
        // 0.972549 and blue 220/255 = 0.8627451; categoryByName still files them under BROWN.
        Color cornsilk = new Color(1.0f, 0.972549f, 0.8627451f, 1.0f);  // cornsilk
        Color blanchedAlmond = new Color(1.0f, 0.92156863f, 0.8039216f, 1.0f);  // blanchedalmond
        Color bisque = new Color(1.0f, 0.89411765f, 0.76862746f, 1.0f);  // bisque
        Color navajoWhite = new Color(1.0f, 0.87058824f, 0.6784314f, 1.0f);  // navajowhite
        Color wheat = new Color(0.9607843f, 0.87058824f, 0.7019608f, 1.0f);  // wheat
        Color burlywood = new Color(0.87058824f, 0.72156864f, 0.5294118f, 1.0f);  // burlywood
        Color tan = new Color(0.8235294f, 0.7058824f, 0.54901963f, 1.0f);  // tan
        Color rosyBrown = new Color(0.7372549f, 0.56078434f, 0.56078434f, 1.0f);  // rosybrown
        Color sandyBrown = new Color(0.95686275f, 0.6431373f, 0.3764706f, 1.0f);  // sandybrown
        // goldenrod is public and categorised as BROWN, not YELLOW; its blue channel 0.1254902 is
        // 32/255.
        goldenrod = new Color(0.85490197f, 0.64705884f, 0.1254902f, 1.0f);  // goldenrod
        Color darkGoldenrod = new Color(0.72156864f, 0.5254902f, 0.043137256f, 1.0f);  // darkgoldenrod
        Color peru = new Color(0.8039216f, 0.52156866f, 0.24705882f, 1.0f);  // peru
        // chocolate works out to 210, 105, 30: 0.8235294 = 210/255, 0.4117647 = 105/255,
        // 0.11764706 = 30/255.
        Color chocolate = new Color(0.8235294f, 0.4117647f, 0.11764706f, 1.0f);  // chocolate
        Color saddleBrown = new Color(0.54509807f, 0.27058825f, 0.07450981f, 1.0f);  // saddlebrown
        Color sienna = new Color(0.627451f, 0.32156864f, 0.1764706f, 1.0f);  // sienna
        Color brown = new Color(0.64705884f, 0.16470589f, 0.16470589f, 1.0f);  // brown
        // maroon, 128/255 on red only, closes the brown group and is categorised BROWN, not RED.
        maroon = new Color(0.5019608f, 0.0f, 0.0f, 1.0f);  // maroon
        // The grays that follow have three equal channels; gainsboro is 220/255 = 0.8627451 on
        // each.
        Color gainsboro = new Color(0.8627451f, 0.8627451f, 0.8627451f, 1.0f);  // gainsboro
        Color lightGray = new Color(0.827451f, 0.827451f, 0.827451f, 1.0f);  // lightgray
        silver = new Color(0.7529412f, 0.7529412f, 0.7529412f, 1.0f);  // silver
        Color darkGray = new Color(0.6627451f, 0.6627451f, 0.6627451f, 1.0f);  // darkgray
        // gray58 is 148/255 = 0.5803922 on each channel, between darkGray at 169/255 = 0.6627451
        // and gray at 128/255.
        Color gray58 = new Color(0.5803922f, 0.5803922f, 0.5803922f, 1.0f);  // gray58
        Color gray = new Color(0.5019608f, 0.5019608f, 0.5019608f, 1.0f);  // gray
        Color dimGray = new Color(0.4117647f, 0.4117647f, 0.4117647f, 1.0f);  // dimgray
        Color gray36 = new Color(0.36078432f, 0.36078432f, 0.36078432f, 1.0f);  // gray36
        // gray25 is public and uses 64/255 = 0.2509804 on each channel; gray36 above is 92/255 and
        // gray14 below is 36/255 = 0.14117648.
        gray25 = new Color(0.2509804f, 0.2509804f, 0.2509804f, 1.0f);  // gray25
        Color gray14 = new Color(0.14117648f, 0.14117648f, 0.14117648f, 1.0f);  // gray14
        // Unlike the plain grays, the slate grays have unequal channels, for example
        // lightSlateGray is 119, 136, 153 over 255, yet categoryByName still files them under
        // GRAY.
        Color lightSlateGray = new Color(0.46666667f, 0.53333336f, 0.6f, 1.0f);  // lightslategray
        Color slateGray = new Color(0.4392157f, 0.5019608f, 0.5647059f, 1.0f);  // slategray
        Color darkSlateGray = new Color(0.18431373f, 0.30980393f, 0.30980393f, 1.0f);  // darkslategray
        // Opaque black, zero on each colour channel; this public field is the object colorByName
        // returns for BLACK.
        black = new Color(0.0f, 0.0f, 0.0f, 1.0f);  // black
        new Color(0.0f, 0.0f, 0.0f, 0.0f);  // transparent black
        transparentWhite = new Color(1.0f, 1.0f, 1.0f, 0.0f);  // transparent white
        // Tint of the plate behind each object in gravity mode: white at half alpha.
        physicsPlate = new Color(1.0f, 1.0f, 1.0f, 0.5f);  // physics plate

        // Display labels. A plain ObjectMap, so its iteration order is unspecified; use
        // categoryByName or colorByName, both ordered, when order matters. Its capacity is taken
        // from the number of ColorNames constants.
        colorLabels = new ObjectMap<>(ColorNames.values().length);

        // Labels are written out by hand, not derived from the enum names, so spacing varies case
        // by case: BURLYWOOD becomes "Burly Wood" while GRAY58 stays "Gray58". A constant without
        // a put here makes get return null, so a new ColorNames constant needs a label too. The
        // blank-line groups match the category groups of categoryByName.
        colorLabels.put(ColorNames.INDIANRED, "Indian Red");
        colorLabels.put(ColorNames.LIGHTCORAL, "Light Coral");
        colorLabels.put(ColorNames.SALMON, "Salmon");
        colorLabels.put(ColorNames.DARKSALMON, "Dark Salmon");
        colorLabels.put(ColorNames.RED, "Red");
        colorLabels.put(ColorNames.CRIMSON, "Crimson");
        colorLabels.put(ColorNames.FIREBRICK, "Fire Brick");
        colorLabels.put(ColorNames.DARKRED, "Dark Red");

        colorLabels.put(ColorNames.PINK, "Pink");
        colorLabels.put(ColorNames.LIGHTPINK, "Light Pink");
        colorLabels.put(ColorNames.HOTPINK, "Hot Pink");
        colorLabels.put(ColorNames.DEEPPINK, "Deep Pink");
        colorLabels.put(ColorNames.MEDIUMVIOLETRED, "Medium Violet Red");
        colorLabels.put(ColorNames.PALEVIOLETRED, "Pale Violet Red");

        colorLabels.put(ColorNames.LIGHTSALMON, "Light Salmon");
        colorLabels.put(ColorNames.CORAL, "Coral");
        colorLabels.put(ColorNames.TOMATO, "Tomato");
        colorLabels.put(ColorNames.ORANGERED, "Orange Red");
        colorLabels.put(ColorNames.DARKORANGE, "Dark Orange");
        colorLabels.put(ColorNames.ORANGE, "Orange");

        colorLabels.put(ColorNames.GOLD, "Gold");
        colorLabels.put(ColorNames.YELLOW, "Yellow");
        colorLabels.put(ColorNames.LIGHTYELLOW, "Light Yellow");
        colorLabels.put(ColorNames.LEMONCHIFFON, "Lemon Chiffon");
        colorLabels.put(ColorNames.LIGHTGOLDENRODYELLOW, "Light Goldenrod Yellow");
        colorLabels.put(ColorNames.PAPAYAWHIP, "Papaya Whip");
        colorLabels.put(ColorNames.MOCCASIN, "Moccasin");
        colorLabels.put(ColorNames.PEACHPUFF, "Peach Puff");
        colorLabels.put(ColorNames.PALEGOLDENROD, "Pale Goldenrod");
        colorLabels.put(ColorNames.KHAKI, "Khaki");
        colorLabels.put(ColorNames.DARKKHAKI, "Dark Khaki");

        colorLabels.put(ColorNames.LAVENDER, "Lavender");
        colorLabels.put(ColorNames.THISTLE, "Thistle");
        colorLabels.put(ColorNames.PLUM, "Plum");
        colorLabels.put(ColorNames.VIOLET, "Violet");
        colorLabels.put(ColorNames.ORCHID, "Orchid");
        colorLabels.put(ColorNames.MAGENTA, "Magenta");
        colorLabels.put(ColorNames.MEDIUMORCHID, "Medium Orchid");
        colorLabels.put(ColorNames.MEDIUMPURPLE, "Medium Purple");

        colorLabels.put(ColorNames.BLUEVIOLET, "Blue Violet");
        colorLabels.put(ColorNames.DARKVIOLET, "Dark Violet");
        colorLabels.put(ColorNames.DARKORCHID, "Dark Orchid");
        colorLabels.put(ColorNames.DARKMAGENTA, "Dark Magenta");
        colorLabels.put(ColorNames.PURPLE, "Purple");

        colorLabels.put(ColorNames.INDIGO, "Indigo");
        colorLabels.put(ColorNames.DARKSLATEBLUE, "Dark Slate Blue");
        colorLabels.put(ColorNames.SLATEBLUE, "Slate Blue");
        colorLabels.put(ColorNames.MEDIUMSLATEBLUE, "Medium Slate Blue");

        colorLabels.put(ColorNames.GREENYELLOW, "Green Yellow");
        colorLabels.put(ColorNames.CHARTREUSE, "Chartreuse");
        colorLabels.put(ColorNames.LAWNGREEN, "Lawn Green");
        colorLabels.put(ColorNames.LIME, "Lime");
        colorLabels.put(ColorNames.LIMEGREEN, "Lime Green");
        colorLabels.put(ColorNames.PALEGREEN, "Pale Green");
        colorLabels.put(ColorNames.LIGHTGREEN, "Light Green");
        colorLabels.put(ColorNames.MEDIUMSPRINGGREEN, "Medium Spring Green");
        colorLabels.put(ColorNames.SPRINGGREEN, "Spring Green");
        colorLabels.put(ColorNames.MEDIUMSEAGREEN, "Medium Sea Green");
        colorLabels.put(ColorNames.SEAGREEN, "Sea Green");
        colorLabels.put(ColorNames.FORESTGREEN, "Forest Green");
        colorLabels.put(ColorNames.GREEN, "Green");
        colorLabels.put(ColorNames.DARKGREEN, "Dark Green");
        colorLabels.put(ColorNames.YELLOWGREEN, "Yellow Green");
        colorLabels.put(ColorNames.OLIVEDRAB, "Olive Drab");
        colorLabels.put(ColorNames.OLIVE, "Olive");
        colorLabels.put(ColorNames.DARKOLIVEGREEN, "Dark Olive Green");
        colorLabels.put(ColorNames.MEDIUMAQUAMARINE, "Medium Aquamarine");
        colorLabels.put(ColorNames.DARKSEAGREEN, "Dark Sea Green");
        colorLabels.put(ColorNames.LIGHTSEAGREEN, "Light Sea Green");
        colorLabels.put(ColorNames.DARKCYAN, "Dark Cyan");
        colorLabels.put(ColorNames.TEAL, "Teal");

        colorLabels.put(ColorNames.CYAN, "Cyan");
        colorLabels.put(ColorNames.LIGHTCYAN, "Light Cyan");
        colorLabels.put(ColorNames.PALETURQUOISE, "Pale Turquoise");
        colorLabels.put(ColorNames.AQUAMARINE, "Aquamarine");
        colorLabels.put(ColorNames.TURQUOISE, "Turquoise");
        colorLabels.put(ColorNames.MEDIUMTURQUOISE, "Medium Turquoise");
        colorLabels.put(ColorNames.DARKTURQUOISE, "Dark Turquoise");
        colorLabels.put(ColorNames.CADETBLUE, "Cadet Blue");
        colorLabels.put(ColorNames.STEELBLUE, "Steel Blue");
        colorLabels.put(ColorNames.LIGHTSTEELBLUE, "Light Steel Blue");
        colorLabels.put(ColorNames.POWDERBLUE, "Powder Blue");
        colorLabels.put(ColorNames.LIGHTBLUE, "Light Blue");
        colorLabels.put(ColorNames.SKYBLUE, "Sky Blue");
        colorLabels.put(ColorNames.LIGHTSKYBLUE, "Light Sky Blue");
        colorLabels.put(ColorNames.DEEPSKYBLUE, "Deep Sky Blue");
        colorLabels.put(ColorNames.DODGERBLUE, "Dodger Blue");
        colorLabels.put(ColorNames.CORNFLOWERBLUE, "Cornflower Blue");
        colorLabels.put(ColorNames.ROYALBLUE, "Royal Blue");
        colorLabels.put(ColorNames.BLUE, "Blue");
        colorLabels.put(ColorNames.MEDIUMBLUE, "Medium Blue");
        colorLabels.put(ColorNames.DARKBLUE, "Dark Blue");
        colorLabels.put(ColorNames.NAVY, "Navy");
        colorLabels.put(ColorNames.MIDNIGHTBLUE, "Midnight Blue");

        colorLabels.put(ColorNames.CORNSILK, "Cornsilk");
        colorLabels.put(ColorNames.BLANCHEDALMOND, "Blanched Almond");
        colorLabels.put(ColorNames.BISQUE, "Bisque");
        colorLabels.put(ColorNames.NAVAJOWHITE, "Navajo White");
        colorLabels.put(ColorNames.WHEAT, "Wheat");
        colorLabels.put(ColorNames.BURLYWOOD, "Burly Wood");
        colorLabels.put(ColorNames.TAN, "Tan");
        colorLabels.put(ColorNames.ROSYBROWN, "Rosy Brown");
        colorLabels.put(ColorNames.SANDYBROWN, "Sandy Brown");
        colorLabels.put(ColorNames.GOLDENROD, "Goldenrod");
        colorLabels.put(ColorNames.DARKGOLDENROD, "Dark Goldenrod");
        colorLabels.put(ColorNames.PERU, "Peru");
        colorLabels.put(ColorNames.CHOCOLATE, "Chocolate");
        colorLabels.put(ColorNames.SADDLEBROWN, "Saddle Brown");
        colorLabels.put(ColorNames.SIENNA, "Sienna");
        colorLabels.put(ColorNames.BROWN, "Brown");
        colorLabels.put(ColorNames.MAROON, "Maroon");

        // The white group comes after the browns here, while in ColorNames it comes first; since
        // ObjectMap keeps no order this has no effect on lookups.
        colorLabels.put(ColorNames.WHITE, "White");
        colorLabels.put(ColorNames.SNOW, "Snow");
        colorLabels.put(ColorNames.HONEYDEW, "Honeydew");
        colorLabels.put(ColorNames.MINTCREAM, "Mint Cream");
        colorLabels.put(ColorNames.AZURE, "Azure");
        colorLabels.put(ColorNames.ALICEBLUE, "Alice Blue");
        colorLabels.put(ColorNames.GHOSTWHITE, "Ghost White");
        colorLabels.put(ColorNames.WHITESMOKE, "White Smoke");
        colorLabels.put(ColorNames.SEASHELL, "Seashell");
        colorLabels.put(ColorNames.BEIGE, "Beige");
        colorLabels.put(ColorNames.OLDLACE, "Old Lace");
        colorLabels.put(ColorNames.FLORALWHITE, "Floral White");
        colorLabels.put(ColorNames.IVORY, "Ivory");
        colorLabels.put(ColorNames.ANTIQUEWHITE, "Antique White");
        colorLabels.put(ColorNames.LINEN, "Linen");
        colorLabels.put(ColorNames.LAVENDERBLUSH, "Lavender Blush");
        colorLabels.put(ColorNames.MISTYROSE, "Misty Rose");

        // Gray labels keep digits attached to the word, as in "Gray25", while the other multiword
        // labels are split with spaces.
        colorLabels.put(ColorNames.GAINSBORO, "Gainsboro");
        colorLabels.put(ColorNames.LIGHTGRAY, "Light Gray");
        colorLabels.put(ColorNames.SILVER, "Silver");
        colorLabels.put(ColorNames.DARKGRAY, "Dark Gray");
        colorLabels.put(ColorNames.GRAY58, "Gray58");
        colorLabels.put(ColorNames.GRAY, "Gray");
        colorLabels.put(ColorNames.DIMGRAY, "Dim Gray");
        colorLabels.put(ColorNames.GRAY36, "Gray36");
        colorLabels.put(ColorNames.GRAY25, "Gray25");
        colorLabels.put(ColorNames.GRAY14, "Gray14");
        colorLabels.put(ColorNames.LIGHTSLATEGRAY, "Light Slate Gray");
        colorLabels.put(ColorNames.SLATEGRAY, "Slate Gray");
        colorLabels.put(ColorNames.DARKSLATEGRAY, "Dark Slate Gray");
        colorLabels.put(ColorNames.BLACK, "Black");

        // Both transparent constants get labels, and below, categories, even though colorByName
        // holds no colour for either.
        colorLabels.put(ColorNames.TRANSPARENTBLACK, "Transparent Black");
        colorLabels.put(ColorNames.TRANSPARENTWHITE, "Transparent White");

        // Filled group by group, so iterating this map yields runs of equal categories in the
        // order RED, PINK, ORANGE, YELLOW, PURPLE, GREEN, BLUE, BROWN, WHITE, GRAY, which is also
        // the declaration order of CategoryNames.
        categoryByName = new OrderedMap<>(ColorNames.values().length);

        // Each constant is put once. A second put with the same key would replace the earlier
        // category rather than add another, so a colour can belong to only one category.
        categoryByName.put(ColorNames.INDIANRED, CategoryNames.RED);
        categoryByName.put(ColorNames.LIGHTCORAL, CategoryNames.RED);
        categoryByName.put(ColorNames.SALMON, CategoryNames.RED);
        categoryByName.put(ColorNames.DARKSALMON, CategoryNames.RED);
        categoryByName.put(ColorNames.RED, CategoryNames.RED);
        categoryByName.put(ColorNames.CRIMSON, CategoryNames.RED);
        categoryByName.put(ColorNames.FIREBRICK, CategoryNames.RED);
        categoryByName.put(ColorNames.DARKRED, CategoryNames.RED);

        categoryByName.put(ColorNames.PINK, CategoryNames.PINK);
        categoryByName.put(ColorNames.LIGHTPINK, CategoryNames.PINK);
        categoryByName.put(ColorNames.HOTPINK, CategoryNames.PINK);
        categoryByName.put(ColorNames.DEEPPINK, CategoryNames.PINK);
        categoryByName.put(ColorNames.MEDIUMVIOLETRED, CategoryNames.PINK);
        categoryByName.put(ColorNames.PALEVIOLETRED, CategoryNames.PINK);

        categoryByName.put(ColorNames.LIGHTSALMON, CategoryNames.ORANGE);
        categoryByName.put(ColorNames.CORAL, CategoryNames.ORANGE);
        categoryByName.put(ColorNames.TOMATO, CategoryNames.ORANGE);
        categoryByName.put(ColorNames.ORANGERED, CategoryNames.ORANGE);
        categoryByName.put(ColorNames.DARKORANGE, CategoryNames.ORANGE);
        categoryByName.put(ColorNames.ORANGE, CategoryNames.ORANGE);

        categoryByName.put(ColorNames.GOLD, CategoryNames.YELLOW);
        categoryByName.put(ColorNames.YELLOW, CategoryNames.YELLOW);
        categoryByName.put(ColorNames.LIGHTYELLOW, CategoryNames.YELLOW);
        categoryByName.put(ColorNames.LEMONCHIFFON, CategoryNames.YELLOW);
        categoryByName.put(ColorNames.LIGHTGOLDENRODYELLOW, CategoryNames.YELLOW);
        categoryByName.put(ColorNames.PAPAYAWHIP, CategoryNames.YELLOW);
        categoryByName.put(ColorNames.MOCCASIN, CategoryNames.YELLOW);
        categoryByName.put(ColorNames.PEACHPUFF, CategoryNames.YELLOW);
        categoryByName.put(ColorNames.PALEGOLDENROD, CategoryNames.YELLOW);
        categoryByName.put(ColorNames.KHAKI, CategoryNames.YELLOW);
        categoryByName.put(ColorNames.DARKKHAKI, CategoryNames.YELLOW);

        // PURPLE spans three runs: the lavender to medium purple tones, the blue violets, and from
        // INDIGO the slate blues, so DARKSLATEBLUE and SLATEBLUE count as purple, not blue.
        categoryByName.put(ColorNames.LAVENDER, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.THISTLE, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.PLUM, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.VIOLET, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.ORCHID, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.MAGENTA, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.MEDIUMORCHID, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.MEDIUMPURPLE, CategoryNames.PURPLE);

        categoryByName.put(ColorNames.BLUEVIOLET, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.DARKVIOLET, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.DARKORCHID, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.DARKMAGENTA, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.PURPLE, CategoryNames.PURPLE);

        categoryByName.put(ColorNames.INDIGO, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.DARKSLATEBLUE, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.SLATEBLUE, CategoryNames.PURPLE);
        categoryByName.put(ColorNames.MEDIUMSLATEBLUE, CategoryNames.PURPLE);

        // GREEN spans two runs, from GREENYELLOW to TEAL, and takes in the sea greens,
        // MEDIUMAQUAMARINE, DARKCYAN and TEAL.
        categoryByName.put(ColorNames.GREENYELLOW, CategoryNames.GREEN);
        categoryByName.put(ColorNames.CHARTREUSE, CategoryNames.GREEN);
        categoryByName.put(ColorNames.LAWNGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.LIME, CategoryNames.GREEN);
        categoryByName.put(ColorNames.LIMEGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.PALEGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.LIGHTGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.MEDIUMSPRINGGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.SPRINGGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.MEDIUMSEAGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.SEAGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.FORESTGREEN, CategoryNames.GREEN);

        // The second GREEN run continues with the same category; the blank line above has no
        // effect on the map.
        categoryByName.put(ColorNames.GREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.DARKGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.YELLOWGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.OLIVEDRAB, CategoryNames.GREEN);
        categoryByName.put(ColorNames.OLIVE, CategoryNames.GREEN);
        categoryByName.put(ColorNames.DARKOLIVEGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.MEDIUMAQUAMARINE, CategoryNames.GREEN);
        categoryByName.put(ColorNames.DARKSEAGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.LIGHTSEAGREEN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.DARKCYAN, CategoryNames.GREEN);
        categoryByName.put(ColorNames.TEAL, CategoryNames.GREEN);

        // BLUE starts at CYAN and takes in the turquoises and AQUAMARINE, while MEDIUMAQUAMARINE
        // above stays in GREEN.
        categoryByName.put(ColorNames.CYAN, CategoryNames.BLUE);
        categoryByName.put(ColorNames.LIGHTCYAN, CategoryNames.BLUE);
        categoryByName.put(ColorNames.PALETURQUOISE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.AQUAMARINE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.TURQUOISE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.MEDIUMTURQUOISE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.DARKTURQUOISE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.CADETBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.STEELBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.LIGHTSTEELBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.POWDERBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.LIGHTBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.SKYBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.LIGHTSKYBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.DEEPSKYBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.DODGERBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.CORNFLOWERBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.ROYALBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.BLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.MEDIUMBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.DARKBLUE, CategoryNames.BLUE);
        categoryByName.put(ColorNames.NAVY, CategoryNames.BLUE);
        categoryByName.put(ColorNames.MIDNIGHTBLUE, CategoryNames.BLUE);

        // BROWN includes the pale cream tones from CORNSILK to WHEAT, GOLDENROD and DARKGOLDENROD,
        // and MAROON.
        categoryByName.put(ColorNames.CORNSILK, CategoryNames.BROWN);
        categoryByName.put(ColorNames.BLANCHEDALMOND, CategoryNames.BROWN);
        categoryByName.put(ColorNames.BISQUE, CategoryNames.BROWN);
        categoryByName.put(ColorNames.NAVAJOWHITE, CategoryNames.BROWN);
        categoryByName.put(ColorNames.WHEAT, CategoryNames.BROWN);
        categoryByName.put(ColorNames.BURLYWOOD, CategoryNames.BROWN);
        categoryByName.put(ColorNames.TAN, CategoryNames.BROWN);
        categoryByName.put(ColorNames.ROSYBROWN, CategoryNames.BROWN);
        categoryByName.put(ColorNames.SANDYBROWN, CategoryNames.BROWN);
        categoryByName.put(ColorNames.GOLDENROD, CategoryNames.BROWN);
        categoryByName.put(ColorNames.DARKGOLDENROD, CategoryNames.BROWN);
        categoryByName.put(ColorNames.PERU, CategoryNames.BROWN);
        categoryByName.put(ColorNames.CHOCOLATE, CategoryNames.BROWN);
        categoryByName.put(ColorNames.SADDLEBROWN, CategoryNames.BROWN);
        categoryByName.put(ColorNames.SIENNA, CategoryNames.BROWN);
        categoryByName.put(ColorNames.BROWN, CategoryNames.BROWN);
        categoryByName.put(ColorNames.MAROON, CategoryNames.BROWN);

        // WHITE includes tinted whites such as MISTYROSE and LAVENDERBLUSH as well as both
        // transparent constants.
        categoryByName.put(ColorNames.WHITE, CategoryNames.WHITE);
        categoryByName.put(ColorNames.SNOW, CategoryNames.WHITE);
        categoryByName.put(ColorNames.HONEYDEW, CategoryNames.WHITE);
        categoryByName.put(ColorNames.MINTCREAM, CategoryNames.WHITE);
        categoryByName.put(ColorNames.AZURE, CategoryNames.WHITE);
        categoryByName.put(ColorNames.ALICEBLUE, CategoryNames.WHITE);
        categoryByName.put(ColorNames.GHOSTWHITE, CategoryNames.WHITE);
        categoryByName.put(ColorNames.WHITESMOKE, CategoryNames.WHITE);
        categoryByName.put(ColorNames.SEASHELL, CategoryNames.WHITE);
        categoryByName.put(ColorNames.BEIGE, CategoryNames.WHITE);
        categoryByName.put(ColorNames.OLDLACE, CategoryNames.WHITE);
        categoryByName.put(ColorNames.FLORALWHITE, CategoryNames.WHITE);
        categoryByName.put(ColorNames.IVORY, CategoryNames.WHITE);
        categoryByName.put(ColorNames.ANTIQUEWHITE, CategoryNames.WHITE);
        categoryByName.put(ColorNames.LINEN, CategoryNames.WHITE);
        categoryByName.put(ColorNames.LAVENDERBLUSH, CategoryNames.WHITE);
        categoryByName.put(ColorNames.MISTYROSE, CategoryNames.WHITE);
        categoryByName.put(ColorNames.TRANSPARENTWHITE, CategoryNames.WHITE);
        // TRANSPARENTBLACK is filed under WHITE, not GRAY, so filtering by GRAY does not yield it.
        categoryByName.put(ColorNames.TRANSPARENTBLACK, CategoryNames.WHITE);

        // GRAY runs from light to dark and ends with BLACK; CategoryNames has no separate black
        // group.
        categoryByName.put(ColorNames.GAINSBORO, CategoryNames.GRAY);
        categoryByName.put(ColorNames.LIGHTGRAY, CategoryNames.GRAY);
        categoryByName.put(ColorNames.SILVER, CategoryNames.GRAY);
        categoryByName.put(ColorNames.DARKGRAY, CategoryNames.GRAY);
        categoryByName.put(ColorNames.GRAY58, CategoryNames.GRAY);
        categoryByName.put(ColorNames.GRAY, CategoryNames.GRAY);
        categoryByName.put(ColorNames.DIMGRAY, CategoryNames.GRAY);
        categoryByName.put(ColorNames.GRAY36, CategoryNames.GRAY);
        categoryByName.put(ColorNames.GRAY25, CategoryNames.GRAY);
        categoryByName.put(ColorNames.GRAY14, CategoryNames.GRAY);
        categoryByName.put(ColorNames.LIGHTSLATEGRAY, CategoryNames.GRAY);
        categoryByName.put(ColorNames.SLATEGRAY, CategoryNames.GRAY);
        categoryByName.put(ColorNames.DARKSLATEGRAY, CategoryNames.GRAY);
        categoryByName.put(ColorNames.BLACK, CategoryNames.GRAY);

        // key is the color name, value is its color
        colorByName = new OrderedMap<>(ColorNames.values().length);

        // Puts follow ColorNames declaration order from WHITE to BLACK, so iterating colorByName
        // yields colours in enum order, unlike categoryByName. Each put must come after its colour
        // is constructed; reading a local or blank final before its assignment fails to compile,
        // so these puts cannot move above the colour block.
        colorByName.put(ColorNames.WHITE, white);
        colorByName.put(ColorNames.SNOW, snow);
        colorByName.put(ColorNames.HONEYDEW, honeydew);
        colorByName.put(ColorNames.MINTCREAM, mintCream);
        colorByName.put(ColorNames.AZURE, azure);
        colorByName.put(ColorNames.ALICEBLUE, aliceBlue);
        colorByName.put(ColorNames.GHOSTWHITE, ghostWhite);
        colorByName.put(ColorNames.WHITESMOKE, whiteSmoke);
        colorByName.put(ColorNames.SEASHELL, seashell);
        colorByName.put(ColorNames.BEIGE, beige);
        colorByName.put(ColorNames.OLDLACE, oldLace);
        colorByName.put(ColorNames.FLORALWHITE, floralWhite);
        colorByName.put(ColorNames.IVORY, ivory);
        colorByName.put(ColorNames.ANTIQUEWHITE, antiqueWhite);
        colorByName.put(ColorNames.LINEN, linen);
        colorByName.put(ColorNames.LAVENDERBLUSH, lavenderBlush);
        // The public mistyRose field and this entry are one object, as for every public colour
        // stored here.
        colorByName.put(ColorNames.MISTYROSE, mistyRose);
        colorByName.put(ColorNames.INDIANRED, indianRed);
        colorByName.put(ColorNames.LIGHTCORAL, lightCoral);
        colorByName.put(ColorNames.SALMON, salmon);
        colorByName.put(ColorNames.DARKSALMON, darkSalmon);
        colorByName.put(ColorNames.RED, red);
        colorByName.put(ColorNames.CRIMSON, crimson);
        colorByName.put(ColorNames.FIREBRICK, fireBrick);
        colorByName.put(ColorNames.DARKRED, darkRed);
        colorByName.put(ColorNames.PINK, pink);
        colorByName.put(ColorNames.LIGHTPINK, lightPink);
        colorByName.put(ColorNames.HOTPINK, hotPink);
        colorByName.put(ColorNames.DEEPPINK, deepPink);
        colorByName.put(ColorNames.MEDIUMVIOLETRED, mediumVioletRed);
        colorByName.put(ColorNames.PALEVIOLETRED, paleVioletRed);
        colorByName.put(ColorNames.LIGHTSALMON, lightSalmon);
        colorByName.put(ColorNames.CORAL, coral);
        colorByName.put(ColorNames.TOMATO, tomato);
        colorByName.put(ColorNames.ORANGERED, orangeRed);
        colorByName.put(ColorNames.DARKORANGE, darkOrange);
        colorByName.put(ColorNames.ORANGE, orange);
        colorByName.put(ColorNames.GOLD, gold);
        colorByName.put(ColorNames.YELLOW, yellow);
        colorByName.put(ColorNames.LIGHTYELLOW, lightYellow);
        colorByName.put(ColorNames.LEMONCHIFFON, lemonChiffon);
        colorByName.put(ColorNames.LIGHTGOLDENRODYELLOW, lightGoldenrodYellow);
        colorByName.put(ColorNames.PAPAYAWHIP, papayaWhip);
        colorByName.put(ColorNames.MOCCASIN, moccasin);
        colorByName.put(ColorNames.PEACHPUFF, peachPuff);
        colorByName.put(ColorNames.PALEGOLDENROD, paleGoldenrod);
        colorByName.put(ColorNames.KHAKI, khaki);
        colorByName.put(ColorNames.DARKKHAKI, darkKhaki);
        colorByName.put(ColorNames.LAVENDER, lavender);
        colorByName.put(ColorNames.THISTLE, thistle);
        colorByName.put(ColorNames.PLUM, plum);
        colorByName.put(ColorNames.VIOLET, violet);
        colorByName.put(ColorNames.ORCHID, orchid);
        colorByName.put(ColorNames.MAGENTA, magenta);
        colorByName.put(ColorNames.MEDIUMORCHID, mediumOrchid);
        colorByName.put(ColorNames.MEDIUMPURPLE, mediumPurple);
        colorByName.put(ColorNames.BLUEVIOLET, blueViolet);
        colorByName.put(ColorNames.DARKVIOLET, darkViolet);
        colorByName.put(ColorNames.DARKORCHID, darkOrchid);
        colorByName.put(ColorNames.DARKMAGENTA, darkMagenta);
        colorByName.put(ColorNames.PURPLE, purple);
        // INDIGO's value is the public indigo field itself, not a fresh copy.
        colorByName.put(ColorNames.INDIGO, indigo);
        colorByName.put(ColorNames.DARKSLATEBLUE, darkSlateBlue);
        colorByName.put(ColorNames.SLATEBLUE, slateBlue);
        colorByName.put(ColorNames.MEDIUMSLATEBLUE, mediumSlateBlue);
        colorByName.put(ColorNames.GREENYELLOW, greenYellow);
        colorByName.put(ColorNames.CHARTREUSE, chartreuse);
        colorByName.put(ColorNames.LAWNGREEN, lawnGreen);
        colorByName.put(ColorNames.LIME, lime);
        colorByName.put(ColorNames.LIMEGREEN, limeGreen);
        colorByName.put(ColorNames.PALEGREEN, paleGreen);
        colorByName.put(ColorNames.LIGHTGREEN, lightGreen);
        colorByName.put(ColorNames.MEDIUMSPRINGGREEN, mediumSpringGreen);
        colorByName.put(ColorNames.SPRINGGREEN, springGreen);
        colorByName.put(ColorNames.MEDIUMSEAGREEN, mediumSeaGreen);
        colorByName.put(ColorNames.SEAGREEN, seaGreen);
        colorByName.put(ColorNames.FORESTGREEN, forestGreen);
        colorByName.put(ColorNames.GREEN, green);
        colorByName.put(ColorNames.DARKGREEN, darkGreen);
        colorByName.put(ColorNames.YELLOWGREEN, yellowGreen);
        colorByName.put(ColorNames.OLIVEDRAB, oliveDrab);
        colorByName.put(ColorNames.OLIVE, olive);
        colorByName.put(ColorNames.DARKOLIVEGREEN, darkOliveGreen);
        colorByName.put(ColorNames.MEDIUMAQUAMARINE, mediumAquamarine);
        colorByName.put(ColorNames.DARKSEAGREEN, darkSeaGreen);
        colorByName.put(ColorNames.LIGHTSEAGREEN, lightSeaGreen);
        colorByName.put(ColorNames.DARKCYAN, darkCyan);
        colorByName.put(ColorNames.TEAL, teal);
        // CYAN maps to the public cyan field; in categoryByName it belongs to BLUE.
        colorByName.put(ColorNames.CYAN, cyan);
        colorByName.put(ColorNames.LIGHTCYAN, lightCyan);
        colorByName.put(ColorNames.PALETURQUOISE, paleTurquoise);
        colorByName.put(ColorNames.AQUAMARINE, aquamarine);
        colorByName.put(ColorNames.TURQUOISE, turquoise);
        colorByName.put(ColorNames.MEDIUMTURQUOISE, mediumTurquoise);
        colorByName.put(ColorNames.DARKTURQUOISE, darkTurquoise);
        colorByName.put(ColorNames.CADETBLUE, cadetBlue);
        colorByName.put(ColorNames.STEELBLUE, steelBlue);
        colorByName.put(ColorNames.LIGHTSTEELBLUE, lightSteelBlue);
        colorByName.put(ColorNames.POWDERBLUE, powderBlue);
        colorByName.put(ColorNames.LIGHTBLUE, lightBlue);
        colorByName.put(ColorNames.SKYBLUE, skyBlue);
        colorByName.put(ColorNames.LIGHTSKYBLUE, lightSkyBlue);
        colorByName.put(ColorNames.DEEPSKYBLUE, deepSkyBlue);
        colorByName.put(ColorNames.DODGERBLUE, dodgerBlue);
        colorByName.put(ColorNames.CORNFLOWERBLUE, cornflowerBlue);
        colorByName.put(ColorNames.ROYALBLUE, royalBlue);
        colorByName.put(ColorNames.BLUE, blue);
        colorByName.put(ColorNames.MEDIUMBLUE, mediumBlue);
        colorByName.put(ColorNames.DARKBLUE, darkBlue);
        colorByName.put(ColorNames.NAVY, navy);
        colorByName.put(ColorNames.MIDNIGHTBLUE, midnightBlue);
        colorByName.put(ColorNames.CORNSILK, cornsilk);
        colorByName.put(ColorNames.BLANCHEDALMOND, blanchedAlmond);
        colorByName.put(ColorNames.BISQUE, bisque);
        colorByName.put(ColorNames.NAVAJOWHITE, navajoWhite);
        colorByName.put(ColorNames.WHEAT, wheat);
        colorByName.put(ColorNames.BURLYWOOD, burlywood);
        colorByName.put(ColorNames.TAN, tan);
        colorByName.put(ColorNames.ROSYBROWN, rosyBrown);
        colorByName.put(ColorNames.SANDYBROWN, sandyBrown);
        colorByName.put(ColorNames.GOLDENROD, goldenrod);
        colorByName.put(ColorNames.DARKGOLDENROD, darkGoldenrod);
        colorByName.put(ColorNames.PERU, peru);
        colorByName.put(ColorNames.CHOCOLATE, chocolate);
        colorByName.put(ColorNames.SADDLEBROWN, saddleBrown);
        colorByName.put(ColorNames.SIENNA, sienna);
        colorByName.put(ColorNames.BROWN, brown);
        colorByName.put(ColorNames.MAROON, maroon);
        // Gray entries: silver and gray25 are public fields, the rest are locals.
        colorByName.put(ColorNames.GAINSBORO, gainsboro);
        colorByName.put(ColorNames.LIGHTGRAY, lightGray);
        colorByName.put(ColorNames.SILVER, silver);
        colorByName.put(ColorNames.DARKGRAY, darkGray);
        colorByName.put(ColorNames.GRAY58, gray58);
        colorByName.put(ColorNames.GRAY, gray);
        colorByName.put(ColorNames.DIMGRAY, dimGray);
        colorByName.put(ColorNames.GRAY36, gray36);
        colorByName.put(ColorNames.GRAY25, gray25);
        colorByName.put(ColorNames.GRAY14, gray14);
        colorByName.put(ColorNames.LIGHTSLATEGRAY, lightSlateGray);
        colorByName.put(ColorNames.SLATEGRAY, slateGray);
        colorByName.put(ColorNames.DARKSLATEGRAY, darkSlateGray);
        // BLACK is the last entry; no put follows for TRANSPARENTBLACK or TRANSPARENTWHITE, so
        // colorByName.get on either returns null, and code looping over ColorNames.values() to
        // fetch colours must handle that case.
        colorByName.put(ColorNames.BLACK, black);
    }

    /**
     * Returns a new Color with the RGB channels of color and the given opacity, leaving the
     * argument untouched, so it yields a faded version of a shared constant without changing it.
     * Example: withAlpha(red, 0.5f) gives 1, 0, 0, 0.5 while red keeps alpha 1.0. The argument's
     * own alpha is ignored; a null color throws NullPointerException on the field read, and
     * opacity is passed on without a range check here.
     */
    public static Color withAlpha(Color color, float opacity){
        return new Color(color.r, color.g, color.b, opacity);
    }

    /**
     * Key set for all three maps. Each constant has a label and a category, and all but the two
     * transparent ones have a colour, so a new constant needs puts in each map or lookups return
     * null. The maps' capacities come from values().length, so they track the enum's size.
     */
    public enum ColorNames {
        WHITE, SNOW, HONEYDEW, MINTCREAM, AZURE, ALICEBLUE, GHOSTWHITE, WHITESMOKE,
        SEASHELL, BEIGE, OLDLACE, FLORALWHITE, IVORY, ANTIQUEWHITE, LINEN, LAVENDERBLUSH, MISTYROSE,
        INDIANRED, LIGHTCORAL, SALMON, DARKSALMON, RED, CRIMSON, FIREBRICK, DARKRED,
        PINK, LIGHTPINK, HOTPINK, DEEPPINK, MEDIUMVIOLETRED, PALEVIOLETRED,
        LIGHTSALMON, CORAL, TOMATO, ORANGERED, DARKORANGE, ORANGE,
        GOLD, YELLOW, LIGHTYELLOW, LEMONCHIFFON, LIGHTGOLDENRODYELLOW, PAPAYAWHIP, MOCCASIN, PEACHPUFF, PALEGOLDENROD, KHAKI,
        DARKKHAKI,
        LAVENDER, THISTLE, PLUM, VIOLET, ORCHID, MAGENTA, MEDIUMORCHID, MEDIUMPURPLE,
        BLUEVIOLET, DARKVIOLET, DARKORCHID, DARKMAGENTA, PURPLE,
        INDIGO, DARKSLATEBLUE, SLATEBLUE, MEDIUMSLATEBLUE, GREENYELLOW, CHARTREUSE,
        LAWNGREEN, LIME, LIMEGREEN,
        PALEGREEN, LIGHTGREEN, MEDIUMSPRINGGREEN, SPRINGGREEN, MEDIUMSEAGREEN, SEAGREEN,
        FORESTGREEN, GREEN, DARKGREEN, YELLOWGREEN, OLIVEDRAB, OLIVE, DARKOLIVEGREEN,
        MEDIUMAQUAMARINE, DARKSEAGREEN, LIGHTSEAGREEN, DARKCYAN, TEAL,
        CYAN, LIGHTCYAN, PALETURQUOISE, AQUAMARINE, TURQUOISE, MEDIUMTURQUOISE,
        DARKTURQUOISE, CADETBLUE, STEELBLUE, LIGHTSTEELBLUE, POWDERBLUE, LIGHTBLUE,
        SKYBLUE, LIGHTSKYBLUE, DEEPSKYBLUE, DODGERBLUE, CORNFLOWERBLUE, ROYALBLUE,
        BLUE, MEDIUMBLUE, DARKBLUE, NAVY, MIDNIGHTBLUE,
        CORNSILK, BLANCHEDALMOND, BISQUE, NAVAJOWHITE, WHEAT, BURLYWOOD, TAN,
        ROSYBROWN, SANDYBROWN, GOLDENROD, DARKGOLDENROD, PERU,
        CHOCOLATE, SADDLEBROWN, SIENNA, BROWN, MAROON,
        GAINSBORO, LIGHTGRAY, SILVER, DARKGRAY, GRAY58, GRAY, DIMGRAY,
        GRAY36, GRAY25, GRAY14, LIGHTSLATEGRAY, SLATEGRAY,
        DARKSLATEGRAY, BLACK, TRANSPARENTBLACK, TRANSPARENTWHITE
    }



    /**
     * Values of categoryByName; each constant here is assigned to at least one colour. There is no
     * BLACK or CYAN group, so BLACK is filed under GRAY and CYAN under BLUE.
     */
    public enum CategoryNames {RED, PINK, ORANGE, YELLOW, PURPLE, GREEN, BLUE, BROWN, WHITE, GRAY }



}
