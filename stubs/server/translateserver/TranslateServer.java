/*
 * Stand-in for the Google and Baidu translation servers, which can't be reached here. Tests start
 * it on 127.0.0.1 with a free port. It translates word by word through glossary.tsv beside it, in
 * either direction between Turkmen (tk) and Russian (ru), keeping unknown words:
 * - Google's page (any other path): sentences[0] {trans, orig}, sentences[1] {translit, src_translit},
 *   and for a known single word a dict entry {pos, entry:[{word, reverse_translation}]}. A request
 *   without text, sl or tl gets HTTP 400.
 * - /api/trans/vip/translate (Baidu, reached as an http proxy): checks
 *   sign = md5(appid + q + salt + secret) and answers {from, to, trans_result:[{src, dst}]}, or
 *   Baidu's error form for a wrong sign.
 */
package translateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the glossary rows before binding a loopback port chosen by the system, then routes each
 * request by its path alone to the Baidu or Google handler, and both handlers read only the URL
 * query.
 */
public class TranslateServer {

    private static final List<String> LANGUAGES = List.of("tk", "ru");
    private static final int TRANSLIT = 2, POS = 3;

    private final List<String[]> glossary = new ArrayList<>();
    private final String baiduSecret;
    private final HttpServer server;

    public TranslateServer(String baiduSecret) throws IOException {
        this.baiduSecret = baiduSecret;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                TranslateServer.class.getResourceAsStream("glossary.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; )
                if (!line.startsWith("#"))
                    glossary.add(line.split("\t"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().equals("/api/trans/vip/translate"))
                baidu(exchange, query(exchange));
            else
                google(exchange, query(exchange));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void google(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        String text = query.get("text"), sl = query.get("sl"), tl = query.get("tl");
        if (text == null || sl == null || tl == null || text.isEmpty()) {
            respond(exchange, 400, "{}");
            return;
        }
        String[] words = text.trim().split("\\s+");
        String trans = translate(words, sl, tl);
        JSONObject body = new JSONObject().put("src", sl).put("sentences", new JSONArray()
                .put(new JSONObject().put("trans", trans).put("orig", text))
                .put(new JSONObject().put("translit", transliterate(trans.split(" "), tl))
                        .put("src_translit", transliterate(words, sl))));
        String[] row = words.length == 1 ? find(words[0], sl) : null;
        int from = LANGUAGES.indexOf(sl), to = LANGUAGES.indexOf(tl);
        if (row != null && to >= 0) {
            JSONArray reverse = new JSONArray();
            for (String[] other : glossary)
                if (other[to].equals(row[to]))
                    reverse.put(other[from]);
            body.put("dict", new JSONArray().put(new JSONObject().put("pos", row[POS]).put("entry",
                    new JSONArray().put(new JSONObject().put("word", row[to]).put("reverse_translation", reverse)))));
        }
        respond(exchange, 200, body.toString());
    }

    private void baidu(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        // A missing q counts as an empty string here and still gets a signed answer, whereas
        // Baidu's service reports a missing required parameter as an error.
        String q = query.getOrDefault("q", "");
        String sign = md5(query.get("appid") + q + query.get("salt") + baiduSecret);
        JSONObject body = sign.equals(query.get("sign"))
                ? new JSONObject().put("from", query.get("from")).put("to", query.get("to"))
                .put("trans_result", new JSONArray().put(new JSONObject().put("src", q)
                        .put("dst", translate(q.trim().split("\\s+"), query.get("from"), query.get("to")))))
                : new JSONObject().put("error_code", "54001").put("error_msg", "Invalid Sign");
        respond(exchange, 200, body.toString());
    }

    /** A row whose word in that language is the given one, or null. */
    private String[] find(String word, String language) {
        int column = LANGUAGES.indexOf(language);
        for (String[] row : glossary)
            if (column >= 0 && row[column].equalsIgnoreCase(word))
                return row;
        return null;
    }

    private String translate(String[] words, String from, String to) {
        List<String> out = new ArrayList<>();
        for (String word : words) {
            String[] row = find(word, from);
            out.add(row == null || !LANGUAGES.contains(to) ? word : row[LANGUAGES.indexOf(to)]);
        }
        return String.join(" ", out);
    }

    /** Russian words in Latin letters; Turkmen is written in Latin letters already. */
    private String transliterate(String[] words, String language) {
        List<String> out = new ArrayList<>();
        for (String word : words) {
            String[] row = "ru".equals(language) ? find(word, language) : null;
            out.add(row == null ? word : row[TRANSLIT]);
        }
        return String.join(" ", out);
    }

    /**
     * Only the URL query string is read, so parameters sent in a form body are ignored, unlike
     * Baidu's service, which also accepts them by POST.
     */
    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
