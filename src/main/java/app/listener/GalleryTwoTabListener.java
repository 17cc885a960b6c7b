/*
 * On click, selects format 2: sets isSquare false, formatType 2 and frameSuffix "2", hides
 * hiddenIcon and shows shownIcon.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;

import com.syrevio.loveeffect.videomaker.Activity.ActVideoGallary;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

public class GalleryTwoTabListener implements View.OnClickListener {
    public final ImageView hiddenIcon;
    public final ImageView shownIcon;

    public GalleryTwoTabListener(ActVideoGallary activity, ImageView hiddenIcon, ImageView shownIcon) {
        this.hiddenIcon = hiddenIcon;
        this.shownIcon = shownIcon;
    }

    @Override
    public void onClick(View v) {
        // Overwrites the same static fields GalleryOneTabListener sets, so the last tab clicked
        // wins.
        MyApplication.isSquare = false;
        MyApplication.formatType = 2;
        MyApplication.frameSuffix = "2";
        hiddenIcon.setVisibility(View.GONE);
        shownIcon.setVisibility(View.VISIBLE);

    }
}
