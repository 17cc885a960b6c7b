/*
 * Drives the video picker over a temporary folder installed as the device's media store. The scan
 * groups videos into one folder per bucket, newest first. A folder tap fills the grid and sets the
 * title, a video tap opens the format dialog, and Continue starts the editor with the picked path
 * at the chosen size. The empty case checks the "No Video Found" title, an empty grid and a
 * dismissed loading dialog.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static com.syrevio.loveeffect.videomaker.Activity.VideoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.model.SelectionInfo;
import standin.media.MediaHost;

/** The video picker over the device's media store, the format dialog and Continue. */
@RunWith(RobolectricTestRunner.class)
public class ActVideoGallaryTest {
    /**
     * Each test gets a fresh folder, so videos made for one test never appear in another test's
     * scan.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("media");
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
    }

    /** Started as Home starts it (no extras); waits for the scan to fill the lists. */
    private ActVideoGallary open() {
        // The media host is installed over root before the activity is built, so the scan the
        // activity starts reads this test's files.
        MediaHost.install(MyApplication.getContext(), root);
        Intent intent = new Intent(MyApplication.getContext(), ActVideoGallary.class);
        ActVideoGallary gallery = Robolectric.buildActivity(ActVideoGallary.class, intent).setup().get();
        // The scan finishes later than setup; the grid adapter being set is the test's sign that
        // the folder lists are filled.
        waitFor(() -> gallery.photoAdapter != null);
        return gallery;
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. The list is
     * therefore given a fixed 1080x1600 size first; otherwise the holder lookup returns null.
     */
    private static View item(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1600);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void picksVideoChoosesVerticalAndOpensEditorWithItsPath() throws Exception {
        File wide = makeVideo(new File(root, "Movies/wide.mp4"), 320, 180, 2);
        File old = makeVideo(new File(root, "Movies/old.mp4"), 320, 180, 1);
        // Dates old.mp4 a minute before wide.mp4, so the newest-first order puts wide at index 0.
        old.setLastModified(wide.lastModified() - 60000);
        // A clip in a second bucket, Camera, gives the two folders asserted below.
        makeVideo(new File(root, "Camera/clip.mp4"), 800, 800, 1);
        ActVideoGallary gallery = open();

        // One folder per bucket, newest video first, each with its duration; the dialog is gone.
        assertEquals(2, ActVideoGallary.folderList.size());
        assertFalse(gallery.loadingDialog.isShowing());
        // The order of the folders is not fixed by the test, so the Movies index is found by name.
        int movies = ActVideoGallary.folderList.get(0).folderName.equals("Movies") ? 0 : 1;
        assertEquals(2, ActVideoGallary.folderList.get(movies).images.size());
        assertEquals(wide.getAbsolutePath(), ActVideoGallary.folderList.get(movies).images.get(0).imagePath);
        assertEquals(2, gallery.folderAdapter.getItemCount());

        // A folder tap shows that folder's videos and its name.
        item(gallery.folderRecycler, movies).performClick();
        assertEquals(movies, gallery.photoAdapter.folderIndex);
        assertEquals("Movies", gallery.titleView.getText().toString());
        View cell = item(gallery.photosRecycler, 0);
        // The 2-second video is labelled in minutes and seconds as "00:02".
        assertEquals("00:02", ((android.widget.TextView) cell.findViewById(R.id.dDuration)).getText().toString());

        // The tap opens the format dialog with square chosen, then vertical is picked.
        cell.performClick();
        // The picked video's path is kept in the name field of the selection.
        assertEquals(wide.getAbsolutePath(), ActVideoGallary.selectedImages.get(0).name);
        assertTrue(gallery.formatDialog.isShowing());
        assertEquals(View.VISIBLE, gallery.formatDialog.findViewById(R.id.dSquareSelected).getVisibility());
        // One tap on vertical switches every format field together (isSquare false, formatType 2,
        // frameSuffix "2") and moves the check mark from square to vertical.
        gallery.formatDialog.findViewById(R.id.dVerticalLayout).performClick();
        assertFalse(MyApplication.isSquare);
        assertEquals(2, MyApplication.formatType);
        assertEquals("2", MyApplication.frameSuffix);
        assertEquals(View.VISIBLE, gallery.formatDialog.findViewById(R.id.dVerticalSelected).getVisibility());
        assertEquals(View.GONE, gallery.formatDialog.findViewById(R.id.dSquareSelected).getVisibility());

        // Continue opens the editor with the video's path at 720x1280.
        gallery.formatDialog.findViewById(R.id.dContinue).performClick();
        // The editor is not started at once after Continue, so the test waits for it before taking
        // the intent.
        waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(wide.getAbsolutePath(), ((SelectionInfo) next.getSerializableExtra("mIntentData")).path);
        // After Continue with vertical chosen, the output size is 720x1280 rather than the 800x800
        // square size.
        assertEquals(720, MyApplication.videoWidth);
        assertEquals(1280, MyApplication.videoHeight);
        assertFalse(gallery.formatDialog.isShowing());
    }

    @Test
    public void deviceWithoutVideoShowsEmptyGallery() {
        // No video files at all: the scan yields no folders.
        ActVideoGallary gallery = open();

        assertTrue(ActVideoGallary.folderList.isEmpty());
        assertEquals("No Video Found", gallery.titleView.getText().toString());
        assertEquals(0, gallery.photoAdapter.getItemCount());
        assertFalse(gallery.loadingDialog.isShowing());
    }
}
