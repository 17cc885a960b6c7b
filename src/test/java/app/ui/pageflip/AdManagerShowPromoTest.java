/*
 * Checks the promo block that takes the banner's place when the ad network is not "google". With
 * no loaded promo items the block is hidden; with items it shows one item's title and description,
 * and the install tap opens the link of the item on screen. Tests fill SplashActivity.loadedItems
 * before the activity is built, so the list is already in place when the screen sets itself up.
 */
package app.ui.pageflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syrevio.loveeffect.videomaker.Activity.MyCreationActivity;
import com.syrevio.loveeffect.videomaker.Activity.SplashActivity;
import com.syrevio.loveeffect.videomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.PromoItem;

/** AdManager.showPromo fills the promo block from a random promo item. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerShowPromoTest {

    /**
     * These static fields outlive a single test in the same process, so each test sets the network
     * again and empties the promo list before it starts.
     */
    @Before
    public void setUp() {
        // another ad network: screens show the promo in place of the banner
        SplashActivity.adNetwork = "other";
        SplashActivity.defaultAdNetwork = "google";
        SplashActivity.loadedItems.clear();
    }

    /**
     * Runs the activity through create, start and resume, then drains the main looper so posted
     * set-up work has run before any assertion.
     */
    private MyCreationActivity start() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(MyCreationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * With an empty promo list the block is hidden rather than shown blank.
     */
    @Test
    public void noPromoItemsHidesTheBlock() {
        MyCreationActivity activity = start();
        assertEquals(View.GONE, activity.bannerAdLayout.getVisibility());
    }

    @Test
    public void installOpensTheLinkOfTheItemThatIsShown() {
        // All fields of item i carry the same index i, so a title "App i" can be matched to the
        // description "Text i" and to the link ending in "app" plus i.
        for (int i = 0; i < 5; i++) {
            SplashActivity.loadedItems.add(new PromoItem("App " + i, "http://127.0.0.1:9/" + i + ".png", "market://details?id=app" + i, "Text " + i));
        }
        MyCreationActivity activity = start();
        assertEquals(View.VISIBLE, activity.bannerAdLayout.getVisibility());
        // The item is picked at random, so several rounds are taken. Each round checks that the
        // title, the description and the install target all belong to the same pick, not to an
        // earlier one.
        for (int round = 0; round < 5; round++) {
            AdManager.showPromo(activity, activity.bannerAdLayout);
            // substring(4) drops the "App " prefix and leaves the index, so the title "App 3"
            // gives "3".
            String shown = text(activity, R.id.txt_diaTitle).substring(4);
            assertEquals("Text " + shown, text(activity, R.id.txt_diaDescription));
            activity.findViewById(R.id.ll_diaInstall).performClick();
            assertEquals("market://details?id=app" + shown, shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void installAfterTheListEmptiedOpensNothing() {
        SplashActivity.loadedItems.add(new PromoItem("Promo app", "http://127.0.0.1:9/i.png", "market://details?id=promo.app", "A promo"));
        MyCreationActivity activity = start();
        // Emptying the list after the block was filled checks that the install tap starts nothing
        // once no item is left, rather than opening the link the block showed.
        SplashActivity.loadedItems.clear();
        activity.findViewById(R.id.ll_diaInstall).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
