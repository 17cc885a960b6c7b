package com.syrevio.loveeffect.videomaker.Activity;

import static com.syrevio.loveeffect.videomaker.Activity.VideoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import java.io.FileOutputStream;
import java.time.Duration;

import app.model.SelectionInfo;
import app.ui.pageflip.FileUtils;
import standin.media.MediaHost;

/** The video editor reached from the video picker. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("media");
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        FileUtils.deleteRecursively(FileUtils.tempFolder);
        // Two overlay effects as an effect download leaves them: <name>/<name>1 (square) and
        // <name>2 (9:16) frame sequences; each frame is red in its top-left quarter only.
        FileUtils.deleteRecursively(FileUtils.overlayFolder);
        for (String name : new String[]{"hearts", "stars"}) {
            for (int format = 1; format <= 2; format++) {
                for (int i = 0; i < 3; i++) {
                    writeFrame(new File(FileUtils.overlayFolder, name + "/" + name + format + "/" + name + String.format("_%03d.png", i)));
                }
            }
        }
    }

    private static void writeFrame(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 50, 50);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Picks the only video in the picker, chooses the format and opens the editor from Continue. */
    private VideoEditActivity openEditor(boolean square) {
        MediaHost.install(MyApplication.getContext(), root);
        ActVideoGallary gallery = Robolectric.buildActivity(ActVideoGallary.class,
                new Intent(MyApplication.getContext(), ActVideoGallary.class)).setup().get();
        waitFor(() -> gallery.photoAdapter != null);
        item(gallery.photosRecycler, 0).performClick();
        gallery.formatDialog.findViewById(square ? R.id.dSquareLayout : R.id.dVerticalLayout).performClick();
        gallery.formatDialog.findViewById(R.id.dContinue).performClick();
        waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(VideoEditActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
    }

    private static View item(RecyclerView recycler, int position) {
        if (recycler.getWidth() == 0) {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 300);
        }
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on a list item, as the lists' touch listener (ItemClickListener) sees it. */
    private static void tap(RecyclerView recycler, int position) {
        View child = item(recycler, position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void playFrames(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void wideVideoIsBlurredAndCentredIntoSquareThenPlaysLooped() throws Exception {
        makeVideo(new File(root, "Movies/wide.mp4"), 320, 180, 1);
        VideoEditActivity editor = openEditor(true);

        File temp = new File(FileUtils.blurVideoFolder, "temp_video.mp4");
        assertEquals(temp.getAbsolutePath(), editor.videoPath);
        assertTrue(editor.loadingDialog.isShowing());
        waitFor(() -> !editor.loadingDialog.isShowing());

        long[] facts = probe(temp);
        assertEquals(800, facts[0]);
        assertEquals(800, facts[1]);
        assertEquals(1000, facts[2], 100);
        assertTrue(editor.player.mediaPlayer.isPlaying());

        // A tap on the picture pauses, the play mark resumes.
        editor.dPlayPauseRelative.performClick();
        assertFalse(editor.player.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, editor.dPlayPause.getVisibility());
        editor.dPlayPause.performClick();
        assertTrue(editor.player.mediaPlayer.isPlaying());
        assertEquals(View.GONE, editor.dPlayPause.getVisibility());
    }

    /** The picture at the given time of a video, as ffmpeg decodes it. */
    private Bitmap still(File video, String time) throws Exception {
        File still = new File(tmp.getRoot(), "still.png");
        new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-ss", time, "-i", video.getAbsolutePath(),
                "-frames:v", "1", still.getAbsolutePath()).start().waitFor();
        return BitmapFactory.decodeFile(still.getAbsolutePath());
    }

    /** Mean change of green from one pixel to the next along the rows, in columns x0 to x1: low where blurred. */
    private static double detail(Bitmap picture, int x0, int x1) {
        long sum = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = x0; x < x1; x++) {
                sum += Math.abs(Color.green(picture.getPixel(x + 1, y)) - Color.green(picture.getPixel(x, y)));
            }
        }
        return (double) sum / ((x1 - x0) * picture.getHeight());
    }

    @Test
    public void portraitVideoIsCentredAcrossBlurredCopy() throws Exception {
        makeVideo(new File(root, "Camera/tall.mp4"), 180, 320, 1);
        VideoEditActivity editor = openEditor(true);
        waitFor(() -> !editor.loadingDialog.isShowing());

        // The sharp copy fills the height, 450 px wide in the middle; the blurred copy shows at the sides.
        Bitmap picture = still(new File(editor.videoPath), "0.5");
        assertEquals(800, picture.getWidth());
        double middle = detail(picture, 200, 600);
        assertTrue(middle > 4 * detail(picture, 10, 160));
        assertTrue(middle > 4 * detail(picture, 640, 790));
    }

    @Test
    public void failedSaveClosesDialogAndStays() throws Exception {
        makeVideo(new File(root, "Camera/clip.mp4"), 800, 800, 1);
        VideoEditActivity editor = openEditor(true);
        playFrames(100);
        // The chosen effect's frames are gone, so ffmpeg cannot read its overlay input.
        FileUtils.deleteRecursively(new File(editor.folderPath));

        editor.dNext.performClick();
        assertTrue(editor.loadingDialog.isShowing());
        waitFor(() -> !editor.loadingDialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void videoAtChosenSizePlaysAsItIs() throws Exception {
        File clip = makeVideo(new File(root, "Camera/clip.mp4"), 800, 800, 1);
        VideoEditActivity editor = openEditor(true);

        assertEquals(clip.getAbsolutePath(), editor.videoPath);
        assertFalse(editor.loadingDialog.isShowing());
        assertFalse(new File(FileUtils.blurVideoFolder, "temp_video.mp4").exists());
        assertTrue(editor.player.mediaPlayer.isPlaying());
        // Past its end the video starts again.
        playFrames(1500);
        assertTrue(editor.player.mediaPlayer.isPlaying());
    }

    @Test
    public void overlaysFramesStickersTextAndMoreEffects() throws Exception {
        makeVideo(new File(root, "Camera/clip.mp4"), 800, 800, 1);
        VideoEditActivity editor = openEditor(true);

        // The first effect's square frames play over the video, one after another.
        playFrames(200);
        assertEquals(2, editor.effectAdapter.getItemCount());
        assertTrue(editor.folderPath.endsWith(editor.folderName + "/" + editor.folderName + "1"));
        assertNotNull(editor.dOvrlayTransImage.getDrawable());
        String first = editor.folderName;
        item(editor.dEffectRecycle, 1).findViewById(R.id.dEffectIcon).performClick();
        assertNotEquals(first, editor.folderName);
        assertEquals(1, editor.frameIndex);          // its first frame shows at once, on this thread
        for (int step = 0; step < 6 && editor.frameIndex != 3; step++) {
            playFrames(90);
        }
        assertEquals(3, editor.frameIndex);          // right after the last of its 3 frames
        // Paused there and played again, the overlay starts from its first frame.
        editor.dPlayPauseRelative.performClick();
        editor.dPlayPause.performClick();
        assertEquals(1, editor.frameIndex);
        assertTrue(editor.isPlaying);

        // Frame tab: the second frame covers the picture at the output size; the first clears it.
        editor.dFrame.performClick();
        assertEquals(View.VISIBLE, editor.dFrameLiner.getVisibility());
        assertEquals(View.GONE, editor.dEffectLiner.getVisibility());
        tap(editor.dFrameRecycle, 1);
        Bitmap frame = ((BitmapDrawable) editor.dFrameImage.getDrawable()).getBitmap();
        assertEquals(800, frame.getWidth());
        assertEquals(800, frame.getHeight());
        tap(editor.dFrameRecycle, 0);
        assertNull(editor.dFrameImage.getDrawable());

        // Sticker tab: each tap adds one sticker.
        editor.dStickers.performClick();
        assertEquals(View.VISIBLE, editor.dStickerLiner.getVisibility());
        tap(editor.dStickerRecycle, 0);
        tap(editor.dStickerRecycle, 1);
        assertEquals(2, VideoEditActivity.stickerView.stickers.size());

        // Text opens the text editor for this screen (imageCount 2) with the panels hidden; the
        // saved text comes back as a sticker and the preview keeps its size.
        playFrames(100);
        int previewWidth = editor.dRootMainRelative.getWidth();
        int previewHeight = editor.dRootMainRelative.getHeight();
        editor.dText.performClick();
        Intent text = shadowOf(editor).getNextStartedActivity();
        assertEquals(TextEditActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(2, ((SelectionInfo) text.getSerializableExtra("mIntentData")).imageCount);
        assertEquals(View.INVISIBLE, editor.dStickerLiner.getVisibility());
        TextEditActivity textEditor = Robolectric.buildActivity(TextEditActivity.class, text).setup().get();
        textEditor.editText.setText("Us");
        textEditor.textEditSaveLayout.performClick();
        playFrames(100);
        assertEquals(3, VideoEditActivity.stickerView.stickers.size());
        assertTrue(previewHeight > 100);
        assertEquals(previewWidth, editor.dRootMainRelative.getWidth());
        assertEquals(previewHeight, editor.dRootMainRelative.getHeight());

        // More effects: the effect store's result 100 lists the folders again, with the new one
        // (with the frame cleared above, which must not break the reload).
        editor.dMoreEffectImage.performClick();
        Intent store = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SelectEffectActivity.class.getName(), store.getComponent().getClassName());
        writeFrame(new File(FileUtils.overlayFolder, "waves/waves1/waves_000.png"));
        shadowOf(editor).receiveResult(store, 100, null);
        assertEquals(3, editor.effectAdapter.getItemCount());
    }

    @Test
    public void saveWritesVideoAtChosenSizeAndSourceLengthThenShares() throws Exception {
        makeVideo(new File(root, "Movies/wide.mp4"), 320, 180, 1);
        VideoEditActivity editor = openEditor(false);
        waitFor(() -> !editor.loadingDialog.isShowing());
        // The host describes the file the blur wrote, as a device's retriever reads any file.
        MediaHost.addFacts(editor.videoPath);
        assertTrue(editor.folderPath.endsWith(editor.folderName + "2"));
        editor.dStickers.performClick();
        tap(editor.dStickerRecycle, 0);

        editor.dNext.performClick();
        assertTrue(editor.loadingDialog.isShowing());
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        SelectionInfo info = (SelectionInfo) share.getSerializableExtra("mIntentData");
        assertTrue(info.selected);
        File video = new File(info.path);
        assertTrue(video.getParentFile().equals(FileUtils.myCreationFolder));
        long[] facts = probe(video);
        assertEquals(720, facts[0]);
        assertEquals(1280, facts[1]);
        assertEquals(1000, facts[2], 100);
        assertFalse(FileUtils.tempFolder.exists());

        // The 9:16 overlay's red quarter and the sticker in the middle are in the picture.
        Bitmap picture = still(video, "0.5");
        int corner = picture.getPixel(100, 100);
        assertTrue(Color.red(corner) > 200 && Color.green(corner) < 60);
        int middle = picture.getPixel(360, 640);
        assertTrue(Color.red(middle) > 180 && Color.green(middle) < 90 && Color.blue(middle) < 120);
        assertTrue(editor.isFinishing());
    }
}
