/*
 * Draws simple shapes with Java2D and writes them, together with generated particle effects, font
 * copies and tone WAV files, as the assets the game loads. Every atlas region goes into one static
 * list in the order add() is called. The packer then places each region that owns an image on one
 * page, and the atlas text is written from the same list, so an alias takes the bounds of the
 * region it points to. main must load the bold font before atlas(), because button and object
 * images draw text with it.
 */
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the game's placeholder assets into src/main/assets: one atlas (gfx/atlas/game.atlas with
 * a small page and the 2048x2048 page of background_watershader), the particle effects, the fonts
 * (copies of DejaVu), short WAV sounds and music, and gfx/white16.png. Every image is one plain
 * generated shape. Run from the repository root:
 *   java -cp ~/.m2/repository/com/badlogicgames/gdx/gdx/1.12.1/gdx-1.12.1.jar tools/assets/Gen.java
 */
public class Gen {

    static final String OUT = "src/main/assets/";
    /**
     * Absolute folder read by main and fonts(); if a file is absent there, createFont or the copy
     * throws an IOException and the run stops.
     */
    static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/";
    /**
     * Set once in main; Font.createFont gives a 1-point font, so text() derives every size it
     * draws with.
     */
    static Font bold;

    /** One atlas region: its image, or the image of another region it shares (animation frames). */
    static class Region {
        /**
         * x and y are filled only by the packer, and only for regions with an image; an alias has
         * no image and gets its bounds through sameAs; split is set only for nine-patches.
         */
        String name; int index; BufferedImage image; Region sameAs; int[] split;
        int x, y;
        Region(String name, int index, BufferedImage image) { this.name = name; this.index = index; this.image = image; }
    }

    static final List<Region> regions = new ArrayList<>();

    /**
     * An index of -1 makes the atlas writer leave out the index line for this region.
     */
    static Region add(String name, int index, BufferedImage image) {
        Region r = new Region(name, index, image);
        regions.add(r);
        return r;
    }

    static Region add(String name, BufferedImage image) { return add(name, -1, image); }

    /**
     * of must own an image: the writer follows sameAs one step only and then reads that image's
     * size, so an alias of an alias would throw a NullPointerException.
     */
    static void alias(String name, int index, Region of) {
        Region r = add(name, index, null);
        r.sameAs = of;
    }

    /**
     * The same border is used for all four split values; e.g. border 3 on the 8x8 border image
     * leaves a 2x2 centre that stretches.
     */
    static void ninePatch(String name, BufferedImage image, int border) {
        add(name, image).split = new int[]{border, border, border, border};
    }

    // ---------- drawing ----------

    static BufferedImage img(int w, int h) { return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB); }

    static Graphics2D g(BufferedImage image) {
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        return g;
    }

    static BufferedImage solid(int w, int h, Color c) {
        BufferedImage image = img(w, h);
        Graphics2D g = g(image);
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return image;
    }

    static BufferedImage shape(int w, int h, Shape s, Color c) {
        BufferedImage image = img(w, h);
        Graphics2D g = g(image);
        g.setColor(c);
        g.fill(s);
        g.dispose();
        return image;
    }

    /**
     * Inset by one pixel on every side, so the smoothed rim is not cut by the image border.
     */
    static BufferedImage circle(int size, Color c) {
        return shape(size, size, new Ellipse2D.Float(1, 1, size - 2, size - 2), c);
    }

    static BufferedImage roundRect(int w, int h, int arc, Color c) {
        return shape(w, h, new RoundRectangle2D.Float(0, 0, w, h, arc, arc), c);
    }

    /** Centred text, made smaller until it fits the width. */
    static void text(BufferedImage image, String text, Color c, float maxSize) {
        Graphics2D g = g(image);
        float size = maxSize;
        FontMetrics fm;
        // Sets a size, measures, then steps down one point; the loop ends when the text fits the
        // width less 4 px or after the 7-point try, so 7 points is the floor and a long word may
        // still overflow. E.g. from 18, if 16 is the first size that fits, the font stays at 16
        // while size is already 15.
        do {
            g.setFont(bold.deriveFont(size));
            fm = g.getFontMetrics();
            size -= 1;
        } while (fm.stringWidth(text) > image.getWidth() - 4 && size > 6);
        g.setColor(c);
        // Centres horizontally, and vertically by putting the baseline one ascent below the top of
        // a line box centred in the image: a 64-px image, line height 22 and ascent 17 give a
        // baseline at 21 + 17 = 38.
        g.drawString(text, (image.getWidth() - fm.stringWidth(text)) / 2f, (image.getHeight() - fm.getHeight()) / 2f + fm.getAscent());
        g.dispose();
    }

    static BufferedImage button(String word) {
        BufferedImage image = circle(64, new Color(20, 110, 140));
        text(image, word, Color.WHITE, 18);
        return image;
    }

    /**
     * Makes n corners, or 2n when inner is above zero, alternating radius r and r * inner for a
     * star; angles run counter-clockwise from start, and y is subtracted because image y grows
     * downwards. E.g. button_star's call gives 10 points, the first tip at (32, 3), the inner ones
     * at radius 15.5.
     */
    static Polygon polygon(int n, float cx, float cy, float r, float start, float inner) {
        Polygon p = new Polygon();
        int points = inner > 0 ? n * 2 : n;
        for (int i = 0; i < points; i++) {
            double a = start + Math.PI * 2 * i / points;
            float radius = (inner > 0 && i % 2 == 1) ? r * inner : r;
            p.addPoint(Math.round(cx + radius * (float) Math.cos(a)), Math.round(cy - radius * (float) Math.sin(a)));
        }
        return p;
    }

    /** Level n (1..13): 12 hues around the wheel, 13 grey. */
    static Color levelColor(int n) {
        // Levels 1..12 take hue (n - 1) / 12, e.g. level 4 gets 0.25, and odd levels are more
        // saturated (0.8) than even ones (0.55), so neighbours differ.
        if (n == 13) return new Color(150, 150, 150);
        return Color.getHSBColor((n - 1) / 12f, n % 2 == 0 ? .55f : .8f, 1f);
    }

    /** Style s: circle, rounded square, diamond, hexagon, triangle, star. */
    static Shape styleShape(int style, int size) {
        // c is the centre and r the radius one pixel inside the edge; any style outside 1..5,
        // including 0, gives the circle. Triangle and star are moved down and enlarged because
        // their points sit off-centre: for size 48 the triangle has r 27 around (24, 28), tip at y
        // 1, base at y 41.5.
        float c = size / 2f, r = size / 2f - 1;
        switch (style) {
            case 1: return new RoundRectangle2D.Float(3, 3, size - 6, size - 6, 12, 12);
            case 2: return polygon(4, c, c, r, (float) Math.PI / 2, 0);
            case 3: return polygon(6, c, c, r, 0, 0);
            case 4: return polygon(3, c, c + 4, r + 4, (float) Math.PI / 2, 0);
            case 5: return polygon(5, c, c + 2, r + 2, (float) Math.PI / 2, .6f);
            default: return new Ellipse2D.Float(1, 1, size - 2, size - 2);
        }
    }

    /**
     * A 48-px shape in the level colour with the level number on it; blink adds a 3-px white
     * outline of the same shape.
     */
    static BufferedImage object(int style, int n, boolean blink) {
        int size = 48;
        BufferedImage image = shape(size, size, styleShape(style, size), levelColor(n));
        if (blink) {
            Graphics2D g = g(image);
            g.setColor(Color.WHITE);
            g.setStroke(new BasicStroke(3));
            g.draw(styleShape(style, size));
            g.dispose();
        }
        text(image, String.valueOf(n), new Color(20, 20, 40), 18);
        return image;
    }

    // ---------- atlas ----------

    static void atlas() throws IOException {
        Color white = Color.WHITE;
        add("white", solid(16, 16, white));
        BufferedImage fade = img(16, 64);
        Graphics2D g = g(fade);
        g.setPaint(new GradientPaint(0, 0, new Color(255, 255, 255, 0), 0, 16, white));
        g.fillRect(0, 0, 16, 16);
        g.setColor(white);
        g.fillRect(0, 16, 16, 32);
        g.setPaint(new GradientPaint(0, 48, white, 0, 64, new Color(255, 255, 255, 0)));
        g.fillRect(0, 48, 16, 16);
        g.dispose();
        add("white_fade", fade);
        add("black", solid(16, 16, Color.BLACK));
        add("nothing", img(4, 4));
        ninePatch("border", solid(8, 8, new Color(170, 230, 240)), 3);
        add("physics_plate_std", roundRect(64, 16, 8, new Color(200, 220, 230)));
        add("background_sky", solid(16, 32, new Color(40, 120, 190)));
        add("menu_background", solid(32, 64, new Color(4, 40, 90)));
        add("button_clear", roundRect(64, 64, 24, new Color(15, 90, 120, 220)));
        add("button_star", shape(64, 64, polygon(5, 32, 34, 31, (float) Math.PI / 2, .5f), new Color(250, 210, 60)));
        add("slider_button", circle(32, new Color(250, 200, 50)));
        add("tutorialhand", shape(48, 64, polygon(3, 24, 24, 24, (float) Math.PI / 2, 0), new Color(255, 230, 200)));
        String[][] buttons = {{"button_credits", "Info"}, {"button_options", "Options"}, {"button_gravity", "Gravity"},
                {"button_zoom", "Zoom +"}, {"button_dezoom", "Zoom -"}, {"button_undo", "Undo"}, {"button_screenshot", "Photo"},
                {"button_buy", "Buy"}, {"button_preview", "Try"}, {"button_play", "Play"}, {"button_home", "Home"}};
        for (String[] b : buttons) add(b[0], button(b[1]));
        BufferedImage check = roundRect(48, 48, 10, new Color(230, 240, 240));
        g = g(check);
        g.setColor(new Color(30, 160, 60));
        g.setStroke(new BasicStroke(7, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.drawPolyline(new int[]{10, 20, 38}, new int[]{24, 35, 12}, 3);
        g.dispose();
        add("button_check", check);

        ninePatch("slider_background", roundRect(24, 24, 16, new Color(60, 150, 180)), 8);
        ninePatch("scroll_button", roundRect(24, 24, 16, new Color(120, 200, 220)), 8);
        ninePatch("message_border", roundRect(32, 32, 20, new Color(10, 60, 100, 235)), 12);
        ninePatch("message_headline", roundRect(32, 32, 20, new Color(20, 110, 140)), 12);
        add("message_border_topleft", circle(32, new Color(120, 200, 220)));
        add("message_border_bottomright", circle(32, new Color(120, 200, 220)));

        // Scenery: sand ground, sun and nova, fish, sunken-ship layers, background previews.
        // Ground: white, the backgrounds tint it. 1 and 3 are tall (right and left rock), 2 is wide.
        add("ground", 1, shape(24, 64, new Ellipse2D.Float(2, 8, 44, 112), white));
        // The ellipses reach past their images, so each ground piece keeps only part of one with
        // straight cut edges, e.g. ground 2 keeps the top cap of an 80x28 ellipse in a 64x16
        // image.
        add("ground", 2, shape(64, 16, new Ellipse2D.Float(-8, 2, 80, 28), white));
        add("ground", 3, shape(16, 64, new Ellipse2D.Float(-16, 16, 30, 96), white));
        add("background_sonne", circle(64, new Color(255, 220, 90)));
        add("background_supernova", circle(64, new Color(255, 255, 220, 120)));
        // 31 fish, indices 0..30, with hue i / 31 so no two share a colour; a body ellipse with a
        // tail triangle on its right.
        for (int i = 0; i <= 30; i++) {
            BufferedImage fish = img(48, 24);
            g = g(fish);
            g.setColor(Color.getHSBColor(i / 31f, .6f, 1f));
            g.fill(new Ellipse2D.Float(0, 2, 36, 20));
            g.fillPolygon(new int[]{32, 48, 48}, new int[]{12, 2, 22}, 3);
            g.dispose();
            add("fish", i, fish);
        }
        // Sunken ships: layer 0 is the water, 1..4 wide hull shapes, lighter towards the front.
        add("background-sunkenships-layer-0", solid(16, 32, new Color(10, 50, 90)));
        for (int i = 1; i <= 4; i++) {
            // Shades 50, 70, 90, 110; each hull is a trapezoid narrower at the bottom, e.g. layer
            // 1 spans x 8..58 at the top and 16..50 at the bottom in colour (16, 50, 90) at alpha
            // 220.
            int shade = 30 + i * 20;
            add("background-sunkenships-layer-" + i, shape(64, 16, new Polygon(new int[]{4 + 4 * i, 60 - 2 * i, 52 - 2 * i, 12 + 4 * i}, new int[]{6, 6, 16, 16}, 4), new Color(shade / 3, shade, shade + 40, 220)));
        }
        Color[] previews = {new Color(4, 40, 90), new Color(60, 70, 80), new Color(30, 140, 200)};
        for (int i = 0; i < previews.length; i++) add("background_preview_" + i, solid(32, 48, previews[i]));

        // Particle sprites: white, the effects tint them.
        add("emitter_bubble", circle(16, new Color(255, 255, 255, 200)));
        add("emitter_light", circle(16, white));
        add("emitter_fluffy", circle(24, new Color(255, 255, 255, 150)));
        add("emitter_firework", circle(8, white));

        // Objects: region "objekt" index 100*style + level, levels 1..13 (13 = the locked one).
        int[][] frames = new int[6][13];
        frames[1][12] = 11;
        int[] cartoon = {15, 15, 11, 15, 15, 15, 15, 15, 19, 15, 5, 14};
        int[] funny = {23, 24, 6, 23, 6, 12, 23, 23, 23, 8, 24, 24};
        for (int n = 1; n <= 12; n++) {
            frames[2][n] = cartoon[n - 1];
            frames[3][n] = n == 12 ? 8 : 7;
            frames[4][n] = funny[n - 1];
        }
        frames[5][12] = 34;
        for (int style = 0; style < 6; style++) {
            for (int n = 1; n <= 13; n++) {
                // E.g. style 3, level 7 gives 307; style 0 gives 1..13.
                int id = style * 100 + n;
                Region still = add("objekt", id, object(style, n, false));
                // n <= 12 keeps level 13 unanimated and inside the 13-wide array, whose last index
                // is 12.
                if (n <= 12 && frames[style][n] > 0) {
                    // Frames alternate between a blinking image and the still one.
                    String name = String.format("objekt_%03d_anim", id);
                    Region blink = add(name, 0, object(style, n, true));
                    // Frame 0 is the blink image itself, then odd frames alias the still and even
                    // ones the blink; e.g. 7 frames give blink, still, blink, still, blink, still,
                    // blink.
                    for (int f = 1; f < frames[style][n]; f++) alias(name, f, f % 2 == 0 ? blink : still);
                }
            }
        }
        // Top layers: a light spot drawn over some objects.
        int[] layers = {6, 8, 10, 11, 12, 102, 107, 111, 301, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311};
        Region layer = null;
        // The first id owns the one light-spot image and every later id aliases it; none gets an
        // index line.
        for (int id : layers) {
            if (layer == null) layer = add(String.format("objekt_%03d_layer", id), circle(16, new Color(255, 255, 255, 170)));
            else alias(String.format("objekt_%03d_layer", id), -1, layer);
        }
        add("sparkle", 0, shape(16, 16, polygon(4, 8, 8, 7, 0, .35f), white));
        add("sparkle", 1, circle(8, white));
        add("map_anim", 0, shape(24, 24, new RoundRectangle2D.Float(2, 4, 20, 16, 4, 4), new Color(230, 210, 160)));
        add("map_anim", 1, shape(24, 24, new RoundRectangle2D.Float(4, 2, 16, 20, 4, 4), new Color(230, 210, 160)));

        // Pack the regions with an image into rows of one 1024-wide page.
        int pageWidth = 1024, x = 1, y = 1, rowHeight = 0;
        for (Region r : regions) {
            if (r.image == null) continue;
            int w = r.image.getWidth(), h = r.image.getHeight();
            if (x + w + 1 > pageWidth) { x = 1; y += rowHeight + 2; rowHeight = 0; }
            r.x = x; r.y = y;
            x += w + 2;
            rowHeight = Math.max(rowHeight, h);
        }
        int pageHeight = 64;
        while (pageHeight < y + rowHeight + 1) pageHeight *= 2;
        BufferedImage page = img(pageWidth, pageHeight);
        g = page.createGraphics();
        for (Region r : regions) if (r.image != null) g.drawImage(r.image, r.x, r.y, null);
        g.dispose();
        new File(OUT + "gfx/atlas").mkdirs();
        ImageIO.write(page, "png", new File(OUT + "gfx/atlas/game.png"));

        // background_watershader alone at (0,0) of a 2048x2048 page: the code picks
        // (355,0,1693,2048) of it in portrait.
        BufferedImage water = img(2048, 2048);
        g = g(water);
        g.setPaint(new GradientPaint(0, 0, new Color(150, 220, 255), 0, 2048, new Color(20, 80, 160)));
        g.fillRect(0, 0, 2048, 2048);
        g.dispose();
        ImageIO.write(water, "png", new File(OUT + "gfx/atlas/water.png"));

        // Game page header, then per region its name, bounds from its source (itself or the region
        // it aliases), split for nine-patches and index unless -1; the blank line ends the page
        // before water.png.
        StringBuilder sb = new StringBuilder();
        page(sb, "game.png", pageWidth, pageHeight);
        for (Region r : regions) {
            Region src = r.sameAs != null ? r.sameAs : r;
            sb.append(r.name).append('\n');
            sb.append("  bounds: ").append(src.x).append(", ").append(src.y).append(", ").append(src.image.getWidth()).append(", ").append(src.image.getHeight()).append('\n');
            if (src.split != null) sb.append("  split: ").append(src.split[0]).append(", ").append(src.split[1]).append(", ").append(src.split[2]).append(", ").append(src.split[3]).append('\n');
            if (r.index != -1) sb.append("  index: ").append(r.index).append('\n');
        }
        sb.append('\n');
        page(sb, "water.png", 2048, 2048);
        sb.append("background_watershader\n  bounds: 0, 0, 2048, 2048\n");
        write(OUT + "gfx/atlas/game.atlas", sb.toString());

        ImageIO.write(solid(16, 16, white), "png", new File(OUT + "gfx/white16.png"));
    }

    /**
     * Header of one atlas page: file name, size, pixel format, linear filtering both ways and no
     * repeat.
     */
    static void page(StringBuilder sb, String file, int w, int h) {
        sb.append(file).append('\n').append("size: ").append(w).append(", ").append(h).append('\n')
                .append("format: RGBA8888\nfilter: Linear, Linear\nrepeat: none\n");
    }

    // ---------- particle effects ----------

    /** An emitter of n particles per second from a point, living lifeMs, with a 3-colour tint. */
    static ParticleEmitter emitter(String name, String image, int emission, int lifeMs, float size, float speed, boolean continuous, boolean additive) {
        ParticleEmitter e = new ParticleEmitter();
        e.setName(name);
        e.setMaxParticleCount(200);
        // A continuous emitter starts over after each 1000 ms; a one-shot emitter emits for 300 ms
        // and stops.
        e.getDuration().setLow(continuous ? 1000 : 300);
        e.setContinuous(continuous);
        e.getEmission().setHigh(emission);
        e.getLife().setHigh(lifeMs);
        e.getXScale().setHigh(size);
        e.getYScale().setActive(false);
        e.getVelocity().setActive(true);
        // Each particle picks a speed between half and all of speed, e.g. 40..80 for speed 80.
        e.getVelocity().setHigh(speed * .5f, speed);
        e.getAngle().setActive(true);
        e.getAngle().setHigh(0, 360);
        // Three RGB colours, flattened: white, then light blue at mid-life, deeper blue at the
        // end.
        e.getTint().setColors(new float[]{1, 1, 1, .6f, .9f, 1, .3f, .7f, 1});
        e.getTint().setTimeline(new float[]{0, .5f, 1});
        e.getTransparency().setHigh(1);
        // Fully opaque for the first 60% of a life, then fading to 0: a 400 ms particle starts
        // fading at 240 ms.
        e.getTransparency().setScaling(new float[]{1, 1, 0});
        e.getTransparency().setTimeline(new float[]{0, .6f, 1});
        e.setAdditive(additive);
        Array<String> paths = new Array<>();
        paths.add(image + ".png");
        // Only the file name is stored; libGDX looks it up in an atlas by that name without folder
        // and extension, so it must match a region added in atlas().
        e.setImagePaths(paths);
        return e;
    }

    static void effect(String name, ParticleEmitter... emitters) throws IOException {
        ParticleEffect effect = new ParticleEffect();
        for (ParticleEmitter e : emitters) effect.getEmitters().add(e);
        new File(OUT + "gfx/particles").mkdirs();
        try (Writer w = new FileWriter(OUT + "gfx/particles/" + name + ".p")) {
            effect.save(w);
        }
    }

    static void particles() throws IOException {
        effect("touch", emitter("touch", "emitter_light", 40, 400, 12, 40, false, true));
        effect("list", emitter("list0", "emitter_light", 60, 500, 10, 60, false, true),
                emitter("list1", "emitter_bubble", 20, 700, 14, 30, false, false));
        ParticleEmitter fusionBubbles = emitter("fusion1", "emitter_bubble", 80, 700, 16, 80, false, false);
        effect("fusion", emitter("fusion0", "emitter_light", 60, 500, 20, 40, false, true), fusionBubbles);
        effect("flyscore", emitter("flyscore", "emitter_fluffy", 60, 400, 14, 20, true, true));
        effect("highscores", emitter("highscores", "emitter_bubble", 30, 2000, 16, 60, true, false));
        effect("undo", emitter("undo", "emitter_bubble", 80, 900, 20, 120, false, false));
        effect("firework_bubbles", emitter("bubbles0", "emitter_bubble", 120, 900, 14, 150, false, false),
                emitter("bubbles1", "emitter_light", 80, 700, 10, 120, false, true));
        effect("firework_goldrain_underthesea", emitter("goldrain0", "emitter_firework", 150, 1200, 8, 160, false, true),
                emitter("goldrain1", "emitter_light", 60, 900, 10, 100, false, true));
    }

    // ---------- fonts, sounds, music ----------

    static void fonts() throws IOException {
        new File(OUT + "font").mkdirs();
        copy(DEJAVU + "DejaVuSans-Bold.ttf", OUT + "font/water.ttf");
        copy(DEJAVU + "DejaVuSansCondensed-Bold.ttf", OUT + "font/score.ttf");
        copy(DEJAVU + "DejaVuSans.ttf", OUT + "font/clear.ttf");
    }

    static void copy(String from, String to) throws IOException {
        Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** 16-bit mono PCM: a sine of the given frequency with a short fade in and out. */
    static void wav(String file, float seconds, float frequency, float volume) throws IOException {
        // 22050 samples a second; the count is truncated, so 0.1 s gives 2205 samples, 4410 bytes.
        int rate = 22050, samples = (int) (rate * seconds);
        ByteBuffer data = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            // Linear 10 ms ramp (220.5 samples) at both ends, capped at 1, so each tone starts and
            // ends at zero.
            float envelope = Math.min(1, Math.min(i, samples - i) / (rate * .01f));
            // volume scales the peak, e.g. 0.5 gives about 16383; it must stay within 0..1 for the
            // sample to fit a short.
            data.putShort((short) (Math.sin(2 * Math.PI * frequency * i / rate) * envelope * volume * 32767));
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The 44-byte canonical header: the RIFF size is the file length less 8, e.g. 36 + 4410 =
        // 4446 for 0.1 s.
        header.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // PCM (1), one channel, the rate, byte rate rate * 2, block align 2 and 16 bits per
        // sample, matching the mono 16-bit data.
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt(samples * 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.array());
        out.write(data.array());
        new File(file).getParentFile().mkdirs();
        Files.write(new File(file).toPath(), out.toByteArray());
    }

    static void sounds() throws IOException {
        String[] names = {"fall", "fusion", "listfusion", "move", "menu", "endsound", "objectvanish", "rocket_launch", "rocket_explosion", "rocket_explosion_sparkles", "gravity_contact"};
        // Eleven 0.1 s tones at half volume, 55 Hz apart: fall at 330 Hz up to gravity_contact at
        // 880.
        for (int i = 0; i < names.length; i++) wav(OUT + "sfx/" + names[i] + ".wav", .1f, 330 + i * 55, .5f);
        for (int i = 0; i < 3; i++) wav(OUT + "music/music_" + i + ".wav", 1f, 220 + i * 55, .2f);
    }

    static void write(String file, String text) throws IOException {
        new File(file).getParentFile().mkdirs();
        Files.write(new File(file).toPath(), text.getBytes("UTF-8"));
    }

    public static void main(String[] args) throws Exception {
        // Must come first: atlas() draws button and object labels with this font.
        bold = Font.createFont(Font.TRUETYPE_FONT, new File(DEJAVU + "DejaVuSans-Bold.ttf"));
        atlas();
        particles();
        fonts();
        sounds();
    }
}
