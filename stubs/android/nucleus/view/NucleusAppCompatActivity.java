/*
 * Stand-in for the nucleus library (no registry serves it): creates the presenter named by the
 * activity's @RequiresPresenter, hands it the activity on resume, drops it on pause and destroys it
 * with the activity.
 */
package nucleus.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import nucleus.factory.RequiresPresenter;
import nucleus.presenter.Presenter;

public class NucleusAppCompatActivity<P extends Presenter> extends AppCompatActivity {

    private P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            presenter = (P) getClass().getAnnotation(RequiresPresenter.class).value().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        presenter.create(savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResume() {
        super.onResume();
        presenter.takeView(this);
    }

    @Override
    protected void onPause() {
        presenter.dropView();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroys the presenter even on a configuration change, where real nucleus keeps it.
        presenter.destroy();
        super.onDestroy();
    }
}
