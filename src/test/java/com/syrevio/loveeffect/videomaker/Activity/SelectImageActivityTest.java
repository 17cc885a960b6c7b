/*
 * Checks the photo picker over a media store that MediaHost builds from a temporary DCIM folder
 * holding two albums. setUp writes the pictures, resets the static ad fields and
 * MyApplication.bitmapList, launches the screen with selected false and waits until photoAdapter
 * exists. The helpers look folders and pictures up by name in the static folders list instead of
 * assuming an order, and lay out a RecyclerView before taking a holder from it. Picks build up in
 * the static selectedImages list; the last test follows them through ArrangeImageActivity and
 * StartEndImageActivity to the editor intent.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static com.syrevio.loveeffect.videomaker.Activity.PhotoTestSupport.*;
import static com.syrevio.loveeffect.videomaker.Activity.VideoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.model.ItemSpec;
import app.model.SelectionInfo;
import standin.media.MediaHost;

/** The photo picker over the device's media store. */
@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SelectImageActivity activity;

    @Before
    public void setUp() throws Exception {
        // Two albums: Holiday (3 pictures and a GIF) and Family (2 pictures).
        File root = tmp.newFolder("DCIM");
        // Holiday pictures are landscape (60 x 40) and Family pictures portrait (40 x 60), each in
        // its own colour, so the final order can be read back from centre pixels.
        writeImage(new File(root, "Holiday/h1.jpg"), 60, 40, RED);
        writeImage(new File(root, "Holiday/h2.jpg"), 60, 40, GREEN);
        writeImage(new File(root, "Holiday/h3.jpg"), 60, 40, BLUE);
        // The GIF is listed in its album (Holiday counts 4) but must be refused when tapped.
        writeGif(new File(root, "Holiday/anim.gif"));
        writeImage(new File(root, "Family/f1.jpg"), 40, 60, YELLOW);
        writeImage(new File(root, "Family/f2.jpg"), 40, 60, GREY);
        MediaHost.install(MyApplication.getContext(), root);

        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        // bitmapList is static; the last test puts one bitmap in first and expects 5 afterwards,
        // which shows that the editor list is rebuilt rather than appended to.
        MyApplication.bitmapList.clear();
        SelectionInfo info = new SelectionInfo();
        info.selected = false;
        Intent intent = new Intent(MyApplication.getContext(), SelectImageActivity.class).putExtra("mIntentData", info);
        activity = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        // photoAdapter is only set once the media query has finished, so the test polls for it.
        waitFor(() -> activity.photoAdapter != null);
    }

    private RecyclerView.ViewHolder holder(RecyclerView recycler, int position) {
        // Without an explicit measure and layout no rows are bound and
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1600);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    /** Index in the shown folder of the picture whose path ends with name. */
    private int indexOf(int folder, String name) {
        // Throws an AssertionError naming the picture, so a missing file fails with its name
        // instead of with a bad position.
        for (int i = 0; i < SelectImageActivity.folders.get(folder).images.size(); i++) {
            if (SelectImageActivity.folders.get(folder).images.get(i).imagePath.endsWith(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private int folderIndex(String name) {
        for (int i = 0; i < SelectImageActivity.folders.size(); i++) {
            if (SelectImageActivity.folders.get(i).folderName.equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private void tapPhoto(String name) {
        // photoAdapter.position is the folder currently shown, so the index is looked up in that
        // folder's list; openFolder has to come before tapping a picture of another album.
        int folder = activity.photoAdapter.position;
        ((SelectImageActivity.PhotoAdapter.PhotoHolder) holder(activity.photosRecycler, indexOf(folder, name))).imageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openFolder(String name) {
        ((SelectImageActivity.FolderAdapter.FolderHolder) holder(activity.folderRecycler, folderIndex(name))).imageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsPhotosByFolderAndOpensAnother() {
        // Two albums give two folders, and the GIF counts among Holiday's pictures.
        assertEquals(2, SelectImageActivity.folders.size());
        assertEquals(View.VISIBLE, activity.loadImagesLayout.getVisibility());
        assertEquals(View.GONE, activity.noImagesText.getVisibility());
        assertEquals(2, activity.folderAdapter.getItemCount());
        int holiday = folderIndex("Holiday");
        assertEquals(4, SelectImageActivity.folders.get(holiday).images.size());

        openFolder("Family");
        assertEquals(folderIndex("Family"), activity.photoAdapter.position);
        assertEquals(2, activity.photosRecycler.getAdapter().getItemCount());
        assertEquals("Family", activity.titleText.getText().toString());
        SelectImageActivity.FolderAdapter.FolderHolder row =
                (SelectImageActivity.FolderAdapter.FolderHolder) holder(activity.folderRecycler, folderIndex("Family"));
        // The folder row shows its picture count in parentheses without spaces, e.g. "(2)".
        assertEquals("(2)", row.countText.getText().toString());
    }

    @Test
    public void tapAddsToStripAndRemoveTakesItBack() {
        openFolder("Holiday");
        tapPhoto("h2.jpg");
        tapPhoto("h1.jpg");
        openFolder("Family");
        tapPhoto("f1.jpg");
        // Picks from different folders build up in tap order (h2, h1, f1); the count label has
        // spaces inside its parentheses, e.g. "( 3 )".
        assertEquals(3, SelectImageActivity.selectedImages.size());
        assertEquals("( 3 )", activity.imageCountText.getText().toString());
        assertTrue(SelectImageActivity.selectedImages.get(2).name.endsWith("f1.jpg"));
        assertEquals(3, activity.selectedAdapter.getItemCount());

        // Remove the first pick (h2) from the selected strip.
        ItemSpec first = SelectImageActivity.selectedImages.get(0);
        ((SelectImageActivity.SelectedImageAdapter.SelectedImageHolder) holder(activity.selectedRecycler, 0)).removeButton.performClick();
        assertEquals(2, SelectImageActivity.selectedImages.size());
        assertEquals("( 2 )", activity.imageCountText.getText().toString());
        assertTrue(SelectImageActivity.selectedImages.get(0).name.endsWith("h1.jpg"));
        // ItemSpec keeps the folder and picture positions of the pick, so after removal the
        // picture's own index in the folder list is checked to be back to 0.
        assertEquals(0, SelectImageActivity.folders.get(first.folderIndex).images.get(first.imageIndex).index);
    }

    @Test
    public void gifIsRefused() {
        openFolder("Holiday");
        tapPhoto("anim.gif");
        // No pick is added for the GIF; only the toast shows.
        assertEquals(0, SelectImageActivity.selectedImages.size());
        assertEquals("Please Select only Images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextRefusesFewerThanTwoAndMoreThanFifty() {
        openFolder("Holiday");
        tapPhoto("h1.jpg");
        activity.nextLayout.performClick();
        assertEquals("Please Add atleast 2 Images", ShadowToast.getTextOfLatestToast());
        // formatDialog stays null, so the format dialog was never built.
        assertNull(activity.formatDialog);

        // The same picture may be picked again; 51 picks are too many.
        for (int i = 0; i < 50; i++) {
            tapPhoto("h1.jpg");
        }
        assertEquals(51, SelectImageActivity.selectedImages.size());
        activity.nextLayout.performClick();
        assertEquals("Max 50 Images", ShadowToast.getTextOfLatestToast());
        assertNull(activity.formatDialog);
    }

    /** The photo job as the app joins it: pick, format, reorder, start and end frames, then the editor. */
    @Test
    public void picksArrangesAddsFramesAndOpensTheEditorInTheChosenOrder() {
        // A leftover bitmap sits in the list before any pick; the final count of 5 (start frame,
        // three pictures, end frame) shows that it was not kept.
        MyApplication.bitmapList.add(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));    // an earlier pick
        openFolder("Family");
        tapPhoto("f2.jpg");
        openFolder("Holiday");
        tapPhoto("h3.jpg");
        tapPhoto("h1.jpg");
        activity.nextLayout.performClick();
        // Choosing the vertical format sets the video to 720 x 1280 and frameSuffix to "2", as
        // asserted below.
        activity.formatDialog.findViewById(R.id.dVerticalLayout).performClick();
        activity.formatDialog.findViewById(R.id.dContinue).performClick();
        // The next screen is started only after work off the main thread, so the test polls for
        // the intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(720, MyApplication.videoWidth);
        assertEquals(1280, MyApplication.videoHeight);
        assertEquals("2", MyApplication.frameSuffix);

        // Arrange: a long press on the first picture drags it past the third (a grid of three columns).
        ArrangeImageActivity arrange = Robolectric.buildActivity(ArrangeImageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View from = arrange.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        View to = arrange.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        // The drag starts at the centre of the first cell and ends three quarters of the way
        // across the third, past that cell's centre.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float tx = to.getLeft() + to.getWidth() * 0.75f;
        long down = SystemClock.uptimeMillis();
        touch(arrange.recyclerView, MotionEvent.ACTION_DOWN, x, y, down);
        // Holding past the long-press timeout, with 100 ms to spare, starts the drag; ten moves 20
        // ms apart carry it over, and the 2 s idle after lifting lets the move settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 10; step++) {
            touch(arrange.recyclerView, MotionEvent.ACTION_MOVE, x + (tx - x) * step / 10f, y, down);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        touch(arrange.recyclerView, MotionEvent.ACTION_UP, tx, y, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Picks were f2, h3, h1 (grey, blue, red); moving f2 past the third cell gives h3, h1, f2,
        // that is blue, red, grey, which is checked below.
        arrange.nextLayout.performClick();

        // Start and end frames: the third of each.
        StartEndImageActivity frames = Robolectric.buildActivity(StartEndImageActivity.class, shadowOf(arrange).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 in the start list is picked; endButton then switches to the end list, where
        // index 2 is picked too.
        StartEndImageActivityTest.tap(frames.startRecycler, 2);
        frames.endButton.performClick();
        StartEndImageActivityTest.tap(frames.endRecycler, 2);
        frames.imageNext.performClick();
        Intent editor = shadowOf(frames).getNextStartedActivity();
        assertEquals(MultiImageEditVideoActivity.class.getName(), editor.getComponent().getClassName());

        // The editor list holds the start frame, the three pictures in their arranged order, and
        // the end frame, in that order.
        assertEquals(5, MyApplication.bitmapList.size());
        assertSame(frames.startBitmap, MyApplication.bitmapList.get(0));
        // The start frame is scaled to the video height chosen in the format dialog, 1280.
        assertEquals(1280, frames.startBitmap.getHeight());
        assertColor(BLUE, centerColor(MyApplication.bitmapList.get(1)), 40);
        assertColor(RED, centerColor(MyApplication.bitmapList.get(2)), 40);
        assertColor(GREY, centerColor(MyApplication.bitmapList.get(3)), 40);
        assertSame(frames.endBitmap, MyApplication.bitmapList.get(4));
    }

    private static void touch(View view, int action, float x, float y, long downTime) {
        // Every event of one gesture carries the same downTime, which ties the down, moves and up
        // together.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Obtained events come from a shared pool, so each is recycled once dispatched.
        event.recycle();
    }

    private static void assertColor(int expected, int actual, int tolerance) {
        // Shifts of 0, 8 and 16 compare blue, green and red and ignore alpha; with a tolerance of
        // 40, RED (220, 20, 20) would still pass as a decoded (190, 45, 10).
        for (int shift = 0; shift <= 16; shift += 8) {
            int e = (expected >> shift) & 0xff;
            int a = (actual >> shift) & 0xff;
            assertTrue("colour " + Integer.toHexString(actual), Math.abs(e - a) <= tolerance);
        }
    }
}
