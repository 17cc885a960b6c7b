/*
 * Hosts the video editing screen: it takes a source video path from the launching intent, plays it
 * looping in an ExoPlayer, and draws a frame image, stickers and an animated overlay on top. When
 * the source size differs from the app's target size, onCreate first runs an FFmpeg command that
 * places the video over a blurred, stretched copy of itself, writing to a temporary file that
 * becomes videoPath. Overlay effects come from subfolders of the overlay folder: loadFolders lists
 * them, showFolder loads the chosen folder's sorted frame files, and startSlideshow cycles through
 * them on the shared handler. onPause stops the slideshow and releases the player, and onResume
 * rebuilds them.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import Jni.FFmpegCmd;
import Jni.VideoUitls;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.util.Clock;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.StickerView.StickerView;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;
import com.syrevio.loveeffect.videomaker.nativetempltegoogle.TemplateView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;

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
import app.listener.OpenEffectSelectClick;
import app.listener.VideoEditTextClick;
import app.listener.VideoEditFirstOptionListener;
import app.listener.VideoEditSecondOptionListener;
import app.listener.VideoEditThirdOptionListener;
import app.listener.VideoEditFinishListener;
import app.listener.VideoEditClickListener;
import app.listener.VideoEditFilterClickListener;
import app.listener.VideoEditAdLoader;
import app.listener.VideoEditImageSelectListener;
import app.listener.VideoBlurProgressListener;
import app.listener.VideoEditLoadedAdListener;
import app.listener.VideoEditNativeAdListener;
import app.listener.DelegatingProgressCallback;
import app.listener.VideoExportClickListener;
import app.adapter.FrameAdapter;
import app.adapter.StickerAdapter;
import app.adapter.OverlayEffectAdapter;
import app.model.SelectionInfo;
import app.ui.pageflip.AdManager;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.FileUtils;
import app.ui.pageflip.ItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class VideoEditActivity extends AppCompatActivity  {

    public ImageView dPlayPause, dFrameImage, dOvrlayTransImage;
    public RelativeLayout dPlayPauseRelative;
    public RecyclerView dEffectRecycle, dFrameRecycle, dStickerRecycle;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them;
     * onCreate reassigns it to the current layout's view.
     */
    public static StickerView stickerView;
    public LinearLayout dStickerLiner, dEffectLiner, dFrameLiner;
    /**
     * Absolute paths of the current overlay folder's frame files in sorted order; showFolder
     * replaces the list and startSlideshow reads it.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * frameIndex is the next frame startSlideshow will draw; selectedIndex picks the entry in the
     * folder list that showFolder loads.
     */
    public int frameIndex = 0, selectedIndex = 0;
    /**
     * Static, so the slideshow runnables of all instances share one queue; removeCallbacks only
     * drops the runnable currently held in slideshowRunnable.
     */
    public static Handler handler = new Handler();
    public Runnable slideshowRunnable;
    /**
     * Delay in milliseconds between slideshow frames, recomputed from frameRate on every step.
     */
    public long frameDelay;
    /**
     * Highest valid index into the current frame list, one less than its size.
     */
    public int lastFrameIndex = 0;
    public FrameLayout dBitmapFrame;
    /**
     * folderName and folderPath describe the overlay frames now shown; videoPath is what playVideo
     * plays and what onResume reopens, either the source itself or the blurred temporary file.
     */
    public String folderName, folderPath, videoPath;
    public LinearLayout dNext, dMoreEffectImage, dText, dFrame, dStickers, dEffect;
    public RelativeLayout dRootMainRelative;

    public String[] frameNames, stickerNames;
    public FrameAdapter frameAdapter;
    public StickerAdapter stickerAdapter;
    public OverlayEffectAdapter effectAdapter;

    public SimpleExoPlayerView playerView;
    public SimpleExoPlayer player;
    public DataSpec mediaSource;
    /**
     * True while the slideshow and player are meant to run; togglePlayback flips it, and
     * showFolder and onResume set it back to true.
     */
    public boolean isPlaying = true;
    /**
     * Not frames per second: startSlideshow multiplies it by 10 to get the delay, so 9 gives 90 ms
     * per frame, about 11 frames a second.
     */
    public int frameRate = 9;
    public Dialog loadingDialog;
    public SelectionInfo intentData = new SelectionInfo();
    public FrameLayout adCustom;
    public FrameLayout bannerAdLayout;
    public FrameLayout adBanner;
    public FrameLayout adContainer;
    public TemplateView nativeTemplate;
    public AdView adView;
    public ConstraintLayout dConstraintLayout;
    public NativeAd nativeAd;

    public String pendingPath = null;

    private final int requestCode = 100;

    /**
     * Registered in a field initializer, which runs before onCreate, as the activity result API
     * requires registration before the activity starts. Reloads the overlay folders when the
     * launched activity finishes with a result code equal to requestCode, 100.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult o) {
                    if (o.getResultCode() == requestCode) {
                        loadFolders();
                    }
                }
            });

    /**
     * A null bitmap clears the frame overlay; otherwise a copy scaled without filtering to exactly
     * MyApplication.videoWidth by videoHeight is shown, so any aspect ratio is stretched to the
     * video size.
     */
    public static void setFrameImage(VideoEditActivity activity, Bitmap bitmap) {
        if (bitmap == null)
            activity.dFrameImage.setImageDrawable(null);
        else
            activity.dFrameImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, MyApplication.videoWidth, MyApplication.videoHeight, false));
    }

    /**
     * Hides the effect, sticker and frame panels and then shows the given one, so when it is one
     * of those three, exactly one panel is visible.
     */
    public static void showOnlyLayout(VideoEditActivity activity, LinearLayout showLayout) {
        activity.dEffectLiner.setVisibility(View.GONE);
        activity.dStickerLiner.setVisibility(View.GONE);
        activity.dFrameLiner.setVisibility(View.GONE);

        showLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up views and listeners, sizes the preview to the chosen ratio, then either plays the
     * source directly or starts the FFmpeg blur job, and finally fills the frame and sticker lists
     * and the ad area.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        dConstraintLayout = findViewById(R.id.dConstraintLayout);

        // === VIEW INITIALIZATION ===
        playerView = findViewById(R.id.dSimpleExoPlayerView);
        dPlayPause = findViewById(R.id.dPlayPause);
        dFrameImage = findViewById(R.id.dFrameImage);
        dOvrlayTransImage = findViewById(R.id.dOvrlayTransImage);
        dStickerLiner = findViewById(R.id.dStickerLiner);
        dBitmapFrame = findViewById(R.id.dBitmapFrame);
        dEffectLiner = findViewById(R.id.dEffectLiner);
        dFrameLiner = findViewById(R.id.dFrameLiner);
        dRootMainRelative = findViewById(R.id.dRootMainRelative);
        dStickerRecycle = findViewById(R.id.dStickerRecycle);
        dEffectRecycle = findViewById(R.id.dEffectRecycle);
        dFrameRecycle = findViewById(R.id.dFrameRecycle);
        dNext = findViewById(R.id.dNext);
        dMoreEffectImage = findViewById(R.id.dMoreEffectImage);
        dText = findViewById(R.id.dText);
        dFrame = findViewById(R.id.dFrame);
        dStickers = findViewById(R.id.dStickers);
        dEffect = findViewById(R.id.dEffect);
        // === CLICK LISTENERS ===
        dNext.setOnClickListener(new VideoExportClickListener(this));
        dMoreEffectImage.setOnClickListener(new OpenEffectSelectClick(this));
        dText.setOnClickListener(new VideoEditTextClick(this));
        dFrame.setOnClickListener(new VideoEditFirstOptionListener((this)));
        dStickers.setOnClickListener(new VideoEditSecondOptionListener(this));
        dEffect.setOnClickListener(new VideoEditThirdOptionListener(this));
        dPlayPause.setOnClickListener(new VideoEditFinishListener(this));
        dPlayPauseRelative = findViewById(R.id.dPlayPauseRelative);
        dPlayPauseRelative.setOnClickListener(new VideoEditClickListener(this));
        FileUtils.clearTempFolder();
        stickerView = findViewById(R.id.dStickerView);
        // === INITIAL VISIBILITY SETUP ===
        this.dEffectLiner.setVisibility(View.GONE);
        this.dStickerLiner.setVisibility(View.GONE);
        this.dFrameLiner.setVisibility(View.GONE);

        dEffectLiner.setVisibility(View.VISIBLE);
        // === RATIO & INTENT ===
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(dConstraintLayout);
        String ratio;
        if (MyApplication.isSquare) {
            ratio = "1:1"; // Square
            constraintSet.setDimensionRatio(dRootMainRelative.getId(), ratio);
        } else {
            ratio = "9:16";
            constraintSet.setDimensionRatio(dRootMainRelative.getId(), ratio);
        }
        constraintSet.applyTo(dConstraintLayout);

        // The intent must carry a SelectionInfo under mIntentData; its path is the source video
        // file.
        String sourcePath = ((SelectionInfo) getIntent().getSerializableExtra("mIntentData")).path;

        // === DIALOG & NATIVE AD ===
        loadingDialog = FileUtils.showSaveDialog(this);
        nativeTemplate = loadingDialog.findViewById(R.id.my_template);
        if (SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            loadNativeAd();
        } else {
            nativeTemplate.setVisibility(View.GONE);
        }

        // === LOADING TEXT ===
        AppCompatTextView dDiloagCount = this.loadingDialog.findViewById(R.id.dDiloagCount);
        dDiloagCount.setVisibility(View.VISIBLE);

        // === TEMP BLUR VIDEO FOLDER ===

        if (FileUtils.blurVideoFolder.exists()) FileUtils.deleteRecursively(FileUtils.blurVideoFolder);

        (FileUtils.blurVideoFolder).mkdirs();
        // The blur folder is deleted and recreated just before this, so temp_video.mp4 holds no
        // output from an earlier run when FFmpeg writes it.
        File tempVideoFile = new File(FileUtils.blurVideoFolder, "temp_video.mp4");

        // === RESOLUTION CHECK ===
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Reads the source's stored width and height; Integer.valueOf needs both values present as
        // numeric strings.
        retriever.setDataSource(sourcePath);
        Integer videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        Integer videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Display aspect ratio given to setdar on the blurred background, written as 1:1 or 9/16.
        String ratioFilter = MyApplication.isSquare ? "1:1" : "9/16";
        // A source already at the target size is played as is and the dialog closes at once; any
        // other size goes through the FFmpeg job into the temporary file.
        if (videoWidth == MyApplication.videoWidth && videoHeight == MyApplication.videoHeight) {
            this.videoPath = sourcePath;
            playVideo(sourcePath);
            FileUtils.dismissDialog(loadingDialog);
        } else {
            this.videoPath = tempVideoFile.getAbsolutePath();
            // Both commands stretch and blur the whole source as background, then overlay a copy
            // scaled to keep its shape, with output at 25 fps and audio mapped only if present. A
            // portrait source is scaled to the target height and centred across; otherwise it is
            // scaled to the target width and centred down. For example, a 1920x1080 source into a
            // 720x1280 target gives a 720x405 foreground placed at y (1280-405)/2 = 437.
            String[] cmd = videoWidth < videoHeight ? new String[]{"-y",
                    "-i", sourcePath,
                    "-filter_complex",
                    "[0:v]scale=" + MyApplication.videoWidth + ":" + MyApplication.videoHeight + ",setdar=" + ratioFilter + ",gblur=sigma=10[bg];" +
                            "[0:v]scale=-1:" + MyApplication.videoHeight + "[ov];" +
                            "[bg][ov]overlay=(W-w)/2:0[mix]",
                    "-map", "[mix]",
                    "-map", "0:a?",
                    "-r", "25",
                    videoPath} : new String[]{"-y",
                    "-i", sourcePath,
                    "-filter_complex",
                    "[0:v]scale=" + MyApplication.videoWidth + ":" + MyApplication.videoHeight + ",setdar=" + ratioFilter + ",gblur=sigma=10[bg];" +
                            "[0:v]scale=" + MyApplication.videoWidth + ":-1[ov];" +
                            "[bg][ov]overlay=0:(H-h)/2:0[mix]",
                    "-map", "[mix]",
                    "-map", "0:a?",
                    "-r", "25",
                    videoPath};

            // Source duration is passed to FFmpegCmd.exec together with the progress listener,
            // which is given dDiloagCount to show progress in.
            long totalDuration = VideoUitls.getDuration(sourcePath);

            VideoBlurProgressListener progressListener = new VideoBlurProgressListener(this, dDiloagCount);
            FFmpegCmd.exec(cmd, totalDuration, new DelegatingProgressCallback(progressListener));
        }

        // === FRAME + STICKER SETUP ===
        frameNames = ActivityLauncher.loadFrameNames(this);
        stickerNames = ActivityLauncher.loadStickerNames(this);

        FileUtils.resetStickerView(stickerView);
        frameAdapter = new FrameAdapter(frameNames, VideoEditActivity.this);
        this.dFrameRecycle.setHasFixedSize(true);
        this.dFrameRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.dFrameRecycle.setAdapter(frameAdapter);
        this.dFrameRecycle.addOnItemTouchListener(new ItemClickListener(
                getApplicationContext(),
                new VideoEditFilterClickListener(this)
        ));

        stickerAdapter = new StickerAdapter(stickerNames, VideoEditActivity.this);
        this.dStickerRecycle.setHasFixedSize(true);
        this.dStickerRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.dStickerRecycle.setAdapter(stickerAdapter);
        this.dStickerRecycle.addOnItemTouchListener(new ItemClickListener(
                getApplicationContext(),
                new VideoEditImageSelectListener(this)
        ));
        // === ADS ===
        adBanner = findViewById(R.id.dAdBanner);
        adCustom = findViewById(R.id.dAdCustom);
        bannerAdLayout = findViewById(R.id.main_bannerAdLayout);
        // With the default ad network the banner container is shown and VideoEditAdLoader runs
        // later on the UI thread via post; otherwise the banner slot and its label are hidden and
        // AdManager fills the custom layout.
        if (SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            adBanner.setVisibility(View.VISIBLE);
            adCustom.setVisibility(View.GONE);
            adContainer = findViewById(R.id.ad_view_container);
            adContainer.post(new VideoEditAdLoader(this));
        } else {
            adBanner.setVisibility(View.GONE);
            findViewById(R.id.txt_ad).setVisibility(View.GONE);
            adCustom.setVisibility(View.VISIBLE);
            AdManager.showPromo(this, bannerAdLayout);
        }
    }

    /**
     * Builds a native ad loader for AdManager.nativeAdUnitId, registers listeners that receive
     * this activity, and requests one ad. Each step catches its own RemoteException and logs it,
     * so a failed listener registration does not stop the build, and a failed build still yields
     * an AdLoader for the load call.
     */
    private void loadNativeAd() {
        String adUnitId = AdManager.nativeAdUnitId;

        Objects.requireNonNull(this, "context cannot be null");
        on clientProvider =
                qn.f.b;
        x10 adapterCreator = new x10();
        Objects.requireNonNull(clientProvider);
        ho builderDelegate =
                (ho) new ln(clientProvider, this, adUnitId, adapterCreator).d(this, false);

        try {
            builderDelegate.X2(new a50(new VideoEditNativeAdListener(this)));
        } catch (RemoteException e2) {
            f.e.b.b.a.x.a.V2("Failed to add google native ad listener", e2);
        }

        try {
            builderDelegate.c1(new km(new VideoEditLoadedAdListener(this)));
        } catch (RemoteException e3) {
            f.e.b.b.a.x.a.V2("Failed to set AdListener.", e3);
        }

        AdLoader adLoader;
        try {
            adLoader = new AdLoader(this, builderDelegate.b(), rm.a);
        } catch (RemoteException e4) {
            f.e.b.b.a.x.a.H2("Failed to build AdLoader.", e4);
            adLoader = new AdLoader(this, new nq(new oq()), rm.a);
        }

        // Create ad request
        aq adRequestBuilder = new aq();
        adRequestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        bq adRequest = new bq(adRequestBuilder);

        // Load ad
        try {
            adLoader.c.R(adLoader.a_4.a(adLoader.b, adRequest));
        } catch (RemoteException e5) {
            f.e.b.b.a.x.a.H2("Failed to load ad.", e5);
        }
    }

    /**
     * Builds a new player, opens the file at path and plays it looping in playerView; any
     * exception is only printed, and playerView is not set up in that case.
     */
    public final void playVideo(String path) {
        try {
            // Create ExoPlayer instance
            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(
                    new AdaptiveTrackSelection.Factory(
                            new DefaultBandwidthMeter(
                                    null,
                                    new SparseArray<Long>(),
                                    2000,
                                    Clock.DEFAULT,
                                    false
                            )
                    )
            ));
            // Starts at byte 0, so the whole file is read.
            mediaSource = new DataSpec(Uri.parse(path), 0);

            // The file source is opened here, before the player asks for it; if opening fails the
            // error is printed and setup continues.
            FileDataSource dataSource = new FileDataSource();
            try {
                dataSource.open(mediaSource);
            } catch (FileDataSource.FileDataSourceException ex) {
                ex.printStackTrace();
            }

            // The factory hands back the one already opened source on every call rather than a new
            // instance, and LoopingMediaSource repeats the clip without end.
            LoopingMediaSource videoSource = new LoopingMediaSource(
                    new ExtractorMediaSource(dataSource.getUri(), new DataSource.Factory() {
                        @Override
                        public DataSource createDataSource() {
                            return dataSource;
                        }
                    },
                            new DefaultExtractorsFactory(),
                            null,
                            null)
            );

            player.prepare(videoSource);
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            player.setRepeatMode(2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists overlay effect folders and builds the horizontal effect list; nothing is set up when
     * the overlay folder is empty. Called from onResume and from the activity result callback, so
     * each call replaces the adapter and restarts the selected effect.
     */
    public void loadFolders() {
        // Create the folder if it does not exist
        if (!FileUtils.overlayFolder.exists()) {
            FileUtils.overlayFolder.mkdirs();
        }
        if (FileUtils.overlayFolder.exists()) {
            File[] files = FileUtils.overlayFolder.listFiles();
            if (files.length > 0) {
                ArrayList<String> folders = ActivityLauncher.listFolders(files);
                effectAdapter = new OverlayEffectAdapter(folders, VideoEditActivity.this);
                // A one-row grid laid out horizontally, so effects scroll sideways in a single
                // line.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(VideoEditActivity.this, 1, RecyclerView.HORIZONTAL, false);
                dEffectRecycle.setLayoutManager(gridLayoutManager);
                dEffectRecycle.setItemAnimator(new DefaultItemAnimator());
                dEffectRecycle.setAdapter(effectAdapter);

                // After an effect change elsewhere, selection goes back to the first folder; the
                // flag is cleared only when showFolder succeeds, so a failure repeats the reset on
                // the next call.
                if (MyApplication.isEffectChanged) {
                    try {
                        selectedIndex = 0;
                        showFolder(folders);
                        MyApplication.isEffectChanged = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Otherwise the previous selectedIndex is kept, so returning to the screen
                    // shows the same effect.
                    showFolder(folders);
                }
                // A tap selects that folder and restarts the slideshow from its first frame.
                effectAdapter.listener = new OverlayEffectAdapter.OnOverlayClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            selectedIndex = position;
                            showFolder(folders);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Pauses the player, loads and sorts the selected folder's frame files, and restarts the
     * slideshow and player from frame 0.
     */
    public final void showFolder(final ArrayList<String> folders) {
        isPlaying = true;
        // Captured here, so the step on the UI thread below uses the player that existed when the
        // folder was chosen.
        final SimpleExoPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
        }
        // An existing frame drawable is redrawn at the video size; it must be a BitmapDrawable for
        // the cast to succeed.
        Drawable drawable = dFrameImage.getDrawable();
        if (drawable != null) {
            // Extract bitmap from drawable
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            dFrameImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, MyApplication.videoWidth, MyApplication.videoHeight, false));
        }
        // folderName is the last path segment. For "/x/Hearts", folderPath becomes
        // "/x/Hearts/Hearts" plus frameSuffix. selectedIndex must be below folders.size().
        folderName = folders.get(selectedIndex).substring(folders.get(selectedIndex).lastIndexOf('/') + 1, folders.get(selectedIndex).length());
        folderPath = folders.get(selectedIndex) + "/" + folderName + MyApplication.frameSuffix;

        imagePaths.clear();
        imagePaths = new ArrayList<>();
        File folder = new File(folderPath);
        // Every entry in the frame folder is taken as a frame, and the folder must exist since its
        // listing is iterated directly.
        for (File file : folder.listFiles()) {
            imagePaths.add(file.getAbsolutePath());
        }
        // Sorting is by full path string, so frames play in name order: frame_01 comes before
        // frame_10, but unpadded frame_10 comes before frame_2.
        Collections.sort(imagePaths);

        // A newly chosen folder always starts from its first frame.
        frameIndex = 0;
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startSlideshow(imagePaths);
                if (currentPlayer != null) {
                    currentPlayer.setPlayWhenReady(true);
                }
                dPlayPause.setVisibility(View.GONE);
            }
        });
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        dPlayPause.setVisibility(View.GONE);
    }

    /**
     * Draws one frame, advances frameIndex, and posts itself again after frameDelay, so the loop
     * runs until its runnable is removed. For three frames, lastFrameIndex is 2 and frames 0, 1, 2
     * are drawn; when frameIndex reaches 3 the runnable resets it to 0 before the next call. Any
     * exception, as with an empty list, is printed and ends the loop because nothing is posted.
     */
    public void startSlideshow(ArrayList<String> imagePaths) {
        try {
            final ArrayList<String> frames = imagePaths;
            lastFrameIndex = frames.size() - 1;
            // A pause right after the last frame leaves frameIndex one past it; resuming wraps.
            if (frameIndex > lastFrameIndex) {
                frameIndex = 0;
            }
            int i = frameRate;
            frameDelay = i * 10;

            // Each frame is decoded from its file on every step; no bitmap is kept between steps.
            Bitmap myBitmap = BitmapFactory.decodeFile(frames.get(frameIndex), new BitmapFactory.Options());
            dOvrlayTransImage.setImageBitmap(myBitmap);

            frameIndex++;

            slideshowRunnable = new Runnable() {
                public void run() {
                    if (frameIndex > lastFrameIndex) {
                        frameIndex = 0;
                    }
                    startSlideshow(imagePaths);
                }
            };
            // slideshowRunnable is replaced on each step, so removeCallbacks in onPause and
            // togglePlayback targets the most recent post.
            handler.postDelayed(slideshowRunnable, frameDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the native and banner ads if they were created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Stops the slideshow and releases the player; player is set to null so onResume knows to
     * build a new one from videoPath.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (slideshowRunnable != null) {
            handler.removeCallbacks(slideshowRunnable);
        }

        if (player != null) {
            player.release();
            player = null;
        }
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * loadFolders restarts the chosen effect, and a player released in onPause is rebuilt from
     * videoPath; the play icon is hidden and isPlaying set to match.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadFolders();

        if (player == null) {
            playVideo(videoPath);
            dPlayPause.setVisibility(View.GONE);
            isPlaying = true;
        }

        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Pausing removes the pending slideshow step but keeps frameIndex, so resuming continues from
     * the next frame rather than frame 0; the play icon shows only while paused.
     */
    public void togglePlayback() {
        if (isPlaying) {
            if (slideshowRunnable != null) {
                handler.removeCallbacks(slideshowRunnable);
            }
            dPlayPause.setVisibility(View.VISIBLE);
            isPlaying = false;
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        } else {
            startSlideshow(imagePaths);
            dPlayPause.setVisibility(View.GONE);
            if (player != null) {
                player.setPlayWhenReady(true);
            }
            isPlaying = true;
        }
    }

}
