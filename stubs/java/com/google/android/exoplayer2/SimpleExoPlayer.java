// Stand-in for ExoPlayer 2.9-2.11's SimpleExoPlayer (not served here), a device-side renderer: a
// plain player over android.media.MediaPlayer. A repeat mode of 0 is off.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.LoopingMediaSource;

/**
 * Playback runs on android.media.MediaPlayer, which prepares synchronously, so a file that cannot
 * be opened throws IllegalStateException at once, whereas ExoPlayer prepares in the background and
 * reports errors to its listeners.
 */
public class SimpleExoPlayer {
    public final Context context;
    public MediaPlayer mediaPlayer;
    public boolean playWhenReady;
    public boolean looping;
    public SurfaceHolder surfaceHolder;

    public SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void prepare(LoopingMediaSource source) {
        looping = true;
        open(source.childSource.uri);
    }

    private void open(Uri uri) {
        release();
        try {
            MediaPlayer player = new MediaPlayer();
            String path = uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : null;
            if (path != null) {
                player.setDataSource(path);
            } else {
                player.setDataSource(context, uri);
            }
            // The repeat is done here, not with MediaPlayer.setLooping: Robolectric's MediaPlayer
            // doubles its pending events at each loop. A finished play starts again from the start.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer finished) {
                    if (looping) {
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (finished == mediaPlayer) {
                                    finished.seekTo(0);
                                    finished.start();
                                }
                            }
                        });
                    }
                }
            });
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepare();
            mediaPlayer = player;
            if (playWhenReady) {
                player.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot play " + uri, e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null) {
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public void setRepeatMode(int repeatMode) {
        // Any nonzero mode repeats the whole file here, while ExoPlayer tells REPEAT_MODE_ONE
        // apart from REPEAT_MODE_ALL.
        looping = repeatMode != 0;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }
}
