/*
 * Switches the home screen to the non-square format on click by writing shared MyApplication
 * settings and showing only the second of the three tab images, so code that later reads
 * MyApplication sees this choice.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;

import com.syrevio.loveeffect.videomaker.Activity.HomeActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

public class HomeTabSwitchListener implements View.OnClickListener {
    private final ImageView firstTab;

    private final ImageView secondTab;

    private final ImageView thirdTab;

    public HomeTabSwitchListener(HomeActivity activity, ImageView firstTab, ImageView secondTab, ImageView thirdTab) {
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

    @Override
    public void onClick(View view) {
        MyApplication.isSquare = Boolean.FALSE;
        MyApplication.formatType = 2;
        MyApplication.frameSuffix = "2";
        // Only the second tab image stays visible; the first and third are hidden.
        firstTab.setVisibility(View.GONE);
        secondTab.setVisibility(View.VISIBLE);
        thirdTab.setVisibility(View.GONE);
    }
}
