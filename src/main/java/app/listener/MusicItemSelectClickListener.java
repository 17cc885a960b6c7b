/*
 * Selects one row of SelectMusicActivity's song list. It stores the row's position in the static
 * playingIndex, redraws the list through the static songAdapter, switches the row to its play and
 * use buttons, and starts the song through playSong with the flag 0.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SelectMusicActivity;

import java.io.File;

public class MusicItemSelectClickListener implements View.OnClickListener {
    public final SelectMusicActivity.SongAdapter adapter;
    public final int position;
    public final SelectMusicActivity.SongAdapter.SongHolder holder;

    public MusicItemSelectClickListener(SelectMusicActivity.SongAdapter songAdapter, int i, SelectMusicActivity.SongAdapter.SongHolder songHolder) {
        adapter = songAdapter;
        position = i;
        holder = songHolder;
    }

    public void onClick(View view) {
        SelectMusicActivity.playingIndex = position;
        // A refresh happens only when the activity's tagArrayList has items; the file path still
        // comes from the adapter's list at this position.
        if (adapter.activity.tagArrayList.size() > 0) {
            SelectMusicActivity.songAdapter.notifyDataSetChanged();
        }
        this.holder.pauseButton.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.VISIBLE);
        holder.useButton.setVisibility(View.VISIBLE);
        adapter.activity.playSong(new File(adapter.tagArrayList.get(position).label).getAbsolutePath(), 0);
    }
}
