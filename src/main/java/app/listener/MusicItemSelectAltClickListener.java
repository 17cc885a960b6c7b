/*
 * Row click handler for SelectMusicActivity's song list. It makes this row the static
 * playingIndex, refreshes the shared songAdapter, shows the row's play and use buttons, hides
 * pause, and calls playSong with the row's file path and the flag 0.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SelectMusicActivity;

import java.io.File;

public class MusicItemSelectAltClickListener implements View.OnClickListener {
    public final SelectMusicActivity.SongAdapter adapter;
    public final int position;
    public final SelectMusicActivity.SongAdapter.SongHolder holder;

    public MusicItemSelectAltClickListener(SelectMusicActivity.SongAdapter songAdapter, int i, SelectMusicActivity.SongAdapter.SongHolder songHolder) {
        this.adapter = songAdapter;
        this.position = i;
        this.holder = songHolder;
    }

    public void onClick(View view) {
        SelectMusicActivity.playingIndex = position;
        // The refresh is skipped when the activity's tagArrayList is empty, and the path below is
        // read from the adapter's own tagArrayList.
        if (this.adapter.activity.tagArrayList.size() > 0) {
            SelectMusicActivity.songAdapter.notifyDataSetChanged();
        }
        this.holder.pauseButton.setVisibility(View.GONE);
        this.holder.playButton.setVisibility(View.VISIBLE);
        this.holder.useButton.setVisibility(View.VISIBLE);
        this.adapter.activity.playSong(new File(adapter.tagArrayList.get(position).label).getAbsolutePath(), 0);
    }
}
