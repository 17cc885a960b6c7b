/*
 * Handles picking a theme in the format dialog: it sets the output video size from
 * MyApplication.isSquare, closes the dialog, empties the shared bitmap list and starts
 * HomeImageLoadRunnable on a new thread for the chosen theme.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.HomeActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

public class HomeThemeDialogListener implements View.OnClickListener {
    private final HomeActivity activity;

    private final String themeName;

    public HomeThemeDialogListener(HomeActivity activity, String themeName) {
        this.activity = activity;
        this.themeName = themeName;
    }

    @Override
    public void onClick(View view) {
        // Square output is 800x800; otherwise it is portrait, 720 wide by 1280 tall.
        if (MyApplication.isSquare) {
            MyApplication.videoWidth = 800;
            MyApplication.videoHeight = 800;
        } else {
            MyApplication.videoWidth = 720;
            MyApplication.videoHeight = 1280;
        }
        activity.formatDialog.dismiss();
        MyApplication.bitmapList.clear();
        new Thread(new HomeImageLoadRunnable(activity, themeName)).start();
    }
}
