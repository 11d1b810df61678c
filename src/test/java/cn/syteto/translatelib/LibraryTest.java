/*
 * Unit tests of the library's plain logic: TranslateResult's three HTML renderings of dictionary
 * data, GoogleTranslate's JSON parsing and speech URL, and MainActivity's locale switch.
 * Robolectric supplies the Android runtime that the activity test needs. The other tests call the
 * methods directly and compare exact strings, so any change to markup, colours or encoding makes
 * them fail.
 */
package cn.syteto.translatelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.syteto.translatelib.model.Dict;
import cn.syteto.translatelib.model.EDict;
import cn.syteto.translatelib.model.EDictItem;
import cn.syteto.translatelib.model.TranslateResult;
import cn.syteto.translatelib.model.ZDict;
import cn.syteto.translatelib.model.ZDictItem;
import cn.syteto.translatelib.service.GoogleTranslate;
import cn.syteto.turkmenrussian.MainActivity;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void dictionariesAsHtml() {
        TranslateResult result = new TranslateResult();
        // A fresh result renders every dictionary as the empty string instead of failing on absent
        // data.
        assertEquals("", result.dictToString());
        assertEquals("", result.edictToString());
        assertEquals("", result.zdictToString());

        Dict dict = new Dict();
        dict.pos = "noun";
        dict.terms = "<strong>друг</strong>";
        result.dicts.add(dict);
        // A Dict renders as its part of speech in small grey italics inside strong, then its terms
        // unchanged, each followed by <br />.
        assertEquals("<strong><i><small><font color='#666666'>noun</small></i></font></strong><br />"
                + "<strong>друг</strong><br />", result.dictToString());

        EDictItem full = new EDictItem();
        full.tr = "friend";
        full.example = "a good friend";
        Hashtable<String, List<EDictItem>> eItems = new Hashtable<>();
        // The second item is blank, and the expected text shows that it still adds line breaks
        // instead of being skipped.
        eItems.put("noun", Arrays.asList(full, new EDictItem()));
        result.edict = new EDict();
        result.edict.items = eItems;
        assertEquals("<font color='#999999'><i>noun</i></font><br />friend<br />"
                + "<font color='#666666'>a good friend</font><br /><br /><br />"
                + "<br /><br />", result.edictToString());

        ZDictItem main = new ZDictItem();
        main.main = "朋友";
        Hashtable<String, List<ZDictItem>> zItems = new Hashtable<>();
        // As above, a blank ZDictItem after the filled one still adds its breaks.
        zItems.put("名", Arrays.asList(main, new ZDictItem()));
        result.zdict = new ZDict();
        result.zdict.items = zItems;
        assertEquals("<font color='#999999'><i>名</i></font><br />朋友<br /><br /><br />", result.zdictToString());
    }

    @Test
    public void googleJsonIsRead() {
        // The transliteration sits in a sentence object of its own: trans and orig come from the
        // first, translit and src_translit from the second. Each dict entry becomes the word in
        // bold, then its reverse translations joined by commas in grey.
        TranslateResult result = GoogleTranslate.convertJsonStringToTranslateResult("{\"sentences\":["
                + "{\"trans\":\"друг\",\"orig\":\"dost\"},{\"translit\":\"drug\",\"src_translit\":\"dost\"}],"
                + "\"dict\":[{\"pos\":\"noun\",\"entry\":[{\"word\":\"друг\",\"reverse_translation\":[\"dost\",\"ýoldaş\"]}]}]}");
        assertEquals("друг", result.trans);
        assertEquals("dost", result.orign);
        assertEquals("drug", result.phonetic);
        assertEquals("dost", result.src_translit);
        assertEquals("noun", result.dicts.get(0).pos);
        assertEquals("<strong>друг</strong><br /><font color='#999999'>dost,ýoldaş</font><br /><br />",
                result.dicts.get(0).terms);

        // JSON without sentences gives a result whose trans is null, while text that is not JSON
        // gives null for the whole result.
        assertNull(GoogleTranslate.convertJsonStringToTranslateResult("{}").trans);
        assertNull(GoogleTranslate.convertJsonStringToTranslateResult("not json"));
    }

    @Test
    public void speechUrlEncodesTheText() {
        // The text is URL-encoded as UTF-8 with spaces as '+', so ö becomes %C3%B6, and tl carries
        // the language code.
        assertEquals("https://translate.google.cn/translate_tts?ie=UTF-8&tl=tk&client=tw-ob&q=%C3%B6%C3%BD+suw",
                GoogleTranslate.playURL("öý suw", "tk"));
    }

    @Test
    public void updateResourcesLocaleSetsTheDefaultAndTheActivitysLocale() {
        // updateResourcesLocale changes the JVM-wide default locale, so finally restores it to
        // keep later tests unaffected.
        Locale before = Locale.getDefault();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.updateResourcesLocale(activity, new Locale("ru"));
            assertEquals(new Locale("ru"), Locale.getDefault());
            assertEquals(new Locale("ru"), activity.getResources().getConfiguration().locale);
        } finally {
            Locale.setDefault(before);
        }
    }
}
