/*
 * Robolectric tests that build the start screen through its full lifecycle and check four things:
 * the promo strip opens the tapped link, a native ad or the banner shows, Start and My Creation
 * navigate once storage is granted, and back asks before exiting. The activity reads shared static
 * settings while it is created, so setUp resets them first. A test that needs other values, such
 * as one promo or ads off, must change them before calling start(). Every test builds through
 * start(), which also runs the work posted to the main looper.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.pageflip.AdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Both storage permissions are granted, denied and requested together. The denial test's
     * two-entry result array follows this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * These fields are static, so a value changed by one test would leak into the next without
     * this reset.
     */
    @Before
    public void setUp() {
        SplashActivity.adNetwork = "google";
        AdManager.enabledFlag = "true";
        // Three promos keep the strip visible; the one-promo test shows that one or none hides it.
        MyApplication.promoItems = SkipActivityTest.promos(3);
    }

    private StartActivity start() {
        // setup() drives create, start and resume. The idle() call then runs anything the activity
        // posted, so views are final before the asserts.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void promoStripOpensTheTappedItemsLink() {
        StartActivity activity = start();
        RecyclerView strip = activity.findViewById(R.id.recService);
        // The RecyclerView binds no item views until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition(2) returns null.
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 400);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.linAd).getVisibility());
        assertEquals(3, strip.getAdapter().getItemCount());
        // The click should start an ACTION_VIEW intent whose data is the link of promo 2, the
        // third item.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(MyApplication.promoItems.get(2).link, link.getDataString());
    }

    @Test
    public void oneOrNoPromoHidesTheStrip() {
        // This replaces the list from setUp before start(), because the activity reads the list
        // only at creation.
        MyApplication.promoItems = SkipActivityTest.promos(1);
        assertEquals(View.GONE, start().findViewById(R.id.linAd).getVisibility());
    }

    @Test
    public void nativeAdFillsTheTemplateOrTheBannerShows() {
        StartActivity withAd = start();
        assertEquals(View.VISIBLE, withAd.templateView.getVisibility());
        assertEquals(View.GONE, withAd.findViewById(R.id.dBannerLayout).getVisibility());

        // Only activities built after this change see the flag off, so a second instance is
        // started.
        AdManager.enabledFlag = "false";
        StartActivity withoutAd = start();
        assertEquals(View.GONE, withoutAd.templateView.getVisibility());
        assertEquals(View.VISIBLE, withoutAd.findViewById(R.id.dBannerLayout).getVisibility());
    }

    @Test
    public void startAndMyCreationOpenTheirScreensOnceStorageIsGranted() {
        // Permissions are granted before the activity exists, so the click finds them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        StartActivity activity = start();

        activity.findViewById(R.id.dStart).performClick();
        // Navigation may be posted rather than run at once, so the looper is drained before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.dMyCreation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingStorageIsAskedForAndDenialOnlyToasts() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        StartActivity activity = start();
        activity.findViewById(R.id.dStart).performClick();

        // Without storage, the click starts the permission library's PermissionsActivity. The test
        // builds that activity from the same intent to drive its request.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        ActivityController<PermissionsActivity> asker = Robolectric.buildActivity(PermissionsActivity.class, ask).setup();
        String[] asked = shadowOf(asker.get()).getLastRequestedPermission().requestedPermissions;

        // Both entries are denied, matching the two permissions it asked for.
        asker.get().onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
        // Every remaining started intent is drained. Implicit intents with no component pass; none
        // may target HomeActivity.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().equals(HomeActivity.class.getName()));
        }
    }

    @Test
    public void backAsksBeforeExiting() {
        StartActivity activity = start();
        // Back shows a confirmation dialog instead of finishing.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // No only dismisses the dialog, while Yes (below) finishes the activity.
        dialog.findViewById(R.id.dNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
