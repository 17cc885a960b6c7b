/*
 * Robolectric tests for the single-image editor. setUp rebuilds the state the editor expects at
 * launch: a media host in the cache directory, the default track copied from R.raw.happy into
 * tempAudioFile, only the "stars" effect in overlayFolder, and one 400×400 green bitmap with an
 * 800×800 square format. open() builds the activity and waits until loading has finished. The
 * tests then check four things: the preview slideshow timing and pause/resume; the frame, sticker,
 * effect, text and music tools; an effect downloaded through SelectEffectActivity from the local
 * server appearing in the editor; and export to a 30-second video that opens the share screen.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.Stream;

import app.model.SelectionInfo;
import app.ui.pageflip.FileUtils;
import standin.media.MediaHost;
import standin.server.StandInServer;

/**
 * The single-image editor as the image editor's Done opens it (MyApplication holds the
 * edited picture and the chosen format; the home screen has copied the default track and an
 * overlay effect into the overlay folder).
 */
@RunWith(RobolectricTestRunner.class)
public class SingleImageEditVideoActivityTest {
    /**
     * Effect folders sit beside the directory that findDataDir returns; copyEffect copies them
     * from here into the overlay folder.
     */
    private static final File EFFECTS = new File(StandInServer.findDataDir().getParentFile(), "effects");

    @Before
    public void setUp() throws Exception {
        MyApplication app = MyApplication.getInstance();
        // Installed before any activity is built, rooted in a "media" folder under the app's cache
        // directory.
        MediaHost.install(app, new File(app.getCacheDir(), "media"));
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        // Clearing tempFolder removes files left by earlier tests; appAudioFolder is then
        // recreated so the track copy has a parent directory.
        FileUtils.deleteRecursively(FileUtils.tempFolder);
        FileUtils.appAudioFolder.mkdirs();
        try (InputStream in = app.getResources().openRawResource(R.raw.happy)) {
            Files.copy(in, FileUtils.tempAudioFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Clearing the overlay folder leaves "stars" as the only effect, which is why the download
        // test expects one effect at first and two after downloading.
        FileUtils.deleteRecursively(FileUtils.overlayFolder);
        copyEffect("stars");
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(20, 160, 40));
        // One picture in the list: the editor works on a single edited image.
        MyApplication.bitmapList = new ArrayList<>();
        MyApplication.bitmapList.add(picture);
        MyApplication.isSquare = true;
        MyApplication.formatType = 1;
        MyApplication.frameSuffix = "1";
        MyApplication.videoWidth = 800;
        MyApplication.videoHeight = 800;
        // Starts with an empty effect list, so nothing from a previous test is carried in.
        MyApplication.effectList = new ArrayList<>();
    }

    /**
     * Files.walk lists the source folder itself first, and relativize turns it into "", so that
     * first copy creates the target folder; the pre-order walk then creates each subfolder before
     * the files inside it. setUp clears overlayFolder first, so the target tree is new.
     */
    private static void copyEffect(String name) throws Exception {
        Path from = new File(EFFECTS, name).toPath();
        Path to = new File(FileUtils.overlayFolder, name).toPath();
        FileUtils.overlayFolder.mkdirs();
        try (Stream<Path> files = Files.walk(from)) {
            // The method reference turns the stream into an Iterable for the for loop;
            // try-with-resources closes the directory handles the walk holds open.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Loading runs asynchronously, so open polls until the effect adapter exists and the progress
     * dialog has closed.
     */
    private static SingleImageEditVideoActivity open() {
        Intent intent = new Intent(MyApplication.getInstance(), SingleImageEditVideoActivity.class)
                .putExtra("mIntentData", new SelectionInfo());
        SingleImageEditVideoActivity activity = Robolectric.buildActivity(SingleImageEditVideoActivity.class, intent).setup().get();
        VideoTestSupport.waitFor(() -> activity.effectAdapter != null && !activity.progressDialog.isShowing());
        return activity;
    }

    /**
     * Idling after the click runs any work the click posted before the caller asserts.
     */
    private static void click(SingleImageEditVideoActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on an item, through the RecyclerView's item-touch listeners. */
    private static void tapItem(RecyclerView recycler, int position) {
        // Idling first lets pending layout finish, so a view holder exists for the position.
        shadowOf(Looper.getMainLooper()).idle();
        View child = recycler.findViewHolderForAdapterPosition(position).itemView;
        // Child left and top are relative to the RecyclerView, so this point is the item's centre
        // in the coordinates the RecyclerView dispatches with.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart form a tap, which item-touch listeners on
        // the RecyclerView recognise; performClick on the item view would bypass them.
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapEffect(SingleImageEditVideoActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = activity.effectRecycler.findViewHolderForAdapterPosition(position);
        // Effect items take their clicks on the dEffectIcon view, so the click goes there rather
        // than through touch events.
        holder.itemView.findViewById(R.id.dEffectIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewCyclesOverlayEvery90msWithMusicAndPauses() {
        SingleImageEditVideoActivity activity = open();
        String stars = new File(FileUtils.overlayFolder, "stars").getAbsolutePath();
        // The first effect plays from overlayFolder/stars/stars1.
        assertEquals(stars + "/stars1", SingleImageEditVideoActivity.currentFolderPath);
        assertEquals(4, activity.imagePaths.size());
        assertNotNull(activity.overlayImage.getDrawable());
        assertTrue(activity.mediaPlayer.isPlaying());
        // Slides start at index 1 and advance one step per 90 ms of virtual time: 1 becomes 2
        // after 90 ms.
        assertEquals(1, activity.slideIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90));
        assertEquals(2, activity.slideIndex);

        // dPlayPauseRelative pauses both the slideshow and the music and shows the play button.
        click(activity, R.id.dPlayPauseRelative);
        assertFalse(activity.isSlideshowRunning);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.playPauseButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // While paused, 500 ms pass and the index stays at 2.
        assertEquals(2, activity.slideIndex);

        click(activity, R.id.dPlayPause);
        assertTrue(activity.isSlideshowRunning);
        assertTrue(activity.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90));
        // After resuming, the index reaches 4, two steps past the paused 2, within one 90 ms
        // period.
        assertEquals(4, activity.slideIndex);

        // Paused right after the last image, play starts again from the first.
        click(activity, R.id.dPlayPauseRelative);
        click(activity, R.id.dPlayPause);
        // Play resets the index to 1; one 90 ms period later it is 2 again.
        assertEquals(1, activity.slideIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90));
        assertEquals(2, activity.slideIndex);
    }

    @Test
    public void toolsApplyFrameStickerEffectAndOpenPickers() throws Exception {
        // A second effect gives the effect list something to switch to.
        copyEffect("bubbles");
        SingleImageEditVideoActivity activity = open();

        click(activity, R.id.dFrame);
        assertEquals(View.VISIBLE, activity.framePanel.getVisibility());
        assertEquals(View.GONE, activity.effectPanel.getVisibility());
        // Frame items react to touch taps; tapping position 1 puts a drawable on the frame image.
        tapItem(activity.frameRecycler, 1);
        assertNotNull(activity.frameImage.getDrawable());

        click(activity, R.id.dSticker);
        assertEquals(View.VISIBLE, activity.stickerPanel.getVisibility());
        tapItem(activity.stickerRecycler, 0);
        // stickerView is static, and one tap adds exactly one sticker.
        assertEquals(1, SingleImageEditVideoActivity.stickerView.stickers.size());

        click(activity, R.id.dEffect);
        assertEquals(View.VISIBLE, activity.effectPanel.getVisibility());
        String before = SingleImageEditVideoActivity.currentFolderName;
        MediaPlayer oldMusic = activity.mediaPlayer;
        // Picks whichever of the two effects is not current, so the folder is sure to change.
        tapEffect(activity, activity.currentIndex == 0 ? 1 : 0);
        assertTrue(!before.equals(SingleImageEditVideoActivity.currentFolderName));
        // Switching effects releases the previous MediaPlayer, so its shadow reports END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(oldMusic).getState());   // the old music is let go
        assertTrue(SingleImageEditVideoActivity.currentFolderPath.endsWith(SingleImageEditVideoActivity.currentFolderName + "1"));

        click(activity, R.id.dText);
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextEditActivity.class.getName(), text.getComponent().getClassName());
        // The text editor is opened with imageCount 0, and the music picker below with selected
        // true.
        assertEquals(0, ((SelectionInfo) text.getSerializableExtra("mIntentData")).imageCount);

        click(activity, R.id.dMusic);
        Intent music = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectMusicActivity.class.getName(), music.getComponent().getClassName());
        assertTrue(((SelectionInfo) music.getSerializableExtra("mIntentData")).selected);
    }

    @Test
    public void downloadedEffectIsListedAndPlayedInEditor() throws Exception {
        // The local server answers the effect list and download; finally stops it even when an
        // assertion fails.
        StandInServer server = StandInServer.start();
        try {
            SingleImageEditVideoActivity editor = open();
            assertEquals(1, editor.effectAdapter.getItemCount());
            click(editor, R.id.dMoreEffectImage);
            // The effect picker is started for a result, so its answer comes back to the editor.
            Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
            assertEquals(SelectEffectActivity.class.getName(), intent.getComponent().getClassName());

            // Built from the same intent the editor started; the hidden progress bar means the
            // list has loaded, and the server offers one effect.
            SelectEffectActivity select = Robolectric.buildActivity(SelectEffectActivity.class, intent).setup().get();
            VideoTestSupport.waitFor(() -> select.progressBar.getVisibility() == View.GONE);
            assertEquals(1, select.adapter.getItemCount());
            SelectEffectActivityTest.download(select, 0);
            // Delivers the picker's result code and data to the editor, as the system would when
            // the picker closes.
            shadowOf(editor).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

            VideoTestSupport.waitFor(() -> editor.effectAdapter.getItemCount() == 2);
            // The order of the two effects is not fixed, so the test looks up where "bubbles"
            // landed.
            int bubbles = editor.effectAdapter.items.get(0).endsWith("bubbles") ? 0 : 1;
            tapEffect(editor, bubbles);
            assertEquals(new File(FileUtils.overlayFolder, "bubbles/bubbles1").getAbsolutePath(), SingleImageEditVideoActivity.currentFolderPath);
            assertEquals(4, editor.imagePaths.size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void exportMakes30SecondVideoAndOpensShare() throws Exception {
        SingleImageEditVideoActivity activity = open();
        // Adding a sticker first means the export also has to render a sticker.
        click(activity, R.id.dSticker);
        tapItem(activity.stickerRecycler, 0);

        click(activity, R.id.dSave);
        // The progress dialog is up while encoding; it must be gone once the share screen has
        // started.
        assertTrue(activity.progressDialog.isShowing());
        VideoTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        SelectionInfo info = (SelectionInfo) share.getSerializableExtra("mIntentData");
        assertTrue(info.selected);
        // The probe gives width, height and duration in ms: 800×800 as set in setUp, and 30000 ms
        // within ±200.
        long[] probe = VideoTestSupport.probe(new File(info.path));
        assertEquals(800, probe[0]);
        assertEquals(800, probe[1]);
        assertEquals(30000, probe[2], 200);
        assertFalse(activity.progressDialog.isShowing());
    }
}
