// Stand-in for ExoPlayer 2.9-2.11's SimpleExoPlayer (shrunk to f.e.b.a.w0), a device-side renderer:
// a plain player over android.media.MediaPlayer. H(source) prepare, b(playWhenReady), o(repeatMode,
// 0 off), I() release.
package f.e.b.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

public class w0 {
    public final Context context;
    public MediaPlayer mediaPlayer;
    public boolean playWhenReady;
    public boolean looping;
    public SurfaceHolder surfaceHolder;

    public w0(Context context) {
        this.context = context;
    }

    public void H(f.e.b.a.g1.t source) {
        looping = true;
        prepare(source.a.a);
    }

    private void prepare(Uri uri) {
        I();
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

    public void b(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null) {
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public void o(int repeatMode) {
        looping = repeatMode != 0;
    }

    public void I() {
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
