/*
 * Plays the video at the path passed in with the intent and offers it to other apps through the
 * system share sheet. onCreate reads the SelectionInfo, starts playback, wires Back and Share,
 * then chooses the ad area: the promo for a non-default network, otherwise a native ad requested
 * by loadNativeAd. The selected flag of the same SelectionInfo decides which screen Back returns
 * to, and onDestroy releases the native ad and the player.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.syrevio.loveeffect.videomaker.R;

import java.io.File;
import java.util.Objects;

import app.listener.ShareVideoAdListener;
import app.listener.ShareVideoNativeAdListener;
import app.model.SelectionInfo;
import app.ui.pageflip.AdManager;
import f.e.b.b.e.a.a50;
import f.e.b.b.e.a.aq;
import f.e.b.b.e.a.bq;
import f.e.b.b.e.a.ho;
import f.e.b.b.e.a.km;
import f.e.b.b.e.a.ln;
import f.e.b.b.e.a.nq;
import f.e.b.b.e.a.on;
import f.e.b.b.e.a.oq;
import f.e.b.b.e.a.qn;
import f.e.b.b.e.a.rm;
import f.e.b.b.e.a.x10;

/**
 * Plays a saved video and shares it. The video's path comes in "mIntentData"; selected is true when
 * the screen follows an export and false when it is opened from My creations.
 */
public class ShareVideoActivity extends AppCompatActivity {
    public SelectionInfo intentData;
    public VideoView videoView;
    public FrameLayout mainAdLayout;
    public FrameLayout customAdLayout;
    public FrameLayout nativeAdLayout;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        // Kept in a field because the share button and onBackPressed read it after onCreate
        // returns.
        intentData = (SelectionInfo) getIntent().getSerializableExtra("mIntentData");

        videoView = (VideoView) findViewById(R.id.dShareVideoView);
        videoView.setVideoPath(intentData.path);
        // VideoView accepts start() before the file is prepared and begins playing once
        // preparation completes.
        videoView.start();

        findViewById(R.id.dShareBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen Back button goes through onBackPressed, so both back paths
                // navigate the same way.
                onBackPressed();
            }
        });
        findViewById(R.id.dShareVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                // A content:// address from the app's FileProvider: other apps may not read file:// ones.
                Uri video = FileProvider.getUriForFile(ShareVideoActivity.this, getPackageName() + ".provider", new File(intentData.path));
                // getUriForFile throws IllegalArgumentException when the file is outside the paths
                // the provider is configured for, and the authority has to match the one the
                // provider is declared with.
                intent.putExtra(Intent.EXTRA_STREAM, video);
                // Lets the receiving app read the content address for the duration of the share.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.share_video)));
            }
        });

        mainAdLayout = (FrameLayout) findViewById(R.id.dAdMain);
        customAdLayout = (FrameLayout) findViewById(R.id.dAdCustom);
        nativeAdLayout = (FrameLayout) findViewById(R.id.main_bannerAdLayout);
        // The native ad loads only for the default ad network; otherwise the promo takes its place.
        if (!SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            mainAdLayout.setVisibility(View.GONE);
            customAdLayout.setVisibility(View.VISIBLE);
            AdManager.showPromo(this, nativeAdLayout);
            return;
        }
        mainAdLayout.setVisibility(View.VISIBLE);
        customAdLayout.setVisibility(View.GONE);
        loadNativeAd();
    }

    /**
     * Each step that can throw RemoteException is logged and skipped on its own, so a failed
     * listener attachment does not stop the request from being sent.
     */
    private void loadNativeAd() {
        on adClient = qn.f.b;
        // Fails at once with NullPointerException if the client is missing, before any request is
        // built.
        Objects.requireNonNull(adClient);
        ho builder = (ho) new ln(adClient, this, AdManager.nativeAdUnitId, new x10()).d(this, false);
        try {
            builder.X2(new a50(new ShareVideoNativeAdListener(this)));
        } catch (RemoteException e) {
            f.e.b.b.a.x.a.V2("Failed to add google native ad listener", e);
        }
        try {
            builder.c1(new km(new ShareVideoAdListener(this)));
        } catch (RemoteException e) {
            f.e.b.b.a.x.a.V2("Failed to set AdListener.", e);
        }
        AdLoader adLoader;
        try {
            adLoader = new AdLoader(this, builder.b(), rm.a);
        } catch (RemoteException e) {
            // Building the loader can fail; a fallback loader is then made, so adLoader is
            // assigned in both branches and the request below always has a loader to go through.
            f.e.b.b.a.x.a.H2("Failed to build AdLoader.", e);
            adLoader = new AdLoader(this, new nq(new oq()), rm.a);
        }
        bq adRequest = new bq(new aq());
        try {
            adLoader.c.R(adLoader.a_4.a(adLoader.b, adRequest));
        } catch (RemoteException e) {
            // A failed request is only logged; the ad area then stays without an ad.
            f.e.b.b.a.x.a.H2("Failed to load ad.", e);
        }
    }

    /**
     * After an export the editor has finished, so Back returns to Home; from My creations (which
     * finished when it opened this screen) Back returns to the list.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, intentData.selected ? HomeActivity.class : MyCreationActivity.class);
        // If the target screen is already in the task, the screens above it are removed, so Back
        // does not stack a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // nativeAd is never assigned on the promo path, so it can still be null here.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Playback is stopped before super.onDestroy so the player is released while the view
        // still exists.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
