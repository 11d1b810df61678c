/*
 * Tests translation end to end against AppTestBase's server, through Google by default and through
 * Baidu once the presenter's is_use_baidu flag is set. It covers the result, transliteration and
 * dictionary views, saving to history, an answer that arrives while the screen is paused, and the
 * spinner when the server is gone or refuses the signature.
 */
package cn.syteto.turkmenrussian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.syteto.translatelib.baidu.BaiduTranslate;
import cn.syteto.translatelib.model.History;
import cn.syteto.translatelib.service.HistoryService;

import org.junit.Test;

import translateserver.TranslateServer;

public class TranslateTest extends AppTestBase {

    @Test
    public void googleTranslatesTheInputWithTransliterationAndDictionary() {
        click(R.id.btnSearch);
        assertEquals("empty input sends nothing", View.GONE, visibility(R.id.progressBar));

        type("salam dost");
        click(R.id.btnSearch);
        assertEquals(View.VISIBLE, visibility(R.id.progressBar));
        idle();
        assertEquals(View.GONE, visibility(R.id.progressBar));
        assertEquals("привет друг", text(R.id.tvResult));
        assertEquals("privet drug", text(R.id.tvPhonetic));
        assertEquals("привет друг", new HistoryService(activity).list().get(0).trans);

        type("dost");
        ((TextView) activity.findViewById(R.id.edtFrom)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("друг", text(R.id.tvResult));
        assertEquals("noun\nдруг\ndost,ýoldaş", text(R.id.tvDictionary).trim());

        type("kitap");
        click(R.id.btnSearch);
        // Nothing is asserted here: pausing, delivering the answer and resuming only have to run
        // without throwing.
        controller.pause();
        idle(); // the result arrives while the screen is away
        controller.resume();

        server.stop();
        translate("suw");
        assertEquals("the spinner hides when the server can't be reached", View.GONE, visibility(R.id.progressBar));
    }

    @Test
    public void baiduTranslatesThroughItsSignedRequest() throws Exception {
        activity.getPresenter().is_use_baidu = true;
        translate("salam dost");
        assertEquals("привет друг", text(R.id.tvResult));
        History saved = new HistoryService(activity).list().get(0);
        assertEquals("salam dost", saved.origin);
        assertEquals("привет друг", saved.trans);

        String refused = new BaiduTranslate(activity.getString(R.string.baidu_app_id), "wrong secret")
                .getTransResult("salam", "tk", "ru");
        // A client with the wrong secret gets error 54001 in the JSON, and parsing that answer
        // gives a null trans.
        assertTrue(refused, refused.contains("\"error_code\":\"54001\""));
        assertNull(BaiduTranslate.convertJsonToTranslateResult(refused).trans);

        server.stop();
        // The new server checks another secret, so the app's signed request is refused. Only the
        // proxy port has to move, and the earlier entry stays the only saved one.
        server = new TranslateServer("another secret");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        translate("suw");
        assertEquals(View.GONE, visibility(R.id.progressBar));
        assertEquals("an error answer is not saved", 1, new HistoryService(activity).list().size());
    }
}
