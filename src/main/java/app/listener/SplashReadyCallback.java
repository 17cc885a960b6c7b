/*
 * Ad-closed callback that moves SplashActivity on by calling startNextScreen once AdManager
 * reports that the ad has closed.
 */
package app.listener;

import app.ui.pageflip.AdManager;
import com.syrevio.loveeffect.videomaker.Activity.SplashActivity;

public class SplashReadyCallback implements AdManager.OnAdClosedListener {
    public final SplashActivity activity;

    public SplashReadyCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startNextScreen();
    }
}
