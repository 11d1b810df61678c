/*
 * Holds shared preference keys, activity request codes and the database name as public static,
 * non-final fields for the translator library.
 */
package cn.syteto.translatelib;

public class TransConstants {
    public static String K_LANG = "k_lang";
    public static String K_LANG_TYPE = "k_lang_type";
    public static String K_FAVORITE_LANG = "k_favorite_lang";
    public static String K_RECOGNITION_LANG = "K_RECOGNITION_LANG";


    public static int REQUEST_CODE_SELECTLANG = 200;
    public static int VOICE_RECOGNITION_REQUEST_CODE = 100;
    public static String DATABASE_NAME = "translate";
}
