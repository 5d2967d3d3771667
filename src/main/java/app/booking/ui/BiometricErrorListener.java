/*
 * Handles the button of the generic biometric error dialog. Whichever button is pressed, it opens
 * LoginActivity and finishes the splash activity. It reaches the screen only through the chain
 * runnable, callback, task, timerTask, fragment.
 */
package app.booking.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tornelix.gw.activity.LoginActivity;
import com.tornelix.towncar.R;

class BiometricErrorListener implements DialogInterface.OnClickListener {
    final BiometricErrorRunnable runnable;

    BiometricErrorListener(BiometricErrorRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences sp = this.runnable.callback.task.timerTask.fragment.getActivity().getSharedPreferences("PREFS_FILE" + this.runnable.callback.task.timerTask.fragment.getString(R.string.app_name), Context.MODE_PRIVATE);

        this.runnable.callback.task.timerTask.fragment.getActivity().startActivity(new Intent(this.runnable.callback.task.timerTask.fragment.getActivity(), LoginActivity.class));
        this.runnable.callback.task.timerTask.fragment.getActivity().finish();
    }
}
