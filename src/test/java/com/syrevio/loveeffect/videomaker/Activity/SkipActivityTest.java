/*
 * Tests for the promo screen SkipActivity, which lists MyApplication.promoItems. The first test
 * checks one row per promo, tapping a row to open its link with ACTION_VIEW, Skip starting
 * StartActivity and finishing, and Back finishing a second instance. The second test checks that
 * Retry while offline shows the please-wait panel and, after 3 s, the no-internet panel.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.model.PromoItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {

    /**
     * Each promo gets its index in its title, icon, link and description, so a row can be matched
     * to its position; promos(3) yields "App 0" to "App 2".
     */
    static ArrayList<PromoItem> promos(int count) {
        ArrayList<PromoItem> items = new ArrayList<PromoItem>();
        for (int i = 0; i < count; i++) {
            items.add(new PromoItem("App " + i, "http://127.0.0.1:9/icon" + i + ".png", "https://example.org/app" + i, "About app " + i));
        }
        return items;
    }

    @Test
    public void listsPromosOpensLinkSkipsToStartAndBackFinishes() {
        MyApplication.promoItems = promos(3);
        SkipActivity activity = Robolectric.buildActivity(SkipActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recService);
        // Giving the list explicit 1000×1000 bounds makes it lay out its rows, so
        // findViewHolderForAdapterPosition returns holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linAd).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardSkip).getVisibility());

        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // Position 1 shows "App 1", so rows are bound in list order.
        assertEquals("App 1", ((android.widget.TextView) second.itemView.findViewById(R.id.primary)).getText().toString());
        second.itemView.findViewById(R.id.cardClick).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/app1", link.getDataString());

        activity.findViewById(R.id.cardSkip).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second instance is needed because the first is already finishing after Skip.
        SkipActivity other = Robolectric.buildActivity(SkipActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void retryWhileOfflineShowsNoInternet() {
        MyApplication.promoItems = promos(1);
        SkipActivity activity = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // A null active network makes connectivity checks report offline; it is set after setup,
        // so the launch itself is unaffected.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);

        activity.findViewById(R.id.cardRetry).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linPlease).getVisibility());
        // Three seconds of virtual time let the delayed switch from the wait panel to the
        // no-internet panel run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.linInternet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linPlease).getVisibility());
    }
}
