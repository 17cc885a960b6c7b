/*
 * Covers the home screen. Set-up copies the bundled tune into the app's audio folder and writes
 * the love overlay frames for both formats. Share, Rate and Privacy send their intents, and the
 * multi-image and video buttons open their pickers. A single image goes through ACTION_GET_CONTENT
 * and the format dialog to the image editor. The banner loads for the "google" network and is
 * hidden for any other network.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.listener.HomeAdListener;
import app.model.SelectionInfo;
import app.ui.pageflip.FileUtils;

/** The home screen's set-up, its five actions and its banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // The network is set before the activity is built because the banner is chosen during
        // set-up; otherAdNetworkHidesTheBanner changes it and then builds a second activity.
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadow = shadowOf(activity);
        // Drains work posted during set-up, such as the banner load and the overlay writing.
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void setUpCopiesTheMusicAndBuildsTheLoveOverlay() throws Exception {
        File music = new File(FileUtils.appAudioFolder, FileUtils.tempAudioName);
        // Counts the raw resource one byte at a time, so the copied file's length can be compared
        // exactly.
        int rawLength = 0;
        try (InputStream raw = activity.getResources().openRawResource(R.raw.happy)) {
            while (raw.read() != -1) {
                rawLength++;
            }
        }
        // exactly the bytes of the resource: no padding after the tone
        assertEquals(rawLength, music.length());

        // The overlay keeps love1 for the square format and love2 for the vertical one, matching
        // frameSuffix "1" and "2".
        File love = new File(FileUtils.overlayFolder, "love");
        File square = new File(love, "love1/love_007.png");
        File vertical = new File(love, "love2/love_007.png");
        // The frames are written later than set-up, so the test waits until love_007 has bytes in
        // both folders before it counts eight files in each.
        VideoTestSupport.waitFor(() -> square.length() > 0 && vertical.length() > 0);
        assertTrue(new File(love, activity.getString(R.string.theme_img_name)).length() > 0);
        assertEquals(8, new File(love, "love1").list().length);
        assertEquals(8, new File(love, "love2").list().length);
    }

    @Test
    public void shareRateAndPrivacySendTheirIntents() {
        activity.findViewById(R.id.dShare).performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text carries the store listing of the app's own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));

        activity.findViewById(R.id.dRate).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), rate.getData());

        activity.findViewById(R.id.dPrivacy).performClick();
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());

        // a device with no store app: Rate tells so and the screen stays
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that no installed activity handles
        // throws. This stands for a device without a store app, and Rate must show the error toast
        // instead of leaving the screen.
        activity.findViewById(R.id.dRate).performClick();
        assertEquals("Error , Please try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multiImagesOpensThePickerAndSelectVideoTheGallery() {
        activity.findViewById(R.id.dMultiImagesVideo).performClick();
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), picker.getComponent().getClassName());
        // The multi-image path sends selected false.
        assertFalse(((SelectionInfo) picker.getSerializableExtra("mIntentData")).selected);

        activity.findViewById(R.id.dSelectVideo).performClick();
        assertEquals(ActVideoGallary.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks a file through ACTION_GET_CONTENT and answers the format dialog with the given tab. */
    private Intent pickSingleImage(int tab) throws Exception {
        // A 40x30 red JPEG in the cache folder, later handed back to the screen as a file URI.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.findViewById(R.id.dSingleImageVideo).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // Request code 1001 is the code the screen uses for the single-image pick.
        assertEquals(1001, request.requestCode);
        // The picker start is also recorded in the plain queue of started activities. Taking it
        // off here makes the final call of this helper return the editor, not the picker.
        shadow.getNextStartedActivity();
        // Delivers RESULT_OK with the file URI, as if the picker had returned it.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tab is the id of the format option to choose: dVerticalLayout or dSquareLayout.
        dialog.findViewById(tab).performClick();
        dialog.findViewById(R.id.dContinue).performClick();
        assertFalse(dialog.isShowing());
        // The editor is not started at once after Continue, so the helper waits for it.
        VideoTestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void singleImageInVerticalFormatOpensTheEditor() throws Exception {
        Intent editor = pickSingleImage(R.id.dVerticalLayout);
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(((SelectionInfo) editor.getSerializableExtra("mIntentData")).selected);
        assertFalse(MyApplication.isSquare);
        assertEquals(2, MyApplication.formatType);
        assertEquals("2", MyApplication.frameSuffix);
        assertEquals(720, MyApplication.videoWidth);
        assertEquals(1280, MyApplication.videoHeight);
        assertEquals(1, MyApplication.bitmapList.size());
        // The stored bitmap keeps the picked image's width of 40 px.
        assertEquals(40, MyApplication.bitmapList.get(0).getWidth());
    }

    @Test
    public void singleImageInSquareFormatAfterSwitchingBack() throws Exception {
        // vertical first, then square: the last tab tapped wins
        Intent editor = pickSingleImage(R.id.dVerticalLayout);
        editor = pickSingleImage(R.id.dSquareLayout);
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        // Square sets all format fields back together: isSquare true, formatType 1, frameSuffix
        // "1" and 800x800.
        assertTrue(MyApplication.isSquare);
        assertEquals(1, MyApplication.formatType);
        assertEquals("1", MyApplication.frameSuffix);
        assertEquals(800, MyApplication.videoWidth);
        assertEquals(800, MyApplication.videoHeight);
        // Continue empties the list first, so only the last pick is held
        assertEquals(1, MyApplication.bitmapList.size());
    }

    @Test
    public void cancelledPickOpensNoDialog() {
        activity.findViewById(R.id.dSingleImageVideo).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        Dialog before = ShadowDialog.getLatestDialog();
        // A cancelled pick comes back with no data intent.
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The latest dialog is still the one from before, so no format dialog was opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerLoadsIntoTheContainerAndHidesItsLabel() {
        ViewGroup container = activity.findViewById(R.id.ad_view_container);
        // The single child is the ad view added for the "google" network.
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_ad).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dAdBanner).getVisibility());

        // a failed load hides the whole banner area
        new HomeAdListener(activity).onAdFailedToLoad(new LoadAdError());
        // Only the listener's failure callback is needed to hide the banner area; no real failed
        // request is made.
        assertEquals(View.GONE, activity.findViewById(R.id.dAdBanner).getVisibility());
    }

    @Test
    public void otherAdNetworkHidesTheBanner() {
        // Changing the network after setUp affects only the activity built next.
        SplashActivity.adNetwork = "other";
        HomeActivity other = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, other.findViewById(R.id.dAdBanner).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.txt_ad).getVisibility());
        // For another network, no ad view is added to the container.
        assertEquals(0, ((ViewGroup) other.findViewById(R.id.ad_view_container)).getChildCount());
    }
}
