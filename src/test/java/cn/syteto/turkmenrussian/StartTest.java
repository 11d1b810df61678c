/*
 * Checks the screen the app shows at launch, with no local server: the default Turkmen-to-Russian
 * pair and its flags, one play button, the icon fonts and the ad banner. It also prints each shown
 * view that has an id, with its text, flag or an icon marker, so the screen can be read in the
 * test output. text and flag are static so that ControlsTest can reuse them.
 */
package cn.syteto.turkmenrussian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.widget.IconButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the launcher does it: the manifest's TransApp, then MainActivity with its
 * MainPresenter. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheLanguagePairFlagsOnePlayButtonAndTheBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        System.out.println("Screen of " + activity.getTitle() + ":");
        print(root, activity);

        assertEquals("Turkmen", text(activity, R.id.btnLangFrom));
        assertEquals("Russian", text(activity, R.id.btnLangTo));
        assertEquals("flag_tk", flag(activity, R.id.ivFlagFrom));
        assertEquals("flag_ru", flag(activity, R.id.ivFlagTo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPlayFrom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPlayTo).getVisibility());
        // FontAwesome draws the layout's icons; Material is registered as well
        assertEquals("\uf0ec", text(activity, R.id.btnSwitch));
        assertNotNull(Iconify.findIconForKey("md-translate"));
        RelativeLayout adLayout = activity.findViewById(R.id.adLayout);
        // Exactly one banner sits in the ad layout, and it is visible.
        assertEquals(1, adLayout.getChildCount());
        assertEquals(View.VISIBLE, ((AdView) adLayout.getChildAt(0)).getVisibility());
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String flag(MainActivity activity, int id) {
        ImageView view = activity.findViewById(id);
        // The flag's resource entry name, such as flag_tk, comes from Robolectric's shadow, which
        // keeps the resource id the drawable was created from.
        return activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** One line for each shown view with an id, and the banner: what each shows. */
    private static void print(View view, MainActivity activity) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown())
            return;
        if (view instanceof AdView)
            System.out.println("  ad banner \"" + ((AdView) view).getText() + "\"");
        else if (view.getId() != View.NO_ID && view != activity.findViewById(android.R.id.content))
            System.out.println("  " + activity.getResources().getResourceEntryName(view.getId())
                    + (view instanceof IconButton ? " (icon)"
                    : view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                    : view instanceof ImageView ? " " + flag(activity, view.getId()) : ""));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), activity);
    }
}
