/*
 * Closes the dialog it was built with when the view is clicked; no other state changes.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MyCreationActivity;

public class DismissDialogClickListener implements View.OnClickListener
{


    public final Dialog dialog;

    public DismissDialogClickListener(MyCreationActivity activity, Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }

}
