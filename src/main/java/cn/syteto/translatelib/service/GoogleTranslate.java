/*
 * Calls a web translation endpoint and turns its JSON reply into a TranslateResult. translate
 * builds the request URL from a query and three language codes and fetches it with a ten-second
 * connect and read timeout. It returns the body text through toString.
 * convertJsonStringToTranslateResult reads the first sentence, any transliterations and the
 * per-part-of-speech dictionary into HTML strings. playURL separately builds a speech URL; all
 * members are static and no state is kept between calls.
 */
package cn.syteto.translatelib.service;

import android.net.Uri;
import android.text.TextUtils;

import cn.syteto.translatelib.model.Dict;
import cn.syteto.translatelib.model.TranslateResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleTranslate {

    /**
     * The four slots are filled in order with the source language, the target language, the
     * interface language and the encoded text.
     */
    static String GT_PAGE_2015 = "https://translate.google.cn/translate_a/t?client=dict-chrome-ex&sc=1&v=2.0&sl=%s&tl=%s&hl=%s&ie=UTF-8&oe=UTF-8&text=%s";
    static String GOOGLE_TTS_URL = "https://translate.google.cn/translate_tts?ie=UTF-8&tl=%s&client=tw-ob&q=%s";

    /**
     * Given in milliseconds, so both timeouts are 10,000 ms.
     */
    public final static int TIME_OUT = 10 * 1000;

    public static String playURL(String text, String language) {
        // Only the text is encoded, using the single-argument URLEncoder.encode, which applies the
        // platform default charset and turns spaces into plus signs; for example, good day becomes
        // good+day.
        return String.format(GOOGLE_TTS_URL, language, URLEncoder.encode(text));
    }

    /**
     * Defaults are black content, grey reverse translations and a pink dictionary colour. Only
     * rColor is used by the parser.
     */
    public static TranslateResult convertJsonStringToTranslateResult(String json) {
        return convertJsonStringToTranslateResult(json, "#000000", "#999999", "#FF297E");
    }

    /**
     * Returns null only when json itself cannot be parsed. After the object exists, any later
     * failure prints the stack trace and returns whatever fields were already filled.
     */
    public static TranslateResult convertJsonStringToTranslateResult(String json, String contentColor, String rColor, String dictionaryColor) {
        TranslateResult result = null;
        try {
            JSONObject object = new JSONObject(json);
            result = new TranslateResult();
            if (object.has("sentences")) {
                JSONArray jsonArray = object.getJSONArray("sentences");
                JSONObject sentence = jsonArray.getJSONObject(0);
                result.trans = sentence.getString("trans");
                result.orign = sentence.getString("orig");
                // 第二个句子条目携带音标
                if (jsonArray.length() == 2) {
                    try {
                        JSONObject sentence2 = jsonArray.getJSONObject(1);
                        result.phonetic = sentence2.getString("translit");
                        // If translit is present but src_translit is missing, phonetic stays set
                        // and src_translit stays null.
                        result.src_translit = sentence2.getString("src_translit");
                    } catch (Exception e) {
                    }
                }
            }
            if (object.has("dict")) {
                JSONArray dictArray = object.getJSONArray("dict");
                if (dictArray != null) {
                    for (int i = 0; i < dictArray.length(); i++) {
                        // A dict entry missing pos, entry, word or reverse_translation throws to
                        // the outer catch; Dicts added before it are kept and later ones are
                        // skipped.
                        JSONObject dict = dictArray.getJSONObject(i);
                        String pos = dict.getString("pos");
                        Dict cdict = new Dict();
                        cdict.pos = pos;
                        JSONArray entry = dict.getJSONArray("entry");
                        // For each entry word, terms gets the bold word, a break, its reverse
                        // translations comma-joined in rColor, and then two breaks.
                        StringBuffer buffer = new StringBuffer();
                        for (int j = 0; j < entry.length(); j++) {
                            JSONObject word = entry.getJSONObject(j);
                            buffer.append("<strong>");
                            buffer.append(word.getString("word"));
                            buffer.append("</strong>");
                            buffer.append("<br />");
                            JSONArray rtArray = word.getJSONArray("reverse_translation");
                            buffer.append("<font color='");
                            buffer.append(rColor);
                            buffer.append("'>");
                            for (int k = 0; k < rtArray.length(); k++) {
                                String rt = rtArray.getString(k);
                                buffer.append(rt);
                                // A comma goes only between items, so a, b and c become a,b,c with
                                // no spaces, and a single item gets no comma.
                                if (k < rtArray.length() - 1) {
                                    buffer.append(",");
                                }
                            }
                            buffer.append("</font>");
                            buffer.append("<br />");
                            buffer.append("<br />");
                        }
                        cdict.terms = buffer.toString();

                        result.dicts.add(cdict);
                    }
                }
            }

            // Always reset to an empty string, so this parser never fills definitions.
            result.definitions = "";

        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Throws for a null or empty query. Only the query is encoded; fromLang, toLang and uiLanguage
     * go into the URL as given. Returns the response body text, or "" when the request fails.
     */
    public static String translate(String query, String fromLang, String toLang, String uiLanguage) throws Exception {
        if (TextUtils.isEmpty(query)) {
            throw new IllegalArgumentException("No translation for empty string");
        }
        String url = String.format(GT_PAGE_2015,
                fromLang,
                toLang,
                uiLanguage,
                Uri.encode(query));

        HttpURLConnection urlConnection = (HttpURLConnection) (new URL(url)).openConnection();
        urlConnection.setConnectTimeout(TIME_OUT);
        urlConnection.setReadTimeout(TIME_OUT);
        // Sends the same fixed User-Agent header with every request.
        urlConnection.setRequestProperty("User-Agent", "AndroidTranslate/2.5.3 2.5.3 (gzip)");
        try {
            // getInputStream throws on an HTTP error status, and that exception is caught here
            // like any read failure.
            return toString(urlConnection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the error stream if there is one and disconnects, whether or not reading
            // succeeded.
            if (urlConnection.getErrorStream() != null)
                urlConnection.getErrorStream().close();
            urlConnection.disconnect();
        }
        return "";
    }

    /**
     * Reads the stream as UTF-8 line by line and appends a newline after each line, so non-empty
     * output always ends with a newline. A null stream gives an empty string, and a read error
     * gives whatever was read so far. The reader is not closed here, so the caller owns the
     * stream.
     */
    public static String toString(InputStream inputStream) throws Exception {

        StringBuilder total = new StringBuilder();

        if (inputStream != null) {
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line).append('\n');
                }
            } catch (Exception e) {
            }
        }

        return total.toString();
    }
}
