/*
 * Checks the saved-videos screen under Robolectric against real files written into
 * FileUtils.myCreationFolder. setUp resets the static ad settings on SplashActivity and empties
 * that folder, so each test begins from a known set of files. video() writes small files, start()
 * builds the activity and drains the main looper, holder() lays out the list so rows exist, and
 * delete() answers the confirm dialog. The tests cover name order and the share intent, deleting
 * with both answers, an empty, missing or unlistable folder, and the banner falling back to a
 * promo.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.listener.MyCreationAdListener;
import app.model.PromoItem;
import app.model.SelectionInfo;
import app.ui.pageflip.FileUtils;

/** The list of saved videos, opening one, deleting, the empty state and the banner. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    @Before
    public void setUp() {
        // These fields are static, so a value set by another test would survive; both are pinned
        // to "google" so that the activity builds an AdView banner, which the banner test asserts.
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        // The banner test adds a promo to this static list; clearing it here keeps that promo out
        // of later tests.
        SplashActivity.loadedItems.clear();
        // The folder is created again first because emptyOrMissingFolderShowsNoVideo deletes it,
        // and listFiles on a missing directory returns null, which this loop would throw on.
        FileUtils.myCreationFolder.mkdirs();
        for (File old : FileUtils.myCreationFolder.listFiles()) {
            old.delete();
        }
    }

    /**
     * The content only has to exist; the tests look only at names, paths and whether the file is
     * still there.
     */
    static File video(String name) throws IOException {
        File file = new File(FileUtils.myCreationFolder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        return file;
    }

    private MyCreationActivity start() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper during setup, so the list and the
        // visibility of the empty text are settled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RecyclerView.ViewHolder holder(MyCreationActivity activity, int position) {
        RecyclerView recycler = activity.recycleView;
        // Without an explicit measure and layout the RecyclerView has bound no rows, and
        // findViewHolderForAdapterPosition would return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1600);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    /**
     * answer is the id of the dialog button to press, R.id.dNo_del or R.id.dYes_del; either one
     * must close the dialog, and the looper is then idled so that the list update runs.
     */
    private void delete(MyCreationActivity activity, int position, int answer) {
        holder(activity, position).itemView.findViewById(R.id.dDeleteVideo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(answer).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheVideosByNameAndATapOpensTheShareScreen() throws Exception {
        // The files are written in the order c, a, b, so the expected a, b, c order shows that the
        // activity sorts by name.
        video("c.mp4");
        File a = video("a.mp4");
        video("b.mp4");
        MyCreationActivity activity = start();
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals(a.getAbsolutePath(), activity.videoPaths.get(0));
        assertTrue(((String) activity.videoPaths.get(2)).endsWith("c.mp4"));
        assertEquals(View.GONE, activity.noVideoText.getVisibility());

        View row = holder(activity, 0).itemView;
        assertEquals("a.mp4", ((TextView) row.findViewById(R.id.dVideoName)).getText().toString());
        // A tap on the thumbnail must start ShareVideoActivity with a SelectionInfo carrying this
        // file's absolute path and selected false, and must finish this screen.
        row.findViewById(R.id.dImageThumb).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        SelectionInfo info = (SelectionInfo) share.getSerializableExtra("mIntentData");
        assertEquals(a.getAbsolutePath(), info.path);
        assertFalse(info.selected);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndItsRowUntilTheListIsEmpty() throws Exception {
        File a = video("a.mp4");
        File b = video("b.mp4");
        MyCreationActivity activity = start();

        // Answering No leaves the file and both entries in place; each Yes then removes one file
        // and one row, in that order.
        delete(activity, 0, R.id.dNo_del);
        assertTrue(a.exists());
        assertEquals(2, activity.videoPaths.size());

        delete(activity, 0, R.id.dYes_del);
        assertFalse(a.exists());
        assertEquals(1, activity.videoPaths.size());
        assertEquals(1, activity.adapter.getItemCount());
        // With one video left the list stays visible; only the last deletion swaps it for the
        // empty text.
        assertEquals(View.VISIBLE, activity.recycleView.getVisibility());

        delete(activity, 0, R.id.dYes_del);
        assertFalse(b.exists());
        assertEquals(View.VISIBLE, activity.noVideoText.getVisibility());
        assertEquals(View.GONE, activity.recycleView.getVisibility());
    }

    @Test
    public void emptyOrMissingFolderShowsNoVideo() throws IOException {
        MyCreationActivity empty = start();
        assertEquals(View.VISIBLE, empty.noVideoText.getVisibility());
        assertEquals(View.GONE, empty.recycleView.getVisibility());

        // File.delete removes only an empty directory; setUp has just emptied it, so the folder is
        // gone here.
        FileUtils.myCreationFolder.delete();
        MyCreationActivity missing = start();
        assertEquals(View.VISIBLE, missing.noVideoText.getVisibility());
        assertEquals(View.GONE, missing.recycleView.getVisibility());

        // there but not listable: a file stands where the folder should be
        assertTrue(FileUtils.myCreationFolder.createNewFile());
        // The plain file is removed in finally because setUp's mkdirs cannot create the folder
        // while a file stands at that path, and every later test would then fail in its listFiles
        // loop.
        try {
            assertEquals(View.VISIBLE, start().noVideoText.getVisibility());
        } finally {
            FileUtils.myCreationFolder.delete();
        }
    }

    @Test
    public void bannerLoadsAndAFailedLoadFallsBackToThePromo() throws Exception {
        video("a.mp4");
        MyCreationActivity activity = start();
        ViewGroup container = activity.findViewById(R.id.ad_view_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_ad).getVisibility());

        // The fallback shows an item from loadedItems, so one must be present before the failure
        // callback; its title is the text expected in txt_diaTitle.
        SplashActivity.loadedItems.add(new PromoItem("Promo app", "http://127.0.0.1:9/i.png", "market://details?id=promo.app", "A promo"));
        // The failure is delivered straight to a new listener for this activity instead of waiting
        // for a real load to fail.
        new MyCreationAdListener(activity).onAdFailedToLoad(new LoadAdError());
        assertEquals(View.GONE, activity.adBannerContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.customAdContainer.getVisibility());
        assertEquals("Promo app", ((TextView) activity.findViewById(R.id.txt_diaTitle)).getText().toString());
    }
}
