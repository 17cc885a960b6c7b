/*
 * Handles banner load results on the video gallery screen: on failure it swaps the banner area for
 * the custom layout and lets AdManager fill the main banner layout with a promo, and on success it
 * hides the ad label.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.ActVideoGallary;
import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.AdManager;

public class GalleryAdListener extends AdListener {
    public final ActVideoGallary gallery;

    public GalleryAdListener(ActVideoGallary gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        gallery.bannerAdLayout.setVisibility(View.GONE);
        gallery.customAdLayout.setVisibility(View.VISIBLE);
        AdManager.showPromo(gallery,gallery.mainBannerAdLayout);
    }

    @Override
    public void onAdLoaded() {
        gallery.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }
}
