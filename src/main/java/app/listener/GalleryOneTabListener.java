/*
 * On click, selects the first output format, square: sets MyApplication's isSquare, formatType 1
 * and frameSuffix "1", then shows selectedIcon and hides unselectedIcon.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;

import com.syrevio.loveeffect.videomaker.Activity.ActVideoGallary;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

public class GalleryOneTabListener implements View.OnClickListener {
    public final ImageView selectedIcon;
    public final ImageView unselectedIcon;

    public GalleryOneTabListener(ActVideoGallary activity, ImageView selectedIcon, ImageView unselectedIcon) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // These are static, so the choice outlives this screen until GalleryTwoTabListener sets
        // them again.
        MyApplication.isSquare = true;
        MyApplication.formatType = 1;
        MyApplication.frameSuffix = "1";
        this.selectedIcon.setVisibility(View.VISIBLE);
        this.unselectedIcon.setVisibility(View.GONE);
    }
}
