// Stand-in for the game's score server and redeem-code server: a small local HTTP server on 127.0.0.1.
package de.belladex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Keeps the scores it is sent (name, country, version) and the achievements sent with them, and answers in
 * the plain-text formats the game parses: score positions "global#country#globalVersion#countryVersion",
 * "ok"/"noname"/"nok" on saving, ranking-list pages "rank. name (score)" and redeem codes it holds.
 */
public final class ScoreServer {
    public static final String SCORE_SALT = "SCORE_SALT_PLACEHOLDER";

    public static final class Entry {
        public final int score;
        public final String name, country, version;

        public Entry(int score, String name, String country, String version) {
            this.score = score;
            this.name = name;
            this.country = country;
            this.version = version;
        }
    }

    public final List<Entry> scores = new ArrayList<>();
    public final Map<String, String> codes = new HashMap<>();
    public String lastAchievements = "";
    private final HttpServer server;

    private ScoreServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        handle("/pointsv3/score-get-position.php", this::position);
        handle("/pointsv3/set_score.php", this::save);
        handle("/pointsv3/score-get-list.php", this::list);
        handle("/redeemcode/code.php", this::redeem);
        server.start();
    }

    /** Starts on a free port. */
    public static ScoreServer start() throws IOException {
        return new ScoreServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(String path, Function<Map<String, String>, String> answer) {
        server.createContext(path, exchange -> reply(exchange, answer));
    }

    private static void reply(HttpExchange exchange, Function<Map<String, String>, String> answer) throws IOException {
        // the bodies are not URL-encoded: split on '&' and on the first '='
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(pair.substring(0, i), pair.substring(i + 1));
        }
        byte[] body;
        synchronized (ScoreServer.class) {
            body = answer.apply(form).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private int rank(int score, String country, String version) {
        int rank = 1;
        for (Entry e : scores)
            if (e.score > score && (country == null || e.country.equals(country)) && (version == null || e.version.equals(version)))
                rank++;
        return rank;
    }

    private String position(Map<String, String> form) {
        int score = Integer.parseInt(form.get("a"));
        String country = form.get("l"), version = form.get("v");
        lastAchievements = new String(Base64.getUrlDecoder().decode(form.getOrDefault("ac", "")), StandardCharsets.UTF_8);
        return rank(score, null, null) + "#" + rank(score, country, null) + "#" + rank(score, null, version) + "#" + rank(score, country, version);
    }

    private String save(Map<String, String> form) {
        String a = form.get("a"), name = form.getOrDefault("d", "");
        if (a == null || !md5Hex(a + SCORE_SALT).equals(form.get("b"))) return "nok";
        if (!name.matches("[0-9a-zA-Z]{1,20}")) return "noname";
        scores.add(new Entry(Integer.parseInt(a), name, form.getOrDefault("l", ""), form.getOrDefault("v", "")));
        return "ok";
    }

    private String list(Map<String, String> form) {
        String country = form.getOrDefault("l", ""), version = form.get("v");
        int first = Math.max(1, Integer.parseInt(form.getOrDefault("p", "1")));
        List<Entry> sorted = new ArrayList<>();
        for (Entry e : scores)
            if (e.version.equals(version) && (country.isEmpty() || e.country.equals(country))) sorted.add(e);
        sorted.sort((x, y) -> y.score - x.score);
        StringBuilder page = new StringBuilder();
        for (int rank = first; rank < first + 10 && rank <= sorted.size(); rank++)
            page.append(rank).append(". ").append(sorted.get(rank - 1).name).append(" (").append(sorted.get(rank - 1).score).append(")\n");
        return page.toString();
    }

    private String redeem(Map<String, String> form) {
        String code = form.getOrDefault("a", "");
        if (!md5Hex(code + form.getOrDefault("b", "")).equals(form.get("c"))) return "invalid";
        return codes.getOrDefault(code, "invalid");
    }

    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
