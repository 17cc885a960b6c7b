/*
 * Plays a looping preview of one photo under an animated overlay. A background task lists the
 * overlay folders, and the first load picks folder 0; startSlideshow reads that folder's sorted
 * frame files and hands them to showNextImage, which shows one frame and posts itself again on the
 * static mainHandler. Music runs alongside from a looping MediaPlayer that is started, paused and
 * replaced together with the slideshow. The effect, frame and sticker panels share one area, and
 * showPanel leaves one of them open. Tool buttons, list taps and export go to listener classes
 * that receive this activity and use its public fields.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.StickerView.StickerView;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;
import com.syrevio.loveeffect.videomaker.nativetempltegoogle.TemplateView;

import app.adapter.FrameAdapter;
import app.adapter.OverlayEffectAdapter;
import app.adapter.StickerAdapter;
import app.listener.SelectEffectLauncher;
import app.listener.SelectMusicLauncher;
import app.listener.SingleImageAdRunnable;
import app.listener.SingleImageBitmapListener;
import app.listener.SingleImageEditClickListener;
import app.listener.SingleImageEditPositionListener;
import app.listener.SingleImageExportClickListener;
import app.listener.SingleImageFirstToolClick;
import app.listener.SingleImageSecondToolClick;
import app.listener.SingleImageStickerListener;
import app.listener.SingleImageTextEditClick;
import app.listener.SingleImageThirdToolClick;
import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;
import app.ui.pageflip.ItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SingleImageEditVideoActivity extends AppCompatActivity {
    /**
     * Created once in the static initializer and shared by every instance. All slideshow steps in
     * this class are posted to it, and removed from it through slideshowRunnable.
     */
    public static Handler mainHandler;
    public static StickerView stickerView;
    public AdView adView;
    public FrameLayout adViewContainer;
    public NativeAd nativeAd;
    /**
     * The step most recently posted by showNextImage. Each call replaces it, so removeCallbacks
     * with this field cancels the step just posted.
     */
    public Runnable slideshowRunnable;
    public Dialog progressDialog;
    public ActivityResultLauncher<Intent> resultLauncher;
    public LinearLayout effectPanel,framePanel,stickerPanel;
    public ImageView playPauseButton;
    public ConstraintLayout rootLayout;
    public FrameLayout adBannerLayout;
    public FrameLayout adCustomLayout;
    public FrameLayout bannerAdLayout;
    public OverlayEffectAdapter effectAdapter;
    public FrameAdapter frameAdapter;
    public SelectionInfo fileHelper;
    public FrameLayout bitmapFrame;
    public ImageView frameImage;

    public ImageView overlayImage;
    public ImageView previewImage;
    /**
     * Scales slideDelay, which is this value times 10 in milliseconds, so 9 gives 90 ms per frame.
     */
    public int secondsPerImage = 9;
    public LinearLayout moreEffectButton,musicButton,frameButton,stickerButton,textButton,saveButton,effectButton;
    public RecyclerView effectRecycler,frameRecycler,stickerRecycler;
    public RelativeLayout mainLayout;
    public RelativeLayout playPauseLayout;
    public StickerAdapter stickerAdapter;
    public String[] frameNames;
    public String[] stickerNames;
    public TemplateView nativeAdTemplate;
    /**
     * Absolute paths of the current overlay folder's frame files, in sorted order. startSlideshow
     * replaces the list, and togglePlayPause plays it again.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public long slideDelay;
    /**
     * lastIndex is the highest valid index of the playing list, currentIndex selects the overlay
     * folder in the loaded list, and slideIndex is the next frame to show.
     */
    public int lastIndex,currentIndex=0,slideIndex=0;
    public String unusedText = null;
    /**
     * True while frames advance. togglePlayPause reads it to choose between stopping and resuming.
     */
    public boolean isSlideshowRunning = true;
    /**
     * Set by startSlideshow from the selected overlay folder. They are static, so they outlive the
     * instance.
     */
    public static String currentFolderPath,currentFolderName;
    public MediaPlayer mediaPlayer;

    static {
        SingleImageEditVideoActivity.mainHandler = new Handler();
    }

    public SingleImageEditVideoActivity() {
        this.fileHelper = new SelectionInfo();
        // Registering during construction works because the activity has not started yet; a
        // launcher registered after onStart throws.
        this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(final ActivityResult o) {
                // Result code 100 reruns LoadFilesTask. Once isFirstLoad has been cleared, that
                // run rebuilds the effect list and the music player without restarting the
                // slideshow.
                if (((ActivityResult)o).getResultCode() == 100) {
                    new LoadFilesTask().execute();
                }
            }
        });
    }

    /**
     * Null clears the frame. Any other bitmap is stretched, without filtering, to
     * MyApplication.videoWidth by videoHeight whatever its own aspect; for example, a 500x500
     * frame with a 720x1280 video becomes 720x1280.
     */
    public static void setFrameBitmap(final SingleImageEditVideoActivity singleImageEditVideoActivity, final Bitmap bitmap) {
        if (bitmap == null) {
            singleImageEditVideoActivity.frameImage.setImageBitmap(null);
        }
        else {
            singleImageEditVideoActivity.frameImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, MyApplication.videoWidth, MyApplication.videoHeight, false));
        }
    }

    /**
     * Hides all three tool panels before showing the given one, so only that panel stays open when
     * it is one of the three.
     */
    public static void showPanel(final SingleImageEditVideoActivity singleImageEditVideoActivity, final LinearLayout linearLayout) {
        singleImageEditVideoActivity.effectPanel.setVisibility(View.GONE);
        singleImageEditVideoActivity.framePanel.setVisibility(View.GONE);
        singleImageEditVideoActivity.stickerPanel.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts playback of the overlay folder at currentIndex in folders. It stops the music, lists
     * and sorts the frames, dismisses the progress dialog, shows the first frame and then plays
     * music from a freshly built player.
     */
    public static void startSlideshow(final SingleImageEditVideoActivity singleImageEditVideoActivity, ArrayList<String> folders) {
        singleImageEditVideoActivity.isSlideshowRunning = true;
        singleImageEditVideoActivity.pauseMusic();

        final ImageView frameImage = singleImageEditVideoActivity.frameImage;

        // A frame already shown is scaled again to the current video size.
        if (frameImage.getDrawable() != null) {
            frameImage.setImageBitmap(Bitmap.createScaledBitmap(((BitmapDrawable)frameImage.getDrawable()).getBitmap(), MyApplication.videoWidth, MyApplication.videoHeight, false));
        }
        String currentImagePath = folders.get(singleImageEditVideoActivity.currentIndex);
        // Takes the last path segment. For example, "/a/overlay/heart" gives "heart", and images
        // are then read from "/a/overlay/heart/heart" plus frameSuffix.
        currentFolderName = currentImagePath.substring(currentImagePath.lastIndexOf('/') + 1, currentImagePath.length());
        currentFolderPath = folders.get(singleImageEditVideoActivity.currentIndex) + "/" + currentFolderName + MyApplication.frameSuffix;

        // The old list is emptied before it is replaced, so a step still pending with that list
        // fails on get and stops rather than replaying old frames.
        singleImageEditVideoActivity.imagePaths.clear();
        singleImageEditVideoActivity.imagePaths = new ArrayList<>();
       
        // Every entry in the folder is taken as a frame, with no filter on file type.
        for (final File file : new File(currentFolderPath).listFiles()) {
            singleImageEditVideoActivity.imagePaths.add(file.getAbsolutePath());
        }        
        // Plain string order decides play order, so the file names have to sort in the order the
        // frames should play.
        Collections.sort(singleImageEditVideoActivity.imagePaths);
        singleImageEditVideoActivity.slideIndex= 0;
        FileUtils.dismissDialog(singleImageEditVideoActivity.progressDialog);
        singleImageEditVideoActivity.showNextImage(singleImageEditVideoActivity.imagePaths);
        // The player is rebuilt on each start, so a music file saved since the last start is
        // picked up.
        singleImageEditVideoActivity.initMediaPlayer();
        singleImageEditVideoActivity.resumeMusic();
        singleImageEditVideoActivity.playPauseButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_single_image_video);
        this.rootLayout = (ConstraintLayout)this.findViewById(R.id.dConstraintLayout);
        this.playPauseButton = (ImageView)this.findViewById(R.id.dPlayPause);
        this.frameImage = (ImageView)this.findViewById(R.id.dFrameImage);
        this.overlayImage = (ImageView)this.findViewById(R.id.dOvrlayTransImage);
        this.previewImage = (ImageView)this.findViewById(R.id.dPreviewImage);
        this.bitmapFrame = (FrameLayout)this.findViewById(R.id.dBitmapFrame);
        this.effectPanel = (LinearLayout)this.findViewById(R.id.dEffectLiner);
        this.framePanel = (LinearLayout)this.findViewById(R.id.dFrameLiner);
        this.stickerPanel = (LinearLayout)this.findViewById(R.id.dStickerLiner);
        this.mainLayout = (RelativeLayout)this.findViewById(R.id.dMainRelative);
        this.stickerRecycler = (RecyclerView)this.findViewById(R.id.dStickerRecycle);
        this.effectRecycler = (RecyclerView)this.findViewById(R.id.dEffectRecycle);
        this.frameRecycler = (RecyclerView)this.findViewById(R.id.dFrameRecycle);
        this.saveButton = (LinearLayout)this.findViewById(R.id.dSave);
        
        moreEffectButton = (LinearLayout)findViewById(R.id.dMoreEffectImage);
        musicButton = (LinearLayout)findViewById(R.id.dMusic);
        frameButton = (LinearLayout)findViewById(R.id.dFrame);
        stickerButton = (LinearLayout)findViewById(R.id.dSticker);
        textButton = (LinearLayout)findViewById(R.id.dText);
        effectButton = (LinearLayout)findViewById(R.id.dEffect);
        playPauseLayout = (RelativeLayout)findViewById(R.id.dPlayPauseRelative);

        moreEffectButton.setOnClickListener(new SelectEffectLauncher(this));
        musicButton.setOnClickListener(new SelectMusicLauncher(this));
        frameButton.setOnClickListener(new SingleImageFirstToolClick(this));
        stickerButton.setOnClickListener(new SingleImageSecondToolClick(this));
        textButton.setOnClickListener(new SingleImageTextEditClick(this));
        effectButton.setOnClickListener(new SingleImageThirdToolClick(this));
        playPauseButton.setOnClickListener(new SingleImageEditClickListener(this));
        playPauseLayout.setOnClickListener(new SingleImageEditClickListener(this));
        saveButton.setOnClickListener(new SingleImageExportClickListener(this));


        // Marks the next LoadFilesTask completion as the first load, so that it starts the
        // slideshow instead of only rebuilding the music player.
        MyApplication.isFirstLoad = true;
        
        // The dialog stays up until startSlideshow or LoadFilesTask.onPostExecute dismisses it.
        progressDialog = FileUtils.showProgressDialog(this);
        FileUtils.clearTempFolder();
        stickerView = (StickerView)this.findViewById(R.id.dStickerView);
        final ConstraintSet set = new ConstraintSet();
        set.clone(this.rootLayout);
        String s;
        int id;
        // preview area ratio: square or portrait video
        if (MyApplication.isSquare) {
            id = this.mainLayout.getId();
            s = "1:1";
        }
        else {
            id = this.mainLayout.getId();
            s = "9:16";
        }
        set.setDimensionRatio(id, s);
        // Without applyTo, the ratio set on the cloned constraints would not reach the layout.
        set.applyTo(this.rootLayout);
        this.effectPanel.setVisibility(View.GONE);
        this.framePanel.setVisibility(View.GONE);
        this.stickerPanel.setVisibility(View.GONE);
        // The effect panel is the one open at start.
        this.effectPanel.setVisibility(View.VISIBLE);
        // Previews the first shared bitmap; an empty list leaves the preview blank.
        if (MyApplication.bitmapList.size() > 0) {
            this.previewImage.setImageBitmap(MyApplication.bitmapList.get(0));
        }
        this.frameNames = ActivityLauncher.loadFrameNames(this);
        this.stickerNames = ActivityLauncher.loadStickerNames(this);
        this.frameAdapter = new FrameAdapter(this.frameNames, this);
        this.frameRecycler.setHasFixedSize(true);
        this.frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.frameRecycler.setAdapter(this.frameAdapter);
        // Taps on frame items reach SingleImageBitmapListener through ItemClickListener, not
        // through the adapter.
        this.frameRecycler.addOnItemTouchListener(new ItemClickListener(this.getApplicationContext(), new SingleImageBitmapListener(this)));
        this.stickerAdapter = new StickerAdapter(this.stickerNames, this);
        this.stickerRecycler.setHasFixedSize(true);
        this.stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.stickerRecycler.setAdapter(this.stickerAdapter);
        this.stickerRecycler.addOnItemTouchListener(new ItemClickListener(this.getApplicationContext(), new SingleImageStickerListener(this)));
        FileUtils.resetStickerView(stickerView);
        this.adBannerLayout = (FrameLayout)this.findViewById(R.id.dAdBanner);
        this.adCustomLayout = (FrameLayout)this.findViewById(R.id.dAdCustom);
        this.bannerAdLayout = (FrameLayout)this.findViewById(R.id.main_bannerAdLayout);
        // The banner path runs only when the configured network equals the default one. Otherwise
        // the custom promo layout takes its place and the ad label is hidden.
        if (SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            this.adBannerLayout.setVisibility(View.VISIBLE);
            this.adCustomLayout.setVisibility(View.GONE);
            this.adViewContainer = (FrameLayout)this.findViewById(R.id.ad_view_container);
            // Posting defers the banner setup until the container is attached.
            this.adViewContainer.post(new SingleImageAdRunnable(this));
        }
        else {
            this.adBannerLayout.setVisibility(View.GONE);
            this.findViewById(R.id.txt_ad).setVisibility(View.GONE);
            this.adCustomLayout.setVisibility(View.VISIBLE);
            AdManager.showPromo(this, this.bannerAdLayout);
        }
        new LoadFilesTask().execute();
    }

    /**
     * Builds a looping music player from the saved music file when one exists, and otherwise from
     * the raw resource happy.
     */
    public final void initMediaPlayer() {
        // The player this call replaces is let go first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        File musicFile = FileUtils.videoMusicFile;
        if (musicFile.exists()) {
            // MediaPlayer.create returns null for a file it can't play; there is no music then.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(musicFile.getAbsolutePath()));
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
            }
        } else {
            // This raw resource is used when no music file has been saved.
            mediaPlayer = MediaPlayer.create(this, R.raw.happy);
            mediaPlayer.setLooping(true);
        }
    }

    // shows the current overlay frame and schedules the next one
    public void showNextImage(final ArrayList<String> list) {
        try {
            // After the last image is shown, slideIndex equals list.size(). It wraps back to 0
            // here, so a step posted then and a resume after a pause both start again at 0.
            lastIndex = list.size() - 1;
            if (slideIndex > lastIndex) {
                slideIndex = 0;
            }
            // With secondsPerImage at 9, each frame stays 90 ms before the next step.
            slideDelay = (secondsPerImage * 10);

            ImageView imageView = overlayImage;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Default options decode the file at its full size.
            imageView.setImageBitmap(BitmapFactory.decodeFile(list.get(slideIndex), options));
            
            // slideIndex now names the next frame, so togglePlayPause after a pause continues from
            // there.
            slideIndex++;
            // A new runnable is made on every step and stored in slideshowRunnable, so cancelling
            // that field stops the step just posted.
            slideshowRunnable = new Runnable() {
                @Override
                public void run() {
                    if (slideIndex > lastIndex) {
                        slideIndex = 0;
                    }
                    showNextImage(list);
                }
            };
            mainHandler.postDelayed(slideshowRunnable, slideDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only a player that exists and is playing. Exceptions from the player are printed and
     * dropped.
     */
    public final void pauseMusic() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts only a player that exists and is not already playing. Exceptions are printed and
     * dropped.
     */
    public final void resumeMusic() {
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the native ad, the music player and the banner ad, each only when it was created.
        super.onDestroy();
        final NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        final BaseAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending step so that frames stop advancing while the activity is hidden.
        SingleImageEditVideoActivity.mainHandler.removeCallbacks(this.slideshowRunnable);
        final MediaPlayer mediaPlayer = this.mediaPlayer;
        // The paused flag and the visible play button are set only when music was playing at that
        // moment.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.playPauseButton.setVisibility(View.VISIBLE);
            this.isSlideshowRunning = false;
        }
        final BaseAdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        // Only the banner resumes here; the slideshow and the music wait for a play/pause tap.
        super.onResume();

        final BaseAdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * To stop, it cancels the pending step and pauses the music. To resume, it shows the frame at
     * slideIndex from imagePaths, and that call schedules the frames after it.
     */
    public void togglePlayPause() {
        if (this.isSlideshowRunning) {
            SingleImageEditVideoActivity.mainHandler.removeCallbacks(this.slideshowRunnable);
            this.playPauseButton.setVisibility(View.VISIBLE);
            this.isSlideshowRunning = false;
            this.pauseMusic();
        }
        else {

            showNextImage(imagePaths);
            this.playPauseButton.setVisibility(View.GONE);
            this.resumeMusic();
            this.isSlideshowRunning = true;
        }
    }

    /**
     * Lists the overlay folders off the UI thread and then builds the effect list on it.
     * onPreExecute creates the folder first when it is missing.
     */
    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {

        public final SingleImageEditVideoActivity activity = SingleImageEditVideoActivity.this;
        /**
         * Stays null when the overlay folder has no entries.
         */
        public ArrayList<String> files;

        @Override
        public Void doInBackground(final Void[] array) {
            // Runs on a background thread, so it only reads files and leaves the views alone.
            final File overlayFolder = FileUtils.overlayFolder;
            if (overlayFolder.exists()) {
                final File[] folderFiles = overlayFolder.listFiles();
                if (folderFiles.length > 0) {
                    files = ActivityLauncher.listFolders(folderFiles);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(final Void void1) {
            super.onPostExecute(void1);
            effectAdapter = new OverlayEffectAdapter(files, SingleImageEditVideoActivity.this);
            // A span count of 1 with orientation 0, which is horizontal, gives a single scrolling
            // row.
            effectRecycler.setLayoutManager(new GridLayoutManager(SingleImageEditVideoActivity.this, 1, 0, false));
            effectRecycler.setItemAnimator(new DefaultItemAnimator());
            effectRecycler.setAdapter(effectAdapter);
            // Only the first completion after onCreate starts the slideshow, from folder 0; later
            // completions call initMediaPlayer alone.
            if (MyApplication.isFirstLoad) {
                try {
                    currentIndex = 0;
                    startSlideshow(SingleImageEditVideoActivity.this, files);
                    // Cleared only after startSlideshow returns normally, so a first start that
                    // throws is tried again on the next reload.
                    MyApplication.isFirstLoad = false;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                initMediaPlayer();
            }
            // Taps on the effect list are handled by SingleImageEditPositionListener, which
            // receives this task.
            effectAdapter.listener = new SingleImageEditPositionListener(this);
            // startSlideshow may already have dismissed the dialog, so it is dismissed here only
            // while still showing.
            if (progressDialog.isShowing()) {
                FileUtils.dismissDialog(progressDialog);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            final File overlayFolder = FileUtils.overlayFolder;
            if (!overlayFolder.exists()) {
                overlayFolder.mkdirs();
            }
        }
    }
}
