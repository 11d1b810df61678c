/*
 * Exercises MainActivity's buttons against the local server: swapping the language pair and
 * keeping it, speech playback, copy, paste, clear, share and the ad banner. Playback uses
 * ShadowMediaPlayer data sources keyed by the exact URL GoogleTranslate.playURL builds, so each
 * text can be set to succeed or to throw an IOException. Every test starts from the activity
 * AppTestBase has just launched.
 */
package cn.syteto.turkmenrussian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.syteto.translatelib.service.GoogleTranslate;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class ControlsTest extends AppTestBase {

    @Test
    public void switchSwapsThePairAndANewLaunchKeepsIt() {
        click(R.id.btnSwitch);
        assertEquals("Russian", text(R.id.btnLangFrom));
        assertEquals("Turkmen", text(R.id.btnLangTo));
        assertEquals("flag_ru", StartTest.flag(activity, R.id.ivFlagFrom));
        assertEquals("flag_tk", StartTest.flag(activity, R.id.ivFlagTo));
        // Only the Turkmen side shows a play button: From before the swap, To after it.
        assertEquals(View.GONE, visibility(R.id.btnPlayFrom));
        assertEquals(View.VISIBLE, visibility(R.id.btnPlayTo));

        // A second activity is built without clearing storage, so the swapped pair must come from
        // what the first one saved.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Russian", text(R.id.btnLangFrom));
        assertEquals(View.VISIBLE, visibility(R.id.btnPlayTo));
    }

    @Test
    public void playSpeaksTheInputInItsLanguage() {
        click(R.id.btnPlayFrom);
        // With no text the click starts nothing, so the spinner never appears.
        assertEquals("empty input plays nothing", View.GONE, visibility(R.id.progressBar));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(GoogleTranslate.playURL("salam", "tk")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        type("salam");
        click(R.id.btnPlayFrom);
        // The spinner shows when playback is requested and hides once idle lets the player's
        // callbacks run.
        assertEquals(View.VISIBLE, visibility(R.id.progressBar));
        idle();
        assertEquals("playback started", View.GONE, visibility(R.id.progressBar));

        ShadowMediaPlayer.addException(DataSource.toDataSource(GoogleTranslate.playURL("suw", "tk")),
                new IOException("offline"));
        type("suw");
        click(R.id.btnPlayFrom);
        idle();
        assertEquals("playback failed", View.GONE, visibility(R.id.progressBar));
    }

    @Test
    public void copyPutsTheTranslationOnTheClipboard() {
        click(R.id.btnCopyTo);
        // Before any translation, copy leaves the clipboard empty and shows no toast.
        assertNull(clipboard().getText());
        assertNull(ShadowToast.getLatestToast());

        translate("salam");
        click(R.id.btnCopyTo);
        // translate ran synchronously, so the server's answer for salam is the text that was
        // copied.
        assertEquals("привет", clipboard().getText().toString());
        assertEquals(activity.getString(R.string.msg_translation_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastePutsTheClipboardInTheInput() {
        type("suw");
        click(R.id.btnPaste);
        assertEquals("suw", text(R.id.edtFrom));

        clipboard().setText("kitap");
        click(R.id.btnPaste);
        assertEquals("kitap", text(R.id.edtFrom));
    }

    @Test
    public void clearShowsHistoryAndTypingShowsTheResult() {
        // Masking with TYPE_MASK_CLASS drops variation and flag bits, so only the input class is
        // checked.
        assertEquals("the input takes text", InputType.TYPE_CLASS_TEXT,
                ((TextView) activity.findViewById(R.id.edtFrom)).getInputType() & InputType.TYPE_MASK_CLASS);
        // Typing alone switches from the history list to the result view and swaps paste for
        // clear.
        type("salam");
        assertEquals(View.VISIBLE, visibility(R.id.sv));
        assertEquals(View.VISIBLE, visibility(R.id.btnClear));
        assertEquals(View.GONE, visibility(R.id.rv));
        assertEquals(View.GONE, visibility(R.id.btnPaste));

        click(R.id.btnClear);
        assertEquals("", text(R.id.edtFrom));
        assertEquals(View.VISIBLE, visibility(R.id.rv));
        assertEquals(View.VISIBLE, visibility(R.id.btnPaste));
        assertEquals(View.GONE, visibility(R.id.sv));
        assertEquals(View.GONE, visibility(R.id.btnClear));
    }

    @Test
    public void shareSendsTheTranslationThroughAChooser() {
        click(R.id.btnShare);
        // With no translation, share starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        translate("kitap");
        click(R.id.btnShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("книга", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theLoadedBannerIsAddedOnceAndReplacedByInitAd() {
        RelativeLayout adLayout = activity.findViewById(R.id.adLayout);
        AdView first = (AdView) adLayout.getChildAt(0);
        first.loadAd(new AdRequest.Builder().build());
        // Loading the existing banner must not add a second view.
        assertEquals(1, adLayout.getChildCount());

        activity.initAd();
        assertEquals(1, adLayout.getChildCount());
        // initAd replaces the banner instead of appending one: still a single child, but a new
        // AdView.
        assertNotSame(first, adLayout.getChildAt(0));
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
