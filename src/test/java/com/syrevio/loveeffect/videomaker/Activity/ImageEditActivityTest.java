/*
 * Robolectric tests that drive the single-image editor through its tabs and check the pixels it
 * produces. Each test first calls start, which puts a blue and a green 400×400 picture in the
 * static MyApplication.bitmapList and opens the editor on index 1. The assertions therefore
 * compare the green picture before and after an edit, while the blue one shows what must stay
 * untouched. setUp resets static state the activity reads when it launches, including a square
 * 800×800 output, so it must run before start. Helpers replay real finger input through view
 * dispatch and render views into bitmaps, and the crop tests carry intents and results between the
 * editor and CropImageActivity by hand.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static com.syrevio.loveeffect.videomaker.Activity.PhotoTestSupport.*;
import static com.syrevio.loveeffect.videomaker.Activity.VideoTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.ImageCrop.CropImageActivity;
import com.syrevio.loveeffect.videomaker.StickerView.StickerView;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.adapter.FilterAdapter;
import app.crop.CropResultData;
import app.model.SelectionInfo;
import standin.media.MediaHost;

/** Editing one image (adjust, filter, crop, sticker, text, done). */
@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {
    /**
     * Assigned by start; every test calls start before it touches the editor.
     */
    private ImageEditActivity activity;

    @Before
    public void setUp() {
        // what the splash and the format choice leave behind
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        MyApplication.isSquare = true;
        MyApplication.videoWidth = 800;
        MyApplication.videoHeight = 800;
        // This static outlives a test, so it is reset to -1 to keep a filter position chosen by an
        // earlier test from carrying over.
        FilterAdapter.selectedPosition = -1;
    }

    /** Opens the editor on image 1 (green) of two, as Home (selected) or the arrange screen does. */
    private void start(boolean fromSingleImage) {
        // bitmapList is static and shared by all tests, so it is emptied before index 1 is made
        // the green picture.
        MyApplication.bitmapList.clear();
        MyApplication.bitmapList.add(solid(400, 400, BLUE));
        MyApplication.bitmapList.add(solid(400, 400, GREEN));
        SelectionInfo info = new SelectionInfo();
        info.imageCount = 1;
        // This flag decides where Done leads: with true, the last test expects
        // SingleImageEditVideoActivity to be started next.
        info.selected = fromSingleImage;
        Intent intent = new Intent(MyApplication.getContext(), ImageEditActivity.class).putExtra("mIntentData", info);
        activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // The filter list's adapter can be attached after setup returns, so the test waits for it
        // before pressing any tab.
        waitFor(() -> activity.filterRecycler.getAdapter() != null);
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        return bitmap;
    }

    /**
     * Draws the drawable at its intrinsic size; Math.max(1, …) guards against an intrinsic size of
     * -1 or 0, which createBitmap rejects.
     */
    private static Bitmap shown(android.widget.ImageView view) {
        Drawable drawable = view.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Renders the whole view, including anything layered over the picture such as stickers; the
     * view must already be laid out with a non-zero size.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Builds a single-pointer event whose down time and event time are both now, dispatches it,
     * and returns it to the event pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Adds a move at the midpoint so a view that tracks the change from the previous point sees
     * the gesture arrive in two steps.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    /** A finger tap on item position of a list, as the user does. */
    private static void tapItem(RecyclerView list, int position) {
        // Idling first lets the RecyclerView finish layout so findViewByPosition finds the child,
        // and the idle at the end runs the click work that the tap posts.
        shadowOf(Looper.getMainLooper()).idle();
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when red, green and blue all lie within 8 of each other: (100, 104, 98) counts as grey,
     * GREEN does not.
     */
    private static boolean isGrey(int color) {
        return Math.abs(Color.red(color) - Color.green(color)) < 8 && Math.abs(Color.green(color) - Color.blue(color)) < 8;
    }

    @Test
    public void adjustSlidersRecolourThePreview() {
        start(false);
        activity.adjustmentTab.performClick();
        assertEquals(View.VISIBLE, activity.adjustmentLayout.getVisibility());
        assertTrue(activity.adjustmentTab.isActivated());

        activity.brightnessSeekBar.setProgress(64);         // brightness halved: darker green
        // Each reading renders the preview's current drawable, so every slider change is checked
        // on top of the ones before it.
        int darker = centerColor(shown(activity.editImageView));
        assertTrue(Math.abs(Color.green(darker) - Color.green(GREEN) / 2) < 8 && !isGrey(darker));
        activity.contrastSeekBar.setProgress(128);          // contrast x2 around mid grey
        int contrast = centerColor(shown(activity.editImageView));
        assertTrue(Color.green(contrast) > 240 && Color.red(contrast) < 10);
        activity.saturationSeekBar.setProgress(0);          // saturation 0: grey
        int grey = centerColor(shown(activity.editImageView));
        assertTrue(isGrey(grey) && Color.green(grey) > 60);
        // The picture in the list is still pure green, so the sliders only recolour the preview
        // until Done.
        assertEquals(GREEN, centerColor(MyApplication.bitmapList.get(1)));
    }

    @Test
    public void filterTapShowsTheFilteredImage() {
        start(false);
        activity.filterTab.performClick();
        assertEquals(View.VISIBLE, activity.filterRecycler.getVisibility());
        assertEquals(35, activity.filterRecycler.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        FilterAdapter.FilterViewHolder first = (FilterAdapter.FilterViewHolder) activity.filterRecycler.findViewHolderForAdapterPosition(0);
        // Thumbnails are filled in asynchronously, so the tap waits until the first one has a
        // drawable.
        waitFor(() -> first.thumb.getDrawable() != null);

        first.thumb.performClick();     // the first filter is the grey one
        // The filtered image reaches the preview asynchronously, so the test polls until the shown
        // bitmap's centre turns grey.
        waitFor(() -> activity.editImageView.getDrawable() instanceof BitmapDrawable
                && isGrey(centerColor(((BitmapDrawable) activity.editImageView.getDrawable()).getBitmap())));
    }

    @Test
    public void cropReplacesTheImageWithTheCroppedPiece() {
        MediaHost.install(MyApplication.getContext(), new File(MyApplication.getContext().getFilesDir(), "media"));
        start(false);
        activity.cropTab.performClick();
        // The crop tab starts CropImageActivity for a result with request code 203; the test then
        // builds that activity from the same intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, request.requestCode);
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        waitFor(() -> crop.cropImageView.bitmap != null);
        shadowOf(Looper.getMainLooper()).idle();
        // the user drags the window's bottom-right corner to the middle of the picture
        View view = crop.cropImageView;
        // This assumes the 400×400 picture is fitted and centred in the view. For a 1080×1200 view
        // the scale is 2.7, left is 0 and top is 60.
        float scale = Math.min(view.getWidth() / 400f, view.getHeight() / 400f);
        float left = (view.getWidth() - 400 * scale) / 2, top = (view.getHeight() - 400 * scale) / 2;
        // The press lands 1 px inside the picture's bottom-right corner and is released at picture
        // coordinates (250, 150), so the crop is 250×150 picture pixels.
        drag(view, left + 400 * scale - 1, top + 400 * scale - 1, left + 250 * scale, top + 150 * scale);
        crop.findViewById(com.syrevio.loveeffect.videomaker.R.id.crop_image_menu_crop).performClick();
        waitFor(crop::isFinishing);
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(crop).getResultCode());

        // The crop result is handed to the editor by hand, together with the original request
        // intent, so the request code matches.
        shadowOf(activity).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Bitmap cropped = MyApplication.bitmapList.get(1);
        assertEquals(250, cropped.getWidth());
        assertEquals(150, cropped.getHeight());
        // The list entry, currentBitmap and the shown drawable must all be the same cropped
        // object.
        assertSame(cropped, activity.currentBitmap);
        assertSame(cropped, ((BitmapDrawable) activity.editImageView.getDrawable()).getBitmap());
    }

    @Test
    public void cropErrorComesBackAs204AndKeepsTheImage() {
        start(false);
        android.os.Bundle bundle = new android.os.Bundle();
        // The source file does not exist, so loading fails and the crop screen finishes with
        // result code 204 and an error inside its result.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", Uri.fromFile(new File("/nonexistent/picture.jpg")));
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", new app.crop.CropOptions());
        Intent intent = new Intent(activity, CropImageActivity.class).putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        waitFor(crop::isFinishing);
        assertEquals(204, shadowOf(crop).getResultCode());
        CropResultData result = shadowOf(crop).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        assertNotNull(result.error);

        Bitmap before = MyApplication.bitmapList.get(1);
        // The editor is fed the error directly; the list must keep the same bitmap object, and the
        // error's message must be toasted.
        activity.onActivityResult(203, 204, shadowOf(crop).getResultIntent());
        assertSame(before, MyApplication.bitmapList.get(1));
        assertEquals(result.error.getLocalizedMessage(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerTapAddsItAndDoneCapturesIt() {
        start(false);
        activity.stickerTab.performClick();
        assertEquals(View.VISIBLE, activity.stickerRecycler.getVisibility());
        tapItem(activity.stickerRecycler, 0);       // stickers/sticker_01.png: a red disc

        StickerView stickers = ImageEditActivity.stickerView;
        assertEquals(1, stickers.stickers.size());
        Bitmap screen = draw(stickers);
        // A newly added sticker sits at the centre of the sticker view, so the red disc shows
        // there.
        assertEquals(Color.rgb(230, 30, 60), centerColor(screen));

        activity.doneButton.performClick();
        Bitmap out = MyApplication.bitmapList.get(1);
        // Done renders at the 800-pixel output width set in setUp with the sticker drawn in, while
        // the corner pixel (5, 5) stays green.
        assertEquals(800, out.getWidth());
        assertEquals(Color.rgb(230, 30, 60), centerColor(out));
        assertEquals(GREEN, out.getPixel(5, 5));
    }

    @Test
    public void stickerMovesScalesFlipsAndGoesByTouch() {
        start(false);
        activity.stickerTab.performClick();
        tapItem(activity.stickerRecycler, 2);       // a blue square
        StickerView stickers = ImageEditActivity.stickerView;
        // Centre of the sticker view, where the tapped sticker is placed.
        float cx = stickers.getWidth() / 2f, cy = stickers.getHeight() / 2f;

        // Dragging from the centre moves the sticker by (60, 40), so blue shows at the new spot
        // and the left edge still shows the picture.
        drag(stickers, cx, cy, cx + 60, cy + 40);
        Bitmap screen = draw(stickers);
        assertEquals(Color.rgb(30, 120, 240), screen.getPixel((int) cx + 60, (int) cy + 40));
        assertEquals(GREEN, screen.getPixel(5, (int) cy));

        // getCornerPoints fills x,y pairs, and mapPoints turns them into view coordinates. The
        // tests read indices 0,1 as top-left, 2,3 as top-right and 6,7 as bottom-right.
        float[] corners = new float[8];
        stickers.currentSticker.getCornerPoints(corners);
        stickers.currentSticker.matrix.mapPoints(corners);
        float width = corners[2] - corners[0];
        // the scale-rotate icon (bottom-right) dragged twice as far from the centre: twice the size
        float mx = (corners[0] + corners[6]) / 2, my = (corners[1] + corners[7]) / 2;
        drag(stickers, corners[6], corners[7], mx + 2 * (corners[6] - mx), my + 2 * (corners[7] - my));
        stickers.currentSticker.getCornerPoints(corners);
        stickers.currentSticker.matrix.mapPoints(corners);
        assertEquals(2 * width, corners[2] - corners[0], 2f);
        // the flip icon (top-right) mirrors it
        touch(stickers, MotionEvent.ACTION_DOWN, corners[2], corners[3]);
        touch(stickers, MotionEvent.ACTION_UP, corners[2], corners[3]);
        assertTrue(stickers.currentSticker.flipX);

        // Corners are read again after the flip, so the top-left position matches the sticker's
        // current matrix.
        stickers.currentSticker.getCornerPoints(corners);
        stickers.currentSticker.matrix.mapPoints(corners);
        touch(stickers, MotionEvent.ACTION_DOWN, corners[0], corners[1]);   // the delete icon, top-left
        touch(stickers, MotionEvent.ACTION_UP, corners[0], corners[1]);
        assertTrue(stickers.stickers.isEmpty());
        // With the sticker deleted, the spot it covered shows the green picture again.
        assertEquals(GREEN, draw(stickers).getPixel((int) cx + 60, (int) cy + 40));
    }

    @Test
    public void doneFromSingleImageOpensTheVideoEditorWithTheEditAtOutputSize() {
        start(true);
        activity.saturationSeekBar.setProgress(0);
        activity.doneButton.performClick();
        Bitmap out = MyApplication.bitmapList.get(1);
        assertEquals(800, out.getWidth());
        assertEquals(800, out.getHeight());
        // The saved picture is greyed and scaled to 800×800, and picture 0 stays blue.
        assertTrue(isGrey(centerColor(out)));
        assertEquals(BLUE, centerColor(MyApplication.bitmapList.get(0)));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleImageEditVideoActivity.class.getName(), next.getComponent().getClassName());
        // Done also finishes the editor after starting the next screen.
        assertTrue(activity.isFinishing());
    }
}
