/*
 * Checks the arrange screen over 30 picked bitmaps. Edit on one item opens the image editor with
 * that item's index. The editor's Done puts a new bitmap into MyApplication.bitmapList at that
 * index, and on resume the list scrolls back to the edited item. Next starts the start/end screen
 * and shows a progress bar until the screen is resumed.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static com.syrevio.loveeffect.videomaker.Activity.PhotoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import app.adapter.ArrangeImagesAdapter;
import app.model.SelectionInfo;

/** Arranging the picked images. */
@RunWith(RobolectricTestRunner.class)
public class ArrangeImageActivityTest {
    private ActivityController<ArrangeImageActivity> controller;
    private ArrangeImageActivity activity;
    /**
     * Keeps the original bitmaps so the test can tell when the editor has replaced one.
     */
    private final ArrayList<Bitmap> picked = new ArrayList<>();

    @Before
    public void setUp() {
        MyApplication.bitmapList.clear();
        // Thirty items make the list longer than the screen, so scrolling to the end moves
        // position 2 out of view. The colours cycle by i % 4, so i = 5 is green.
        for (int i = 0; i < 30; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(new int[]{RED, GREEN, BLUE, YELLOW}[i % 4]);
            picked.add(bitmap);
            MyApplication.bitmapList.add(bitmap);
        }
        // needsScroll is static and can be left set by an earlier test, so it is cleared before
        // the activity starts.
        ArrangeImageActivity.needsScroll = false;
        Intent intent = new Intent(MyApplication.getContext(), ArrangeImageActivity.class)
                .putExtra("mIntentData", new SelectionInfo());
        controller = Robolectric.buildActivity(ArrangeImageActivity.class, intent).setup();
        activity = controller.get();
        layout();
    }

    private void layout() {
        // Runs main-looper work due in the next 100 ms, which lets the list lay out and any posted
        // scroll take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ArrangeImagesAdapter.ArrangeImageViewHolder holder(int position) {
        return (ArrangeImagesAdapter.ArrangeImageViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void editOpensTheImageEditorAndReturnScrollsToIt() {
        holder(2).editButton.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        SelectionInfo info = (SelectionInfo) edit.getSerializableExtra("mIntentData");
        // Editing from the arrange list sends selected false and the 0-based index; the
        // single-image path from home sends selected true.
        assertEquals(2, info.imageCount);
        assertFalse(info.selected);

        // The user had scrolled away; the editor's Done writes the image back and finishes.
        activity.recyclerView.scrollToPosition(29);
        layout();
        // After scrolling to 29 there is no holder for position 2, so a holder found later can
        // only come from a scroll back to it.
        assertNull(activity.recyclerView.findViewHolderForAdapterPosition(2));
        // Pauses the arrange screen, as happens while the editor is in front.
        controller.pause();
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        layout();
        editor.doneButton.performClick();
        layout();
        assertTrue(editor.isFinishing());
        // Done has replaced the bitmap at index 2 with a new object.
        assertNotSame(picked.get(2), MyApplication.bitmapList.get(2));
        controller.resume();
        layout();
        // Resume has used up the flag: it scrolled back to the edited item and cleared
        // needsScroll. The label is 1-based, so index 2 shows "3".
        assertFalse(ArrangeImageActivity.needsScroll);
        assertNotNull(holder(2));
        assertEquals("3", holder(2).numberText.getText().toString());
    }

    @Test
    public void nextOpensStartEndScreen() {
        activity.nextLayout.performClick();
        assertEquals(View.GONE, activity.nextLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartEndImageActivity.class.getName(), next.getComponent().getClassName());
        // Pausing and resuming brings Next back, so it can be tapped again after returning.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.nextLayout.getVisibility());
    }
}
