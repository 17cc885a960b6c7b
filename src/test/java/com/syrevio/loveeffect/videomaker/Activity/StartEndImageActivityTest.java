/*
 * Tests the screen that picks a start frame and an end frame to bracket the chosen photos, and the
 * list it hands to the multi-image editor. setUp puts three bitmaps into the shared
 * MyApplication.bitmapList and also keeps them in picked, so later asserts can check by identity
 * where each photo ends up. start(square) sets the square flag before building, because the
 * activity reads it during creation. The single test walks the start tab, picks a frame, switches
 * to the end tab, chooses no end frame, presses Next and checks the list order.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static com.syrevio.loveeffect.videomaker.Activity.PhotoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.SelectionInfo;

/** Start and end frames. */
@RunWith(RobolectricTestRunner.class)
public class StartEndImageActivityTest {
    /**
     * Separate references to the photos, since the activity rewrites MyApplication.bitmapList when
     * Next is pressed.
     */
    private final ArrayList<Bitmap> picked = new ArrayList<>();

    @Before
    public void setUp() {
        // The list is static and shared, so it is emptied before every test.
        MyApplication.bitmapList.clear();
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            picked.add(bitmap);
            MyApplication.bitmapList.add(bitmap);
        }
    }

    private StartEndImageActivity start(boolean square) {
        MyApplication.isSquare = square;
        Intent intent = new Intent(MyApplication.getContext(), StartEndImageActivity.class)
                .putExtra("mIntentData", new SelectionInfo());
        StartEndImageActivity activity = Robolectric.buildActivity(StartEndImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A finger tap on the list's item, as the frame lists receive it. */
    static void tap(RecyclerView recycler, int position) {
        // The frame lists react to raw touch events rather than to performClick, so the tap is
        // dispatched as a DOWN/UP pair. Laying out at exactly 1000 by 120 first ensures the view
        // holder at position exists.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 120);
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        // This is the item's centre in the recycler's own coordinates, the space
        // dispatchTouchEvent expects.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        recycler.dispatchTouchEvent(event);
        // The UP comes 50 ms after the DOWN at the same point, so it reads as a tap, not a scroll
        // or long press.
        event = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        recycler.dispatchTouchEvent(event);
        // Frame loading after the tap may be posted, so the looper is drained before callers read
        // the bitmaps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void squareFramesPickStartNoEndAndOpenEditorInOrder() {
        StartEndImageActivity activity = start(true);
        assertEquals(4, activity.startImages.length);
        assertEquals("Insta/start/frame_00.png", activity.startImages[0]);
        assertEquals("Insta/end/frame_03.png", activity.endImages[3]);
        // Frame 1 is shown first; the start tab is open.
        assertEquals(View.VISIBLE, activity.startImage.getVisibility());
        assertEquals(800, activity.startBitmap.getWidth());
        assertEquals(View.VISIBLE, activity.startLayout.getVisibility());
        assertEquals(View.GONE, activity.endLayout.getVisibility());
        assertEquals("1:1", ((ConstraintLayout.LayoutParams) activity.startImageLayout.getLayoutParams()).dimensionRatio);

        tap(activity.startRecycler, 2);
        // This reference is kept so the list built on Next can be checked by identity.
        Bitmap startFrame = activity.startBitmap;
        assertEquals(View.VISIBLE, activity.startImage.getVisibility());

        activity.endButton.performClick();
        assertEquals(View.VISIBLE, activity.endLayout.getVisibility());
        assertEquals(View.GONE, activity.startLayout.getVisibility());
        // The first end frame is "none": the end preview goes.
        tap(activity.endRecycler, 0);
        assertEquals(View.GONE, activity.endImage.getVisibility());

        activity.imageNext.performClick();
        assertEquals(View.GONE, activity.imageNext.getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImageEditVideoActivity.class.getName(), next.getComponent().getClassName());
        // The expected size is 1 start frame plus 3 photos plus no end frame, which gives 4. Each
        // photo shifts one place right, so picked[0] sits at index 1 and picked[2] at index 3.
        assertEquals(4, MyApplication.bitmapList.size());
        assertSame(startFrame, MyApplication.bitmapList.get(0));
        assertSame(picked.get(0), MyApplication.bitmapList.get(1));
        assertSame(picked.get(2), MyApplication.bitmapList.get(3));
        // The chosen start frame has a coloured border and a clear middle.
        assertTrue(Color.alpha(startFrame.getPixel(5, 400)) == 255);
        assertTrue(Color.alpha(centerColor(startFrame)) == 0);
    }
}
