package com.syrevio.loveeffect.videomaker.Activity;

import static com.syrevio.loveeffect.videomaker.Activity.PhotoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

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
    private final ArrayList<Bitmap> picked = new ArrayList<>();

    @Before
    public void setUp() {
        MyApplication.bitmapList.clear();
        for (int i = 0; i < 30; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(new int[]{RED, GREEN, BLUE, YELLOW}[i % 4]);
            picked.add(bitmap);
            MyApplication.bitmapList.add(bitmap);
        }
        ArrangeImageActivity.needsScroll = false;
        Intent intent = new Intent(MyApplication.getContext(), ArrangeImageActivity.class)
                .putExtra("mIntentData", new SelectionInfo());
        controller = Robolectric.buildActivity(ArrangeImageActivity.class, intent).setup();
        activity = controller.get();
        layout();
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ArrangeImagesAdapter.ArrangeImageViewHolder holder(int position) {
        return (ArrangeImagesAdapter.ArrangeImageViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private void touch(int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.recyclerView.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void showsPicksInOrderWithNumbers() {
        assertEquals(30, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("1", holder(0).numberText.getText().toString());
        assertEquals("4", holder(3).numberText.getText().toString());
        assertEquals(View.VISIBLE, activity.nextLayout.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void longPressAndDragMovesTheImage() {
        // Grid of three columns: drag the first image onto the third one.
        View from = holder(0).itemView;
        View to = holder(2).itemView;
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The dragged image has to pass the target's far edge, so the finger ends a bit beyond its centre.
        float tx = to.getLeft() + to.getWidth() * 0.75f;
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, x + (tx - x) * step / 10f, y, down);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        touch(MotionEvent.ACTION_UP, tx, y, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        layout();

        assertSame(picked.get(1), MyApplication.bitmapList.get(0));
        assertSame(picked.get(2), MyApplication.bitmapList.get(1));
        assertSame(picked.get(0), MyApplication.bitmapList.get(2));
        assertSame(picked.get(3), MyApplication.bitmapList.get(3));
        assertEquals("3", holder(2).numberText.getText().toString());
    }

    @Test
    public void editOpensTheImageEditorAndReturnScrollsToIt() {
        holder(2).editButton.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        SelectionInfo info = (SelectionInfo) edit.getSerializableExtra("mIntentData");
        assertEquals(2, info.imageCount);
        assertFalse(info.selected);

        // The user had scrolled away; the editor's Done writes the image back and finishes.
        activity.recyclerView.scrollToPosition(29);
        layout();
        assertNull(activity.recyclerView.findViewHolderForAdapterPosition(2));
        controller.pause();
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        layout();
        editor.doneButton.performClick();
        layout();
        assertTrue(editor.isFinishing());
        assertNotSame(picked.get(2), MyApplication.bitmapList.get(2));
        controller.resume();
        layout();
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
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.nextLayout.getVisibility());
    }
}
