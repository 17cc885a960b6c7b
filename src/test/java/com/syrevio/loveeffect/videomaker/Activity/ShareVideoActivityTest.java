/*
 * Robolectric tests for the share screen. Each test builds ShareVideoActivity with a SelectionInfo
 * extra that points at a freshly written mp4, and then checks four things: playback, the native ad
 * or the promo shown in its place, the share chooser, and where Back leads. The afterExport flag
 * of start becomes SelectionInfo.selected. When it is true, Back goes to HomeActivity; when it is
 * false, Back goes to MyCreationActivity. setUp resets the static ad settings in SplashActivity
 * before each test, so that one test's network or promo list cannot leak into the next.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import app.listener.ShareVideoAdListener;
import app.model.PromoItem;
import app.model.SelectionInfo;
import app.ui.pageflip.FileUtils;

/** The share screen plays and shares a video, shows its native ad, and Back. */
@RunWith(RobolectricTestRunner.class)
public class ShareVideoActivityTest {
    /**
     * Written anew for each test by MyCreationActivityTest.video; its absolute path is what start
     * hands to the activity and what the player and share checks compare against.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        // These SplashActivity fields are static, so each test begins from the google network with
        // an empty promo list; aFailedNativeAdShowsThePromoInstead adds a promo, and
        // otherAdNetworkShowsThePromoWithoutLoading switches the network after this reset.
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        SplashActivity.loadedItems.clear();
        // FileUtils keeps the shared-storage folders of the first test; this test's device uses them too
        ShadowEnvironment.setExternalStorageDirectory(FileUtils.dcimFolder.getParentFile().toPath());
        // mkdirs does nothing if the folder already exists, so repeated runs are fine.
        FileUtils.myCreationFolder.mkdirs();
        video = MyCreationActivityTest.video("export.mp4");
    }

    /**
     * The SelectionInfo travels under the "mIntentData" key; setup() takes the activity through
     * create, start and resume.
     */
    private ShareVideoActivity start(boolean afterExport) {
        SelectionInfo info = new SelectionInfo();
        info.path = video.getAbsolutePath();
        info.selected = afterExport;
        Intent intent = new Intent(MyApplication.getContext(), ShareVideoActivity.class).putExtra("mIntentData", info);
        ShareVideoActivity activity = Robolectric.buildActivity(ShareVideoActivity.class, intent).setup().get();
        // Idling the main looper runs callbacks the activity posted while starting, so the ad and
        // player state below are settled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void afterAnExportPlaysSharesShowsTheNativeAdAndBackGoesHome() throws Exception {
        ShareVideoActivity activity = start(true);
        ShadowVideoView player = shadowOf(activity.videoView);
        assertEquals(video.getAbsolutePath(), player.getVideoPath());
        // START means the shadow saw start() called on the VideoView, so playback begins without a
        // tap.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // With the google network, a native ad object exists, its template is visible and the
        // custom promo layout stays hidden.
        assertNotNull(activity.nativeAd);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_template).getVisibility());
        assertEquals(View.GONE, activity.customAdLayout.getVisibility());

        activity.findViewById(R.id.dShareVideo).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video is shared as a content URI under the app's "<package>.provider" authority, not
        // as a file path.
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/export.mp4"));
        // Reading the URI back through the ContentResolver proves that the provider resolves it to
        // the same file: the byte count equals the file length.
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(video.length(), in.readAllBytes().length);
        }

        activity.findViewById(R.id.dShareBack).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After an export, Back opens HomeActivity and also finishes the share screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromMyCreationsBackReturnsToTheList() {
        ShareVideoActivity activity = start(false);
        // With selected false, Back returns to MyCreationActivity instead of HomeActivity.
        activity.onBackPressed();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedNativeAdShowsThePromoInstead() {
        // One loaded promo gives the fallback something to show; its description is asserted
        // below.
        SplashActivity.loadedItems.add(new PromoItem("Promo app", "http://127.0.0.1:9/i.png", "market://details?id=promo.app", "A promo"));
        ShareVideoActivity activity = start(true);
        // The failure is fired straight on the listener, so the test does not depend on a real ad
        // request.
        new ShareVideoAdListener(activity).onAdFailedToLoad(new LoadAdError());
        assertEquals(View.GONE, activity.mainAdLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.customAdLayout.getVisibility());
        assertEquals("A promo", ((TextView) activity.findViewById(R.id.txt_diaDescription)).getText().toString());
    }

    @Test
    public void otherAdNetworkShowsThePromoWithoutLoading() {
        // With a network other than google, no native ad is requested and the promo is shown
        // immediately.
        SplashActivity.adNetwork = "other";
        ShareVideoActivity activity = start(true);
        assertEquals(null, activity.nativeAd);
        assertEquals(View.GONE, activity.mainAdLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.customAdLayout.getVisibility());
    }
}
