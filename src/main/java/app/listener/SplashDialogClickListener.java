/*
 * Click handler for a dialog in SplashActivity that calls the activity's requestData and then
 * dismisses the dialog.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import app.model.PromoItem;
import com.syrevio.loveeffect.videomaker.Activity.SplashActivity;

import java.util.ArrayList;

public class SplashDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SplashActivity activity;

    public SplashDialogClickListener(SplashActivity activity_, Dialog dialog_) {
        activity = activity_;
        dialog = dialog_;
    }

    @Override
    public void onClick(View view) {
        SplashActivity activity1 = activity;
        ArrayList<PromoItem> items = SplashActivity.loadedItems;
        // requestData runs before dismiss, so the request starts while the dialog is still
        // showing.
        activity1.requestData();
        dialog.dismiss();
    }
}
