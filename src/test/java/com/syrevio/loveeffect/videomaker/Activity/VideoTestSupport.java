package com.syrevio.loveeffect.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/** Shared set-up for the video screens' tests: short mp4 files made with ffmpeg, probing, waiting. */
final class VideoTestSupport {
    private VideoTestSupport() {
    }

    /** Writes a w x h test-pattern mp4 of the given length in seconds, with a tone. */
    static File makeVideo(File file, int w, int h, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=" + w + "x" + h + ":rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", file.getAbsolutePath());
        return file;
    }

    /** ffprobe's width, height and length in milliseconds of the first video stream. */
    static long[] probe(File file) throws Exception {
        String out = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height:format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath());
        String[] lines = out.trim().split("\\s+");
        return new long[]{Long.parseLong(lines[0]), Long.parseLong(lines[1]), Math.round(Double.parseDouble(lines[2]) * 1000)};
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
        assertEquals(out.toString(), 0, process.waitFor());
        return out.toString();
    }

    /** Runs the main looper until the condition holds (ffmpeg and scans post back from threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 90000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
