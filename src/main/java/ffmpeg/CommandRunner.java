package ffmpeg;

import Jni.FFmpegCmd;
import Jni.VideoUitls;
import VideoHandle.OnEditorListener;

/**
 * Runs one ffmpeg command line given as a single string whose words are split on single spaces, and
 * reads a media file's length.
 */
public class CommandRunner {

    public static void execute(String command, long durationUs, OnEditorListener listener) {
        FFmpegCmd.exec(("ffmpeg " + command).split(" "), durationUs, listener);
    }

    /**
     * The length of the media file in microseconds.
     */
    public static long getMediaInfo(String path) {
        return VideoUitls.getDuration(path);
    }
}
