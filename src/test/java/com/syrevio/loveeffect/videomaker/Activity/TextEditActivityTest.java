/*
 * Tests the text editor that turns styled text into a sticker on whichever of four editors opened
 * it. setUp fixes a phone screen size, the ad network, a square 800 by 800 output and two grey
 * photos, and installs MediaHost over a cache folder. homeLeftovers writes the audio track and the
 * "love" overlay files that the editors read. openCaller builds an editor by index, and
 * openTextEditor clicks its text button and builds TextEditActivity from the intent it started.
 * The tests check the result by drawing the StickerView into a bitmap and counting pixels of the
 * chosen colours.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static com.syrevio.loveeffect.videomaker.Activity.PhotoTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.StickerView.StickerView;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import app.model.SelectionInfo;
import app.ui.pageflip.FileUtils;
import standin.media.MediaHost;

/** Text stickers for the four editors. */
@RunWith(RobolectricTestRunner.class)
public class TextEditActivityTest {
    /**
     * These are full ARGB values, because count() compares whole pixel ints, so alpha must match
     * too.
     */
    private static final int TEXT_RED = 0xFFF44336;     // textcolorarray[2]
    private static final int BACK_BLUE = 0xFF2196F3;    // textcolorbgarray[7]

    @Before
    public void setUp() {
        // Qualifiers must be set before any activity is built so every editor lays out at this
        // size.
        RuntimeEnvironment.setQualifiers("w360dp-h740dp");     // a phone-sized screen
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        MyApplication.isSquare = true;
        MyApplication.formatType = 1;
        MyApplication.frameSuffix = "1";
        MyApplication.videoWidth = 800;
        MyApplication.videoHeight = 800;
        MyApplication.bitmapList.clear();
        MyApplication.bitmapList.add(solid(GREY));
        MyApplication.bitmapList.add(solid(GREY));
        MediaHost.install(MyApplication.getContext(), new File(MyApplication.getContext().getCacheDir(), "media"));
    }

    /** What the home screen leaves for the video editors: the default track and one overlay effect. */
    private static void homeLeftovers() throws Exception {
        // Files.copy needs the parent folder to exist. REPLACE_EXISTING matters because the first
        // test calls this once per editor, four times, and a second copy would otherwise throw.
        FileUtils.appAudioFolder.mkdirs();
        try (InputStream in = MyApplication.getContext().getResources().openRawResource(R.raw.happy)) {
            Files.copy(in, FileUtils.tempAudioFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The layout is love/<theme image> plus three frames each in love/love1 (100x100) and
        // love/love2 (90x160), named love_000 to love_002.
        File love = new File(FileUtils.overlayFolder, "love");
        png(new File(love, MyApplication.getContext().getString(R.string.theme_img_name)), 60, 60);
        for (int i = 0; i < 3; i++) {
            png(new File(love, "love1/love_00" + i + ".png"), 100, 100);
            png(new File(love, "love2/love_00" + i + ".png"), 90, 160);
        }
    }

    private static void png(File file, int w, int h) throws Exception {
        // FileOutputStream does not create missing folders.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Opens the editor the text sticker is for (imageCount 0..3), as the app opens it. */
    private static Activity openCaller(int imageCount) throws Exception {
        // The index picks the editor: 0 single image, 1 multi image, 2 video, 3 image edit. This
        // is the same order as stickerViewOf, and an index outside 0..3 throws.
        Class<? extends Activity> type = new Class[]{SingleImageEditVideoActivity.class, MultiImageEditVideoActivity.class,
                VideoEditActivity.class, ImageEditActivity.class}[imageCount];
        homeLeftovers();
        SelectionInfo info = new SelectionInfo();
        // This value is always 1. openTextEditor then checks that the editor forwards its own
        // index instead, so the editor must overwrite it.
        info.imageCount = 1;
        if (imageCount == 2) {
            // Only the video editor gets a real 320x320 clip, which is registered with MediaHost
            // so its facts can be read.
            info.path = VideoTestSupport.makeVideo(new File(MyApplication.getContext().getCacheDir(), "media/Movies/clip.mp4"), 320, 320, 1).getAbsolutePath();
            MediaHost.addFacts(info.path);
        }
        Intent intent = new Intent(MyApplication.getContext(), type).putExtra("mIntentData", info);
        Activity caller = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return caller;
    }

    private static void settle() {
        // Ten rounds advance main-looper time by 500 ms in total. They also sleep 20 ms of real
        // time per round, so background threads progress between the timed main-thread steps.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            SystemClock.sleep(20);
        }
    }

    private static TextEditActivity openTextEditor(Activity caller, int imageCount) {
        caller.findViewById(R.id.dText).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(TextEditActivity.class.getName(), intent.getComponent().getClassName());
        // Each editor must send its own index (0..3) to the text editor.
        assertEquals(imageCount, ((SelectionInfo) intent.getSerializableExtra("mIntentData")).imageCount);
        return Robolectric.buildActivity(TextEditActivity.class, intent).setup().get();
    }

    private static void tapItem(RecyclerView list, int position) {
        // settle() first lets the list lay out; findViewByPosition returns null for an item that
        // is not laid out.
        settle();
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Each event is recycled after dispatch because obtain() takes it from a shared pool.
            MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Only exact ARGB matches are counted, so anti-aliased edge pixels are left out.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * These are static fields, indexed in the same order as openCaller.
     */
    private static StickerView stickerViewOf(int imageCount) {
        return new StickerView[]{SingleImageEditVideoActivity.stickerView, MultiImageEditVideoActivity.stickerView,
                VideoEditActivity.stickerView, ImageEditActivity.stickerView}[imageCount];
    }

    @Test
    public void styledTextLandsAsAStickerOnEachEditor() throws Exception {
        for (int imageCount = 0; imageCount < 4; imageCount++) {
            Activity caller = openCaller(imageCount);
            StickerView stickerView = stickerViewOf(imageCount);
            // The count is taken before the text editor opens, so any stickers from earlier steps
            // do not affect the plus-one check.
            int before = stickerView.stickers.size();
            TextEditActivity text = openTextEditor(caller, imageCount);

            text.editText.setText("Hi");
            // The steps are: font tab, font 1, colour tab, colour 2, background tab, background 7,
            // then shadow on. Each step edits editText in place.
            text.textEditFont.performClick();
            Typeface plain = text.editText.getTypeface();
            tapItem(text.fontRecyclerView, 1);
            Typeface font = text.editText.getTypeface();
            text.textEditColorLayout.performClick();
            assertEquals(View.VISIBLE, text.editLayout.getVisibility());
            tapItem(text.textColorRecyclerView, 2);
            text.textEditBackgroundLayout.performClick();
            tapItem(text.backgroundRecyclerView, 7);
            text.textEditShadow.performClick();
            assertTrue(text.textChanged);
            // Posted styling work runs before Save copies editText into a sticker.
            settle();
            text.textEditSaveLayout.performClick();

            assertNotSame(plain, font);
            assertTrue(text.isFinishing());
            assertEquals(TEXT_RED, text.editText.getCurrentTextColor());
            assertEquals(before + 1, stickerView.stickers.size());
            // what the user sees on the editor: the text in its colour on its background
            stickerView.hideControls = true;
            Bitmap screen = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
            stickerView.draw(new Canvas(screen));
            // At least 20 pixels must be exact text red and more than 200 exact background blue,
            // enough to show both were drawn.
            assertTrue("text colour on " + caller, count(screen, TEXT_RED) > 20);
            assertTrue("background on " + caller, count(screen, BACK_BLUE) > 200);
        }
    }

    @Test
    public void opacityAndShadowPanels() throws Exception {
        TextEditActivity text = openTextEditor(openCaller(3), 3);
        assertEquals(View.VISIBLE, text.textFont.getVisibility());        // fonts first
        text.textEditOpacityLayout.performClick();
        assertEquals(View.VISIBLE, text.textEditShadowLayout.getVisibility());
        assertEquals(View.VISIBLE, text.textBackgroundLayout.getVisibility());
        assertEquals(View.GONE, text.textFont.getVisibility());
        assertEquals(255, text.textSeekBar.getMax());
        // With max 255, progress 51 gives an alpha of 51 / 255 = 0.2.
        text.textSeekBar.setProgress(51);
        assertEquals(0.2f, text.editText.getAlpha(), 0.001f);
        text.textEditShadow.performClick();                                // shadow on, opacity row hidden
        assertEquals(View.GONE, text.textBackgroundLayout.getVisibility());
        assertEquals(3f, text.editText.getShadowRadius(), 0f);
        text.textEditShadow.performClick();                                // and off again
        assertEquals(0f, text.editText.getShadowRadius(), 0f);
        // The background button shows shadowLayout and hides textEditShadowLayout; the asserts go
        // by these view fields as named.
        text.textEditBackgroundLayout.performClick();
        assertEquals(View.VISIBLE, text.shadowLayout.getVisibility());
        assertEquals(View.GONE, text.textEditShadowLayout.getVisibility());
    }

    @Test
    public void emptyTextAddsNothingAndStays() throws Exception {
        Activity caller = openCaller(3);
        TextEditActivity text = openTextEditor(caller, 3);
        // editText was never filled, so Save finds it empty.
        text.textEditSaveLayout.performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        assertTrue(ImageEditActivity.stickerView.stickers.isEmpty());
    }
}
