/*
 * Stand-in for SlimAdapter (no registry serves it): sets text and click listeners on the views of
 * one item, by id.
 */
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

public interface IViewInjector {
    IViewInjector text(int id, CharSequence text);

    IViewInjector clicked(int id, View.OnClickListener listener);
}
