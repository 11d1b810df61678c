/*
 * Builds the translator screen by finding and wiring its views, and hands every user action
 * (translate, swap languages, speak, copy, paste, pick from history) to BaseMainPresenter. The
 * presenter answers through setLangBtn, toggleProgressBar, onTranslateResult and setEditFromText,
 * posting to the main thread. Typing into the input switches the screen between the history list,
 * read from HistoryService on a background task, and the scroll view that holds the latest result.
 * The public app_, flag_ and admob_key fields are read by setLangBtn, the presenter's
 * initLanguages and initAd, but nothing in this class assigns them, so they must be set before the
 * presenter takes the view.
 */
package cn.syteto.translatelib;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.syteto.translatelib.model.History;
import cn.syteto.translatelib.model.TranslateResult;
import cn.syteto.translatelib.service.HistoryService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.joanzapata.iconify.widget.IconButton;

import java.util.List;
import java.util.Locale;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * Nucleus creates the BaseMainPresenter named here and getPresenter returns it; the presenter only
 * sees this activity between taking and dropping the view, which is why its posted callbacks check
 * getView for null.
 */
@RequiresPresenter(BaseMainPresenter.class)
public class BaseMainActivity extends NucleusAppCompatActivity<BaseMainPresenter>{

    AppCompatButton btnLangFrom,btnLangTo;
    IconButton btnSwitch,btnSearch,btnClear, btnMicSmall, btnShare, btnCopyTo, btnPlayTo, btnPlayFrom, btnPaste;
    /**
     * tvDictionary is an EditText used as a display: initViews keeps it multi-line and stops it
     * opening the keyboard, so its dictionary text can be selected but is not meant to be typed
     * into.
     */
    EditText edtFrom, tvDictionary;
    ImageView ivFlagFrom, ivFlagTo;
    ScrollView sv;
    ProgressBar progressBar;
    TextView tvResult,tvPhonetic;
    /**
     * Written only when a history row is tapped and then passed to saveLangPref; the presenter's
     * langFrom and langTo hold the pair that is actually used.
     */
    String from, to;

    RecyclerView rv;
    SlimAdapter adapter;

    public String app_key;
    public String app_from;
    public String app_to;
    public String flag_from;
    public String flag_to;
    public String admob_key;

    boolean is_debug = false;

    /**
     * Only matters when false: setLangBtn then shows just one of the two play buttons, chosen by
     * whether the target language is app_to.
     */
    public boolean isTTSToAvailable = true;

    public static String TEST_APP_ID ="ca-app-pub-3940256099942544~3347511713";
    public static String TEST_BANNER_KEY = "ca-app-pub-3940256099942544/6300978111";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById call there
        // depends on it.
        setContentView(R.layout.activity_main);
        this.initViews();
    }

    private void initViews() {

        this.btnLangFrom = this.findViewById(R.id.btnLangFrom);
        this.btnLangTo = this.findViewById(R.id.btnLangTo);
        this.btnSwitch = this.findViewById(R.id.btnSwitch);
        this.btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().switchLang();
            }
        });

        this.edtFrom = this.findViewById(R.id.edtFrom);
        this.edtFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty input hides the history and shows the clear button. Emptying it,
                // including by the clear button's setText(""), shows and reloads the history and
                // brings back the paste button.
                if (!TextUtils.isEmpty(s.toString()))
                {
                    toggleHistory(false);
                    btnClear.setVisibility(View.VISIBLE);
                    btnPaste.setVisibility(View.GONE);
                }
                else
                {
                    toggleHistory(true);
                    btnClear.setVisibility(View.GONE);
                    btnPaste.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        this.edtFrom.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Both the search and done keyboard actions translate the current input. Returning
                // false leaves the event unconsumed, so the editor's default handling for the
                // action still runs.
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                            getPresenter().translate(edtFrom.getText().toString());
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                            getPresenter().translate(edtFrom.getText().toString());
                        break;
                }
                return false;
            }
        });

        this.btnSearch = this.findViewById(R.id.btnSearch);
        this.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().translate(edtFrom.getText().toString());
            }
        });

        this.ivFlagFrom = this.findViewById(R.id.ivFlagFrom);
        this.ivFlagTo = this.findViewById(R.id.ivFlagTo);

        this.sv = this.findViewById(R.id.sv);
        // Hidden until text is typed or a result arrives, so an empty result area is not shown at
        // start.
        this.sv.setVisibility(View.INVISIBLE);

        this.progressBar = this.findViewById(R.id.progressBar);
        this.tvResult = this.findViewById(R.id.tvResult);
        this.tvPhonetic = this.findViewById(R.id.tvPhonetic);

        this.tvDictionary = this.findViewById(R.id.tvDictionary);
        this.tvDictionary.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.tvDictionary.setSingleLine(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // From Lollipop on, focusing the field no longer opens the soft keyboard; older
                // versions only mark the text as selectable.
                this.tvDictionary.setShowSoftInputOnFocus(false);
            }
        else {
                this.tvDictionary.setTextIsSelectable(true);
            }

        // Removing the background drops the edit-field underline so the dictionary reads as plain
        // text.
        this.tvDictionary.setBackground(null);
        this.btnPlayFrom = this.findViewById(R.id.btnPlayFrom);
        this.btnPlayFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is spoken in the presenter's source language and, below, the result in
                // its target language, so the pair must already match the text on screen.
                getPresenter().play(edtFrom.getText().toString() , getPresenter().langFrom);
            }
        });
        this.btnPlayTo = this.findViewById(R.id.btnPlayTo);
        this.btnPlayTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().play(tvResult.getText().toString() , getPresenter().langTo);
            }
        });
        this.btnCopyTo = this.findViewById(R.id.btnCopyTo);
        this.btnCopyTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().copy(tvResult.getText().toString());
            }
        });
        this.btnPaste = this.findViewById(R.id.btnPaste);
        this.btnPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().paste();
            }
        });

        this.btnClear = this.findViewById(R.id.btnClear);
        this.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtFrom.setText("");
            }
        });

        this.btnShare = this.findViewById(R.id.btnShare);
        this.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String share_text = tvResult.getText().toString();
                // Only a non-empty result is shared. The chooser is titled with the appcompat
                // share string, and any failure to start it, such as no app to receive the text,
                // is ignored.
                if (!TextUtils.isEmpty(share_text)) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT , share_text);
                    try {
                        startActivity(Intent.createChooser(sharingIntent, getString(androidx.appcompat.R.string.abc_shareactionprovider_share_with)));
                    } catch (Exception ex) { }
                }
            }
        });

        this.rv = this.findViewById(R.id.rv);
        this.rv.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.rv.setLayoutManager(mLayoutManager);
        this.rv.setItemAnimator(new DefaultItemAnimator());
        this.rv.setVisibility(View.GONE);

        // Flinging the history list hides the keyboard; returning false lets the list scroll as
        // usual.
        this.rv.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int i, int i1) {
                hideKeyboard();
                return false;
            }
        });

        this.adapter = SlimAdapter.create()
                .register(R.layout.history_item, new SlimInjector<History>() {
                    @Override
                    public void onInject(final History data, IViewInjector injector) {
                        // Newlines are removed from both the query and the translation so that
                        // each history row shows them on one line.
                        injector
                                .text(R.id.tvHistoryQuery , data.origin.toString().replace("\n",""))
                                .text(R.id.tvHistoryTrans , data.trans.toString().replace("\n",""))
                                .clicked(R.id.layoutHistoryItem, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The row's language pair is saved first (which also
                                        // relabels the buttons), so the translation below uses
                                        // that pair. setText also fires the watcher, which hides
                                        // the history list.
                                        from = data.lang_from;
                                        to = data.lang_to;

                                        getPresenter().saveLangPref(from , to);

                                        edtFrom.setText(data.origin.trim());
                                        getPresenter().translate(data.origin);
                                    }
                                })
                        ;
                    }
                })
                .attachTo(rv)
        ;

        this.adLayout = this.findViewById(R.id.adLayout);
        // Set after the layout has loaded, so this input type overrides the one in the layout:
        // plain text without suggestions.
        this.edtFrom.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Used by the presenter's paste; setting text fires the input watcher, so non-empty text also
     * hides the history list.
     */
    void setEditFromText(String fromTxt)
    {
        this.edtFrom.setText(fromTxt);
    }

    /**
     * Called with true by the presenter when a translation or playback starts, and with false from
     * its main-thread callbacks.
     */
    void toggleProgressBar(boolean show)
    {
        if (show)
            this.progressBar.setVisibility(View.VISIBLE);
        else
            this.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Changes both Locale.getDefault, which setLangBtn uses for display names, and the locale used
     * for resource lookups.
     */
    public void updateResourcesLocale(Context context, Locale locale)
    {
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Each button shows the language code's display name in the default locale; for example, "es"
     * reads "Spanish" under an English default. The flags are placed in app order when fromStr
     * equals app_from and swapped otherwise, so with app_from "en", app_to "es" and a pair of
     * es→en, ivFlagFrom gets flag_to. The play buttons only change when isTTSToAvailable is false.
     */
    void setLangBtn(String fromStr,String toStr)
    {
        Locale loc = new Locale(fromStr);
        this.btnLangFrom.setText(loc.getDisplayName());

        loc = new Locale(toStr);
        this.btnLangTo.setText(loc.getDisplayName());

        if (fromStr.equals(this.app_from))
        {
            this.ivFlagFrom.setImageResource(this.getResId(this.flag_from));
            this.ivFlagTo.setImageResource(this.getResId(this.flag_to));
        }
        else
        {
            this.ivFlagFrom.setImageResource(this.getResId(this.flag_to));
            this.ivFlagTo.setImageResource(this.getResId(this.flag_from));
        }

        getPresenter().checkLangFromRecognizer();
        // A target of app_to keeps only the source play button; any other target keeps only the
        // target play button.
        if (toStr.equals(this.app_to)) {
            if (!this.isTTSToAvailable) {
                this.btnPlayTo.setVisibility(View.GONE);
                this.btnPlayFrom.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (!this.isTTSToAvailable) {
                this.btnPlayTo.setVisibility(View.VISIBLE);
                this.btnPlayFrom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up a mipmap drawable by name in this package. getIdentifier gives 0 for an unknown
     * name; -1 comes back only if the lookup throws.
     */
    int getResId(String vResName) {
        int resId = -1;
        try {
            resId = getResources().getIdentifier(vResName, "mipmap", getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * Any failure, such as no focused view, is ignored.
     */
    void hideKeyboard()
    {
        try
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * A result with empty trans is ignored and the previous result stays on screen. Otherwise the
     * result area is shown and scrolled to the top.
     */
    void onTranslateResult(TranslateResult result)
    {
        if (!TextUtils.isEmpty(result.trans))
        {
            this.sv.setVisibility(View.VISIBLE);
            // The 100 ms delay lets the new text be laid out before scrolling, so the scroll lands
            // at the top of the new content.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sv.smoothScrollTo(0,0);
                }
            }, 100);

            this.tvResult.setText(result.trans);

            // Cleared when missing so that an earlier word's phonetic text does not remain beside
            // a new result.
            if (!TextUtils.isEmpty(result.phonetic))
               this.tvPhonetic.setText(result.phonetic);
            else
                this.tvPhonetic.setText("");

            // dictToString yields HTML markup, which is rendered into styled text here.
            this.tvDictionary.setText(Html.fromHtml(result.dictToString()));
        }
    }

    /**
     * true shows the history list and reloads it each time; false shows the result area. The two
     * views are never visible at the same time.
     */
    void toggleHistory(boolean show)
    {
        if (show)
        {
            this.rv.setVisibility(View.VISIBLE);
            this.sv.setVisibility(View.GONE);
            this.loadHistory();
        }
        else
        {
            this.sv.setVisibility(View.VISIBLE);
            this.rv.setVisibility(View.GONE);
        }
    }

    public void loadHistory() {
        // The history is read off the main thread; onPostExecute runs on the main thread, where
        // the adapter may be updated.
        new AsyncTask<Void,Void,List<History>>(){

            @Override
            protected List<History> doInBackground(Void... voids) {
                return new HistoryService(BaseMainActivity.this).list();
            }

            @Override
            protected void onPostExecute(List<History> list) {
                adapter.updateData(list);
                rv.scrollTo(0,0);
            }
        }.execute();
    }

    /**
     * Kept so that a later initAd call can destroy the old banner and clear adLayout before
     * building a new one.
     */
    AdView adView;
    RelativeLayout adLayout;
    public void initAd() {
        // Must be called before the ad request. app_key and admob_key come from the public fields,
        // which are not set in this class.
        MobileAds.initialize(this, this.app_key);
        if (this.adView!=null)
        {
            this.adView.destroy();
            this.adLayout.removeAllViews();
        }

        adView = new AdView(this);
        adView.setAdUnitId(this.admob_key);
        adView.setAdSize(AdSize.SMART_BANNER);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("C9F562CE95BDCBB45ADCA27AE6EB671D").build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                // The banner is added only while the layout is empty, so a later load on the same
                // view does not add it twice; bringToFront keeps it above its siblings.
                if (adLayout.getChildCount()==0)
                    adLayout.addView(adView);

                adView.bringToFront();

                super.onAdLoaded();
            }


        });
        adView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing focus and hiding the keyboard keep it from popping up when the screen returns.
        this.edtFrom.clearFocus();
        this.hideKeyboard();
    }

    void updateHistory(List<History> list) {
    }
}
