/*
 * Registers the FontAwesome, Simple Line Icons and Material icon fonts with Iconify once, at
 * application start, so the IconButton views on the main screen can draw their icons.
 */
package cn.syteto.translatelib;

import android.app.Application;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.joanzapata.iconify.fonts.SimpleLineIconsModule;

public class BaseApp extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        Iconify
                .with(new FontAwesomeModule())
                .with(new SimpleLineIconsModule())
                .with(new MaterialModule())
        ;
    }
}
