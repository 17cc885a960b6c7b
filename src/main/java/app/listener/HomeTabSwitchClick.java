/*
 * Click handler that picks the first output format on the home screen. It writes the square choice
 * into MyApplication's static fields and makes only the first of the three indicator icons
 * visible.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;

import com.syrevio.loveeffect.videomaker.Activity.HomeActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

public class HomeTabSwitchClick implements View.OnClickListener {
    public final ImageView firstIcon, secondIcon, thirdIcon;

    public HomeTabSwitchClick(
            HomeActivity activity, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon) {
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    @Override
    public void onClick(View v) {
        // isSquare and formatType are static application state, so the choice outlives this
        // screen's views.
        MyApplication.isSquare = true;
        MyApplication.formatType = 1;
        // frameSuffix is the string "1", paired with formatType 1.
        MyApplication.frameSuffix = "1";
        firstIcon.setVisibility(View.VISIBLE);
        // The other two icons are hidden, so only one indicator shows after the tap.
        secondIcon.setVisibility(View.GONE);
        thirdIcon.setVisibility(View.GONE);
    }
}
