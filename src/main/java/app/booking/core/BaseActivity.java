/*
 * Shared base for the app's single-fragment screens. onCreate inflates fragment_host and asks the
 * subclass, through createFragment, for the fragment to put in fragmentContainer. A subclass that
 * overrides onOptionsItemSelected and calls super still gets the home-to-menu behaviour, and every
 * user interaction feeds the auto-logout timer while the user is signed in.
 */
package app.booking.core;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServiceAutoLogout;
import com.tornelix.towncar.R;

/**
 * A screen that hosts the fragment its subclass creates. The fragment is added once, not again
 * after a restore, and after the subclass's onCreate has set up its action bar. Its home button
 * opens the navigation menu, unless the subclass handles home itself.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract Fragment createFragment();

    public ActionBar getActionBarView() {
        return getSupportActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host);
        // With saved state, the fragment manager re-creates the earlier fragment itself, so
        // createFragment is called only on a fresh start. Adding it again would put a second copy
        // in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, createFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AppUtils.showNavMenu(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A touch or key on the screen starts the auto-logout idle time again while signed in. */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (AppUtils.isSignedIn) ServiceAutoLogout.resetTimer();
    }
}
