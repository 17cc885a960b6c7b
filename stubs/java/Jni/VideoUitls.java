// Stand-in for the EpMedia FFmpeg library's media-length helper (VideoUitls): getDuration(path) is
// the duration of a media file in microseconds, read with Debian's ffprobe; 0 when it cannot be read.
package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class VideoUitls {
    public static long getDuration(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String line;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                line = reader.readLine();
            }
            process.waitFor();
            if (line == null || line.trim().isEmpty() || line.trim().equals("N/A")) {
                return 0;
            }
            return (long) (Double.parseDouble(line.trim()) * 1000000.0d);
        } catch (Exception e) {
            return 0;
        }
    }
}
