/*
 * Builds a GET URL from the host and the UTF-8-encoded parameters, fetches it with
 * GoogleTranslate's timeout, and returns the response body as text, or null if anything fails.
 */
package cn.syteto.translatelib.baidu;

import cn.syteto.translatelib.service.GoogleTranslate;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain GET: the params are URL-encoded as UTF-8 into the query string, and the body is returned as
 * text.
 */
class HttpGet {

    static String get(String host, Map<String, String> params) {
        try {
            StringBuilder url = new StringBuilder(host).append('?');
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Every pair ends with '&', so the URL keeps a trailing one: {q=a b} gives
                // host?q=a+b&. A null key or value makes encode throw, which ends in the null
                // return.
                url.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(GoogleTranslate.TIME_OUT);
            connection.setReadTimeout(GoogleTranslate.TIME_OUT);
            // disconnect runs even when reading throws, so the connection is released before the
            // catch returns null.
            try {
                return GoogleTranslate.toString(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
