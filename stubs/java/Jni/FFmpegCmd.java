// Stand-in for the EpMedia FFmpeg library's native command runner (Jni.FFmpegCmd). It runs Debian's
// ffmpeg for real: argv[0] (the program name) is dropped, the rest goes to `ffmpeg -nostdin` with no
// shell, on a worker thread. Progress comes from `-progress pipe:1` (out_time_us over durationUs),
// success is exit status 0, failure anything else.
package Jni;

import VideoHandle.OnEditorListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpegCmd {

    public static void exec(final String[] argv, final long durationUs, final OnEditorListener listener) {
        final List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner", "-nostats", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(argv).subList(Math.min(1, argv.length), argv.length));
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                final StringBuilder errors = new StringBuilder();
                try {
                    Process process = new ProcessBuilder(command).start();
                    final InputStream errorStream = process.getErrorStream();
                    Thread drain = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, StandardCharsets.UTF_8))) {
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    synchronized (errors) {
                                        errors.append(line).append('\n');
                                        if (errors.length() > 8000) {
                                            errors.delete(0, errors.length() - 8000);
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }, "ffmpeg-stderr");
                    drain.start();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (line.startsWith("out_time_us=") && durationUs > 0) {
                                try {
                                    long outTime = Long.parseLong(line.substring("out_time_us=".length()).trim());
                                    listener.onProgress(Math.max(0f, (float) outTime / (float) durationUs));
                                } catch (NumberFormatException ignored) {
                                    // "N/A" before the first frame
                                }
                            }
                        }
                    }
                    status = process.waitFor();
                    drain.join();
                } catch (Exception e) {
                    errors.append(e).append('\n');
                    status = -1;
                }
                if (status == 0) {
                    listener.onSuccess();
                } else {
                    System.err.println("ffmpeg failed (" + status + "): " + command + "\n" + errors);
                    listener.onFailure();
                }
            }
        }, "ffmpeg-exec");
        worker.start();
    }
}
