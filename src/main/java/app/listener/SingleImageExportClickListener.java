/*
 * Exports the single-image edit as an MP4. On click the slideshow callbacks stop, sticker controls
 * hide, music pauses, and a save dialog with a visible counter opens. A native ad is requested
 * into that dialog only when the ad network equals the default one. Output folders are then
 * created and the edited frame is saved as an image. An FFmpeg command overlays the numbered frame
 * files on that image with looped audio, and CommandRunner runs it with a VideoSaveCallback.
 */
package app.listener;

import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.Activity.SplashActivity;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import f.e.b.b.e.a.a50;
import f.e.b.b.e.a.aq;
import f.e.b.b.e.a.bq;
import f.e.b.b.e.a.ho;
import f.e.b.b.e.a.km;
import f.e.b.b.e.a.ln;
import f.e.b.b.e.a.nq;
import f.e.b.b.e.a.on;
import f.e.b.b.e.a.oq;
import f.e.b.b.e.a.qn;
import f.e.b.b.e.a.rm;
import f.e.b.b.e.a.x10;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;
import ffmpeg.CommandRunner;

public class SingleImageExportClickListener implements View.OnClickListener
{


    public final SingleImageEditVideoActivity singleImageActivity;

    public SingleImageExportClickListener(SingleImageEditVideoActivity singleImageActivity)
    {
        this.singleImageActivity = singleImageActivity;
    }

    @Override
    public void onClick(View v)
    {
        // Removing the slideshow runnable first stops frames from changing while the layout is
        // saved.
        SingleImageEditVideoActivity.mainHandler.removeCallbacks(singleImageActivity.slideshowRunnable);

        // Hidden controls keep sticker handles out of the frame that saveLayoutAsImage writes
        // later.
        SingleImageEditVideoActivity.stickerView.hideControls = true;
        SingleImageEditVideoActivity.stickerView.invalidate();

        singleImageActivity.pauseMusic();
        singleImageActivity.progressDialog = FileUtils.showSaveDialog(singleImageActivity);

        final TextView count = singleImageActivity.progressDialog.findViewById(R.id.dDiloagCount);
        count.setVisibility(View.VISIBLE);

        singleImageActivity.nativeAdTemplate = singleImageActivity.progressDialog.findViewById(R.id.my_template);

        if(SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork))
        {

            String adUnitId = AdManager.nativeAdUnitId;

            Objects.requireNonNull(singleImageActivity, "context cannot be null");
            on adClient = qn.f.b;
            x10 mediationAdapter = new x10();
            ho builder = (ho) new ln(adClient, singleImageActivity, adUnitId, mediationAdapter).d(singleImageActivity, false);
            // Each ad step catches its own RemoteException, logs it and goes on, so a failing ad
            // never stops the export below.
            try {
                builder.X2(new a50(new NativeAdLoadedListener(singleImageActivity)));
            } catch (RemoteException e) {
                f.e.b.b.a.x.a.V2("Failed to add google native ad listener", e);
            }
            try {
                builder.c1(new km(new SingleImageNativeAdErrorListener(singleImageActivity)));
            } catch (RemoteException e) {
                f.e.b.b.a.x.a.V2("Failed to set AdListener.", e);
            }
            AdLoader adLoader;
            try {
                adLoader = new AdLoader(singleImageActivity, builder.b(), rm.a);
            } catch (RemoteException e) {
                f.e.b.b.a.x.a.H2("Failed to build AdLoader.", e);
                // If the loader cannot be built, a fallback AdLoader is still created so the load
                // call below has an object to use.
                adLoader = new AdLoader(singleImageActivity, new nq(new oq()), rm.a);
            }


            aq requestBuilder = new aq();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            bq request = new bq(requestBuilder);
            try {
                adLoader.c.R(adLoader.a_4.a(adLoader.b, request));
            } catch (RemoteException e) {
                f.e.b.b.a.x.a.H2("Failed to load ad.", e);
            }
        }
        else
        {
            singleImageActivity.nativeAdTemplate.setVisibility(View.GONE);
        }


        // FFmpeg's image-sequence input fills %03d with three digits; with folder /x and name f it
        // reads /x/f_001.png, /x/f_002.png and so on.
        String frameString = SingleImageEditVideoActivity.currentFolderPath + File.separator + SingleImageEditVideoActivity.currentFolderName + "_%03d.png";

        // mkdirs also creates missing parents for the audio and temp folders, while the dcim and
        // creation folders use mkdir, which needs their parent to exist.
        if (!FileUtils.appAudioFolder.exists())
            FileUtils.appAudioFolder.mkdirs();
        if (!FileUtils.tempFolder.exists())
            FileUtils.tempFolder.mkdirs();
        if (!FileUtils.dcimFolder.exists())
            FileUtils.dcimFolder.mkdir();
        if (!FileUtils.myCreationFolder.exists())
            FileUtils.myCreationFolder.mkdir();

        // The timestamp gives names of the form Video_yyyyMMdd_HHmmss.mp4, with one-second
        // resolution, placed in the creations folder.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = "Video_" + sdf.format(new Date()) + ".mp4";
        String outputPath = new File(FileUtils.myCreationFolder, fileName).getAbsolutePath();
        // The saved music file is used when it exists; otherwise the temp audio file is used.
        String audioPath = (FileUtils.videoMusicFile.exists() ? FileUtils.videoMusicFile : FileUtils.tempAudioFile).getAbsolutePath();

        // saveLayoutAsImage returns the path of the saved frame image, which becomes the command's
        // first input.
        singleImageActivity.unusedText = FileUtils.saveLayoutAsImage(singleImageActivity.bitmapFrame, singleImageActivity);
        // Overlays the numbered frames on the saved frame image, loops the audio and encodes 30 seconds of H.264
        String command = "-y -i " + singleImageActivity.unusedText + " -r 9 -loop 1 -i " + frameString + " -filter_complex amovie="
                + audioPath + ":loop=0,asetpts=N/SR/TB[a];[0]scale=" + MyApplication.videoWidth + ":" + MyApplication.videoHeight + ",setsar=1[0_scalled];[1]scale=" + MyApplication.videoWidth + ":" + MyApplication.videoHeight
                + ",setsar=1[1_scalled];[0_scalled][1_scalled]overlay=0:0 -strict experimental -map 0:v -map [a] -c:v copy -c:a aac -c:v libx264 -t 30 -pix_fmt yuv420p "
                + outputPath;

        // In the command, -r 9 reads the frames at 9 per second, loop=0 repeats the audio
        // endlessly, and both inputs are scaled to MyApplication's video size with a 1:1 sample
        // aspect before overlay at 0:0; VideoSaveCallback gets the counter view and the output
        // path.
        CommandRunner.execute(command, 30000000L, new VideoSaveCallback(singleImageActivity, count, outputPath));
    }

}
