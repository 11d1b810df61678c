/*
 * Stand-in for android-iconify-simplelineicons (no registry serves it): a font module that
 * registers with Iconify. No layout of the app uses its icons, so it declares none and its font
 * is never loaded.
 */
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class SimpleLineIconsModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "iconify/android-iconify-simplelineicons.ttf";
    }

    @Override
    public Icon[] characters() {
        return new Icon[0];
    }
}
