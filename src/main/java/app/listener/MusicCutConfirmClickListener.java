/*
 * Confirms the song chosen in SelectMusicActivity and cuts the selected range of it into
 * FileUtils.videoMusicFile with ffmpeg. A click acts only while the row's play button is visible.
 * It releases the shared static MediaPlayer, then checks that a path is set, that state is not 0
 * and that the path ends in .mp3, showing a toast for each failed check. Once the ad shown by
 * AdManager closes, it builds an ffmpeg argument list and runs it through FFmpegCmd.exec, and a
 * SelectMusicFinishListener for the activity handles the outcome.
 */
package app.listener;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;
import app.util.Helpers;
import com.syrevio.loveeffect.videomaker.Activity.SelectMusicActivity;
import Jni.FFmpegCmd;
import Jni.VideoUitls;
import VideoHandle.CmdList;
import VideoHandle.EpDraw;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class MusicCutConfirmClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the activity whose currentPath and state are read; the holder supplies
     * the play button that gates the click.
     */
    public final SelectMusicActivity.SongAdapter adapter;
    public final SelectMusicActivity.SongAdapter.SongHolder holder;

    public MusicCutConfirmClickListener(SelectMusicActivity.SongAdapter songAdapter, SelectMusicActivity.SongAdapter.SongHolder songHolder) {
        adapter = songAdapter;
        holder = songHolder;
    }

    @Override
    public void onClick(View view) {
        // When the play button is not visible, the click does nothing at all and shows no toast.
        if (holder.playButton.getVisibility() == View.VISIBLE) {
            MediaPlayer player = SelectMusicActivity.mediaPlayer;
            // The static player is paused, released and set to null, so code that checks
            // SelectMusicActivity.mediaPlayer for null finds no player afterwards.
            if (player != null) {
                player.pause();
                SelectMusicActivity.mediaPlayer.release();
                SelectMusicActivity.mediaPlayer = null;
            }
            String str = adapter.activity.currentPath;
            // A null path means no song was picked and leads to the last toast; a state of 0 is
            // rejected before the extension is checked.
            if (str != null) {
                if (adapter.activity.state == 0) {
                    Toast.makeText(this.adapter.activity, "Please Select Correct Audio File", Toast.LENGTH_SHORT).show();
                } else if (!str.endsWith(".mp3")) {
                    Toast.makeText(adapter.activity, "Please Select only mp3 Audio file", Toast.LENGTH_SHORT).show();
                } else {
                    // The cut runs only inside onAdClosed, so nothing is written until AdManager
                    // reports that the ad has closed.
                    AdManager.getInstance(adapter.activity).showAd(new AdManager.OnAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            // Cut the selected range of the song into the video music file
                            String currentPath = adapter.activity.currentPath;
                            File tempFolder = FileUtils.tempFolder;
                            // mkdir creates only the last folder level, so the parent of
                            // tempFolder must already exist.
                            if (!tempFolder.exists()) {
                                tempFolder.mkdir();
                            }
                            File videoMusicFile = FileUtils.videoMusicFile;
                            // Any earlier output file is deleted first, and the -y option below
                            // also lets ffmpeg overwrite it.
                            if (videoMusicFile.exists()) {
                                videoMusicFile.delete();
                            }
                            String absolutePath = videoMusicFile.getAbsolutePath();
                            ArrayList arrayList = new ArrayList();
                            // The start comes from rightPosition and the length from leftPosition
                            // minus rightPosition, each divided by 1000; e.g. rightPosition 5000
                            // and leftPosition 35000 give a start of 5 and a length of 30.
                            float leftFloat = (float) (SelectMusicActivity.rightPosition / 1000);
                            float rightFloat = (float) ((SelectMusicActivity.leftPosition - SelectMusicActivity.rightPosition) / 1000);
                            SelectMusicFinishListener musicFinishListener = new SelectMusicFinishListener(adapter.activity);
                            ArrayList commandList = new CmdList();
                            // With -ss placed before -i, ffmpeg seeks in the input; -t limits the
                            // output to the cut length, and -accurate_seek asks for a precise seek
                            // point.
                            commandList.add("ffmpeg");
                            commandList.add("-y");
                            commandList.add("-ss");
                            commandList.add(leftFloat + "");
                            commandList.add("-t");
                            commandList.add(rightFloat + "");
                            commandList.add("-accurate_seek");
                            commandList.add("-i");
                            commandList.add(currentPath);
                            int useFilter;
                            // When there are overlay entries, each one adds an -i argument and the
                            // command gets a filter_complex graph; otherwise no graph is added and
                            // useFilter is 0.
                            if (arrayList.size() > 0) {
                                for (int index = 0; index < arrayList.size(); index++) {
                                    Objects.requireNonNull((EpDraw) arrayList.get(index));
                                    commandList.add("-i");
                                    Objects.requireNonNull((EpDraw) arrayList.get(index));
                                    commandList.add(null);
                                }
                                commandList.add("-filter_complex");
                                StringBuilder sb = new StringBuilder();
                                // The graph starts by passing the video of input 0 through scale
                                // at iw:ih into the label outv0.
                                sb.append("[0:v]");
                                sb.append("");
                                sb.append("scale=");
                                sb.append("iw");
                                sb.append(":");
                                sb.append("ih");
                                sb.append("");
                                sb.append("[outv0];");
                                int scaleIndex = 0;
                                // The entry at index i scales input i+1 into the label outv(i+1);
                                // e.g. the second entry reads [2:0] and writes [outv2].
                                while (scaleIndex < arrayList.size()) {
                                    sb.append("[");
                                    int next = scaleIndex + 1;
                                    sb.append(next);
                                    sb.append(":0]");
                                    Objects.requireNonNull((EpDraw) arrayList.get(scaleIndex));
                                    sb.append("");
                                    sb.append("scale=");
                                    Objects.requireNonNull((EpDraw) arrayList.get(scaleIndex));
                                    sb.append(0.0f);
                                    sb.append(":");
                                    Objects.requireNonNull((EpDraw) arrayList.get(scaleIndex));
                                    sb.append(0.0f);
                                    sb.append("[outv");
                                    sb.append(next);
                                    sb.append("];");
                                    scaleIndex = next;
                                }
                                int overlayIndex = 0;
                                // Overlays chain from left to right: the first joins outv0 with
                                // outv1, each later one joins the previous outo label with the
                                // next outv, and only the last overlay gets no output label.
                                while (overlayIndex < arrayList.size()) {
                                    if (overlayIndex == 0) {
                                        sb.append("[outv");
                                        sb.append(overlayIndex);
                                    } else {
                                        sb.append("[outo");
                                        sb.append(overlayIndex - 1);
                                    }
                                    sb.append("]");
                                    sb.append("[outv");
                                    int next = overlayIndex + 1;
                                    sb.append(next);
                                    sb.append("]");
                                    sb.append("overlay=");
                                    Objects.requireNonNull((EpDraw) arrayList.get(overlayIndex));
                                    sb.append(0);
                                    sb.append(":");
                                    Objects.requireNonNull((EpDraw) arrayList.get(overlayIndex));
                                    sb.append(0);
                                    Objects.requireNonNull((EpDraw) arrayList.get(overlayIndex));
                                    sb.append((String) null);
                                    Objects.requireNonNull((EpDraw) arrayList.get(overlayIndex));
                                    if (overlayIndex < arrayList.size() - 1) {
                                        sb.append("[outo");
                                        sb.append(overlayIndex);
                                        sb.append("];");
                                    }
                                    overlayIndex = next;
                                }
                                commandList.add(sb.toString());
                                // useFilter set to 1 later selects -preset in place of stream
                                // copy.
                                useFilter = 1;
                            } else {
                                StringBuilder sb2 = new StringBuilder();
                                if (!sb2.toString().equals("")) {
                                    commandList.add(sb2.toString());
                                }
                                useFilter = 0;
                            }
                            String str2 = "";
                            // Each space-separated piece of str2 that is not blank is added as its
                            // own argument.
                            for (String arg : str2.split(" ")) {
                                if (!arg.replace(" ", str2).equals(str2)) {
                                    commandList.add(arg);
                                }
                            }
                            // Without a graph, both the video and audio streams are copied
                            // unchanged; with one, encoding uses the superfast preset.
                            if (useFilter == 0) {
                                commandList.add("-vcodec");
                                str2 = "copy";
                                commandList.add("copy");
                                commandList.add("-acodec");
                            } else {
                                commandList.add("-preset");
                                str2 = "superfast";
                            }
                            // str2 now holds the value for the last option added: copy after
                            // -acodec, or superfast after -preset.
                            commandList.add(str2);
                            // The output path comes last, after every option.
                            commandList.add(absolutePath);
                            long duration = VideoUitls.getDuration(currentPath);
                            // rightFloat is the cut's length; in millionths, e.g. 30 gives
                            // 30,000,000. The smaller of this and
                            // VideoUitls.getDuration(currentPath) is passed to exec.
                            long cutDuration = (long) (rightFloat * 1000000.0f);
                            if (cutDuration < duration) {
                                duration = cutDuration;
                            }
                            // exec takes the arguments as a String array, so the list is copied
                            // into an array sized to its length.
                            String[] commandArray = (String[]) commandList.toArray(new String[commandList.size()]);
                            String commandText = "";
                            for (String arg : commandArray) {
                                StringBuilder builder = Helpers.newStringBuilder(commandText);
                                builder.append(commandArray);
                                commandText = builder.toString();
                            }
                            // musicFinishListener reaches exec only wrapped in DelegatingProgressCallback.
                            FFmpegCmd.exec(commandArray, duration, new DelegatingProgressCallback(musicFinishListener));
                        }
                    });
                }
            } else {
                // Shown when no song path is set; by this point the shared player has already been
                // released.
                Toast.makeText(adapter.activity, "Please Select Audio File", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
