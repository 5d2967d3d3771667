package app.booking.core;

import android.app.Activity;

/**
 * A screen shown as a dialog (its theme in the manifest makes it one). A plain Activity, so a
 * subclass may call requestWindowFeature and setContentView before super.onCreate, as
 * PopupAutoLogoutWarningActivity does.
 */
public abstract class BaseDialogActivity extends Activity {
}
