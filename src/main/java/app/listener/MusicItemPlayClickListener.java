/*
 * Play/pause handler for one row of SelectMusicActivity's song list that acts only when that row
 * is the current playingIndex. It sets the row's pause, play and use buttons from whether the
 * shared static MediaPlayer is playing, then calls playSong with the row's file path and the flag
 * 1.
 */
package app.listener;

import android.media.MediaPlayer;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SelectMusicActivity;

import java.io.File;

public class MusicItemPlayClickListener implements View.OnClickListener {
    public final SelectMusicActivity.SongAdapter adapter;
    public final int position;
    public final SelectMusicActivity.SongAdapter.SongHolder holder;

    public MusicItemPlayClickListener(SelectMusicActivity.SongAdapter songAdapter, int i, SelectMusicActivity.SongAdapter.SongHolder songHolder) {
        this.adapter = songAdapter;
        this.position = i;
        this.holder = songHolder;
    }

    public void onClick(View view) {
        if (SelectMusicActivity.playingIndex == position) {
            MediaPlayer player = SelectMusicActivity.mediaPlayer;
            if (player != null) {
                // The buttons follow the player's state before playSong runs: while playing, pause
                // is shown and play and use are hidden, otherwise the reverse; with no player, the
                // buttons stay as they are but playSong is still called.
                if (player.isPlaying()) {
                    holder.pauseButton.setVisibility(View.VISIBLE);
                    this.holder.playButton.setVisibility(View.GONE);
                    holder.useButton.setVisibility(View.GONE);
                } else {
                    holder.pauseButton.setVisibility(View.GONE);
                    this.holder.playButton.setVisibility(View.VISIBLE);
                    holder.useButton.setVisibility(View.VISIBLE);
                }
            }
            this.adapter.activity.playSong(new File(adapter.tagArrayList.get(position).label).getAbsolutePath(), 1);
        }
    }
}
