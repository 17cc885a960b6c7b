/*
 * Checks the effect picker against a StandInServer started fresh for every test. setUp also
 * empties MyApplication.effectList and the overlay folder; tearDown stops the server and puts back
 * the loveeffect.auth property that one test overwrites. open() launches the screen with a
 * SelectionInfo and polls until the progress bar is gone, which marks the end of the list request
 * whatever its result. The tests cover filtering out effects already in the overlay folder, the
 * empty state, a refused token, a server that does not answer, reuse of the kept list, and a zip
 * whose entries point outside the folder.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.model.SelectionInfo;
import app.ui.pageflip.FileUtils;
import standin.server.StandInServer;

/** The effect list from the stand-in server, its error paths, and the download. */
@RunWith(RobolectricTestRunner.class)
public class SelectEffectActivityTest {
    private StandInServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Saved before any test changes it, so that tearDown can restore the value for the next
        // test.
        token = System.getProperty("loveeffect.auth");
        // effectList is static and is kept across openings of the screen; a new empty list keeps
        // one test's effects out of the next.
        MyApplication.effectList = new ArrayList<>();
        // Only folders a test creates here count as effects already downloaded.
        FileUtils.deleteRecursively(FileUtils.overlayFolder);
        FileUtils.overlayFolder.mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty("loveeffect.auth", token);
    }

    /** Opens the screen as the editors do (mIntentData) and waits for the list request to end. */
    static SelectEffectActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectEffectActivity.class)
                .putExtra("mIntentData", new SelectionInfo());
        SelectEffectActivity activity = Robolectric.buildActivity(SelectEffectActivity.class, intent).setup().get();
        VideoTestSupport.waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    /** Taps the Download card of the row and waits for the download task to finish the screen. */
    static void download(SelectEffectActivity activity, int row) {
        RecyclerView.ViewHolder holder = activity.effectRecycle.findViewHolderForAdapterPosition(row);
        holder.itemView.findViewById(R.id.dDownloadEffect).performClick();
        VideoTestSupport.waitFor(activity::isFinishing);
    }

    @Test
    public void listShowsServerEffectsNotYetInOverlayFolder() {
        // The server offers two effects, stars and bubbles; with stars already in the overlay
        // folder only bubbles is left to show.
        new File(FileUtils.overlayFolder, "stars").mkdirs();
        SelectEffectActivity activity = open();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("bubbles", MyApplication.effectList.get(0).title);
        // Each effect's link is built to end with its zip path on the server.
        assertTrue(MyApplication.effectList.get(0).link.endsWith("/effects/zip/bubbles.zip"));
        assertEquals(View.VISIBLE, activity.effectRecycle.getVisibility());
        assertEquals(View.GONE, activity.noEffectText.getVisibility());
    }

    @Test
    public void noEffectLeftShowsNoEffectFound() {
        // With both effects present locally nothing is left, so the empty text replaces the list.
        new File(FileUtils.overlayFolder, "stars").mkdirs();
        new File(FileUtils.overlayFolder, "bubbles").mkdirs();
        SelectEffectActivity activity = open();
        assertEquals(View.VISIBLE, activity.noEffectText.getVisibility());
        assertEquals(View.GONE, activity.effectRecycle.getVisibility());
    }

    @Test
    public void wrongAuthorizationIsRefusedAndShowsEmptyState() {
        // With a wrong token the request is refused: the empty state shows, no adapter is ever
        // made, and no toast appears, unlike the time-out case below.
        System.setProperty("loveeffect.auth", "not-the-token");
        SelectEffectActivity activity = open();
        assertEquals(View.VISIBLE, activity.noEffectText.getVisibility());
        assertEquals(View.GONE, activity.effectRecycle.getVisibility());
        assertNull(activity.adapter);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stoppedServerShowsTimeOutToast() {
        // Stopping the server before opening makes the request fail, and the screen shows the
        // "Time Out" toast as well as the empty state.
        server.stop();
        SelectEffectActivity activity = open();
        assertEquals(View.VISIBLE, activity.noEffectText.getVisibility());
        assertEquals("Time Out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keptListLeavesOutDownloadedEffects() {
        // The first opening fills effectList with both effects; after bubbles appears locally and
        // the server stops, the second opening reuses that list but still filters it against the
        // folder, leaving 1.
        open();
        assertEquals(2, MyApplication.effectList.size());
        new File(FileUtils.overlayFolder, "bubbles").mkdirs();
        server.stop();
        SelectEffectActivity again = open();
        assertEquals(1, again.adapter.getItemCount());
    }

    @Test
    public void zipEntryLeavingTheFolderIsRejected() throws Exception {
        // Builds the archive in memory: one entry inside a subfolder and one whose name climbs
        // above the target folder with "..".
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"evil/evil1/evil_000.png", "../escaped.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(new byte[]{1, 2, 3});
                zip.closeEntry();
            }
        }
        // The extra route is cleared right after this server starts, so that later servers started
        // in setUp do not serve it.
        StandInServer.EXTRA_HANDLERS.put("/evil.zip", exchange -> StandInServer.send(exchange, 200, "application/zip", bytes.toByteArray()));
        StandInServer evil = StandInServer.start();
        StandInServer.EXTRA_HANDLERS.clear();
        try {
            SelectEffectActivity activity = open();
            // The download task is run directly with this server's URL instead of through a row
            // tap.
            activity.new EffectDownloadTask().execute(new String[]{evil.baseUrl() + "/evil.zip"});
            VideoTestSupport.waitFor(activity::isFinishing);
        } finally {
            evil.stop();
        }
        // After the screen finishes, nothing is written beside the overlay folder, the inner
        // entry's folder is absent and no zip is left behind, so the whole archive is refused, not
        // only the bad entry.
        assertFalse(new File(FileUtils.overlayFolder.getParentFile(), "escaped.png").exists());
        assertFalse(new File(FileUtils.overlayFolder, "evil").exists());
        assertFalse(new File(FileUtils.overlayFolder, "evil.zip").exists());
    }
}
