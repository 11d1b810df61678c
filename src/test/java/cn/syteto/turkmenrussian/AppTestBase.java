/*
 * Shared setup for the app's Robolectric tests. Each test gets a fresh TranslateServer and
 * MainActivity, with both translation services routed to that server and background work run
 * synchronously. Subclasses drive the screen through small helpers that find views by id, type
 * into the input and run the main looper.
 */
package cn.syteto.turkmenrussian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.syteto.translatelib.service.GoogleTranslate;

import java.lang.reflect.Field;
import java.time.Duration;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import translateserver.TranslateServer;

/**
 * Starts the translation stand-in and points the app at it (Google's page URL, and the JVM's http
 * proxy for Baidu's host), runs background tasks in line, then launches MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    TranslateServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void launch() throws Exception {
        // The server gets the app's Baidu secret, so requests the app signs with it are accepted.
        server = new TranslateServer(RuntimeEnvironment.getApplication().getString(R.string.baidu_app_sec));
        Field page = GoogleTranslate.class.getDeclaredField("GT_PAGE_2015");
        page.setAccessible(true);
        page.set(null, ((String) page.get(null)).replaceFirst("^https?://[^/]+", "http://127.0.0.1:" + server.port()));
        // Baidu's host is left as it is; plain-http requests reach the server because it acts as
        // the JVM's proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Both executors run tasks on the calling thread, so a click's request finishes before the
        // click returns, and only main-thread posts wait for idle.
        BackgroundExecutor.setExecutor(Runnable::run);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // The proxy properties are JVM-wide, so they are cleared to keep them out of later tests.
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs what is posted to the main thread, and lets the clock move on a second. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    void type(String text) {
        ((TextView) activity.findViewById(R.id.edtFrom)).setText(text);
    }

    void translate(String text) {
        type(text);
        click(R.id.btnSearch);
        idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }
}
