package app.ads;

import com.syrevio.loveeffect.videomaker.AppOpenManager;

import f.e.b.b.a.a;
import f.e.b.b.a.l_2;

public class AppOpenAdCallback extends l_2 {

    public final AppOpenManager appManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        super();
        this.appManager = appOpenManager;
    }

    @Override
    public void a() {
        // The shown ad and the flag are cleared before loading the next ad, so a later one can
        // show.
        appManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appManager.loadAd();
    }

    @Override
    public void b(final a adError) {
    }

    @Override
    public void c() {
        // Marks an ad as on screen for other code that reads this static flag.
        AppOpenManager.isShowingAd = true;
    }
}
