/*
 * Exports the edited video. It stops the slideshow, hides the sticker controls and pauses the
 * player, then saves the dBitmapFrame layout as an image. It builds an FFmpeg command that scales
 * three inputs to the app's video size and overlays them in order: the source video, a looped
 * sequence of numbered PNG frames and that saved image. CommandRunner runs the command and reports
 * to VideoExportProgressListener, which receives the loading dialog's count text and the output
 * path.
 */
package app.listener;

import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.StickerView.StickerView;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.pageflip.FileUtils;
import ffmpeg.CommandRunner;

public class VideoExportClickListener implements View.OnClickListener {

    public final VideoEditActivity activity;

    public VideoExportClickListener(VideoEditActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view)
    {
        // Removing pending posts of the slideshow runnable keeps it from advancing frames while
        // the export runs.
        VideoEditActivity.handler.removeCallbacks(activity.slideshowRunnable);

        StickerView stickerView = VideoEditActivity.stickerView;
        stickerView.hideControls = true;
        // Redraws the stickers without their controls before the layout is captured into an image
        // below.
        stickerView.invalidate();

        if (activity.player != null)
        {
            activity.player.setPlayWhenReady(false);
        }

        activity.loadingDialog = FileUtils.showProgressDialog(activity);

        AppCompatTextView downloadText = (AppCompatTextView) activity.loadingDialog.findViewById(R.id.dDiloagCount);
        downloadText.setVisibility(View.VISIBLE);
        // FFmpeg expands %03d to three-digit frame numbers, e.g. name_001.png, name_002.png.
        String framePattern = activity.folderPath + File.separator + activity.folderName + "_%03d.png";
        if (!FileUtils.dcimFolder.exists()) {
            FileUtils.dcimFolder.mkdir();
        }
        if (!FileUtils.myCreationFolder.exists()) {
            FileUtils.myCreationFolder.mkdir();
        }

        // The name has one-second resolution; two exports in the same second share a path, and the
        // -y flag below overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String outputPath = new File(FileUtils.myCreationFolder, "Video_" + timeStamp + ".mp4").getAbsolutePath();

        activity.pendingPath = FileUtils.saveLayoutAsImage(activity.dBitmapFrame, activity);

        // If the retriever can't read the duration, the one CommandRunner reads is used.
        long duration = 0;
        // The retriever gives milliseconds as a string; extractMetadata can return null, which
        // makes parseLong throw and sends control to the fallback.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(activity.videoPath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            duration = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
            duration = CommandRunner.getMediaInfo(activity.videoPath) / 1000;
        }

        // Input 0 is the video, input 1 the frame sequence read at 9 fps and looped, input 2 the
        // saved layout image; each is scaled to videoWidth by videoHeight with square pixels, then
        // 1 is overlaid on 0 and 2 on that result at the top-left corner. -t gets duration / 1000
        // in whole seconds, so e.g. 12750 ms becomes 12 s and the fraction is cut.
        StringBuilder command = new StringBuilder("-y -i ")
                .append(activity.videoPath).append(" -r 9 -loop 1 -i ")
                .append(framePattern).append(" -i ")
                .append(activity.pendingPath).append(" -filter_complex ")
                .append("[0]scale=").append(MyApplication.videoWidth).append(":").append(MyApplication.videoHeight).append(",setsar=1[0_scalled];")
                .append("[1]scale=").append(MyApplication.videoWidth).append(":").append(MyApplication.videoHeight).append(",setsar=1[1_scalled];")
                .append("[2]scale=").append(MyApplication.videoWidth).append(":").append(MyApplication.videoHeight).append(",setsar=1[2_scalled];")
                .append("[0_scalled][1_scalled]overlay=0:0[a1];")
                .append("[a1][2_scalled]overlay=0:0 -c:v libx264 -t ")
                .append(duration / 1000).append(" -pix_fmt yuv420p ")
                .append(outputPath);

        // The raw getMediaInfo value is passed as the progress total, in the unit that the
        // fallback above divides by 1000.
        CommandRunner.execute(command.toString(), CommandRunner.getMediaInfo(activity.videoPath),new VideoExportProgressListener(activity,downloadText,outputPath));
    }

}
