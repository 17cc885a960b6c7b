/*
 * Loads and shows one interstitial ad at a time, and fills a promotion dialog with a random item
 * from SplashActivity.loadedItems. getInstance hands out a single shared instance and records the
 * calling activity in a static field; showAd presents the loaded ad on that activity.
 * AdLoadCallback stores each loaded ad in appOpenAd and attaches an InterstitialCallback, which
 * clears the ad once it is shown and reloads after dismissal. Loading happens only when
 * SplashActivity.adNetwork equals defaultAdNetwork.
 */
package app.ui.pageflip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bumptech.glide.Glide;
import com.syrevio.loveeffect.videomaker.Activity.SplashActivity;
import com.syrevio.loveeffect.videomaker.R;

import java.util.Random;

public class AdManager {
    public static AdManager instance;

    public InterstitialAd appOpenAd;
    /**
     * Each getInstance call overwrites this, so showAd and the delayed reload use the most recent
     * caller's activity.
     */
    public static AppCompatActivity activity;

    public static String interstitialAdUnitId="ca-app-pub-3940256099942544/1033173712";
    public static String nativeAdUnitId="ca-app-pub-3940256099942544/2247696110";
    public static String bannerAdUnitId="ca-app-pub-3940256099942544/6300978111";
    public static String disabledFlag="false";
    public static String enabledFlag="true";
    public static String showFlag=         "true";

    /**
     * Looks up the dialog's views through activity rather than promoDialog, so they must be
     * reachable from the activity's view tree. Any exception while filling them is swallowed,
     * leaving the dialog as far as it got.
     */
    public static void showPromo(Activity activity, View promoDialog){
        try{
            if(SplashActivity.loadedItems.size()==0){
                promoDialog.setVisibility(View.GONE);
                return;
            }

            promoDialog.setVisibility(View.VISIBLE);

            final Random randomGenerator = new Random();

            // One random index is chosen per call and captured, so the install click opens the
            // same item whose icon and text are shown. For example, with 3 items the index is 0, 1
            // or 2.
            final int index= randomGenerator.nextInt(SplashActivity.loadedItems.size());

            ImageView iv_Icon=activity.findViewById(R.id.iv_diaIcon);
            // Glide shows the launcher icon until the remote image arrives.
            Glide.with(activity).load(SplashActivity.loadedItems.get(index).imageUrl).placeholder(R.mipmap.ic_launcher).into(iv_Icon);

            final TextView tv_Title=activity.findViewById(R.id.txt_diaTitle);
            tv_Title.setText(SplashActivity.loadedItems.get(index).title);

            LinearLayout btn_Install=activity.findViewById(R.id.ll_diaInstall);

            final TextView tv_Description=activity.findViewById(R.id.txt_diaDescription);
            tv_Description.setText(SplashActivity.loadedItems.get(index).description);


            btn_Install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse(SplashActivity.loadedItems.get(index).link);

                        Intent goToMarket;

                        goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                        activity.startActivity(goToMarket);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
        catch (Exception e){

        }
    }

    public void loadAd(final Context context) {

        // equals is called on adNetwork, so adNetwork must be non-null.
        if(!SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)){
            return;
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = new AdRequest(builder);
        InterstitialAd.load(context, interstitialAdUnitId, request, new AdLoadCallback(this));
    }

    public static AdManager getInstance(AppCompatActivity hostActivity) {
        if (instance == null) {
            instance = new AdManager();
        }
        activity = hostActivity;
        return instance;
    }

    public OnAdClosedListener callback;

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    /**
     * The listener runs at once when no ad is loaded. Otherwise it is kept in callback, for
     * InterstitialCallback to call when the shown ad is dismissed.
     */
    public void showAd(OnAdClosedListener listener) {
        this.callback = listener;

        if (appOpenAd != null) {

            appOpenAd.show(activity);
        } else {
            listener.onAdClosed();
        }
    }

    /**
     * A load failure clears appOpenAd, so showAd takes the no-ad path. A success stores the ad and
     * routes its full-screen events to InterstitialCallback.
     */
    public class AdLoadCallback extends InterstitialAdLoadCallback {
        public final AdManager adManager;

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            adManager.appOpenAd = null;
        }


        public AdLoadCallback(AdManager _this) {
            this.adManager = _this;
        }

        @Override
        public void onAdLoaded(InterstitialAd loaded) {
            adManager.appOpenAd = loaded;
            loaded.setFullScreenContentCallback(new InterstitialCallback(this));
        }
    }


}
