package com.syrevio.loveeffect.videomaker.Activity;

import Jni.FFmpegCmd;
import delegate.Observer;

/**
 * Runs one ffmpeg command line given as a single string whose words are split on single spaces.
 */
public class VideoCommandRunner {

    public static final VideoCommandRunner instance = new VideoCommandRunner();

    public void run(String command, long durationUs, Observer observer) {
        FFmpegCmd.exec(("ffmpeg " + command).split(" "), durationUs, observer);
    }
}
