/*
 * Renders a slideshow of transition frames to JPEG files, plays them back as a preview and exports
 * them through an ffmpeg command. onCreate wires the panels and calls prepareVideo, which empties
 * arrayListOfImages and starts a worker thread. That thread renders one folder of frames per image
 * pair: generateEffectFrames handles effect types below 19, and canvas masks in prepareVideo
 * handle the rest. A UI-thread poll waits until 20 frame paths exist, then showFrames reposts
 * itself on playbackHandler to step image_position through the list, while updateBitmapPreview
 * lays a looping overlay on top and a MediaPlayer loops the music. isCancelled stops rendering
 * between steps, and exportVideo reuses the listed frames, the last shown overlay folder and a
 * snapshot of bitmapFrame.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.google.android.gms.ads.nativead.NativeAd;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.StickerView.StickerView;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;
import com.syrevio.loveeffect.videomaker.nativetempltegoogle.TemplateView;

import app.listener.MultiEditAltButtonListener;
import app.listener.MultiEditButtonListener;
import app.listener.MultiImageBitmapListener;
import app.listener.MultiImageButtonClickListener;
import app.listener.MultiImageEditClickListener;
import app.listener.MultiImageEditOptionListener;
import app.listener.MultiImageEffectOpenListener;
import app.listener.MultiImageFilterListener;
import app.listener.MultiImageMusicClickListener;
import app.listener.MultiImageNoOpClickListener;
import app.listener.MultiImagePanelClickListener;
import app.listener.MultiImageStickerListener;
import app.listener.MultiImageTextClickListener;
import app.listener.MultiImageAdLoader;
import app.listener.MultiImageShowRunnable;
import app.listener.HideOverlayRunnable;
import app.listener.GenerateVideoClickListener;
import app.adapter.Effect3dAdapter;
import app.adapter.OverlayEffectAdapter;
import app.adapter.FrameAdapter;
import app.adapter.StickerAdapter;
import app.model.SelectionInfo;
import app.model.SelectedImage;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;
import app.ui.pageflip.PageFlipRenderer;
import app.ui.pageflip.FileUtils;
import app.ui.pageflip.FrameUtils;
import app.ui.pageflip.PaintUtils;
import app.ui.pageflip.AdManager;
import ffmpeg.CommandRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * Preview and export screen for a slideshow of MyApplication.bitmapList. For every pair of
 * neighbouring bitmaps it renders transition frames to JPEG files and appends their paths to
 * arrayListOfImages in playback order. It plays those frames back with an overlay animation and
 * music, and builds the export command from the same frames.
 */
public class MultiImageEditVideoActivity extends AppCompatActivity {
    /**
     * Static, so it holds the sticker view of the most recently created instance; onCreate
     * reassigns it from the layout and passes it to FileUtils.resetStickerView.
     */
    public static StickerView stickerView = null;
    /**
     * Set by loadBackgroundMusic to the absolute path of FileUtils.videoMusicFile when that file
     * exists; left unchanged when the bundled raw track is used instead.
     */
    public static String VIDEO_MUSIC_PATH = null;
    /**
     * Shared by all instances. showFrames posts playbackRunnable here, and prepareVideo, onPause,
     * togglePlayPause and onDestroy remove it to stop the frame chain.
     */
    public static Handler playbackHandler = new Handler();
    /**
     * Index into folderList of the overlay being shown. updateBitmapPreview reads it on every
     * frame, the overlay adapter's click listener sets it, and loadData resets it to 0 when
     * MyApplication.isEffectChanged is set.
     */
    public static int folderPositionId = 0;

    /**
     * Checked between rendering steps on the worker thread; when it is true the loops break. Both
     * generators clear it again at the start of a new run.
     */
    public static boolean isCancelled = false;
    /**
     * Set to true only after every pair has been rendered without cancellation, and set to false
     * when a run ends cancelled.
     */
    public static boolean isGenerating = false;

    /**
     * folderName and folderPath are both written by updateBitmapPreview from the chosen overlay
     * folder and read by exportVideo to build the overlay input pattern, so they hold whatever
     * overlay was displayed last.
     */
    public static String folderName = null;
    public static String folderPath = null;

    /**
     * While true, the random modes pick a fresh effect id for each image pair: type 0 picks from
     * FileUtils.firstGroupIds and type 19 picks from FileUtils.secondGroupIds.
     */
    public static boolean useRandomEffect = true;

    /**
     * Static initialisers run once per class load, so onCreate copies MyApplication.videoWidth and
     * videoHeight into these fields again; every scaled source image and every rendered frame uses
     * this size.
     */
    public static int screenHeight = MyApplication.videoHeight;
    public static int screenWidth = MyApplication.videoWidth;
    /**
     * Frame file paths in playback order. The worker thread appends a path as each JPEG is
     * written, and the UI thread reads the list for playback and export.
     */
    public ArrayList<SelectedImage> arrayListOfImages = new ArrayList<>();
    /**
     * Layout that exportVideo saves as a single image for the topmost layer of the exported video.
     */
    public FrameLayout bitmapFrame;
    public FrameLayout bannerAdLayout;
    public FrameLayout customAdLayout;
    public FrameLayout mainBannerAdLayout;
    public LinearLayout effectPanel;
    public LinearLayout framePanel;
    public TemplateView templateView;
    public LinearLayout progressPanel;
    public RelativeLayout playPauseLayout;
    public RelativeLayout mmainRelativeLayout;
    public LinearLayout stickerPanel;
    public String[] stickerAssets;
    public LinearLayout transitionPanel;
    /**
     * Selected transition. Values below 19 go to generateEffectFrames and 19 and above go to the
     * mask renderer in prepareVideo; 0 and 19 become per-pair random choices while useRandomEffect
     * is true.
     */
    public int CURRENT_EFFECT_TYPE = 0;

    public ArrayList<String> folderList;
    /**
     * Frames per second used by the time labels, by the seek-to-audio mapping and by the export
     * length; the export command itself passes the literal rate 9.
     */
    public int fps = 9;

    public String[] frameAssets;

    /**
     * Index of the next frame showFrames will display. The seek bar listener also writes it, so
     * dragging the bar makes playback jump there.
     */
    public int image_position = 0;
    /**
     * Index of the overlay file shown last, computed by updateBitmapPreview as image_position
     * modulo the number of overlay files.
     */
    public int selected = 0;

    /**
     * Startup poll built in prepareVideo; it waits for enough frames before starting playback and
     * is removed again by prepareVideo and onDestroy.
     */
    public Runnable progressRunnable;
    public Handler progressHandler = new Handler();
    /**
     * Self-reposting frame step created by showFrames; it is removed from playbackHandler to pause
     * or restart playback.
     */
    public Runnable playbackRunnable;
    public Dialog pd;

    /**
     * True while the frame chain should run. togglePlayPause, onPause and the end-of-list branch
     * of showFrames clear it; prepareVideo, loadData and togglePlayPause set it.
     */
    public boolean isPlaying = true;

    /**
     * Delay between frames in milliseconds. showFrames sets it to fps * 10, which is 90 for fps 9.
     */
    public long frameInterval;

    /**
     * Index of the last listed frame. It is recomputed on every showFrames call, so frames
     * appended during rendering are played as they arrive.
     */
    public int lastFrame;

    /**
     * Path of the image that FileUtils.saveLayoutAsImage makes from bitmapFrame; it is the
     * export's top overlay input.
     */
    public String overlayPath = null;

    public ImageView btnPlayPause;
    public LinearLayout btnSave;
    public LinearLayout btnMore;
    public LinearLayout btnTransition;
    public LinearLayout btnMusic;
    public LinearLayout btnFrame;
    public LinearLayout btnSticker;
    public LinearLayout btnText;
    public LinearLayout btnEffect;

    public NativeAd nativeAd;
    public AdView adView;

    public ImageView imageViewFrame;
    public ImageView overlayImage;
    public ImageView previewImage;

    public SeekBar videoSeekBar;
    public TextView tvCurrentTime;
    public TextView tvEndTime;
    public RecyclerView effectRecyclerView;
    public RecyclerView frameRecyclerView;
    public RecyclerView stickerRecyclerView;
    public RecyclerView transitionRecyclerView;
    public Effect3dAdapter transitionAdapter;
    public FrameAdapter frameAdapter;
    public StickerAdapter stickerAdapter;
    public OverlayEffectAdapter effectAdapter;
    public FrameLayout adContainer;
    /**
     * Recreated by loadBackgroundMusic, which releases the old player first. It may be null when
     * MediaPlayer.create fails for the chosen file.
     */
    public MediaPlayer audioPlayer;
    public ConstraintLayout dConstraintLayout;

    public SelectionInfo frameSet = new SelectionInfo();


    /**
     * Runs from onResume and when a launched activity returns result code 100. It makes sure the
     * overlay folder exists, lists its entries into folderList and builds the overlay picker. When
     * the folder is empty nothing is set up and folderList keeps its previous value, so
     * updateBitmapPreview shows no overlay if the list was never set.
     */
    public void loadData() {

        File overlayFolder = FileUtils.overlayFolder;
        // mkdirs also creates missing parents; the exists check after it covers the case where
        // creation failed.
        if (!overlayFolder.exists()) {
            overlayFolder.mkdirs();
        }
        if (overlayFolder.exists()) {
            File[] listFiles = overlayFolder.listFiles();
            if (listFiles.length > 0) {

                // The entries from ActivityLauncher.listFolders are used as paths later:
                // updateBitmapPreview splits each one at its last '/'.
                this.folderList = ActivityLauncher.listFolders(listFiles);
                this.effectAdapter = new OverlayEffectAdapter(this.folderList, this);
                this.effectRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
                this.effectRecyclerView.setItemAnimator(new DefaultItemAnimator());
                this.effectRecyclerView.setAdapter(this.effectAdapter);

                // The flag is consumed here. The overlay choice goes back to the first entry and
                // paused playback restarts, then the flag is cleared so the next resume takes the
                // other branch.
                if (MyApplication.isEffectChanged) {
                    folderPositionId = 0;
                    if (!isPlaying) {
                        // When playback has run past the end, only the position is rewound;
                        // showFrames is not called in that case.
                        if (image_position > lastFrame) {
                            image_position = 0;
                        } else {
                            try {
                                btnPlayPause.setVisibility(View.GONE);
                                resumeMusic();
                                showFrames();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        isPlaying = true;
                    }
                    MyApplication.isEffectChanged = false;
                } else {
                    // Without the flag the player is rebuilt. This picks up
                    // FileUtils.videoMusicFile if it now exists and restarts the track from its
                    // beginning.
                    loadBackgroundMusic();
                }
                // Choosing an overlay only changes folderPositionId, which updateBitmapPreview
                // reads on the next frame, so transitions are not regenerated.
                this.effectAdapter.listener = new OverlayEffectAdapter.OnOverlayClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // exportVideo uses the new overlay only after updateBitmapPreview has
                        // shown it, because folderName and folderPath are set there.
                        folderPositionId = position;

                        try {
                            // A paused preview is resumed so the new choice becomes visible; at
                            // the end of the list it is only rewound.
                            if (!isPlaying) {
                                if (image_position > lastFrame) {
                                    image_position = 0;
                                } else {
                                    btnPlayPause.setVisibility(View.GONE);
                                    resumeMusic();
                                    showFrames();
                                }
                                isPlaying = true;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

            }
        }
    }


    // Renders the transition frames for effects below 19 between each pair of images.
    public void generateEffectFrames(int effectType) {

        // Runs on the thread that prepareVideo starts. For n images it renders n - 1 pairs of
        // PageFlipRenderer.unitScale frames each, writes them as JPEGs and appends their paths to
        // arrayListOfImages, which prepareVideo has already cleared. The cancel flag is reset
        // first so an earlier cancel does not stop this run at once.
        isCancelled = false;

        File framesFolder = FileUtils.effectFolder;
        // The old frame tree is removed so no files from a previous effect remain next to the new
        // ones.
        if (framesFolder.exists()) {
            FileUtils.deleteRecursively(framesFolder);
        }

        long time = System.currentTimeMillis();

        // bit2 holds the scaled image the pair starts from. It is carried over as the next pair's
        // start image, so each source image is scaled once unless the bitmap was recycled.
        Bitmap bit2 = null;
        for (int i = 0; i < MyApplication.bitmapList.size(); i++) {

            // Each pair writes into its own folder from FrameUtils.pairFolder, named from the
            // effect_folder string and the pair index.
            File match = FrameUtils.pairFolder(getString(R.string.effect_folder), i);

            // Random mode draws a new effect for every pair, so one slideshow can mix transitions;
            // any other type keeps the effectType passed in for all pairs.
            if (useRandomEffect && this.CURRENT_EFFECT_TYPE == 0) {
                int nextInt2 = new Random().nextInt(FileUtils.firstGroupIds.length);
                effectType = FileUtils.firstGroupIds[nextInt2];
            }
            // The first image is always scaled for i == 0. Later pairs reuse the previous end
            // image and scale again only if it is missing or recycled.
            if (i == 0) {
                bit2 = Bitmap.createScaledBitmap(MyApplication.bitmapList.get(i), screenWidth, screenHeight, true);
                System.gc();
            } else if (bit2 == null || bit2.isRecycled()) {
                bit2 = Bitmap.createScaledBitmap(MyApplication.bitmapList.get(i), screenWidth, screenHeight, true);
            }
            if (isCancelled) {
                break;
            }

            // The last image has no successor, so the loop ends here. With one image no frames are
            // made and the list stays empty.
            if (i + 1 == MyApplication.bitmapList.size()) {
                break;
            }

            // bit1 is the image the transition ends on, scaled to the video size like bit2.
            Bitmap bit1 = Bitmap.createScaledBitmap(MyApplication.bitmapList.get(i + 1), screenWidth, screenHeight, true);

            if (isCancelled) {
                break;
            }

            System.gc();

            if (isCancelled) {
                break;
            }

            // PageFlipRenderer keeps its state in static fields, so the grid and the settings
            // below are reset for every pair before drawing. gridSize truncates unitScale to an
            // int.
            int gridSize = (int) PageFlipRenderer.unitScale;
            PageFlipRenderer.grid = new int[gridSize][gridSize];
            int row = 0;
            while (row < PageFlipRenderer.grid.length) {
                int col = 0;
                while (true) {
                    int[][] grid = PageFlipRenderer.grid;
                    if (col >= grid[row].length) {
                        break;
                    }
                    grid[row][col] = 0;
                    col++;
                }
                row++;
            }

            // This setup branch sets the strip count, the direction and a fresh Camera and Matrix
            // for the renderer. Types 1 and 2 also prime initRoll, and types 7 to 14 prime
            // initStrips, with the two bitmaps swapped for opposite directions. Types 0 and 4
            // reset the fade paint instead.
            if (effectType != 0) {
                if (effectType == 1) {
                    PageFlipRenderer.numStrips = 8;
                    PageFlipRenderer.direction = 1;
                    PageFlipRenderer.camera = new Camera();
                    PageFlipRenderer.matrix = new Matrix();
                    PageFlipRenderer.initRoll(bit1, bit2);
                } else if (effectType == 2) {
                    PageFlipRenderer.numStrips = 8;
                    PageFlipRenderer.direction = 0;
                    PageFlipRenderer.camera = new Camera();
                    PageFlipRenderer.matrix = new Matrix();
                    PageFlipRenderer.initRoll(bit2, bit1);
                } else if (effectType == 3) {
                    PageFlipRenderer.direction = 1;
                    PageFlipRenderer.numStrips = 8;
                    PageFlipRenderer.camera = new Camera();
                    PageFlipRenderer.matrix = new Matrix();
                } else if (effectType != 4) {
                    if (effectType == 5) {
                        PageFlipRenderer.numStrips = 1;
                        PageFlipRenderer.direction = 8;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                    } else if (effectType == 6) {
                        PageFlipRenderer.numStrips = 8;
                        PageFlipRenderer.direction = 0;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                    } else if (effectType == 7) {
                        PageFlipRenderer.numStrips = 4;
                        PageFlipRenderer.direction = 1;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                        PageFlipRenderer.initStrips(bit1, bit2);
                    } else if (effectType == 8) {
                        PageFlipRenderer.numStrips = 4;
                        PageFlipRenderer.direction = 1;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                        PageFlipRenderer.initStrips(bit2, bit1);
                    } else if (effectType == 9) {
                        PageFlipRenderer.numStrips = 4;
                        PageFlipRenderer.direction = 0;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                        PageFlipRenderer.initStrips(bit2, bit1);
                    } else if (effectType == 10) {
                        PageFlipRenderer.numStrips = 4;
                        PageFlipRenderer.direction = 0;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                        PageFlipRenderer.initStrips(bit1, bit2);
                    } else if (effectType == 11) {
                        PageFlipRenderer.numStrips = 8;
                        PageFlipRenderer.direction = 1;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                        PageFlipRenderer.initStrips(bit1, bit2);
                    } else if (effectType == 12) {
                        PageFlipRenderer.numStrips = 8;
                        PageFlipRenderer.direction = 1;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                        PageFlipRenderer.initStrips(bit2, bit1);
                    } else if (effectType == 13) {
                        PageFlipRenderer.numStrips = 8;
                        PageFlipRenderer.direction = 0;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                        PageFlipRenderer.initStrips(bit2, bit1);
                    } else if (effectType == 14) {
                        PageFlipRenderer.numStrips = 8;
                        PageFlipRenderer.direction = 0;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                        PageFlipRenderer.initStrips(bit1, bit2);
                    } else if (effectType == 15) {
                        PageFlipRenderer.numStrips = 8;
                        PageFlipRenderer.direction = 1;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                    } else if (effectType == 16) {
                        PageFlipRenderer.numStrips = 8;
                        PageFlipRenderer.direction = 1;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                    } else if (effectType == 17) {
                        PageFlipRenderer.numStrips = 1;
                        PageFlipRenderer.direction = 8;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                    } else if (effectType == 18) {
                        PageFlipRenderer.numStrips = 1;
                        PageFlipRenderer.direction = 8;
                        PageFlipRenderer.camera = new Camera();
                        PageFlipRenderer.matrix = new Matrix();
                    }
                } else {
                    FrameUtils.resetFadePaint();
                }
            } else {
                FrameUtils.resetFadePaint();
            }
            // step counts frames 0 to unitScale - 1 for this pair. It restarts at 0 for each pair
            // because file names repeat in every pair folder.
            int step = 0;

            // Draws one frame per pass. step advances once the file is written, so list order
            // follows file numbers; a frame that can't be written is skipped.
            while (step < PageFlipRenderer.unitScale) {
                if (isCancelled) {
                    break;
                }

                Bitmap previewBitmap;

                // Each type sets the renderer's step and draws into a new bitmap of video size.
                // Types 1, 3, 6, 7, 10, 11, 14, 15 and 18 count the step down from maxSteps, and
                // the other drawn types count up. Types 0 and 4 use FrameUtils.crossFadeFrame from
                // bit2 toward bit1.
                if (effectType != 0) {
                    if (effectType == 1) {
                        PageFlipRenderer.setRollStep(PageFlipRenderer.maxSteps - step);
                        previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                        PageFlipRenderer.drawRoll(new Canvas(previewBitmap));
                    } else if (effectType == 2) {
                        PageFlipRenderer.setRollStep(step);
                        previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                        PageFlipRenderer.drawRoll(new Canvas(previewBitmap));
                    } else if (effectType == 3) {
                        PageFlipRenderer.setStep(PageFlipRenderer.maxSteps - step);
                        previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                        PageFlipRenderer.drawTurn(bit1, bit2, new Canvas(previewBitmap), false);
                    } else if (effectType != 4) {
                        if (effectType == 5) {
                            PageFlipRenderer.setStep(step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawTurn(bit2, bit1, new Canvas(previewBitmap), false);
                        } else if (effectType == 6) {
                            PageFlipRenderer.setStep(PageFlipRenderer.maxSteps - step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawTurn(bit1, bit2, new Canvas(previewBitmap), false);
                        } else if (effectType == 7) {
                            PageFlipRenderer.setStep(PageFlipRenderer.maxSteps - step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawVerticalStrips(new Canvas(previewBitmap));
                        } else if (effectType == 8) {
                            PageFlipRenderer.setStep(step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawVerticalStrips(new Canvas(previewBitmap));
                        } else if (effectType == 9) {
                            PageFlipRenderer.setStep(step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawVerticalStrips(new Canvas(previewBitmap));
                        } else if (effectType == 10) {
                            PageFlipRenderer.setStep(PageFlipRenderer.maxSteps - step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawVerticalStrips(new Canvas(previewBitmap));
                        } else if (effectType == 11) {
                            PageFlipRenderer.setHorizontalStep(PageFlipRenderer.maxSteps - step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawHorizontalStrips(new Canvas(previewBitmap));
                        } else if (effectType == 12) {
                            PageFlipRenderer.setHorizontalStep(step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawHorizontalStrips(new Canvas(previewBitmap));
                        } else if (effectType == 13) {
                            PageFlipRenderer.setHorizontalStep(step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawHorizontalStrips(new Canvas(previewBitmap));
                        } else if (effectType == 14) {
                            PageFlipRenderer.setHorizontalStep(PageFlipRenderer.maxSteps - step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawHorizontalStrips(new Canvas(previewBitmap));
                        } else if (effectType == 15) {
                            PageFlipRenderer.setStep(PageFlipRenderer.maxSteps - step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawTurn(bit1, bit2, new Canvas(previewBitmap), true);
                        } else if (effectType == 16) {
                            PageFlipRenderer.setStep(step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawTurn(bit2, bit1, new Canvas(previewBitmap), true);
                        } else if (effectType == 17) {
                            PageFlipRenderer.setStep(step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawTurn(bit2, bit1, new Canvas(previewBitmap), true);
                        } else if (effectType == 18) {
                            PageFlipRenderer.setStep(PageFlipRenderer.maxSteps - step);
                            previewBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            PageFlipRenderer.drawTurn(bit1, bit2, new Canvas(previewBitmap), true);
                        } else {
                            previewBitmap = null;
                        }
                    } else {
                        previewBitmap = FrameUtils.crossFadeFrame(bit2, bit1, step);
                    }

                } else {
                    previewBitmap = FrameUtils.crossFadeFrame(bit2, bit1, step);
                }

                if (isCancelled) {
                    break;
                }

                // The step is written with two digits, so step 7 gives img07.jpg and a folder
                // listing sorts in frame order up to 100 frames.
                File destinationFile = new File(match, String.format("img%02d.jpg", step));
                try {
                    if (destinationFile.exists()) {
                        destinationFile.delete();
                    }
                    if (isCancelled) {
                        break;
                    }

                    // Quality 100 asks for the least JPEG loss. The stream is closed before the
                    // path is listed, so a listed path points at a file whose writing has
                    // finished.
                    FileOutputStream os = new FileOutputStream(destinationFile);
                    previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.close();
                    step++;

                    SelectedImage selectedImage = new SelectedImage();
                    selectedImage.imagePath = destinationFile.getAbsolutePath();
                    this.arrayListOfImages.add(selectedImage);

                } catch (FileNotFoundException e) {
                    // A frame that fails to write still advances step but is not listed, so
                    // playback and export simply lack that frame.
                    e.printStackTrace();
                    step++;
                } catch (IOException e) {
                    e.printStackTrace();
                    step++;
                }

            }
            // The end image becomes the start image of the next pair.
            bit2 = bit1;

        }

        // A cancelled run clears isGenerating. On the UI thread it then shows the progress panel
        // and calls prepareVideo, which starts a fresh render with the current
        // CURRENT_EFFECT_TYPE.
        if (isCancelled) {
            isGenerating = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MultiImageEditVideoActivity.this.progressPanel.setVisibility(View.VISIBLE);
                    MultiImageEditVideoActivity.this.prepareVideo();
                }
            });
            return;
        }

        // Reaching this point means every pair finished. The progress panel is hidden through
        // runOnUiThread because this method runs on the worker thread.
        isGenerating = true;
        MultiImageEditVideoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiImageEditVideoActivity.this.progressPanel.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Registered as a field initialiser, before onCreate, because the Activity Result API requires
     * registration before the activity is started. Result code 100 reloads the overlay list; other
     * results are ignored.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == 100) {
                loadData();
            }

        }
    });


    /**
     * Restarts preview generation. It stops playback and the startup poll, shows the progress
     * dialog, empties the frame list and starts a thread that renders every pair. Playback starts
     * from the poll once at least 20 frames exist, so it runs while later frames are still being
     * written.
     */
    public void prepareVideo() {
        // The frames are made again: the chain playing the old ones and a pending start stop here,
        // so that only one chain plays the new frames.
        playbackHandler.removeCallbacks(this.playbackRunnable);
        progressHandler.removeCallbacks(this.progressRunnable);
        progressPanel.setVisibility(View.VISIBLE);
        // Playback of the new set begins at its first frame.
        this.image_position = 0;
        // The dialog is kept in pd. exportVideo later reads its count view, so pd must exist
        // before any export.
        pd = FileUtils.showProgressDialog(MultiImageEditVideoActivity.this);
        ImageView frameView = this.imageViewFrame;
        // A frame image already chosen is scaled again to the video size without filtering, the
        // same size setFrameImage uses.
        if (frameView.getDrawable() != null) {
            frameView.setImageBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) frameView.getDrawable()).getBitmap(), MyApplication.videoWidth, MyApplication.videoHeight, false));
        }
        // Cleared here on the UI thread before the worker starts, so the list holds only frames
        // from this run.
        this.arrayListOfImages.clear();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isPlaying is set to true while the music is paused; the poll below resumes the
                // music when playback actually begins.
                MultiImageEditVideoActivity.this.isPlaying = true;
                MultiImageEditVideoActivity.this.pauseMusic();

                progressRunnable = new Runnable() {
                    @Override
                    public void run() {

                        // Polls every 500 ms and starts playback only once at least 20 paths are
                        // listed. One image pair of 22 mask frames is enough to pass.
                        if (MultiImageEditVideoActivity.this.arrayListOfImages.size() < 20) {
                            progressHandler.postDelayed(progressRunnable, 500L);
                            return;
                        }

                        // Once enough frames exist the dialog closes and showFrames starts the
                        // chain from image_position 0. The music player is rebuilt so the track
                        // starts from its beginning.
                        FileUtils.dismissDialog(MultiImageEditVideoActivity.this.pd);
                        MultiImageEditVideoActivity.this.tvCurrentTime.setText(FileUtils.formatTime(0));
                        MultiImageEditVideoActivity.this.btnPlayPause.setVisibility(View.GONE);
                        MultiImageEditVideoActivity.this.showFrames();
                        MultiImageEditVideoActivity.this.loadBackgroundMusic();
                        MultiImageEditVideoActivity.this.resumeMusic();
                    }
                };
                // The first check also waits 500 ms.
                progressHandler.postDelayed(progressRunnable, 500L);
            }
        });

        // Effects from 19 on mask the current image frame by frame to reveal the next one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread, so the whole frame set is rendered in the background
                // while the UI polls arrayListOfImages. Types below 19 hand over to
                // generateEffectFrames on this same thread.
                int effectId = MultiImageEditVideoActivity.this.CURRENT_EFFECT_TYPE;
                if (effectId < 19) {
                    MultiImageEditVideoActivity.this.generateEffectFrames(effectId);
                    return;
                }
                // Cleared only on this branch; generateEffectFrames clears it itself.
                MultiImageEditVideoActivity.isCancelled = false;

                // The frame tree is deleted before rendering so no old files remain.
                File framesFolder = FileUtils.effectFolder;
                if (framesFolder.exists()) {
                    FileUtils.deleteRecursively(framesFolder);
                }

                long currentTime = System.currentTimeMillis();
                Bitmap currentBitmap = null;
                // The bound is size - 1, so n images give n - 1 pairs of 22 frames each; for 5
                // images that is 4 × 22 = 88 paths.
                for (int i = 0; i < MyApplication.bitmapList.size() - 1; i++) {
                    File saveDir = FrameUtils.pairFolder(MultiImageEditVideoActivity.this.getString(R.string.effect_folder), i);
                    if (MultiImageEditVideoActivity.isCancelled) {
                        break;
                    }
                    // Random mode 19 picks one id from FileUtils.secondGroupIds per pair and keeps
                    // it for all 22 frames of that pair.
                    if (MultiImageEditVideoActivity.useRandomEffect && MultiImageEditVideoActivity.this.CURRENT_EFFECT_TYPE == 19) {
                        int nextInt2 = new Random().nextInt(FileUtils.secondGroupIds.length);
                        effectId = FileUtils.secondGroupIds[nextInt2];
                    }

                    // The start image is scaled for the first pair or when it is missing or
                    // recycled; otherwise it is the previous pair's end image.
                    if (i == 0 || currentBitmap == null || currentBitmap.isRecycled()) {
                        currentBitmap = Bitmap.createScaledBitmap(MyApplication.bitmapList.get(i), screenWidth, screenHeight, true);
                    }

                    Bitmap nextBitmap = Bitmap.createScaledBitmap(MyApplication.bitmapList.get(i + 1), screenWidth, screenHeight, true);

                    System.gc();

                    // The 22 by 22 grid is used only by effect 32. It starts empty for each pair,
                    // so every column has free cells for all 22 frames.
                    PaintUtils.grid = new int[22][22];
                    int row = 0;
                    while (row < PaintUtils.grid.length) {
                        int col = 0;
                        while (true) {
                            int[][] grid = PaintUtils.grid;
                            if (col >= grid[row].length) {
                                break;
                            }
                            grid[row][col] = 0;
                            col++;
                        }
                        row++;
                    }

                    // effectIndex runs from 0 to 21, giving 22 frames per pair. f2 is the same
                    // index as a float, so mask progress is f2 / 21 and is full at frame 21.
                    int effectIndex = 0;
                    while (true) {
                        float f2 = (float) effectIndex;
                        if (f2 >= 22.0f || MultiImageEditVideoActivity.isCancelled) {
                            break;
                        }

                        int frameIndex = effectIndex;

                        // finalSnapshot starts as a copy of the current image. Each mask below is
                        // drawn onto it with DST_OUT, which removes the current image wherever the
                        // mask is painted, so the painted area shows the next image in the
                        // composite.
                        Bitmap finalSnapshot = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                        Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                        Canvas finalCanvas = new Canvas(finalSnapshot);
                        finalCanvas.drawBitmap(currentBitmap, 0.0f, 0.0f, null);
                        // Effects 19 and 25 both take their mask from FrameUtils.leftEraseMask for
                        // this frame index.
                        if (effectId == 19) {
                            finalCanvas.drawBitmap(FrameUtils.leftEraseMask(screenWidth, screenHeight, frameIndex), 0.0f, 0.0f, erasePaint);
                        } else if (effectId == 20) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap5);
                            float sw = (float) screenWidth;
                            // Cross-shaped mask: a vertical bar 2 × intervalX wide and a
                            // horizontal bar 2 × intervalY tall, both centred. For a 720 by 1280
                            // video at frame 7, intervalX = 720 / 42 × 7 = 120, so the vertical
                            // bar spans x 240 to 480; at frame 21 it spans the whole width.
                            float steps = 21 * 2.0f;
                            float intervalX = sw / steps * f2;
                            float sh = (float) screenHeight;
                            float intervalY = sh / steps * f2;
                            Path path = new Path();
                            float halfScreenWidth = sw / 2.0f;
                            float right = halfScreenWidth + intervalX;
                            path.moveTo(right, 0.0f);
                            float halfScreenHeight = sh / 2.0f;
                            float top = halfScreenHeight - intervalY;
                            path.lineTo(right, top);
                            path.lineTo(sw, top);
                            float bottom = halfScreenHeight + intervalY;
                            path.lineTo(sw, bottom);
                            path.lineTo(right, bottom);
                            path.lineTo(right, sh);
                            float left = halfScreenWidth - intervalX;
                            path.lineTo(left, sh);
                            path.lineTo(left, top);
                            path.lineTo(0.0f, top);
                            path.lineTo(0.0f, bottom);
                            path.lineTo(left, bottom);
                            path.lineTo(left, 0.0f);
                            path.close();
                            canvas3.drawPath(path, paint2);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 21) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint6 = new Paint();
                            paint6.setColor(-16777216);
                            paint6.setStrokeCap(Paint.Cap.BUTT);
                            paint6.setAntiAlias(true);
                            paint6.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap6 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            // The offsets divide as ints before multiplying. For width 720, 720 /
                            // 21 = 34, so frame 21 gives an offset of 714.
                            float intervalX = screenWidth / 21 * frameIndex;
                            float intervalY = screenHeight / 21 * frameIndex;
                            Canvas canvas3 = new Canvas(bitmap6);
                            Path path = new Path();
                            float sh = (float) screenHeight;
                            // Two cubic curves join the bottom-left and top-right corners. Their
                            // control points move away from the centre by the offsets, so the
                            // lens-shaped area between the curves widens frame by frame.
                            path.moveTo(0.0f, sh);
                            float sw = (float) screenWidth;
                            float f10 = sw / 2.0f;
                            float f11 = sh / 2.0f;
                            path.cubicTo(0.0f, sh, f10 - intervalX, f11 - intervalY, sw, 0.0f);
                            path.cubicTo(sw, 0.0f, f10 + intervalX, f11 + intervalY, 0.0f, sh);
                            path.close();
                            canvas3.drawPath(path, paint6);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap6, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 22) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint circleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            circleBgPaint.setColor(-16777216);
                            Bitmap bit = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas circleCanvas = new Canvas(bit);
                            // The whole mask is filled, then a centred circle is drawn with
                            // SRC_OUT, which takes the circle out of the fill. The radius falls
                            // linearly from halfDiagonal at frame 0 to 0 at frame 21, so the
                            // current image stays inside a shrinking circle and the next image
                            // appears around it.
                            float halfDiagonal = PaintUtils.halfDiagonal(screenWidth * 2, screenHeight * 2);
                            circleBgPaint.setColor(-16777216);
                            circleCanvas.drawColor(-16777216);
                            circleBgPaint.setColor(0);
                            circleBgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                            circleCanvas.drawCircle(screenWidth / 2.0f, screenHeight / 2.0f, halfDiagonal - halfDiagonal / 21 * f2, circleBgPaint);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bit, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 23) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            // The circle grows from the bottom-left corner with a radius of the
                            // frame diagonal times f2 / 21, reaching the opposite corner at frame
                            // 21. For 720 by 1280 the diagonal is about 1468.6 px, so the radius
                            // grows by about 69.9 px per frame.
                            new Canvas(bitmap5).drawCircle(0.0f, (float) screenHeight, (float) Math.sqrt(screenHeight * screenHeight + screenWidth * screenWidth) / 21.0f * f2, paint2);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 24) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            // A centred circle whose radius grows linearly from 0 to
                            // PaintUtils.halfDiagonal of twice the frame size, which it reaches at
                            // frame 21.
                            new Canvas(bitmap5).drawCircle(screenWidth / 2.0f, screenHeight / 2.0f, PaintUtils.halfDiagonal(screenWidth * 2, screenHeight * 2) / 21 * f2, paint2);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 25) {
                            finalCanvas.drawBitmap(FrameUtils.leftEraseMask(screenWidth, screenHeight, frameIndex), 0.0f, 0.0f, erasePaint);
                        } else if (effectId == 26) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap5);
                            Path path = new Path();
                            float sw = (float) screenWidth;
                            // Centred diamond with half-widths sw × f2 / 21 and sh × f2 / 21. At
                            // frame 21 its edges pass through the four corners, so the whole
                            // current image is removed.
                            float steps = 21;
                            float intervalX = sw / steps * f2;
                            float sh = (float) screenHeight;
                            float intervalY = sh / steps * f2;
                            float halfScreenWidth = sw / 2.0f;
                            float halfScreenHeight = sh / 2.0f;
                            float top = halfScreenHeight - intervalY;
                            path.moveTo(halfScreenWidth, top);
                            path.lineTo(halfScreenWidth + intervalX, halfScreenHeight);
                            path.lineTo(halfScreenWidth, intervalY + halfScreenHeight);
                            path.lineTo(halfScreenWidth - intervalX, halfScreenHeight);
                            path.lineTo(halfScreenWidth, top);
                            path.close();
                            canvas3.drawPath(path, paint2);
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 27) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                            paint3.setColor(-16777216);
                            paint3.setColor(0);
                            paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                            Bitmap bitmap7 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas4 = new Canvas(bitmap7);
                            canvas4.drawColor(-16777216);
                            Path path = new Path();
                            float sw = (float) screenWidth;
                            float steps = 21;
                            // The inverse of effect 26: the mask is filled and a diamond is taken
                            // out with SRC_OUT, its half-widths shrinking from sw and sh down to
                            // 0. At frame 0 the hole reaches the corners, so nothing is removed;
                            // at frame 21 the hole is gone and the whole frame shows the next
                            // image.
                            float offsetX = sw - sw / steps * f2;
                            float sh = (float) screenHeight;
                            float offsetY = sh - sh / steps * f2;
                            float halfScreenWidth = sw / 2.0f;
                            float halfScreenHeight = sh / 2.0f;
                            float top = halfScreenHeight - offsetY;
                            path.moveTo(halfScreenWidth, top);
                            path.lineTo(halfScreenWidth + offsetX, halfScreenHeight);
                            path.lineTo(halfScreenWidth, offsetY + halfScreenHeight);
                            path.lineTo(halfScreenWidth - offsetX, halfScreenHeight);
                            path.lineTo(halfScreenWidth, top);
                            path.close();
                            paint3.setColor(0);
                            paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                            canvas4.drawPath(path, paint3);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap7, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 28) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Bitmap bitmap6 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap6);
                            float sh = (float) screenHeight;
                            float steps = 21 * 2.0f;
                            // Four ovals centred on the frame edges grow inward. Each reaches the
                            // centre line at frame 21 because ovalWidth = sw / 42 × 21 = sw / 2.
                            // They are drawn with the shared PaintUtils.paint.
                            float ovalHeight = sh / steps * f2;
                            float sw = (float) screenWidth;
                            float ovalWidth = sw / steps * f2;
                            RectF leftOval = new RectF(-ovalWidth, 0.0f, ovalWidth, sh);
                            RectF topOval = new RectF(0.0f, -ovalHeight, sw, ovalHeight);
                            RectF rightOval = new RectF(sw - ovalWidth, 0.0f, ovalWidth + sw, sh);
                            RectF bottomOval = new RectF(0.0f, sh - ovalHeight, sw, ovalHeight + sh);
                            Paint ovalPaint = PaintUtils.paint;
                            canvas3.drawOval(leftOval, ovalPaint);
                            canvas3.drawOval(topOval, ovalPaint);
                            canvas3.drawOval(rightOval, ovalPaint);
                            canvas3.drawOval(bottomOval, ovalPaint);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap6, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 29) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap5);
                            float sw = (float) screenWidth;
                            float steps = 21 * 2.0f;
                            // Two bands, one along each diagonal, bounded by offsets tw and th
                            // that grow to half the width and half the height at frame 21, forming
                            // a widening X.
                            float tw = sw / steps * f2;
                            float sh = (float) screenHeight;
                            float th = sh / steps * f2;
                            Path path = new Path();
                            path.moveTo(0.0f, th);
                            path.lineTo(0.0f, 0.0f);
                            path.lineTo(tw, 0.0f);
                            float bottomY = sh - th;
                            path.lineTo(sw, bottomY);
                            path.lineTo(sw, sh);
                            float rightX = sw - tw;
                            path.lineTo(rightX, sh);
                            path.lineTo(0.0f, th);
                            path.close();
                            path.moveTo(rightX, 0.0f);
                            path.lineTo(sw, 0.0f);
                            path.lineTo(sw, th);
                            path.lineTo(tw, sh);
                            path.lineTo(0.0f, sh);
                            path.lineTo(0.0f, bottomY);
                            path.lineTo(rightX, 0.0f);
                            path.close();
                            canvas3.drawPath(path, paint2);
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 30) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint6 = new Paint();
                            paint6.setColor(-16777216);
                            paint6.setStrokeCap(Paint.Cap.BUTT);
                            paint6.setAntiAlias(true);
                            paint6.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap6 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            // A vertical band centred at screenWidth / 2. It is 2 × stripWidth
                            // wide at the top and bottom edges and stripWidth wide between
                            // screenHeight / 6 and screenHeight minus that inset. For width 720 at
                            // frame 10, stripWidth = 34 × 10 = 340, so the outer edges sit at x 20
                            // and 700.
                            float stripWidth = screenWidth / 21 * frameIndex;
                            int rowHeight = screenHeight / 21;
                            Canvas canvas3 = new Canvas(bitmap6);
                            Path path = new Path();
                            float centerX = screenWidth / 2;
                            path.moveTo(centerX, 0.0f);
                            float left = centerX - stripWidth;
                            path.lineTo(left, 0.0f);
                            float halfStrip = stripWidth / 2.0f;
                            float innerLeft = centerX - halfStrip;
                            int inset = screenHeight / 6;
                            float top = inset;
                            path.lineTo(innerLeft, top);
                            float bottom = screenHeight - inset;
                            path.lineTo(innerLeft, bottom);
                            float sh = screenHeight;
                            path.lineTo(left, sh);
                            float right = stripWidth + centerX;
                            path.lineTo(right, sh);
                            float innerRight = centerX + halfStrip;
                            path.lineTo(innerRight, bottom);
                            path.lineTo(innerRight, top);
                            path.lineTo(right, 0.0f);
                            path.lineTo(left, 0.0f);
                            path.close();
                            canvas3.drawPath(path, paint6);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap6, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 31) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            float halfDiagonal = PaintUtils.halfDiagonal(screenWidth, screenHeight);
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap5);
                            RectF rectF2 = new RectF();
                            float centerX = screenWidth / 2.0f;
                            float centerY = screenHeight / 2.0f;
                            rectF2.set(centerX - halfDiagonal, centerY - halfDiagonal, centerX + halfDiagonal, halfDiagonal + centerY);
                            // Four pie wedges start at 90, 180, 270 and 360 degrees on a square
                            // around the centre whose half side is halfDiagonal. Each sweeps f2 ×
                            // 90 / 21 degrees, so at frame 7 each wedge is 30 degrees, and at
                            // frame 21 each covers a quarter and together they form a full disc.
                            float sweepAngle = f2 * (90.0f / 21);

                            canvas3.drawArc(rectF2, 90.0f, sweepAngle, true, paint2);
                            canvas3.drawArc(rectF2, 180.0f, sweepAngle, true, paint2);
                            canvas3.drawArc(rectF2, 270.0f, sweepAngle, true, paint2);
                            canvas3.drawArc(rectF2, 360.0f, sweepAngle, true, paint2);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 32) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Bitmap bitmap7 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas4 = new Canvas(bitmap7);
                            Paint paint4 = new Paint();
                            paint4.setColor(-16777216);
                            paint4.setAntiAlias(true);
                            paint4.setStyle(Paint.Style.FILL_AND_STROKE);
                            // Cell sizes use integer division. For 720 by 1280 the cells are 34 by
                            // 60 px, and 22 cells span 748 by 1320 px, beyond the frame edges.
                            float cellWidth = screenWidth / 21;
                            float cellHeight = screenHeight / 21;
                            // each frame fills one more random cell per column
                            for (int column = 0; column < PaintUtils.grid.length; column++) {
                                int cell;
                                // The grid has 22 rows and each pair draws 22 frames, so a column
                                // still has an unset cell whenever a pick is made; at frame 21
                                // every cell is set.
                                do {
                                    cell = PaintUtils.random.nextInt(PaintUtils.grid[column].length);
                                } while (PaintUtils.grid[column][cell] == 1);
                                PaintUtils.grid[column][cell] = 1;
                                // All set cells are drawn on every frame, not only the new one,
                                // because the mask bitmap is built from scratch for each frame.
                                for (int rowIndex = 0; rowIndex < PaintUtils.grid[column].length; rowIndex++) {
                                    if (PaintUtils.grid[column][rowIndex] == 1) {
                                        float cellX = column;
                                        float cellY = rowIndex;
                                        canvas4.drawRoundRect(new RectF(cellX * cellWidth, cellY * cellHeight, (cellX + 1.0f) * cellWidth, (cellY + 1.0f) * cellHeight), 0.0f, 0.0f, paint4);
                                    }
                                }
                            }
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap7, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 33) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap5);
                            float sw = (float) screenWidth;
                            float steps = 21;
                            // Only the band from top-right to bottom-left. Its offsets use 21
                            // steps rather than 42 as in effect 29, so they reach the full width
                            // and height at frame 21.
                            float tw = sw / steps * f2;
                            float sh = (float) screenHeight;
                            float th = sh / steps * f2;
                            Path path = new Path();
                            float rightX = sw - tw;
                            path.moveTo(rightX, 0.0f);
                            path.lineTo(sw, 0.0f);
                            path.lineTo(sw, th);
                            path.lineTo(tw, sh);
                            path.lineTo(0.0f, sh);
                            path.lineTo(0.0f, sh - th);
                            path.lineTo(rightX, 0.0f);
                            path.close();
                            canvas3.drawPath(path, paint2);
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 34) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap5);
                            float sw = (float) screenWidth;
                            float steps = 21;
                            // Only the band along the top-left to bottom-right diagonal, the other
                            // half of effect 29, with offsets reaching the full width and height
                            // at frame 21.
                            float tw = sw / steps * f2;
                            float sh = (float) screenHeight;
                            float th = sh / steps * f2;
                            Path path = new Path();
                            path.moveTo(0.0f, th);
                            path.lineTo(0.0f, 0.0f);
                            path.lineTo(tw, 0.0f);
                            path.lineTo(sw, sh - th);
                            path.lineTo(sw, sh);
                            path.lineTo(sw - tw, sh);
                            path.lineTo(0.0f, th);
                            path.close();
                            canvas3.drawPath(path, paint2);
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 35) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap6 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            float steps = 21 * 2.0f;
                            // Centred rectangle with half sizes screenWidth × f2 / 42 and
                            // screenHeight × f2 / 42, which covers the whole frame at frame 21.
                            // centerX and centerY are integer halves.
                            float intervalX = screenWidth / steps * f2;
                            float intervalY = screenHeight / steps * f2;
                            float centerX = screenWidth / 2;
                            float centerY = screenHeight / 2;
                            new Canvas(bitmap6).drawRect(new RectF(centerX - intervalX, centerY - intervalY, intervalX + centerX, intervalY + centerY), paint2);
                            finalCanvas.drawBitmap(bitmap6, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 36) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap5);
                            float sw = (float) screenWidth;
                            float steps = 21 * 2.0f;
                            // Four bars grow inward from the edges: left and right bars intervalX
                            // wide over the full height, and top and bottom bars intervalY tall
                            // between them. The open subpaths are closed implicitly when filled,
                            // and at frame 21 the bars meet at the centre.
                            float intervalX = sw / steps * f2;
                            float sh = (float) screenHeight;
                            float intervalY = sh / steps * f2;
                            Path path = new Path();
                            path.moveTo(0.0f, 0.0f);
                            path.lineTo(0.0f, sh);
                            path.lineTo(intervalX, sh);
                            path.lineTo(intervalX, 0.0f);
                            path.moveTo(sw, sh);
                            path.lineTo(sw, 0.0f);
                            float rightX = sw - intervalX;
                            path.lineTo(rightX, 0.0f);
                            path.lineTo(rightX, sh);
                            path.moveTo(intervalX, intervalY);
                            path.lineTo(intervalX, 0.0f);
                            path.lineTo(rightX, 0.0f);
                            path.lineTo(rightX, intervalY);
                            float bottomY = sh - intervalY;
                            path.moveTo(intervalX, bottomY);
                            path.lineTo(intervalX, sh);
                            path.lineTo(rightX, sh);
                            path.lineTo(rightX, bottomY);
                            canvas3.drawPath(path, paint2);
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 37) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Bitmap bitmap6 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap6);
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            // Ten horizontal bands of height screenHeight / 10. In each band the
                            // painted part grows down from the band top by f2 × bandHeight / 21.
                            // For height 1280 the bands are 128 px, and frame 7 paints the top
                            // 42.67 px, truncated to an int by Rect.
                            float bandHeight = screenHeight / 10.0f;
                            float intervalY = f2 * bandHeight / 21;
                            for (int i5 = 0; i5 < 10; i5++) {
                                float bandTop = i5 * bandHeight;
                                canvas3.drawRect(new Rect(0, (int) bandTop, screenWidth, (int) (bandTop + intervalY)), paint2);
                            }
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap6, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 38) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Bitmap bitmap6 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap6);
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            // The same as effect 37 turned sideways: ten vertical bands, each
                            // filled from its left edge by bandWidth × f2 / 21.
                            float bandWidth = screenWidth / 10.0f;
                            float intervalX = bandWidth / 21 * f2;
                            for (int i5 = 0; i5 < 10; i5++) {
                                float bandLeft = i5 * bandWidth;
                                canvas3.drawRect(new Rect((int) bandLeft, 0, (int) (bandLeft + intervalX), screenHeight), paint2);
                            }
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap6, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 39) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint5 = new Paint();
                            paint5.setColor(-16777216);
                            paint5.setAntiAlias(true);
                            paint5.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            // A circle from the top-left corner whose radius grows to the full
                            // diagonal at frame 21.
                            new Canvas(bitmap5).drawCircle(0.0f, 0.0f, (float) Math.sqrt(screenHeight * screenHeight + screenWidth * screenWidth) / 21 * f2, paint5);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 40) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint6 = new Paint();
                            paint6.setColor(-16777216);
                            paint6.setAntiAlias(true);
                            paint6.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap6 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas4 = new Canvas(bitmap6);
                            // Works in two stages. The top half fills from the left at sw / 10.5
                            // per frame and is full from frame 11 on. The bottom half starts once
                            // f2 ≥ 11 and grows from the right by sw / 10 per whole unit of
                            // (int)(f2 - 10.5): frame 11 gives width 0, frame 12 gives sw / 10,
                            // and frame 21 gives (int)10.5 = 10, the full width.
                            float halfSteps = 21 / 2.0f;
                            float sw = (float) screenWidth;
                            float sh = (float) screenHeight;
                            float halfHeight = sh / 2.0f;
                            canvas4.drawRoundRect(new RectF(0.0f, 0.0f, sw / halfSteps * f2, halfHeight), 0.0f, 0.0f, paint6);
                            if (f2 >= 0.5f + halfSteps) {
                                canvas4.drawRoundRect(new RectF(sw - sw / (20 / 2.0f) * (int) (f2 - halfSteps), halfHeight, sw, sh), 0.0f, 0.0f, paint6);
                            }
                            finalCanvas.drawBitmap(bitmap6, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 41) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            // Like effect 39 but growing from the top-right corner.
                            new Canvas(bitmap5).drawCircle((float) screenWidth, 0.0f, (float) Math.sqrt(screenHeight * screenHeight + screenWidth * screenWidth) / 21 * f2, paint2);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 42) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap5);
                            float sw = (float) screenWidth;
                            float steps = 21 * 2.0f;
                            // Four rectangles grow from the corners, each tw by th. At frame 21
                            // each is half the width by half the height, so together they cover
                            // the frame.
                            float tw = sw / steps * f2;
                            float sh = (float) screenHeight;
                            float th = sh / steps * f2;
                            Path path = new Path();
                            path.moveTo(0.0f, 0.0f);
                            path.lineTo(tw, 0.0f);
                            path.lineTo(tw, th);
                            path.lineTo(0.0f, th);
                            path.lineTo(0.0f, 0.0f);
                            path.close();
                            path.moveTo(sw, 0.0f);
                            float rightX = sw - tw;
                            path.lineTo(rightX, 0.0f);
                            path.lineTo(rightX, th);
                            path.lineTo(sw, th);
                            path.lineTo(sw, 0.0f);
                            path.close();
                            path.moveTo(sw, sh);
                            path.lineTo(rightX, sh);
                            float bottomY = sh - th;
                            path.lineTo(rightX, bottomY);
                            path.lineTo(sw, bottomY);
                            path.lineTo(sw, sh);
                            path.close();
                            path.moveTo(0.0f, sh);
                            path.lineTo(tw, sh);
                            path.lineTo(tw, bottomY);
                            path.lineTo(0.0f, bottomY);
                            path.lineTo(0.0f, 0.0f);
                            path.close();
                            canvas3.drawPath(path, paint2);
                            FrameUtils.resetMaskPaint();
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 43) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint2 = new Paint();
                            paint2.setColor(-16777216);
                            paint2.setAntiAlias(true);
                            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap5);
                            float sw = (float) screenWidth;
                            float steps = 21;
                            // Four triangles share the centre as their apex. Each has a base on
                            // one edge that starts at a corner and grows by ww or wh per frame:
                            // the bottom edge from the left, the right edge from the bottom, the
                            // top edge from the right and the left edge from the top. At frame 21
                            // each base covers its whole edge and the triangles tile the frame.
                            float ww = sw / steps * f2;
                            float sh = (float) screenHeight;
                            float wh = sh / steps * f2;
                            Path path = new Path();
                            float centerX = sw / 2.0f;
                            float centerY = sh / 2.0f;
                            path.moveTo(centerX, centerY);
                            path.lineTo(0.0f, sh);
                            path.lineTo(ww, sh);
                            path.close();
                            path.moveTo(centerX, centerY);
                            path.lineTo(sw, sh);
                            path.lineTo(sw, sh - wh);
                            path.close();
                            path.moveTo(centerX, centerY);
                            path.lineTo(sw, 0.0f);
                            path.lineTo(sw - ww, 0.0f);
                            path.close();
                            path.moveTo(centerX, centerY);
                            path.lineTo(0.0f, 0.0f);
                            path.lineTo(0.0f, wh);
                            path.close();
                            canvas3.drawPath(path, paint2);
                            finalCanvas.drawBitmap(bitmap5, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 44) {

                            int screenWidth = MultiImageEditVideoActivity.screenWidth;
                            int screenHeight = MultiImageEditVideoActivity.screenHeight;
                            Paint paint4 = new Paint();
                            paint4.setColor(-16777216);
                            paint4.setAntiAlias(true);
                            paint4.setStyle(Paint.Style.FILL_AND_STROKE);
                            Bitmap bitmap6 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas3 = new Canvas(bitmap6);
                            float sw = (float) screenWidth;
                            float steps = 21;
                            // Two corner triangles, top-left and bottom-right, with legs tw and
                            // th. At frame 21 each is half the frame cut along a diagonal, so
                            // together they cover it.
                            float tw = sw / steps * f2;
                            float sh = (float) screenHeight;
                            float th = sh / steps * f2;
                            Path path = new Path();
                            path.moveTo(0.0f, th);
                            path.lineTo(tw, 0.0f);
                            path.lineTo(0.0f, 0.0f);
                            path.close();
                            path.moveTo(sw - tw, sh);
                            path.lineTo(sw, sh - th);
                            path.lineTo(sw, sh);
                            path.close();
                            canvas3.drawPath(path, paint4);
                            finalCanvas.drawBitmap(bitmap6, 0.0f, 0.0f, erasePaint);

                        } else if (effectId == 45) {
                            // Mask taken from FrameUtils.topEraseMask for this frame index.
                            finalCanvas.drawBitmap(FrameUtils.topEraseMask(screenWidth, screenHeight, frameIndex), 0.0f, 0.0f, erasePaint);
                        }
                        // The next image is drawn first and the masked current image on top of it.
                        // Both are drawn at the origin; the pictures were scaled to the video size
                        // when taken from bitmapList, so they fill the screenWidth by screenHeight frame.
                        Bitmap bmOverlay = Bitmap.createBitmap(MultiImageEditVideoActivity.screenWidth, MultiImageEditVideoActivity.screenHeight, Bitmap.Config.ARGB_8888);
                        Canvas overlayCanvas = new Canvas(bmOverlay);
                        overlayCanvas.drawBitmap(nextBitmap, 0.0f, 0.0f, null);
                        overlayCanvas.drawBitmap(finalSnapshot, 0.0f, 0.0f, new Paint());
                        if (MultiImageEditVideoActivity.isCancelled) {
                            break;
                        }

                        // Files are named as in generateEffectFrames, so frame 21 is img21.jpg in
                        // this pair's folder.
                        File destinationFile = new File(saveDir, String.format("img%02d.jpg", frameIndex));
                        try {
                            if (destinationFile.exists()) {
                                destinationFile.delete();
                            }
                            if (MultiImageEditVideoActivity.isCancelled) {
                                break;
                            }
                            FileOutputStream os = new FileOutputStream(destinationFile);
                            bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, os);
                            os.close();
                            // A cancel that arrives after the write leaves the file on disk but
                            // keeps its path out of the list.
                            if (MultiImageEditVideoActivity.isCancelled) {
                                break;
                            }
                            SelectedImage selectedImage = new SelectedImage();
                            selectedImage.imagePath = destinationFile.getAbsolutePath();
                            MultiImageEditVideoActivity.this.arrayListOfImages.add(selectedImage);
                            // The index advances once the file is written and its path appended,
                            // which keeps list order equal to frame order; a frame that can't be
                            // written is skipped.
                            effectIndex = frameIndex + 1;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            effectIndex = frameIndex + 1;
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            effectIndex = frameIndex + 1;
                        }
                    }
                    // The end image becomes the next pair's start image, as in
                    // generateEffectFrames.
                    currentBitmap = nextBitmap;
                }
                // A cancelled run clears isGenerating and hands a MultiImageShowRunnable to the UI
                // thread; a finished run sets isGenerating and posts a HideOverlayRunnable.
                if (MultiImageEditVideoActivity.isCancelled) {
                    MultiImageEditVideoActivity.isGenerating = false;
                    MultiImageEditVideoActivity.this.runOnUiThread(new MultiImageShowRunnable(MultiImageEditVideoActivity.this));
                    return;
                }

                MultiImageEditVideoActivity.isGenerating = true;
                MultiImageEditVideoActivity.this.runOnUiThread(new HideOverlayRunnable(MultiImageEditVideoActivity.this));
            }
        }).start();
    }


    /**
     * Draws the frame at image_position, then posts playbackRunnable to call itself after
     * frameInterval. Each call re-reads the list size, so the seek bar maximum, the end time and
     * lastFrame follow frames still being added. Exceptions such as an index past the list are
     * caught and printed, and the chain then stops because nothing is reposted.
     */
    public void showFrames() {

        try {
            this.lastFrame = this.arrayListOfImages.size() - 1;
            this.frameInterval = this.fps * 10;
            this.videoSeekBar.setProgress(this.image_position);
            this.videoSeekBar.setMax(this.arrayListOfImages.size());
            // The listener is replaced on every call. Seek bar progress is a frame index: dragging
            // to 47 at fps 9 shows 47 / 9 = 5 and seeks the music to 5000 ms, because the division
            // is done on ints.
            this.videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    MultiImageEditVideoActivity.this.tvCurrentTime.setText(FileUtils.formatTime(progress / MultiImageEditVideoActivity.this.fps));
                    MultiImageEditVideoActivity.this.image_position = progress;
                    // Only drags by the user move the audio; progress updates made by playback
                    // leave the music running.
                    if (MultiImageEditVideoActivity.this.audioPlayer != null && fromUser) {
                        MultiImageEditVideoActivity.this.audioPlayer.seekTo(progress / MultiImageEditVideoActivity.this.fps * 1000);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Total length as the frame count divided by fps with integer division, the same unit
            // the seek listener passes to formatTime; 88 frames give 88 / 9 = 9.
            final long minutes = this.arrayListOfImages.size() / this.fps;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MultiImageEditVideoActivity.this.tvEndTime.setText(FileUtils.formatTime((int) minutes));
                }
            });

            // Each frame is decoded from its JPEG file, so the list holds only paths.
            Bitmap bitmap = BitmapFactory.decodeFile(this.arrayListOfImages.get(this.image_position).imagePath, new BitmapFactory.Options());
            previewImage.setImageBitmap(bitmap);
            // The overlay is picked for this same frame index, before image_position advances.
            updateBitmapPreview();
            this.image_position++;
            playbackHandler.postDelayed(this.playbackRunnable = new Runnable() {
                @Override
                public void run() {
                    // Past the end the chain stops instead of reposting, and the position and seek
                    // bar return to 0. The music player is rebuilt, so the next play starts the
                    // frames and the audio from the beginning.
                    if (MultiImageEditVideoActivity.this.image_position > MultiImageEditVideoActivity.this.lastFrame) {
                        MultiImageEditVideoActivity.this.image_position = 0;
                        MultiImageEditVideoActivity.this.tvCurrentTime.setText(FileUtils.formatTime(0));
                        MultiImageEditVideoActivity.playbackHandler.removeCallbacks(MultiImageEditVideoActivity.this.playbackRunnable);
                        MultiImageEditVideoActivity.this.btnPlayPause.setVisibility(View.VISIBLE);
                        MultiImageEditVideoActivity.this.isPlaying = false;
                        MultiImageEditVideoActivity.this.videoSeekBar.setProgress(0);
                        MultiImageEditVideoActivity.this.pauseMusic();
                        MultiImageEditVideoActivity.this.loadBackgroundMusic();
                        return;
                    }
                    MultiImageEditVideoActivity.this.showFrames();
                }
            }, this.frameInterval);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A null bitmap removes the frame (no drawable left, so prepareVideo has none to rescale);
     * otherwise the bitmap is stretched to the video size without filtering.
     */
    public void setFrameImage(Bitmap bitmap) {
        if (bitmap == null) {
            this.imageViewFrame.setImageDrawable(null);
        } else {
            this.imageViewFrame.setImageBitmap(Bitmap.createScaledBitmap(bitmap, MyApplication.videoWidth, MyApplication.videoHeight, false));
        }
    }

    @Override
    public void onBackPressed() {
        // Before leaving, one bitmap is removed from the shared MyApplication.bitmapList, which
        // outlives this screen: index 0 when StartEndImageActivity.selectedEnd is non-zero, and
        // the last index when selectedStart is non-zero. With both set, the list shrinks by two.
        if (StartEndImageActivity.selectedEnd != 0) {
            MyApplication.bitmapList.remove(0);
        }
        if (StartEndImageActivity.selectedStart != 0) {
            ArrayList<Bitmap> arrayList = MyApplication.bitmapList;
            arrayList.remove(arrayList.size() - 1);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the views and click listeners, sizes the preview box, sets up the transition,
        // frame and sticker pickers, starts generation with prepareVideo and then sets up the ad
        // area.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_edit_video);
        this.dConstraintLayout = (ConstraintLayout) findViewById(R.id.dConstraintLayout);
        this.btnPlayPause = (ImageView) findViewById(R.id.dPlayPause);
        this.imageViewFrame = (ImageView) findViewById(R.id.dFrameImage);
        this.overlayImage = (ImageView) findViewById(R.id.dOvrlayTransImage);
        this.previewImage = (ImageView) findViewById(R.id.dPreviewImage);
        this.progressPanel = (LinearLayout) findViewById(R.id.dProssessLiner);
        this.transitionPanel = (LinearLayout) findViewById(R.id.dTransitionLiner);
        this.bitmapFrame = (FrameLayout) findViewById(R.id.dBitmapFrame);
        this.effectPanel = (LinearLayout) findViewById(R.id.dEffectLiner);
        this.framePanel = (LinearLayout) findViewById(R.id.dFrameLiner);
        this.stickerPanel = (LinearLayout) findViewById(R.id.dStickerLiner);
        this.mmainRelativeLayout = (RelativeLayout) findViewById(R.id.dMainRelative);
        this.stickerRecyclerView = (RecyclerView) findViewById(R.id.dStickerRecycle);
        this.transitionRecyclerView = (RecyclerView) findViewById(R.id.dTransitionRecycle);
        this.effectRecyclerView = (RecyclerView) findViewById(R.id.dEffectRecycle);
        this.frameRecyclerView = (RecyclerView) findViewById(R.id.dFrameRecycle);
        this.videoSeekBar = (SeekBar) findViewById(R.id.dVideoPlaySeekBar);
        this.tvCurrentTime = (TextView) findViewById(R.id.dCurrenTime);
        this.tvEndTime = (TextView) findViewById(R.id.dEndTime);

        this.btnSave = (LinearLayout) findViewById(R.id.dSave);
        this.btnMore = (LinearLayout) findViewById(R.id.dMoreEffectImage);
        this.btnTransition = (LinearLayout) findViewById(R.id.dTransition);
        this.btnMusic = (LinearLayout) findViewById(R.id.dMusic);
        this.btnFrame = (LinearLayout) findViewById(R.id.dFrame);
        this.btnSticker = (LinearLayout) findViewById(R.id.dSticker);
        this.btnText = (LinearLayout) findViewById(R.id.dText);
        this.btnEffect = (LinearLayout) findViewById(R.id.dEffect);
        this.playPauseLayout = (RelativeLayout) findViewById(R.id.dPlayPauseRelative);
        this.btnSave.setOnClickListener(new GenerateVideoClickListener(this));
        this.btnMore.setOnClickListener(new MultiImageEffectOpenListener(this));
        this.btnTransition.setOnClickListener(new MultiImageEditOptionListener(this));
        this.btnMusic.setOnClickListener(new MultiImageMusicClickListener(this));
        this.btnFrame.setOnClickListener(new MultiImagePanelClickListener(this));
        this.btnSticker.setOnClickListener(new MultiImageButtonClickListener(this));
        this.btnText.setOnClickListener(new MultiImageTextClickListener(this));
        this.progressPanel.setOnClickListener(new MultiImageNoOpClickListener(this));
        this.btnEffect.setOnClickListener(new MultiImageEditClickListener(this));
        this.btnPlayPause.setOnClickListener(new MultiEditButtonListener(this));
        this.playPauseLayout.setOnClickListener(new MultiEditAltButtonListener(this));
        FileUtils.clearTempFolder();
        ConstraintSet set = new ConstraintSet();
        set.clone(this.dConstraintLayout);

        // The preview box takes the video's aspect ratio, 1:1 when MyApplication.isSquare is set
        // and 9:16 otherwise, by cloning the layout's constraints, changing them and applying them
        // back.
        if (MyApplication.isSquare) {
            set.setDimensionRatio(this.mmainRelativeLayout.getId(), "1:1");
        } else {
            set.setDimensionRatio(this.mmainRelativeLayout.getId(), "9:16");
        }
        set.applyTo(this.dConstraintLayout);

        screenWidth = MyApplication.videoWidth;
        screenHeight = MyApplication.videoHeight;
        // Each new screen defaults to random per-pair transitions from firstGroupIds.
        useRandomEffect = true;
        this.CURRENT_EFFECT_TYPE = 0;
        stickerView = (StickerView) findViewById(R.id.dStickerView);
        FileUtils.resetStickerView(stickerView);
        this.frameAssets = ActivityLauncher.loadFrameNames(this);
        this.stickerAssets = ActivityLauncher.loadStickerNames(this);
        // The transition panel is the one open at start; showPanel hides the other three.
        showPanel(this.transitionPanel);
        this.transitionAdapter = new Effect3dAdapter(this);
        this.transitionRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
        this.transitionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.transitionRecyclerView.setAdapter(this.transitionAdapter);
        Effect3dAdapter adapter = this.transitionAdapter;
        try {
            // Marks position 0 as selected and redraws the picker; a failure here is printed and
            // does not stop onCreate.
            adapter.selectedPosition = 0;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Taps on items reach MultiImageFilterListener through ItemClickListener rather than
        // through the adapter; the frame and sticker pickers below work the same way.
        this.transitionRecyclerView.addOnItemTouchListener(new ItemClickListener(getApplicationContext(), new MultiImageFilterListener(this)));
        this.frameAdapter = new FrameAdapter(this.frameAssets, this);
        this.frameRecyclerView.setHasFixedSize(true);
        this.frameRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.frameRecyclerView.setAdapter(this.frameAdapter);
        this.frameRecyclerView.addOnItemTouchListener(new ItemClickListener(getApplicationContext(), new MultiImageBitmapListener(this)));
        this.stickerAdapter = new StickerAdapter(this.stickerAssets, this);
        this.stickerRecyclerView.setHasFixedSize(true);
        this.stickerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.stickerRecyclerView.setAdapter(this.stickerAdapter);
        this.stickerRecyclerView.addOnItemTouchListener(new ItemClickListener(getApplicationContext(), new MultiImageStickerListener(this)));
        // Rendering starts here; the ad area is set up afterwards.
        prepareVideo();

        this.bannerAdLayout = (FrameLayout) findViewById(R.id.dAdBanner);
        this.customAdLayout = (FrameLayout) findViewById(R.id.dAdCustom);
        this.mainBannerAdLayout = (FrameLayout) findViewById(R.id.main_bannerAdLayout);
        // When SplashActivity.adNetwork equals the default network, the banner container is shown
        // and MultiImageAdLoader is posted to the container's message queue, so it runs after
        // onCreate returns. Otherwise the banner and its label are hidden and AdManager.showPromo
        // fills the custom layout.
        if (SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            this.bannerAdLayout.setVisibility(View.VISIBLE);
            this.customAdLayout.setVisibility(View.GONE);
            this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            this.adContainer.post(new MultiImageAdLoader(this));
        } else {
            this.bannerAdLayout.setVisibility(View.GONE);
            findViewById(R.id.txt_ad).setVisibility(View.GONE);
            this.customAdLayout.setVisibility(View.VISIBLE);
            AdManager.showPromo(this, mainBannerAdLayout);
        }
    }


    /**
     * Builds and runs the export command. Input 0 is the concat list at path str, and the output
     * is an mp4 in FileUtils.myCreationFolder named from the current time. It relies on pd from
     * prepareVideo, whose count view is made visible and handed to ExportProgressListener together
     * with the output path.
     */
    public void exportVideo(String str) {
        final TextView textView = (TextView) this.pd.findViewById(R.id.dDiloagCount);
        textView.setVisibility(View.VISIBLE);
        // The whole bitmapFrame layout is saved as one image and used as the topmost layer.
        this.overlayPath = FileUtils.saveLayoutAsImage(this.bitmapFrame, this);
        // Length in seconds: the frame count divided by fps with integer division, plus one. 88
        // frames at fps 9 give 88 / 9 + 1 = 10.
        final int audioDurationSeconds = (this.arrayListOfImages.size() / this.fps) + 1;

        if (!FileUtils.tempFolder.exists()) {
            FileUtils.tempFolder.mkdirs();
        }
        // The dcim and creation folders use mkdir, which creates only the last path level.
        if (!FileUtils.dcimFolder.exists()) {
            FileUtils.dcimFolder.mkdir();
        }

        if (!FileUtils.myCreationFolder.exists()) {
            FileUtils.myCreationFolder.mkdir();
        }

        StringBuilder append = new StringBuilder().append("Video_");

        // The file name carries the time down to the second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        final String myDir = new File(FileUtils.myCreationFolder, append.append(timeStamp).append(".mp4").toString()).getAbsolutePath();


        StringBuilder commandBuilder = new StringBuilder();
        // -y lets ffmpeg overwrite an existing output of the same name without asking.
        commandBuilder.append("-y ");
        commandBuilder.append("-r 9");
        commandBuilder.append(" -f ");
        // -safe 0 allows absolute paths inside the concat list.
        commandBuilder.append("concat ").append("-safe ");
        // Input 0 is the concat list at 9 fps, input 1 the looped overlay sequence
        // folderName_%03d.png at 9 fps, and input 2 the saved layout image, looped. folderPath and
        // folderName are whatever updateBitmapPreview set last, so the export uses the overlay
        // that was shown last.
        commandBuilder.append("0 ").append("-i ").append(str).append(" -loop 1 -r 9 -i ").append(folderPath + File.separator + folderName + "_%03d.png").append(" -loop 1 -i ").append(this.overlayPath);
        File musicFile = FileUtils.videoMusicFile;

        // Music comes from the chosen videoMusicFile if it exists, otherwise from
        // FileUtils.tempAudioFile.
        String mPath = ((!musicFile.exists() ? FileUtils.tempAudioFile : musicFile).getAbsolutePath());
        // The filter graph loops the audio file without end (loop=0) and rebuilds its timestamps
        // from the sample count, so repeats keep counting up. It then scales the overlay sequence
        // to the video size, lays it over the frames at 0,0, and lays the saved layout image over
        // that. The -t limit below cuts the looped audio to the video length.
        commandBuilder.append(" -filter_complex amovie=" + mPath + ":loop=0,asetpts=N/SR/TB[a];[1:v]scale=" + MyApplication.videoWidth + ":" + MyApplication.videoHeight + "[ovr];[0:v][ovr]overlay=0:0[ovr2];[ovr2][2:v]overlay=0:0");
        commandBuilder.append(" -strict ").append("experimental ").append("-map 0:v -map [a] -c:v copy -c:a aac");
        commandBuilder.append(" -t ").append(audioDurationSeconds);
        commandBuilder.append(" -c:v ").append("libx264 ").append("-preset ultrafast ").append("-pix_fmt ").append("yuv420p ").append(myDir);

        // CommandRunner receives the length scaled by 1,000,000 together with
        // ExportProgressListener, which gets the count view and the output path.
        CommandRunner.execute(commandBuilder.toString(), audioDurationSeconds * 1000000, new ExportProgressListener(MultiImageEditVideoActivity.this, textView, myDir));
    }


    /**
     * Builds a looping player for the video music: FileUtils.videoMusicFile when it exists,
     * otherwise the bundled R.raw.happy track. Every call starts a new player at position 0, which
     * is how showFrames and prepareVideo restart the audio.
     */
    public void loadBackgroundMusic() {
        // The player this call replaces is let go first.
        if (this.audioPlayer != null) {
            this.audioPlayer.release();
        }
        File musicFile = FileUtils.videoMusicFile;
        if (musicFile.exists()) {
            VIDEO_MUSIC_PATH = musicFile.getAbsolutePath();
            this.audioPlayer = MediaPlayer.create(this, Uri.parse(VIDEO_MUSIC_PATH));
            // MediaPlayer.create returns null when the file can't be opened, so looping is set
            // only on a player that exists.
            if (this.audioPlayer != null) {
                this.audioPlayer.setLooping(true);
            }
            return;
        }
        this.audioPlayer = MediaPlayer.create(this, R.raw.happy);
        this.audioPlayer.setLooping(true);
    }

    /**
     * Pauses only a player that is playing. isPlaying can throw IllegalStateException for a player
     * in an invalid state, and the catch keeps that from escaping to the caller.
     */
    public void pauseMusic() {
        MediaPlayer mediaPlayer = this.audioPlayer;
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    this.audioPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the player only when it is not already playing; after pauseMusic it continues from
     * where it stopped.
     */
    public void resumeMusic() {
        MediaPlayer mediaPlayer = this.audioPlayer;
        if (mediaPlayer != null) {
            try {
                if (!mediaPlayer.isPlaying()) {
                    this.audioPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The four option panels are exclusive: all are hidden, then only the given one is shown.
     */
    public final void showPanel(LinearLayout panel) {
        this.effectPanel.setVisibility(View.GONE);
        this.transitionPanel.setVisibility(View.GONE);
        this.framePanel.setVisibility(View.GONE);
        this.stickerPanel.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroy() {
        // Frees what the screen holds: the native ad, both handler chains, the music player and
        // the banner view.
        super.onDestroy();
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        // Stops the frame-count poll and the frame chain so they do not touch the dialog or views
        // after destruction.
        playbackHandler.removeCallbacks(this.playbackRunnable);
        Runnable runnable = this.progressRunnable;
        if (runnable != null) {
            Handler handler = this.progressHandler;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }

        MediaPlayer mediaPlayer = this.audioPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (adView != null) {
            adView.destroy();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses music and frames together and shows the play button, but only when the music is
        // playing at that moment.
        MediaPlayer mediaPlayer = this.audioPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.audioPlayer.pause();
            this.btnPlayPause.setVisibility(View.VISIBLE);
            this.isPlaying = false;
            playbackHandler.removeCallbacks(this.playbackRunnable);
        }
        if (adView != null) {
            adView.pause();
        }
    }


    @Override
    public void onResume() {
        // loadData runs on every resume, including the first one after onCreate. When the overlay
        // folder has entries, the overlay list is rebuilt, and unless
        // MyApplication.isEffectChanged is set, so is the music player.
        loadData();
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Pausing stops the frame chain and the music and shows the play button. Playing from past the
     * end only rewinds to 0; otherwise the button hides, the music resumes and showFrames
     * continues from image_position. isPlaying becomes true in both play cases.
     */
    public void togglePlayPause() {
        if (isPlaying) {
            btnPlayPause.setVisibility(View.VISIBLE);
            isPlaying = false;
            playbackHandler.removeCallbacks(playbackRunnable);
            pauseMusic();
            return;
        }
        if (image_position > lastFrame) {
            image_position = 0;
        } else {
            btnPlayPause.setVisibility(View.GONE);
            resumeMusic();
            showFrames();
        }
        isPlaying = true;
    }

    /**
     * Shows the overlay image for the current frame from the overlay folder at folderPositionId,
     * and records folderName and folderPath, which exportVideo uses for its overlay input.
     */
    public final void updateBitmapPreview() {
        // With no overlay folder listed yet, the frame plays without an overlay.
        if (folderList == null) {
            return;
        }
        String fullPath = folderList.get(folderPositionId);

        // folderName is the last path segment; for an entry /x/abc the path becomes /x/abc/abc
        // followed by MyApplication.frameSuffix.
        folderName = fullPath.substring(fullPath.lastIndexOf('/') + 1, fullPath.length());
        folderPath = folderList.get(folderPositionId) + "/" + folderName + MyApplication.frameSuffix;


        File[] listOfFile = new File(folderPath).listFiles();
        // Arrays.asList is backed by the array, so sorting the list sorts listOfFile in place by
        // path name and gives a stable frame order.
        Collections.sort(Arrays.asList(listOfFile));
        if (listOfFile.length <= 0) {
            return;
        }
        // The overlay loops on its own file count: with 30 overlay files, frame 47 shows file 47 %
        // 30 = 17.
        this.selected = this.image_position % listOfFile.length;
        Bitmap bitmap = BitmapFactory.decodeFile(listOfFile[this.selected].getAbsolutePath(), new BitmapFactory.Options());
        this.overlayImage.setImageBitmap(bitmap);
    }

}
