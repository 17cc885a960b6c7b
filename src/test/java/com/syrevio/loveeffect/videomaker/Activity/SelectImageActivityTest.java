package com.syrevio.loveeffect.videomaker.Activity;

import static com.syrevio.loveeffect.videomaker.Activity.PhotoTestSupport.*;
import static com.syrevio.loveeffect.videomaker.Activity.VideoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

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
        writeImage(new File(root, "Holiday/h1.jpg"), 60, 40, RED);
        writeImage(new File(root, "Holiday/h2.jpg"), 60, 40, GREEN);
        writeImage(new File(root, "Holiday/h3.jpg"), 60, 40, BLUE);
        writeGif(new File(root, "Holiday/anim.gif"));
        writeImage(new File(root, "Family/f1.jpg"), 40, 60, YELLOW);
        writeImage(new File(root, "Family/f2.jpg"), 40, 60, GREY);
        MediaHost.install(MyApplication.getContext(), root);

        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        MyApplication.bitmapList.clear();
        SelectionInfo info = new SelectionInfo();
        info.selected = false;
        Intent intent = new Intent(MyApplication.getContext(), SelectImageActivity.class).putExtra("mIntentData", info);
        activity = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        waitFor(() -> activity.photoAdapter != null);
    }

    private RecyclerView.ViewHolder holder(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1600);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    /** Index in the shown folder of the picture whose path ends with name. */
    private int indexOf(int folder, String name) {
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
        assertEquals("(2)", row.countText.getText().toString());
    }

    @Test
    public void tapAddsToStripAndRemoveTakesItBack() {
        openFolder("Holiday");
        tapPhoto("h2.jpg");
        tapPhoto("h1.jpg");
        openFolder("Family");
        tapPhoto("f1.jpg");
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
        assertEquals(0, SelectImageActivity.folders.get(first.folderIndex).images.get(first.imageIndex).index);
    }

    @Test
    public void gifIsRefused() {
        openFolder("Holiday");
        tapPhoto("anim.gif");
        assertEquals(0, SelectImageActivity.selectedImages.size());
        assertEquals("Please Select only Images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextRefusesFewerThanTwoAndMoreThanFifty() {
        openFolder("Holiday");
        tapPhoto("h1.jpg");
        activity.nextLayout.performClick();
        assertEquals("Please Add atleast 2 Images", ShadowToast.getTextOfLatestToast());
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

    @Test
    public void nextWithThreeAsksFormatThenDecodesInOrderAndOpensArrange() {
        openFolder("Family");
        tapPhoto("f2.jpg");
        openFolder("Holiday");
        tapPhoto("h3.jpg");
        tapPhoto("h1.jpg");
        MyApplication.bitmapList.add(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));

        activity.nextLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(activity.formatDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dVerticalLayout).performClick();
        assertFalse(MyApplication.isSquare);
        dialog.findViewById(R.id.dContinue).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArrangeImageActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("mIntentData"));
        assertEquals(720, MyApplication.videoWidth);
        assertEquals(1280, MyApplication.videoHeight);
        assertEquals(2, MyApplication.formatType);
        assertEquals("2", MyApplication.frameSuffix);
        // Earlier images are dropped; the picks come in the order they were tapped.
        assertEquals(3, MyApplication.bitmapList.size());
        assertColor(GREY, centerColor(MyApplication.bitmapList.get(0)), 40);
        assertColor(BLUE, centerColor(MyApplication.bitmapList.get(1)), 40);
        assertColor(RED, centerColor(MyApplication.bitmapList.get(2)), 40);
    }

    private static void assertColor(int expected, int actual, int tolerance) {
        for (int shift = 0; shift <= 16; shift += 8) {
            int e = (expected >> shift) & 0xff;
            int a = (actual >> shift) & 0xff;
            assertTrue("colour " + Integer.toHexString(actual), Math.abs(e - a) <= tolerance);
        }
    }
}
