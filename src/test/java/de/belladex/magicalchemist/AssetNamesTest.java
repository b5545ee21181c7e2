/*
 * Scans every Java source under src/main/java for calls whose first argument is a string literal
 * and resolves each name through the running game's Assets. It adds names the code builds itself
 * from purchase data, fixed index ranges and enum values. Names that do not resolve are gathered
 * in one list, so a single run reports every gap at once. String keys must give non-empty text in
 * the running locale and be present in the German properties file under one of two prefixes.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import de.belladex.hasi.DataSet;
import de.belladex.hasi.Shaders;

import static org.junit.Assert.assertEquals;

/**
 * Every asset, atlas region, effect and string name the code asks for resolves, the strings in English and German:
 * the names written in the code's calls, and the ones it builds. Fonts, sounds and music load at the start.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetNamesTest {
    /**
     * Group 1 is the call and group 2 the literal first argument, which must be followed by a
     * comma or a closing parenthesis. For example, getRegion("fish", i) yields call getRegion and
     * name fish. A first argument that is a variable or a concatenation is not matched, and
     * show\w* or askQuestion\w* catch every method whose name starts with those words.
     */
    static final Pattern NAME = Pattern.compile("(getRegions?|createImageButton|getNinePatch|new Emitter|getParticleEffect|getLoadTexture"
            + "|getLocalString(?:Check)?|show\\w*|askQuestion\\w*)\\(\"([^\"]+)\"[,)]");

    @Test
    public void everyNameTheCodeAsksForResolves() throws Exception {
        Player p = Player.start(true);
        Singleton s = p.singleton();
        Assets assets = s.getAssets();
        Set<String> regions = new TreeSet<>(), keys = new TreeSet<>();
        List<String> missing = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // Casting the method reference to Iterable lets the stream be walked with a for loop,
            // and the try-with-resources closes the directory walk.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                Matcher m = NAME.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                while (m.find()) {
                    String call = m.group(1), name = m.group(2);
                    // Nine-patches and load textures are checked only by the exceptions they
                    // throw, so such a failure ends the test here instead of landing in missing.
                    if (call.equals("getNinePatch")) assets.getNinePatch(name); // throws without the region's splits
                    else if (call.equals("getLoadTexture")) assets.getLoadTexture(name);
                    else if (call.endsWith("Emitter") || call.equals("getParticleEffect")) {
                        // A null effect is recorded with a .p suffix, so it can be told apart from
                        // a region of the same name.
                        if (assets.getParticleEffect(name) == null) missing.add(name + ".p");
                    } else if (call.startsWith("getRegion") || call.equals("createImageButton")) regions.add(name);
                    else if (name.matches("[a-z0-9_\\-]+")) keys.add(name);
                }
            }
        }

        for (DataSet set : s.purchasesData.dataSetsByModus.get(DataSet.Modus.STYLE)) {
            keys.add("menu_purchase_style" + set.slot);
            DataAbstractLocalStyles style = (DataAbstractLocalStyles) set.styles;
            // Each style covers twelve object ids starting at 100 * baseId + 1; for baseId 3 that
            // is 301 to 312.
            for (int id = 100 * style.baseId + 1; id <= 100 * style.baseId + 12; id++) {
                if (assets.getRegion("objekt", id) == null) missing.add("objekt " + id);
                Animation<?> animation = style.getObjectAnimation(id);
                // An animation that exists but has a null key frame is reported as well as a
                // missing region.
                if (animation != null && Arrays.asList(animation.getKeyFrames()).contains(null)) missing.add("frames of " + id);
            }
        }
        for (DataSet set : s.purchasesData.dataSetsByModus.get(DataSet.Modus.BACKGROUND)) {
            keys.add("menu_purchase_background" + set.slot);
            regions.add(s.getStyles().getBackgroundPreviewFilename(set.slot));
        }
        for (int i = 0; i <= 30; i++) if (assets.getRegion("fish", i) == null) missing.add("fish " + i);
        for (int i = 1; i <= 3; i++) if (assets.getRegion("ground", i) == null) missing.add("ground " + i);
        for (int i = 0; i <= 4; i++) regions.add("background-sunkenships-layer-" + i);
        for (int i = 301; i <= 311; i++) regions.add("objekt_" + i + "_layer");
        // The regions are collected in a set, so a name asked for in several places is looked up
        // only once; a size of zero means no region has that name.
        for (String region : regions) if (assets.getRegions(region).size == 0) missing.add(region);
        if (Shaders.getShaderProgramm("watershader") == null) missing.add("watershader");

        for (String choice : new String[]{"continue", "newgame", "highscores", "tutorial", "tips", "styles"}) keys.add("menu_" + choice);
        for (Prefs.HintsEntries hint : Prefs.HintsEntries.values()) keys.add("hint_" + hint);
        for (LayerTutorial.Steps step : LayerTutorial.Steps.values()) keys.add("tutorial_" + step);
        for (Difficulty.LEVEL level : Difficulty.LEVEL.values()) keys.add("difficulty_" + level);
        keys.add("message_menu_abohint_android");
        Properties german = new Properties();
        german.load(new InputStreamReader(Gdx.files.internal("i18n/strings_de.properties").read(), StandardCharsets.UTF_8));
        for (String key : keys) {
            // Only the German lookup lowercases the key, so a key built from an enum constant such
            // as "hint_" plus its name is checked as written for the running locale and in lower
            // case for German.
            String lower = key.toLowerCase(Locale.US);
            if (s.getLocalString(key).isEmpty()) missing.add(key);
            if (!german.containsKey("standard." + lower) && !german.containsKey("magicalchemist.underthesea." + lower)) missing.add("de " + key);
        }
        // Comparing against an empty list makes a failure print every missing name.
        assertEquals(Collections.emptyList(), missing);
        p.finish();
    }
}
