// Stand-in for ExoPlayer 2.9-2.11's SimpleExoPlayerView: a frame holding a surface that the player
// draws its video on.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Just a full-size SurfaceView, without ExoPlayer's playback controls; setPlayer(null) does
 * nothing here, where the library detaches the old player.
 */
public class SimpleExoPlayerView extends FrameLayout {
    public final SurfaceView surfaceView;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (player != null) {
            player.setVideoSurfaceHolder(surfaceView.getHolder());
        }
    }

}
