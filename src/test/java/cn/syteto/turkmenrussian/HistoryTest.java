/*
 * Tests the translation history: the list shown after the input is cleared, restoring an entry by
 * tapping it, and HistoryService's delete, clear and size limits. Entries are created by real
 * translations against AppTestBase's server, then read back through new HistoryService instances,
 * so the assertions check what was stored.
 */
package cn.syteto.turkmenrussian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.syteto.translatelib.model.History;
import cn.syteto.translatelib.service.HistoryService;

import cn.trinea.android.common.util.PreferencesUtils;

import org.junit.Test;

public class HistoryTest extends AppTestBase {

    @Test
    public void listShowsEachTranslationOnceNewestFirst() {
        translate("salam dost");
        translate("kitap");
        // Repeating the first query must move it to the top, not add a second row.
        translate("salam dost");
        click(R.id.btnClear);
        // idle runs what clear posted to the main thread before the rows are read.
        idle();

        assertEquals(View.VISIBLE, visibility(R.id.rv));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("salam dost | привет друг", row(0));
        assertEquals("kitap | книга", row(1));
    }

    @Test
    public void tappingAnEntryRestoresItsPairAndTranslatesItAgain() {
        translate("salam dost");
        click(R.id.btnSwitch);
        translate("книга");
        assertEquals("kitap", text(R.id.tvResult));
        click(R.id.btnClear);
        idle();

        ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(1).performClick();
        idle();
        assertEquals("Turkmen", text(R.id.btnLangFrom));
        assertEquals("tk", PreferencesUtils.getString(activity, "K_LANGFROM", null));
        assertEquals("ru", PreferencesUtils.getString(activity, "K_LANGTO", null));
        assertEquals("salam dost", text(R.id.edtFrom));
        assertEquals("привет друг", text(R.id.tvResult));
    }

    @Test
    public void deleteClearAndKeepingTheNewest() {
        translate("salam");
        translate("kitap");
        int newest = new HistoryService(activity).list().get(0).id;
        new HistoryService(activity).delete(newest);
        assertEquals("salam", new HistoryService(activity).list().get(0).origin);
        assertEquals(1, new HistoryService(activity).list().size());
        History kept = new HistoryService(activity).list().get(0);
        kept.trans = "salam!";
        new HistoryService(activity).getDatabase().historyDao().addHistory(kept);
        // addHistory with an existing id replaces that row, so there is still one entry, now with
        // the edited trans.
        assertEquals("an insert with a stored id replaces it", "salam!", new HistoryService(activity).list().get(0).trans);
        new HistoryService(activity).clearHistory();
        assertTrue(new HistoryService(activity).list().isEmpty());

        HistoryService service = new HistoryService(activity);
        // 55 entries exceed both limits checked below: list returns at most 20, and clearOutOfDate
        // trims the table to 50.
        for (int i = 0; i < 55; i++)
            service.addTestData();
        // The database is closed before a new service opens it, and the count is read by raw SQL
        // because list stops at 20.
        service.getDatabase().close();
        assertEquals("the list holds at most 20", 20, new HistoryService(activity).list().size());
        service = new HistoryService(activity);
        service.getDatabase().historyDao().clearOutOfDate();
        try (Cursor count = service.getDatabase().query("SELECT COUNT(*) FROM histories", null)) {
            count.moveToFirst();
            assertEquals(50, count.getInt(0));
        }
        service.getDatabase().close();
    }

    private String row(int position) {
        View item = ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(position);
        return ((TextView) item.findViewById(R.id.tvHistoryQuery)).getText() + " | "
                + ((TextView) item.findViewById(R.id.tvHistoryTrans)).getText();
    }
}
