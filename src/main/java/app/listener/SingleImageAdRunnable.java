package app.listener;

import android.util.DisplayMetrics;

import app.ui.pageflip.AdManager;
import app.util.Helpers;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.StickerView.StickerView;

import f.e.b.b.a.f_2;
import f.e.b.b.a.g_2;
import f.e.b.b.a.i_2;

public class SingleImageAdRunnable implements Runnable {
    public final SingleImageEditVideoActivity activity;


    public SingleImageAdRunnable(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        StickerView stickerView = SingleImageEditVideoActivity.stickerView;
        // A new banner replaces whatever the container held.
        activity.adManager = new i_2(activity);
        activity.adManager.setAdUnitId(AdManager.bannerAdUnitId);
        activity.adViewContainer.removeAllViews();
        activity.adViewContainer.addView(activity.adManager);

        // Banner width in dp: the container width, or the screen width before layout
        DisplayMetrics metrics = Helpers.getDisplayMetrics(activity.getWindowManager().getDefaultDisplay());
        float density = metrics.density;
        float containerWidth = activity.adViewContainer.getWidth();
        g_2 adSize = g_2.a(activity,
                (int) ((containerWidth == 0.0F ? metrics.widthPixels : containerWidth) / density));

        f_2.a adRequestBuilder =
                Helpers.prepareAdRequest(activity.adManager, adSize);

        f_2 adRequest = new f_2(adRequestBuilder);
        activity.adManager.b(adRequest);


        activity.adManager.setAdListener(new SingleImageAdListener(activity));
    }
}
