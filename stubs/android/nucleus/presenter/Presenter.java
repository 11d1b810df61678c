/*
 * Stand-in for the nucleus library (no registry serves it): a presenter that is created once,
 * given its view while the view is resumed, and destroyed with it.
 */
package nucleus.presenter;

import android.os.Bundle;

public class Presenter<View> {

    private View view;

    protected void onCreate(Bundle savedState) {
    }

    protected void onTakeView(View view) {
    }

    protected void onDestroy() {
    }

    public final void create(Bundle savedState) {
        onCreate(savedState);
    }

    public final void destroy() {
        onDestroy();
    }

    public final void takeView(View view) {
        this.view = view;
        onTakeView(view);
    }

    /**
     * No onDropView hook is called here, unlike nucleus's Presenter.
     */
    public final void dropView() {
        view = null;
    }

    public final View getView() {
        return view;
    }
}
