package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ActVideoGallary;
import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.AdManager;
import f.e.b.b.a.c_2;
import f.e.b.b.a.m;

public class GalleryAdListener extends c_2 {
    public final ActVideoGallary gallery;

    public GalleryAdListener(ActVideoGallary gallery) {
        this.gallery = gallery;
    }

    /**
     * Swaps the banner layout for the custom layout and shows AdManager's promo in
     * mainBannerAdLayout.
     */
    @Override
    public void c(m adError) {
        gallery.bannerAdLayout.setVisibility(View.GONE);
        gallery.customAdLayout.setVisibility(View.VISIBLE);
        AdManager.showPromo(gallery,gallery.mainBannerAdLayout);
    }

    /**
     * Hides the txt_ad view, looked up by id on every call.
     */
    @Override
    public void e() {
        gallery.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }
}
