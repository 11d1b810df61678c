/*
 * Builds a signed request for a remote translation API and parses its JSON reply into a
 * TranslateResult. getTransResult passes the query and language codes to buildParams, which adds
 * the app id, a salt taken from the current time in milliseconds, and an MD5 signature. It then
 * hands the map to HttpGet.get. convertJsonToTranslateResult is static, needs no instance, and
 * reads only the first trans_result entry.
 */
package cn.syteto.translatelib.baidu;

import cn.syteto.translatelib.model.TranslateResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduTranslate {

    private String appid;
    private String securityKey;

    private static final String TRANS_API_HOST = "http://api.fanyi.baidu.com/api/trans/vip/translate";

    public BaiduTranslate(String appid, String securityKey) {
        this.appid = appid;
        this.securityKey = securityKey;
    }

    /**
     * Returns the raw response text from HttpGet.get for the signed parameters;
     * convertJsonToTranslateResult can parse it.
     */
    public String getTransResult(String query, String from, String to) {
        Map<String, String> params = this.buildParams(query, from, to);
        return HttpGet.get(TRANS_API_HOST, params);
    }

    /**
     * Never returns null: on malformed JSON or a missing field the stack trace is printed, and the
     * result comes back with trans, orign or both left unset.
     */
    public static TranslateResult convertJsonToTranslateResult(String jsonString) {
        TranslateResult result = new TranslateResult();
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has("trans_result")) {
                JSONArray jsonArray = object.getJSONArray("trans_result");
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                result.trans = jsonObject.getString("dst");
                result.orign = jsonObject.getString("src");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The salt that is sent and the salt inside the signature are the same string, so both must
     * come from one call; the signature hashes appid, then query, salt and key, in that order.
     */
    private Map<String, String> buildParams(String query, String from, String to) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("q", query);
        params.put("from", from);
        params.put("to", to);

        params.put("appid", this.appid);

        // 随机数
        String salt = String.valueOf(System.currentTimeMillis());
        params.put("salt", salt);

        // 签名
        String src = this.appid + query + salt + this.securityKey; // 加密前的原文
        params.put("sign", MD5.md5(src));

        return params;
    }

}
