package com.syrevio.loveeffect.videomaker.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import standin.media.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class VideoScratchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void longPlay() throws Exception {
        File root = tmp.newFolder("media");
        VideoTestSupport.makeVideo(new File(root, "Camera/clip.mp4"), 800, 800, 2);
        SplashActivity.adNetwork = "google";
        SplashActivity.defaultAdNetwork = "google";
        MediaHost.install(MyApplication.getContext(), root);
        app.ui.pageflip.FileUtils.deleteRecursively(app.ui.pageflip.FileUtils.overlayFolder);
        for (int i = 0; i < 8; i++) {
            File f = new File(app.ui.pageflip.FileUtils.overlayFolder, "love/love1/" + String.format("love_%03d.png", i));
            f.getParentFile().mkdirs();
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
        }
        ActVideoGallary gallery = Robolectric.buildActivity(ActVideoGallary.class,
                new Intent(MyApplication.getContext(), ActVideoGallary.class)).setup().get();
        VideoTestSupport.waitFor(() -> gallery.photoAdapter != null);
        gallery.photosRecycler.measure(1080 | (1 << 30), 1600 | (1 << 30));
        gallery.photosRecycler.layout(0, 0, 1080, 1600);
        gallery.photosRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        gallery.formatDialog.findViewById(R.id.dContinue).performClick();
        VideoTestSupport.waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 160; i++) {
            long t = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            long d = System.currentTimeMillis() - t;
            if (d > 300 || i % 20 == 0) {
                System.out.println("step " + i + " took " + d + " pos " + editor.player.mediaPlayer.getCurrentPosition() + " frame " + editor.frameIndex);
            }
        }
    }
}
