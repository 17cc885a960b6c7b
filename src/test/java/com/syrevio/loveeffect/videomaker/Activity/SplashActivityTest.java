/*
 * Tests for the splash flow against a local config server. SplashActivity requests the config,
 * then after a countdown opens SkipActivity when the config enables skip and has promos, and
 * StartActivity otherwise. A config that is not JSON keeps the splash on screen; a network failure
 * shows a Retry/Exit dialog; pausing keeps the remaining wait. Volley and the parser run on real
 * threads, so runUntil alternates virtual main-looper time with short real sleeps. setUp resets
 * the static ad state, and tearDown stops the server and clears the loveeffect.data property.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.pageflip.AdManager;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Set by each test that starts a server; tearDown stops it only when it is not null.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SplashActivity.loadedItems.clear();
        SplashActivity.adNetwork = "google";
        // Reset because a config can change these static flags;
        // configWithPromosAndSkipOpensSkipScreen expects disabledFlag to turn "true".
        AdManager.disabledFlag = "false";
        AdManager.showFlag = "true";
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // Clearing the property makes later tests read the default config data again.
        System.clearProperty("loveeffect.data");
    }

    /** Runs the main looper (virtual time) and lets real time pass for Volley and the parser thread. */
    private static void runUntil(BooleanSupplier done, long maxMs) throws InterruptedException {
        // Each round advances 50 ms of virtual time and sleeps 10 ms of real time; maxMs counts
        // virtual time, so 15000 allows up to 300 rounds, about 3 s of real sleep.
        for (long waited = 0; waited < maxMs && !done.getAsBoolean(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private Intent waitForNextScreen() throws InterruptedException {
        // peek leaves the intent in place, so get can then return the same intent.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 15000);
        return shadowOf(app).getNextStartedActivity();
    }

    private static Dialog waitForDialog() throws InterruptedException {
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void configWithPromosAndSkipOpensSkipScreen() throws Exception {
        server = StandInServer.start("config.json");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = waitForNextScreen();

        assertEquals(SkipActivity.class.getName(), next.getComponent().getClassName());
        // The server records the package name the request carried, and it must be this app's.
        assertEquals(app.getPackageName(), server.lastPackage);
        assertEquals("true", AdManager.disabledFlag);
        assertEquals(3, MyApplication.promoItems.size());
        assertEquals("Photo Collage Studio", MyApplication.promoItems.get(0).title);
        // Promo icon URLs are served under the server's /icons/ path.
        assertTrue(MyApplication.promoItems.get(0).imageUrl.startsWith(server.baseUrl() + "/icons/"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void configWithoutSkipOpensStartScreen() throws Exception {
        server = StandInServer.start("config-noskip.json");
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(StartActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
    }

    @Test
    public void skipWithEmptyPromoListOpensStartScreen() throws Exception {
        server = StandInServer.start("config-empty.json");
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(StartActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertTrue(MyApplication.promoItems.isEmpty());
    }

    @Test
    public void badConfigKeepsTheSplash() throws Exception {
        // A config.json holding HTML instead of JSON, in a temporary folder.
        File data = Files.createTempDirectory("badconfig").toFile();
        Files.write(new File(data, "config.json").toPath(), "<html>not json</html>".getBytes());
        // The property points the server at this folder for its data.
        System.setProperty("loveeffect.data", data.getAbsolutePath());
        server = StandInServer.start("config.json");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until exactly one config request has reached the server.
        runUntil(() -> server.configRequests.get() == 1, 15000);

        // the parser answers 2, and only 1 starts the countdown: well past the 4 s wait, the splash stays
        runUntil(() -> false, 8000);
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void pausingKeepsTheRemainingWait() throws Exception {
        server = StandInServer.start("config-noskip.json");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Waits until the splash has queued its countdown message, then lets 1500 ms of it pass.
        runUntil(() -> !splash.messageQueue.queue.isEmpty(), 15000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        controller.pause();
        // Ten seconds while paused start nothing, so paused time does not count toward the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).peekNextStartedActivity());

        controller.resume();
        // 1500 + 2300 = 3800 ms of running time is still under the 4 s wait; 300 ms more makes
        // 4100 ms, and the next screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void noNetworkShowsDialogRetryAsksAgainExitFinishes() throws Exception {
        server = StandInServer.start("config-noskip.json");
        // Stopping the server right after starting it makes the request fail, which brings up the
        // dialog.
        server.stop();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();

        Dialog dialog = waitForDialog();
        assertNotNull(dialog.findViewById(R.id.dRetry));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Retry: the request goes out again; the server is still down, so the dialog comes back
        dialog.findViewById(R.id.dRetry).performClick();
        // Retry closes the old dialog before sending the request again.
        assertFalse(dialog.isShowing());
        Dialog again = waitForDialog();
        assertTrue(again != dialog && again.isShowing());

        // with the server back, Retry reaches it and the app moves on
        server = StandInServer.start("config-noskip.json");
        again.findViewById(R.id.dRetry).performClick();
        assertEquals(StartActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        // The restarted server counts only its own requests, and Retry made exactly one.
        assertEquals(1, server.configRequests.get());

        // Exit on a fresh failure finishes the splash
        server.stop();
        // Cleared as in setUp before building a second splash in the same test.
        SplashActivity.loadedItems.clear();
        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog failed = waitForDialog();
        failed.findViewById(R.id.dExit).performClick();
        // Exit finishes the splash and also closes the dialog.
        assertTrue(second.get().isFinishing());
        assertFalse(failed.isShowing());
    }
}
