/*
 * Robolectric tests for the slideshow editor, from making its frames through playback and its
 * pickers to the MP4 export. setUp rebuilds the disk and static state the screen reads: the
 * default track copied from R.raw.happy, a "love" overlay folder with two frame sets, and the
 * activity's static flags cleared. Each test sets a format, fills bitmapList with solid pictures
 * and starts the activity. It then waits for the background generator before stepping the paused
 * main looper in virtual time to drive playback. Frames are JPEGs in effectFolder, one three-digit
 * subfolder per neighbouring pair of pictures, and the tests decode them and compare colours
 * within a tolerance.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.MultiImageFilterListener;
import app.model.SelectionInfo;
import app.ui.pageflip.FileUtils;
import standin.media.MediaHost;

/**
 * The slideshow editor as the start/end screen opens it: MyApplication holds the picked pictures and
 * the chosen format, the home screen has copied the default track and the bundled overlay effect.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiImageEditVideoActivityTest {
    /**
     * Each colour is strong in a different channel, so near() with its tolerance of 40 can always
     * tell them apart.
     */
    private static final int RED = Color.rgb(220, 20, 20);
    private static final int BLUE = Color.rgb(20, 20, 220);
    private static final int GREEN = Color.rgb(20, 200, 20);

    /**
     * Kept so tearDown and the pause/resume check can move the activity through its lifecycle.
     */
    private ActivityController<MultiImageEditVideoActivity> controller;
    private MultiImageEditVideoActivity activity;

    @Before
    public void setUp() throws IOException {
        MyApplication app = MyApplication.getInstance();
        MediaHost.install(app, new File(app.getCacheDir(), "media"));
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        // A new process: nothing generated or cancelled yet.
        MultiImageEditVideoActivity.isGenerating = false;
        MultiImageEditVideoActivity.isCancelled = false;
        MultiImageEditVideoActivity.folderPositionId = 0;
        MyApplication.isEffectChanged = false;
        // Frames left by an earlier test are removed, so folder and frame counts reflect this run
        // only.
        FileUtils.deleteRecursively(FileUtils.tempFolder);
        // What the home screen leaves behind: the default track and the bundled "love" overlay.
        FileUtils.appAudioFolder.mkdirs();
        // Copies the raw track in 8 KB chunks; read returns -1 at the end of the stream, which
        // stops the loop.
        try (InputStream in = app.getResources().openRawResource(R.raw.happy);
             OutputStream out = new FileOutputStream(FileUtils.tempAudioFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        // The overlay folder is rebuilt from scratch: a 60×60 theme image plus sets love1
        // (100×100) and love2 (90×160), each with three translucent frames. The vertical preview
        // test expects the 90-wide love2 frame.
        FileUtils.deleteRecursively(FileUtils.overlayFolder);
        File love = new File(FileUtils.overlayFolder, "love");
        writePng(new File(love, app.getString(R.string.theme_img_name)), 60, 60, Color.MAGENTA);
        for (int i = 0; i < 3; i++) {
            writePng(new File(love, "love1/love_00" + i + ".png"), 100, 100, Color.argb(90, 255, 255, 255));
            writePng(new File(love, "love2/love_00" + i + ".png"), 90, 160, Color.argb(90, 255, 255, 255));
        }
    }

    @After
    public void tearDown() {
        // No generator thread may run on into the next test.
        MultiImageEditVideoActivity.isCancelled = true;
        if (activity != null) {
            VideoTestSupport.waitFor(() -> !hasLiveWorker());
            controller.pause().stop().destroy();
        }
        MultiImageEditVideoActivity.isCancelled = false;
    }

    /**
     * Scans every other thread's stack for a frame in the activity class or one of its nested or
     * anonymous classes ($ suffix). The current thread is skipped because the test itself runs the
     * activity's main-thread code.
     */
    private static boolean hasLiveWorker() {
        String screen = MultiImageEditVideoActivity.class.getName();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement element : thread.getStackTrace()) {
                if (element.getClassName().equals(screen) || element.getClassName().startsWith(screen + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Square gives 800×800 with type 1 and frame suffix "1"; otherwise it is 720×1280 with type 2
     * and suffix "2".
     */
    private static void format(boolean square) {
        MyApplication.isSquare = square;
        MyApplication.formatType = square ? 1 : 2;
        MyApplication.videoWidth = square ? 800 : 720;
        MyApplication.videoHeight = square ? 800 : 1280;
        MyApplication.frameSuffix = square ? "1" : "2";
    }

    /** Pictures as they come from the gallery: any size, here smaller than the video. */
    private static void pictures(int... colors) {
        MyApplication.bitmapList.clear();
        for (int color : colors) {
            // Pictures of 200×200 are smaller than either video size, so every frame has to scale
            // them up.
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(color);
            MyApplication.bitmapList.add(bitmap);
        }
    }

    private void start() {
        Intent intent = new Intent(MyApplication.getContext(), MultiImageEditVideoActivity.class)
                .putExtra("mIntentData", new SelectionInfo());
        // setup() takes the activity through create, start and resume, which starts frame
        // generation.
        controller = Robolectric.buildActivity(MultiImageEditVideoActivity.class, intent).setup();
        activity = controller.get();
    }

    private static void writePng(File file, int w, int h, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }


    private static void advance(long ms) {
        // Moves the paused main looper's clock forward and runs every task due in that time;
        // playback timers advance only through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void waitGenerated() {
        // The tests treat frames as ready once isGenerating is set and the progress panel has been
        // hidden.
        VideoTestSupport.waitFor(() -> MultiImageEditVideoActivity.isGenerating
                && activity.progressPanel.getVisibility() == View.GONE);
    }

    /**
     * All three channels within 40: (200, 35, 10) is near RED, while BLUE differs from RED by 200
     * in red and fails.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /**
     * Returns the drawable's own bitmap, so its width is the source bitmap's width rather than the
     * view's.
     */
    private static Bitmap shown(ImageView view) {
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void previewRendersPairFramesAndPlaysThemWithOverlayAndMusic() {
        format(false);
        pictures(RED, GREEN, BLUE);
        start();
        waitGenerated();

        // 22 JPEG frames for each of the two pairs, at the vertical video size.
        for (String pair : new String[]{"000", "001"}) {
            // Three pictures make two pairs, 000 and 001, with 22 frames each, so 44 in all, and
            // index 22 is the second pair's first frame.
            assertEquals(22, new File(FileUtils.effectFolder, pair).list().length);
        }
        assertEquals(44, activity.arrayListOfImages.size());
        assertTrue(activity.arrayListOfImages.get(22).imagePath.endsWith("001/img00.jpg"));
        Bitmap first = BitmapFactory.decodeFile(activity.arrayListOfImages.get(0).imagePath);
        assertEquals(720, first.getWidth());
        assertEquals(1280, first.getHeight());
        // Pixel (700, 1260) is near the bottom-right corner of the 720×1280 first frame, which
        // still shows only the first picture.
        assertTrue(near(RED, first.getPixel(700, 1260)));
        Bitmap last = BitmapFactory.decodeFile(activity.arrayListOfImages.get(43).imagePath);
        assertTrue(near(BLUE, last.getPixel(360, 640)));

        // Playback starts after the 500 ms poll and moves one frame every 90 ms.
        advance(500);
        assertTrue(activity.isPlaying);
        assertEquals(View.GONE, activity.btnPlayPause.getVisibility());
        assertEquals(90, activity.frameInterval);
        int position = activity.image_position;
        advance(90);
        assertEquals(position + 1, activity.image_position);
        assertEquals(720, shown(activity.previewImage).getWidth());
        assertEquals(90, shown(activity.overlayImage).getWidth());
        assertTrue(activity.audioPlayer.isPlaying());
        // One seek step per frame; 44 frames at 90 ms each come to 3960 ms, shown as 00:04.
        assertEquals(44, activity.videoSeekBar.getMax());
        assertEquals("00:04", activity.tvEndTime.getText().toString());

        // Pause and play again.
        activity.findViewById(R.id.dPlayPauseRelative).performClick();
        assertFalse(activity.isPlaying);
        assertEquals(View.VISIBLE, activity.btnPlayPause.getVisibility());
        position = activity.image_position;
        advance(500);
        assertEquals(position, activity.image_position);
        activity.btnPlayPause.performClick();
        advance(90);
        assertEquals(position + 2, activity.image_position);

        // Away and back: the music is loaded again and the player it replaces is let go.
        MediaPlayer music = activity.audioPlayer;
        controller.pause().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void withNoOverlayEffectTheFramesStillPlay() {
        // Without an overlay folder nothing can be laid on top, yet the frames still advance two
        // steps in 180 ms.
        FileUtils.deleteRecursively(FileUtils.overlayFolder);
        format(true);
        pictures(RED, BLUE);
        start();
        waitGenerated();
        advance(500);
        int position = activity.image_position;
        advance(180);
        assertEquals(position + 2, activity.image_position);
    }

    @Test
    public void framesThatCannotBeWrittenEndTheRenderingOfEitherGroup() throws IOException {
        format(true);
        pictures(RED, BLUE);
        start();
        waitGenerated();
        // Then a file stands where the frames' folder should be.
        FileUtils.deleteRecursively(FileUtils.tempFolder);
        FileUtils.tempFolder.createNewFile();
        try {
            for (int transition : new int[]{20, 3}) {
                // Transitions 20 and 3 are each tried. The pass must end with no worker thread
                // left and an empty frame list.
                new MultiImageFilterListener(activity).onItemClick(null, transition);
                VideoTestSupport.waitFor(() -> MultiImageEditVideoActivity.isGenerating && !hasLiveWorker());
                assertTrue(activity.arrayListOfImages.isEmpty());
            }
        } finally {
            // Deleting the plain file lets later tests create the temp folder again.
            FileUtils.tempFolder.delete();
        }
    }

    @Test
    public void choosingATransitionRendersThePreviewAgainWithIt() {
        format(true);
        pictures(RED, BLUE);
        start();
        waitGenerated();
        advance(500);

        // The listener is driven directly with a null view; the click sets the effect type and the
        // adapter's selection, and clears the random flag.
        new MultiImageFilterListener(activity).onItemClick(null, 20);
        assertEquals(20, activity.CURRENT_EFFECT_TYPE);
        assertEquals(20, activity.transitionAdapter.selectedPosition);
        assertFalse(MultiImageEditVideoActivity.useRandomEffect);
        waitGenerated();
        advance(500);
        assertTrue(activity.isPlaying);
        // One playback chain only: one frame per 90 ms.
        int position = activity.image_position;
        advance(90);
        // A second playback chain left over from the first pass would move the position by two
        // here.
        assertEquals(position + 1, activity.image_position);

        // Transition 20 is a cross that widens from the centre: half way, the centre shows the
        // next picture and the corners still the first.
        Bitmap middle = BitmapFactory.decodeFile(activity.arrayListOfImages.get(10).imagePath);
        assertEquals(800, middle.getWidth());
        assertTrue(near(BLUE, middle.getPixel(400, 400)));
        assertTrue(near(RED, middle.getPixel(20, 20)));

        // Transition 6 turns the pictures about a vertical hinge: half way, the next picture leans
        // away from it in perspective, full height at the hinge and shorter at its far edge.
        new MultiImageFilterListener(activity).onItemClick(null, 6);
        waitGenerated();
        Bitmap turning = BitmapFactory.decodeFile(activity.arrayListOfImages.get(10).imagePath);
        // 800·11/21 in integer division is 419, so the probes sit at x 439 and 659. At 659 the top
        // row is not blue but the middle row is, which shows the shortened far edge.
        int hinge = 800 * 11 / 21;
        assertTrue(near(BLUE, turning.getPixel(hinge + 20, 40)));
        assertTrue(near(BLUE, turning.getPixel(hinge + 240, 400)));
        assertFalse(near(BLUE, turning.getPixel(hinge + 240, 40)));
    }

    @Test
    public void transitionsZeroAndNineteenAreRandomAndAClickDuringRenderingRestartsIt() {
        format(true);
        pictures(RED, BLUE, GREEN);
        start();
        MultiImageFilterListener listener = new MultiImageFilterListener(activity);
        // 19 and 0 set useRandomEffect and 3 clears it, checked after each click while the first
        // pass is still running.
        listener.onItemClick(null, 19);
        assertTrue(MultiImageEditVideoActivity.useRandomEffect);
        listener.onItemClick(null, 3);
        assertFalse(MultiImageEditVideoActivity.useRandomEffect);
        listener.onItemClick(null, 0);
        assertTrue(MultiImageEditVideoActivity.useRandomEffect);
        // Still rendering: the clicks only asked the running pass to stop; it starts again with the
        // last choice and ends with one full set of frames.
        waitGenerated();
        // All worker threads must be gone before counting, so the count reflects the last pass
        // only: 3 pictures give 2 pairs × 22 = 44 frames.
        VideoTestSupport.waitFor(() -> !hasLiveWorker());
        assertEquals(0, activity.CURRENT_EFFECT_TYPE);
        assertEquals(44, activity.arrayListOfImages.size());
    }

    @Test
    public void pickersChangeOverlayFrameStickerAndOpenTextMusicAndMoreEffects() throws IOException {
        format(true);
        // A second overlay folder, "rose", with one frame per set: 50×50 in rose1 and 45×80 in
        // rose2. The square format shows the 50-wide one.
        writePng(new File(FileUtils.overlayFolder, "rose/rose1/rose_000.png"), 50, 50, Color.argb(90, 0, 0, 0));
        writePng(new File(FileUtils.overlayFolder, "rose/rose2/rose_000.png"), 45, 80, Color.argb(90, 0, 0, 0));
        pictures(RED, BLUE, GREEN);
        start();
        waitGenerated();
        advance(500);

        // Music is refused while the frames are being made again for another transition.
        new MultiImageFilterListener(activity).onItemClick(null, 4);
        activity.findViewById(R.id.dMusic).performClick();
        assertEquals("Wait until Image Processing is Complete", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        waitGenerated();
        advance(500);

        // Overlay effect: the list shows both folders, a pick changes the overlay shown next.
        activity.findViewById(R.id.dEffect).performClick();
        assertEquals(View.VISIBLE, activity.effectPanel.getVisibility());
        assertEquals(2, activity.effectAdapter.getItemCount());
        // folderList holds absolute paths, so the rose entry is found by its path.
        int rose = activity.folderList.indexOf(new File(FileUtils.overlayFolder, "rose").getAbsolutePath());
        activity.effectAdapter.listener.onItemClick(rose);
        // The new overlay appears on the next frame tick, 90 ms later.
        advance(90);
        assertEquals(50, shown(activity.overlayImage).getWidth());
        assertEquals("rose", MultiImageEditVideoActivity.folderName);

        // Frame: item 1 is stretched to the video size, item 0 removes it.
        activity.findViewById(R.id.dFrame).performClick();
        assertEquals(View.VISIBLE, activity.framePanel.getVisibility());
        new app.listener.MultiImageBitmapListener(activity).onItemClick(null, 1);
        // The frame for item 1 comes back 800 wide, the square video width.
        assertEquals(800, shown(activity.imageViewFrame).getWidth());
        new app.listener.MultiImageBitmapListener(activity).onItemClick(null, 0);
        assertNull(activity.imageViewFrame.getDrawable());

        // Sticker.
        activity.findViewById(R.id.dSticker).performClick();
        assertEquals(View.VISIBLE, activity.stickerPanel.getVisibility());
        new app.listener.MultiImageStickerListener(activity).onItemClick(null, 0);
        assertEquals(1, MultiImageEditVideoActivity.stickerView.stickers.size());

        // Text opens the text editor for one text.
        activity.findViewById(R.id.dText).performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextEditActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(1, ((SelectionInfo) text.getSerializableExtra("mIntentData")).imageCount);

        // Music, now that the frames are made: playback stops and the picker gets the length.
        activity.findViewById(R.id.dMusic).performClick();
        assertFalse(activity.isPlaying);
        Intent music = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectMusicActivity.class.getName(), music.getComponent().getClassName());
        // The 44 frames of 3 pictures give 44 / 9 = 4 in integer division, plus 1, so 5 is passed
        // as the length.
        assertEquals(44 / 9 + 1, ((SelectionInfo) music.getSerializableExtra("mIntentData")).imageCount);

        // More effects.
        activity.findViewById(R.id.dMoreEffectImage).performClick();
        Intent more = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectEffectActivity.class.getName(), more.getComponent().getClassName());
    }

    @Test
    public void saveExportsAnMp4WithTheChosenSizeAndMusicThenOpensTheShareScreen() throws Exception {
        format(true);
        pictures(RED, BLUE);
        start();
        waitGenerated();
        advance(500);

        activity.findViewById(R.id.dSave).performClick();
        // Sticker controls are hidden before the export captures the screen.
        assertTrue(MultiImageEditVideoActivity.stickerView.hideControls);
        // cn1.txt is the concat list, one line per pair folder with an img%02d.jpg frame pattern.
        List<String> list = Files.readAllLines(new File(FileUtils.tempFolder, "cn1.txt").toPath());
        assertEquals("file '" + new File(FileUtils.effectFolder, "000") + "/img%02d.jpg'", list.get(0));

        // The export runs in the background, so the test polls until the share screen has been
        // started.
        VideoTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        SelectionInfo info = (SelectionInfo) share.getSerializableExtra("mIntentData");
        assertTrue(info.selected);
        File video = new File(info.path);
        assertEquals(FileUtils.myCreationFolder, video.getParentFile());
        assertTrue(activity.isFinishing());
        // The video lands in myCreationFolder, the temp folder is removed, and the editor
        // finishes.
        assertFalse(FileUtils.tempFolder.exists());

        // 22 frames at 9 fps, cut at 22 / 9 + 1 = 3 s.
        List<String> probe = ffprobe(video);
        assertTrue(probe.toString(), probe.contains("video,h264,800,800"));
        assertTrue(probe.toString(), probe.contains("audio,aac"));
        // The last probe line is the container duration, which must fall between 2.3 and 3.2 s.
        double seconds = Double.parseDouble(probe.get(probe.size() - 1));
        assertTrue(probe.toString(), seconds > 2.3 && seconds < 3.2);
    }

    @Test
    public void pairFoldersKeepSlideOrderInTheExportListPastTenPairs() throws Exception {
        format(true);
        // A small frame keeps twelve pictures quick; the order does not depend on the size.
        MyApplication.videoWidth = 80;
        MyApplication.videoHeight = 80;
        int[] colors = new int[12];
        for (int i = 0; i < colors.length; i++) {
            // Channels step by 20: red rises from 0 to 220, green falls from 255 to 35, and blue
            // stays 128, so no two pictures are near each other.
            colors[i] = Color.rgb(20 * i, 255 - 20 * i, 128);
        }
        pictures(colors);
        start();
        waitGenerated();
        advance(500);

        activity.findViewById(R.id.dSave).performClick();
        List<String> list = Files.readAllLines(new File(FileUtils.tempFolder, "cn1.txt").toPath());
        // Twelve pictures make 11 pairs, 000 to 010. Line n of the list must name pair n even once
        // the numbers reach two digits.
        for (int pair = 0; pair < 11; pair++) {
            assertEquals("file '" + new File(FileUtils.effectFolder, String.format("%03d", pair)) + "/img%02d.jpg'", list.get(pair));
            // The pair's first frame is its first picture.
            Bitmap first = BitmapFactory.decodeFile(new File(FileUtils.effectFolder, String.format("%03d/img00.jpg", pair)).getPath());
            // (40, 40) is the centre of the 80×80 frame.
            assertTrue(near(colors[pair], first.getPixel(40, 40)));
        }
        // Waiting for the share screen means the export has ended before tearDown runs.
        VideoTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    private static List<String> ffprobe(File file) throws Exception {
        // Runs the ffprobe program found on the PATH; stderr is merged into stdout, so error text
        // would show up in the returned lines.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,codec_name,width,height:format=duration", "-of", "csv=p=0:nk=1",
                file.getAbsolutePath()).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // csv prints codec_name before codec_type; put the type first.
                String[] parts = line.trim().split(",");
                if (parts.length >= 2) {
                    List<String> fields = new ArrayList<>(Arrays.asList(parts));
                    String type = fields.remove(1);
                    fields.add(0, type);
                    // For example "h264,video,800,800" becomes "video,h264,800,800"; any trailing
                    // commas are stripped.
                    lines.add(String.join(",", fields).replaceAll(",+$", ""));
                } else if (!line.trim().isEmpty()) {
                    // A line with a single field, such as the duration, is kept as it is.
                    lines.add(line.trim());
                }
            }
        }
        // ffprobe must exit with status 0, otherwise the test fails.
        assertEquals(0, process.waitFor());
        return lines;
    }
}
