package ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import delegate.Observer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The app's command runners against Debian's real ffmpeg (through the library stand-in). */
public class FFmpegExecutorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records the callbacks of one run. */
    static class Recorder implements Observer {
        final List<Float> progress = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        volatile String end;
        volatile boolean onMainTestThread;
        final Thread caller = Thread.currentThread();

        @Override
        public void onProgress(float p) {
            progress.add(p);
        }

        @Override
        public void onFailure() {
            end = "failure";
            onMainTestThread = Thread.currentThread() == caller;
            done.countDown();
        }

        @Override
        public void onComplete() {
            end = "complete";
            onMainTestThread = Thread.currentThread() == caller;
            done.countDown();
        }

        String await() throws InterruptedException {
            assertTrue("ffmpeg did not finish", done.await(60, TimeUnit.SECONDS));
            return end;
        }
    }

    @Test
    public void commandThatWorksReportsProgressThenCompletesOffTheCallingThread() throws Exception {
        File out = new File(tmp.getRoot(), "tone.mp3");
        Recorder recorder = new Recorder();
        FFmpegExecutor.execute("-y -f lavfi -i sine=frequency=440:duration=3 -b:a 64k " + out.getAbsolutePath(), 3000000L, recorder);

        assertEquals("complete", recorder.await());
        assertFalse(recorder.onMainTestThread);
        assertTrue(out.length() > 0);
        assertFalse(recorder.progress.isEmpty());
        float last = recorder.progress.get(recorder.progress.size() - 1);
        assertTrue("last progress " + last, last > 0.9f && last < 1.1f);
        assertEquals(3.0, CommandRunner.getMediaInfo(out.getAbsolutePath()) / 1e6, 0.1);
    }

    @Test
    public void commandThatFailsReportsFailure() throws Exception {
        Recorder recorder = new Recorder();
        CommandRunner.execute("-y -i " + new File(tmp.getRoot(), "missing.mp3") + " " + new File(tmp.getRoot(), "x.mp3"), 1000000L, recorder);

        assertEquals("failure", recorder.await());
        assertEquals(0, CommandRunner.getMediaInfo(new File(tmp.getRoot(), "missing.mp3").getAbsolutePath()));
    }
}
