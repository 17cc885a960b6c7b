/*
 * Checks the music picker against audio files made with ffmpeg in a folder shared by the whole
 * class and served to the app through MediaHost. device() builds the files only once; setUp clears
 * the static player state and tempFolder, then installs the folder as the device's media. open()
 * launches the screen with a SelectionInfo and waits for the list adapter, row() lays the list out
 * before taking a holder, and choose() taps a row. The tests cover listing and play/pause, a
 * narrowed range, the fixed range from the slideshow, cutting with Use, and a file that cannot be
 * played.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import Jni.VideoUitls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SelectionInfo;
import app.ui.pageflip.FileUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.media.MediaHost;

/** The music picker lists the device's songs, plays one, takes a range and cuts it. */
@RunWith(RobolectricTestRunner.class)
public class SelectMusicActivityTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Static with a ClassRule folder, so the generated files are shared by every test in the
     * class.
     */
    private static File device;

    private ActivityController<SelectMusicActivity> controller;
    private SelectMusicActivity activity;

    private static void run(String... command) throws Exception {
        // ffmpeg must be on the PATH; its output is discarded and any non-zero exit fails the
        // assertion.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, process.waitFor());
    }

    /** The device's music: an 8 s and a 12 s mp3, an mp3 that is no audio, and a wav. */
    private static File device() throws Exception {
        // Cached in the static field so that ffmpeg runs only once per class.
        if (device == null) {
            device = tmp.newFolder("device");
            File music = new File(device, "Music");
            music.mkdirs();
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=8", "-b:a", "64k", new File(music, "a_short.mp3").getPath());
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=660:duration=12", "-b:a", "64k", new File(music, "b_long.mp3").getPath());
            // The name ends in .mp3 but the content is plain text, so the file is listed but
            // cannot be played.
            try (FileWriter writer = new FileWriter(new File(music, "c_broken.mp3"))) {
                writer.write("not audio");
            }
            // The wav sits beside the mp3s; the listing of three rows shows that it is left out.
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=1", new File(music, "d_notes.wav").getPath());
            String[] order = {"a_short.mp3", "b_long.mp3", "c_broken.mp3", "d_notes.wav"};
            // Gives each file a distinct modification time, one second apart and rising in name
            // order; the tests expect a_short at row 0, b_long at row 1 and c_broken at row 2.
            for (int i = 0; i < order.length; i++) {
                new File(music, order[i]).setLastModified(1700000000000L + i * 1000L);
            }
        }
        return device;
    }

    @Before
    public void setUp() throws Exception {
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        // Both are static, so a player or playing row from the last test would otherwise still be
        // set.
        SelectMusicActivity.mediaPlayer = null;
        SelectMusicActivity.playingIndex = -1;
        // Cleared so that a cut file left by an earlier test cannot be taken for this test's
        // output.
        FileUtils.deleteRecursively(FileUtils.tempFolder);
        MediaHost.install(RuntimeEnvironment.getApplication(), device());
    }

    /** Opens the picker as the editors do: selected = true from the single-image editor (free range),
     *  false with imageCount seconds from the slideshow editor (range fixed to the video's length). */
    private void open(boolean selected, int imageCount) {
        SelectionInfo info = new SelectionInfo();
        info.selected = selected;
        info.imageCount = imageCount;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMusicActivity.class);
        intent.putExtra("mIntentData", info);
        // visible() also attaches and shows the window after setup.
        controller = Robolectric.buildActivity(SelectMusicActivity.class, intent).setup().visible();
        activity = controller.get();
        waitFor(() -> activity.recyclerView.getAdapter() != null);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Fails after 60 s of real time; each pass advances the main looper 20 ms and sleeps 20 ms
        // so background threads can progress, and the final idle runs whatever they posted.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SelectMusicActivity.SongAdapter.SongHolder row(int position) {
        RecyclerView list = activity.recyclerView;
        // Without an explicit measure and layout no rows are bound and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (SelectMusicActivity.SongAdapter.SongHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Taps a song's row and lets the player report that it is prepared. */
    private void choose(int position) {
        row(position).rowLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheDeviceMp3sAndPlaysAndPausesOneShowingItsLength() {
        open(true, 0);

        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.textView.getVisibility());
        assertEquals("a_short.mp3", row(0).nameText.getText().toString());
        // The time text starts with the song's length as mm:ss followed by " | "; the 8 s file
        // gives "00:08 | ".
        assertTrue(row(0).timeText.getText().toString(), row(0).timeText.getText().toString().startsWith("00:08 | "));
        assertTrue(row(1).timeText.getText().toString().startsWith("00:12 | "));

        choose(0);
        assertTrue(SelectMusicActivity.mediaPlayer.isPlaying());
        // With no range chosen, textLeft shows the full length as the end of the range.
        assertEquals("00:08", activity.textLeft.getText().toString());
        assertEquals(View.VISIBLE, row(0).useButton.getVisibility());
        // The playing row shows its Use button, while other rows show pauseButton; after
        // playButton is pressed below, the playing row shows pauseButton as well.
        assertEquals(View.VISIBLE, row(1).pauseButton.getVisibility());

        row(0).playButton.performClick();
        assertFalse(SelectMusicActivity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(0).pauseButton.getVisibility());
        row(0).pauseButton.performClick();
        assertTrue(SelectMusicActivity.mediaPlayer.isPlaying());

        // another song: the first player is let go, not kept
        MediaPlayer first = SelectMusicActivity.mediaPlayer;
        choose(1);
        // END is the state a MediaPlayer enters after release(), so choosing another song has
        // released the first player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void chosenRangeShowsItsTimesAndPlaybackStaysInsideIt() {
        open(true, 0);
        choose(1);
        // textTotal shows the range start and textLeft its end; with nothing narrowed they are 0
        // and the 12 s length.
        assertEquals("00:00", activity.textTotal.getText().toString());
        assertEquals("00:12", activity.textLeft.getText().toString());

        // The seekbar bounds are set directly and apply() passes them on to the screen.
        activity.rangeSeekbar.minStartValue = 2;
        activity.rangeSeekbar.maxStartValue = 6;
        activity.rangeSeekbar.apply();

        assertEquals("00:02", activity.textTotal.getText().toString());
        assertEquals("00:06", activity.textLeft.getText().toString());
        // rightPosition holds the start in ms (2 s gives 2000) and leftPosition the end (6 s gives
        // 6000).
        assertEquals(2000, SelectMusicActivity.rightPosition);
        assertEquals(6000, SelectMusicActivity.leftPosition);
        for (int second = 0; second < 8; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            int position = SelectMusicActivity.mediaPlayer.getCurrentPosition();
            // Checked once per second for eight seconds; the upper bound of 7000 allows up to one
            // second of play past the 6000 end between checks.
            assertTrue("at " + position, position >= 2000 && position <= 7000);
        }
    }

    @Test
    public void fromTheSlideshowTheRangeIsFixedToTheVideoLength() {
        // selected false with imageCount 5: the range is fixed to 0 to 5000 ms, though the chosen
        // song lasts 12 s.
        open(false, 5);
        choose(1);

        assertEquals(0, SelectMusicActivity.rightPosition);
        assertEquals(5000, SelectMusicActivity.leftPosition);
        assertEquals("00:05", activity.textLeft.getText().toString());
    }

    @Test
    public void useCutsTheRangeIntoTheVideoMusicAndReturns100() throws IOException {
        open(true, 0);
        choose(1);
        activity.rangeSeekbar.minStartValue = 2;
        activity.rangeSeekbar.maxStartValue = 6;
        activity.rangeSeekbar.apply();

        // Use releases the player at once, then the cut runs off the main thread until the screen
        // finishes.
        row(1).useButton.performClick();
        assertNull(SelectMusicActivity.mediaPlayer);
        waitFor(() -> activity.isFinishing());

        assertEquals(100, shadowOf(activity).getResultCode());
        assertTrue(FileUtils.videoMusicFile.exists());
        // getDuration is in microseconds, so dividing by 1e6 gives seconds; the 2 to 6 s range
        // gives 4 s within 0.15.
        assertEquals(4.0, VideoUitls.getDuration(FileUtils.videoMusicFile.getAbsolutePath()) / 1e6, 0.15);
    }

    @Test
    public void aSongThatCannotBePlayedLeavesNoRangeAndNoUse() {
        open(true, 0);
        // Row 2 is c_broken.mp3: no player is kept, the state stays 0, the range is disabled at
        // 00:00 and no Use button shows.
        choose(2);

        assertNull(SelectMusicActivity.mediaPlayer);
        assertEquals(0, activity.state);
        assertFalse(activity.rangeSeekbar.isEnabled());
        assertEquals("00:00", activity.textLeft.getText().toString());
        assertEquals(View.GONE, row(2).useButton.getVisibility());
        assertEquals(View.VISIBLE, row(2).pauseButton.getVisibility());
    }
}
