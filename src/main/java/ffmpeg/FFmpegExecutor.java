package ffmpeg;

import Jni.FFmpegCmd;
import delegate.Observer;

/**
 * Runs one ffmpeg command line given as a single string whose words are split on single spaces.
 */
public class FFmpegExecutor {

    public static void execute(String command, long durationUs, Observer observer) {
        FFmpegCmd.exec(("ffmpeg " + command).split(" "), durationUs, observer);
    }
}
