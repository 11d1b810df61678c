/*
 * Keeps the translator's state and does the network and audio work for BaseMainActivity. The
 * language pair lives in langFrom and langTo: it is loaded from preferences each time the view is
 * taken and saved on every change, and each load or change is pushed to setLangBtn. translate and
 * play first cancel pending "play" and "translate" tasks by their ids, then queue one
 * BackgroundExecutor task; results come back through a main-looper handler that checks the view
 * still exists. Translations go to Baidu or Google depending on is_use_baidu, and results are
 * stored through HistoryService.
 */
package cn.syteto.translatelib;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.syteto.translatelib.baidu.BaiduTranslate;
import cn.syteto.translatelib.model.TranslateResult;
import cn.syteto.translatelib.service.AppDatabase;
import cn.syteto.translatelib.service.GoogleTranslate;
import cn.syteto.translatelib.service.HistoryService;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import java.util.List;

import nucleus.presenter.Presenter;

import org.androidannotations.api.BackgroundExecutor;

public class BaseMainPresenter extends Presenter<BaseMainActivity> {
    String LOG_TAG = "Logs";
    int REQUEST_RECORD = 1;

    AppDatabase database;

    /**
     * Empty until initLanguages runs, which happens when the view is first taken.
     */
    String langFrom = "", langTo = "";
    String K_LANGFROM = "K_LANGFROM";
    String K_LANGTO = "K_LANGTO";

    public boolean is_use_baidu = false;
    boolean is_auto_tts = false;

    /**
     * Bound to the main looper, so runnables posted from background tasks may touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared by all play tasks, which lock the presenter before using it; released in onDestroy.
     */
    MediaPlayer mediaPlayer;

    boolean is_recoginizer = false;
    List<String> supported_languages;

    boolean is_current_recognizer =false;

    @Override
    protected void onCreate(Bundle savedState) { super.onCreate(savedState); }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    protected void onTakeView(BaseMainActivity baseMainActivity) {
        super.onTakeView(baseMainActivity);
        // Runs on every take of the view, so the language pair is reloaded from preferences each
        // time.
        this.init();
    }

    private void init()
    {
        this.initLanguages();
    }

    /**
     * The player is created lazily and reused; reset clears the previous source. Errors are
     * swallowed, and the progress bar hides as it does when playback starts.
     */
    void playBackground(final String url)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("play", 0, "") {
            @Override
            public void execute() {
                try
                {
                    // A cancelled task may still be preparing; one task at a time uses the player.
                    synchronized (BaseMainPresenter.this)
                    {
                        if (mediaPlayer==null)
                        {
                            mediaPlayer = new MediaPlayer();
                        }

                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }
                }
                catch (Exception e)
                {
                }
                // Runs right after start or a failure, so the spinner hides when playback begins,
                // not when it ends.
                playComplete();
            }
        });
    }

    private void playComplete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The view is gone while the screen is paused.
                if (getView() != null)
                    getView().toggleProgressBar(false);
            }
        });
    }

    void initLanguages()
    {
        // Defaults are the activity's app_from and app_to. If the target still comes out empty, it
        // becomes "en", or "es" when the source is "en"; for example, from "en" with an empty
        // target gives en→es.
        this.langFrom = PreferencesUtils.getString(this.getView(), K_LANGFROM, this.getView().app_from);
        this.langTo = PreferencesUtils.getString(this.getView(), K_LANGTO, this.getView().app_to);

        if (this.langTo.isEmpty())
        {
            if (this.langFrom.equals("en"))
                this.langTo = "es";
            else
                this.langTo = "en";
        }

        this.getView().setLangBtn(this.langFrom, this.langTo);
    }

    void translate(String fromText)
    {
        // Cancelling both kinds of task by id means the new request replaces any pending speech or
        // translation. The keyboard is hidden even for empty input, which starts nothing.
        BackgroundExecutor.cancelAll("play" , true);
        BackgroundExecutor.cancelAll("translate" , true);

        this.getView().hideKeyboard();
        if (!TextUtils.isEmpty(fromText))
        {
            this.getView().toggleProgressBar(true);
            this.translateBackground(fromText);
        }
    }

    void translateBackground(String query)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("translate", 0, "") {
            @Override
            public void execute() {
                try
                {
                    TranslateResult result = null;

                    String json_string;

                    // The provider is chosen per request. Only non-empty responses are saved to
                    // history, and translateComplete still runs with null so the spinner hides,
                    // also after an error.
                    if (is_use_baidu)
                    {
                        // The Baidu credentials come from string resources, read through the view.
                        BaiduTranslate baidu = new BaiduTranslate(getView().getString(R.string.baidu_app_id) , getView().getString(R.string.baidu_app_sec));
                        json_string = baidu.getTransResult(query , langFrom , langTo);
                        if (!TextUtils.isEmpty(json_string)) {
                            result = BaiduTranslate.convertJsonToTranslateResult(json_string);

                            // An error answer has no translation and is not saved.
                            if (!TextUtils.isEmpty(result.trans))
                                addHistory(result);
                        }

                        translateComplete(result);
                    }
                    else
                    {
                        json_string = GoogleTranslate.translate(query , langFrom , langTo , "en");
                        if (!TextUtils.isEmpty(json_string)) {
                            result = GoogleTranslate.convertJsonStringToTranslateResult(json_string);
                            addHistory(result);
                        }
                        translateComplete(result);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    translateComplete(null);
                }
            }
        });
    }

    public void addHistory(TranslateResult result) {
        // Runs on the background translate thread and saves the result with the pair that is
        // current at save time.
        new HistoryService(this.getView()).save(result, langFrom , langTo);
    }

    void translateComplete(final TranslateResult result)
    {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The view is gone while the screen is paused, and the result is dropped.
                if (getView() == null)
                    return;
                getView().toggleProgressBar(false);
                if (result!=null)
                getView().onTranslateResult(result);
            }
        });
    }

    void copy(String text)
    {
        // Empty text copies nothing and shows no toast; otherwise a confirmation toast follows the
        // copy.
        ClipboardManager clipboard = (ClipboardManager) this.getView().getSystemService(Context.CLIPBOARD_SERVICE);
        if (!TextUtils.isEmpty(text)) {
            clipboard.setText(text);
            ToastUtils.show(this.getView(), R.string.msg_translation_copied);
        }
    }

    void paste()
    {
        ClipboardManager clipboard = (ClipboardManager) this.getView().getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence clip = clipboard.getText();
        // A null clip counts as empty. Non-empty clipboard text replaces the input but is not
        // translated.
        String check = clip == null ? "" : clip.toString();
        if (!TextUtils.isEmpty(check)) {
            getView().setEditFromText(check);
        }
    }

    void checkLangFromRecognizer()
    {

    }

    /**
     * Swaps the pair and saves it, which also relabels the buttons; for example, en→es becomes
     * es→en. The current input is not retranslated.
     */
    void switchLang()
    {
        String temp = langFrom;
        langFrom = langTo;
        langTo = temp;

        this.saveLangPref(langFrom, langTo);
    }


    /**
     * Updates memory first, then preferences, then the buttons, so setLangBtn and later requests
     * see the same pair.
     */
    void saveLangPref(String from , String to)
    {

        langFrom = from;
        langTo = to;

        PreferencesUtils.putString(this.getView(), K_LANGFROM, langFrom);
        PreferencesUtils.putString(this.getView(), K_LANGTO, langTo);
        this.getView().setLangBtn(langFrom, langTo);

    }

    void play(String input, String lang_id)
    {
        // Like translate, clears pending playback and translation so that only the newest request
        // runs.
        BackgroundExecutor.cancelAll("play" , true);
        BackgroundExecutor.cancelAll("translate" , true);

        if (!TextUtils.isEmpty(input))
        {
            this.getView().hideKeyboard();
            this.getView().toggleProgressBar(true);
            try
            {
                // The audio URL is built from the text and language code; the download and
                // playback happen in playBackground.
                String url = GoogleTranslate.playURL(input,lang_id);
                this.playBackground(url);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
