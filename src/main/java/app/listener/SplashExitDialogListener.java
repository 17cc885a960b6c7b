/*
 * Exit-dialog button that finishes SplashActivity and then dismisses the dialog; finish only
 * schedules the activity's end, so the dismiss call still runs.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SplashActivity;

public class SplashExitDialogListener implements View.OnClickListener {
    private final SplashActivity activity;

    private final Dialog dialog;

    public SplashExitDialogListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        dialog.dismiss();
    }
}
