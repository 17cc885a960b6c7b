/*
 * Lists MP3 files from the device's media store, plays them for preview and sets up a range
 * seekbar for trimming the chosen song. onCreate reads SelectionInfo and starts loader 15.
 * onCreateLoader queries the MediaStore audio table, and onLoadFinished passes the cursor to
 * loadSongs, which builds the Tag list and a new SongAdapter. Row buttons are handled by listener
 * classes that receive the adapter. playSong drives the single static MediaPlayer and resets the
 * seekbar range. The player, adapter, playingIndex and the left and right positions are static, so
 * they outlive any one instance; the player is released on back and on destroy.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.syrevio.loveeffect.videomaker.R;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.MusicCutConfirmClickListener;
import app.listener.MusicItemPlayClickListener;
import app.listener.MusicItemSelectAltClickListener;
import app.listener.MusicItemSelectClickListener;
import app.listener.SelectMusicAdLoader;
import app.listener.SelectMusicPreparedListener;
import app.model.SelectionInfo;
import app.model.Tag;
import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

/**
 * The loader callbacks are untyped, so onLoadFinished receives an Object and casts it to Cursor.
 */
public class SelectMusicActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks {
    /**
     * One player for the whole screen; playSong releases the previous one before creating the
     * next.
     */
    public static MediaPlayer mediaPlayer;
    public static SongAdapter songAdapter;
    /**
     * Copied from SelectionInfo.selected; when false, imageCount is read and used as the seekbar's
     * fixed gap.
     */
    public boolean isFixed;

    public String currentPath;
    public ArrayList<Tag> tagArrayList = new ArrayList<>();
    public   TextView textView, textLeft, textTotal;
    public   CrystalRangeSeekbar rangeSeekbar;
    public RecyclerView recyclerView;
    /**
     * Read only when isFixed is false; otherwise it stays 0 and is never applied.
     */
    public int imageCount;
    /**
     * Set to 1 in onCreate and after a song starts, and to 0 when playSong fails.
     */
    public int state;
    public Runnable updateTask;
    /**
     * Both positions are reset to 0 each time playSong starts a song.
     */
    public static int leftPosition;
    public static int rightPosition;
    /**
     * A value of -1 means no row is playing; SongAdapter compares it with each row index to choose
     * which buttons to show.
     */
    public static int playingIndex = -1;

    public FrameLayout bannerAdLayout,customAdLayout,mainBannerAdLayout, adContainer;
    public   AdView adView;



    @Override
    public void onBackPressed() {
        // Pausing and then releasing frees the player, and nulling the static field keeps later
        // code from touching a released player.
        MediaPlayer mediaPlayer2 = mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);


        SelectionInfo mfravtaData = (SelectionInfo) getIntent().getSerializableExtra("mIntentData");
        isFixed=mfravtaData.selected;
        // imageCount is read only in this branch, so in fixed mode it keeps its default of 0.
        if(isFixed==false)
        { mfravtaData = (SelectionInfo) getIntent().getSerializableExtra("mIntentData");
            imageCount =mfravtaData.imageCount;}

        RelativeLayout relativeLayout = findViewById(R.id.dOffSongRelative);
        recyclerView = findViewById(R.id.dOffLineSongRecycle);
        rangeSeekbar = findViewById(R.id.dCrystalRangeSeekbar);
        textView = findViewById(R.id.dOffSongNotFound);
        textLeft = findViewById(R.id.dRigtTime);
        textTotal = findViewById(R.id.dLeftTime);
        state = 1;
        // Loader id 15 with no arguments; results arrive in onLoadFinished, which calls loadSongs.
        getLoaderManager().initLoader(15, null, this);

        bannerAdLayout = findViewById(R.id.dAdBanner);
        customAdLayout = findViewById(R.id.dAdCustom);
        mainBannerAdLayout = findViewById(R.id.main_bannerAdLayout);

        // The default network gets a banner loaded by SelectMusicAdLoader through post; any other
        // network hides the banner and its label and shows the promo.
        if (SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            bannerAdLayout.setVisibility(View.VISIBLE);
            customAdLayout.setVisibility(View.GONE);
            adContainer = findViewById(R.id.ad_view_container);
            adContainer.post(new SelectMusicAdLoader(this));
        } else {
            bannerAdLayout.setVisibility(View.GONE);
            findViewById(R.id.txt_ad).setVisibility(View.GONE);
            customAdLayout.setVisibility(View.VISIBLE);
            AdManager.showPromo(this,mainBannerAdLayout);
        }
    }

    /**
     * Binds one row per Tag, using the label field as the file path.
     */
    public class SongAdapter extends RecyclerView.Adapter {

        public SelectMusicActivity activity = SelectMusicActivity.this;

        public ArrayList<Tag> tagArrayList;

        public class SongHolder extends RecyclerView.ViewHolder {
            public LinearLayout rowLayout;
            public CardView useButton;
            public ImageView playButton, pauseButton;
            public TextView nameText, timeText;

            public SongHolder(View view) {
                super(view);
                rowLayout =  view.findViewById(R.id.dMainLinerLayout);
                this.playButton =  view.findViewById(R.id.dPlay);
                this.pauseButton =  view.findViewById(R.id.dPause);
                this.nameText =  view.findViewById(R.id.dSongName);
                this.timeText =  view.findViewById(R.id.dMusicTime);
                useButton = view.findViewById(R.id.dUseSong);

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SongHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.song_item, viewGroup, false));
        }


        public SongAdapter(ArrayList<Tag> arrayList) {

            this.tagArrayList = arrayList;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            SongHolder holder = (SongHolder) viewHolder;
            // Only the file name is shown, e.g. "/music/a.mp3" shows "a.mp3".
            holder.nameText.setText(new File(this.tagArrayList.get(i).label).getName());
            try {

                // Duration and size are read from the file on each bind.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(this.tagArrayList.get(i).label);
                // If the duration metadata is missing, parseInt throws and the catch leaves
                // timeText as it was.
                String formatTime = formatTime(Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                mediaMetadataRetriever.release();
                double length = (double) new File(this.tagArrayList.get(i).label).length();
                // Size is bytes/1024/1024 to two decimals, e.g. 5,242,880 bytes shows "5.00 MB";
                // String.format uses the default locale, so the decimal mark can be a comma.
                holder.timeText.setText(formatTime + " | " + String.format("%.2f", (length / 1024.0d) / 1024.0d) + " MB");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Rows other than playingIndex show only pauseButton. The playing row shows
                // playButton and useButton while a player exists, and falls back to pauseButton
                // alone when the player is null.
                if (playingIndex != i) {
                    holder.playButton.setVisibility(View.GONE);
                    holder.useButton.setVisibility(View.GONE);
                    holder.pauseButton.setVisibility(View.VISIBLE);
                } else if (mediaPlayer != null) {
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.useButton.setVisibility(View.VISIBLE);
                    holder.pauseButton.setVisibility(View.GONE);
                } else {
                    holder.pauseButton.setVisibility(View.VISIBLE);
                    holder.playButton.setVisibility(View.GONE);
                    holder.useButton.setVisibility(View.GONE);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                StringBuilder append = new StringBuilder();
                append.append("");
                append.append(e2);
            }


            // Each listener gets the bind-time index and holder, so a click acts on the row as it
            // was last bound.
            holder.playButton.setOnClickListener(new MusicItemPlayClickListener(this,i,holder));

            holder.pauseButton.setOnClickListener(new MusicItemSelectClickListener(this,i,holder));

            holder.rowLayout.setOnClickListener(new MusicItemSelectAltClickListener(this,i,holder));

            holder.useButton.setOnClickListener(new MusicCutConfirmClickListener(this,holder));

        }


        @Override
        public int getItemCount() {
            return this.tagArrayList.size();
        }
    }


    /**
     * Rebuilds tagArrayList from the cursor, keeping only paths ending in exactly ".mp3" or ".MP3"
     * (".Mp3" is skipped), then installs a new adapter and switches between the list and the empty
     * message.
     */
    public void loadSongs(Cursor cursor) {
        try {
            tagArrayList.clear();
            // On an empty cursor the do-while still runs once: the read fails inside the inner
            // try, moveToNext returns false, and the empty message is shown. A null cursor throws
            // here instead, and the outer catch leaves the screen unchanged.
            cursor.moveToFirst();
            do {
                try {
                    if (cursor.getString(cursor.getColumnIndex("_data")).endsWith(".mp3") || cursor.getString(cursor.getColumnIndex("_data")).endsWith(".MP3")) {
                        Tag tag = new Tag();
                        tag.label = cursor.getString(cursor.getColumnIndex("_data"));
                        cursor.getString(cursor.getColumnIndex("duration"));
                        tagArrayList.add(tag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // A new adapter is built on every load and stored in the static field.
            songAdapter = new SongAdapter(tagArrayList);
            recyclerView.setAdapter(songAdapter);
            if (tagArrayList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                return;
            }
            recyclerView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // mode 0 starts the given song, mode 1 toggles pause on the current one
    public void playSong(String trackHref, int trackId) {
        // currentPath is updated in every mode, even when nothing ends up playing.
        this.currentPath = trackHref;
        if (trackId == 0) {
            try {
                MediaPlayer mediaPlayer2 = mediaPlayer;
                if (mediaPlayer2 != null) {
                    // Releasing first keeps at most one player alive.
                    mediaPlayer2.release();
                }
                // MediaPlayer.create returns null on failure, so setLooping then throws and the
                // catch below disables the seekbar.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(trackHref));
                mediaPlayer.setLooping(true);
                mediaPlayer.start();

                MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                metaRetriever.setDataSource(String.valueOf(Uri.parse(trackHref)));
                String songDuration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                metaRetriever.release();
                // Milliseconds become whole seconds with truncation, e.g. "215600" becomes 215.
                long songDurationInt = Long.parseLong(songDuration) / 1000;

                textTotal.setText("00:00:00");
                textLeft.setText(FileUtils.formatTime((int) songDurationInt));
                // range of the seekbar becomes 0 .. song length in seconds
                rangeSeekbar.minStartValue = 0.0f;
                rangeSeekbar.absoluteMinValue = 0.0f;
                rangeSeekbar.absoluteMaxValue = rangeSeekbar.maxStartValue = songDurationInt;
                if(isFixed==false) {
                    // The gap is tied to imageCount and applied only when a count was passed in.
                    rangeSeekbar.fixGap = imageCount;
                    rangeSeekbar.apply();
                }
                rangeSeekbar.setEnabled(true);
                // Both trim positions restart at 0 for the new song.
                rightPosition = 0;
                leftPosition = 0;
                state = 1;


                // The listener receives the song length in seconds.
                mediaPlayer.setOnPreparedListener(new SelectMusicPreparedListener(this,songDurationInt));

            } catch (Exception e2) {
                // Any failure while starting sets both time labels to 00:00, sets state to 0 and
                // disables the seekbar with a zero range.
                e2.printStackTrace();
                textTotal.setText("00:00");
                textLeft.setText("00:00");
                state = 0;
                rangeSeekbar.minStartValue = 0.0f;
                rangeSeekbar.absoluteMinValue = 0.0f;
                rangeSeekbar.maxStartValue = 0.0f;
                rangeSeekbar.absoluteMaxValue = 0.0f;
                rangeSeekbar.setEnabled(false);
            }
        } else if (trackId == 1 && mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        }
    }



    /**
     * Takes milliseconds. Zero, negative values and values of 24 hours (86,400,000) or more return
     * "00:00". For example, 215000 gives "03:35" and 3,725,000 gives "1:02:05"; hours appear only
     * when nonzero and are not zero-padded.
     */
    public static String formatTime(int mseconds) {
        if (mseconds <= 0 || mseconds >= 86400000) {
            return "00:00";
        }
        int seconds = (mseconds / 1000) % 60;
        int minutes = (mseconds / 60000) % 60;
        int hours = mseconds / 3600000;
        // The Formatter uses the default locale, so digits follow the device's number format.
        Formatter f = new Formatter(new StringBuilder(), Locale.getDefault());
        return (hours > 0 ? f.format("%d:%02d:%02d", hours, minutes, seconds) : f.format("%02d:%02d", minutes, seconds)).toString();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Queries all columns of external audio with no filter, ordered by date_added ascending,
        // so the oldest additions are listed first.
        return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added");
    }

    @Override
    public void onDestroy() {
        MediaPlayer mediaPlayer2 = mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing the static adapter drops its reference to this activity, which it holds as an
        // inner class.
        songAdapter = null;
        super.onDestroy();
        BaseAdView adLifecycle = adView;
        if (adLifecycle != null)
            adLifecycle.destroy();
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        // The cast relies on onCreateLoader returning a CursorLoader.
        loadSongs((Cursor) obj);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onPause() {
        // The player is only paused and kept; onResume does not restart it.
        MediaPlayer mediaPlayer2 = mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.pause();
        }
        super.onPause();
        BaseAdView adLifecycle = adView;
        if (adLifecycle != null)
            adLifecycle.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseAdView adLifecycle = adView;
        if (adLifecycle != null)
            adLifecycle.resume();
    }

}
