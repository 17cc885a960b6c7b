/*
 * Edits one picture from the shared MyApplication.bitmapList, chosen by the imageCount in the
 * mIntentData extra, and frames it at 1:1 or 9:16 according to MyApplication.isSquare. Five bottom
 * tabs hand their clicks to listener classes, and selectTab decides which panel is visible: the
 * sticker list, the adjustment sliders or the filter list. A crop result comes back through
 * onActivityResult and replaces both the list entry and currentBitmap. The brightness, contrast
 * and saturation sliders call applyColorFilter to display a filtered copy, leaving currentBitmap
 * unchanged. The ad network chosen in SplashActivity picks between a banner and a promo layout,
 * and adView follows the activity lifecycle.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.StickerView.StickerView;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;

import app.listener.EffectListLoader;
import app.listener.ImageEditAdLoader;
import app.listener.StickerInvalidateClickListener;
import app.listener.ImageEditShareClickListener;
import app.listener.ImageEditCropClickListener;
import app.listener.ImageEditToolClickListener;
import app.listener.ImageEditEffectClickListener;
import app.listener.ImageEditTextClickListener;
import app.listener.ImageEditDoneClickListener;
import app.listener.ImageEditItemClickListener;
import app.adapter.FilterAdapter;
import app.adapter.StickerAdapter;
import app.crop.CropResultData;
import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;
import app.ui.pageflip.ItemClickListener;

public class ImageEditActivity extends AppCompatActivity implements FilterAdapter.FilterSelectListener {

    /**
     * Static, so it is shared by every instance of the class and refers to whichever view the
     * latest onCreate found in its layout.
     */
    public static StickerView stickerView;
    public ImageView editImageView;
    public LinearLayout adjustmentTab;
    public LinearLayout cropTab;
    public LinearLayout textTab;
    public LinearLayout stickerTab;
    public LinearLayout filterTab;
    public ImageView doneButton;
    public boolean multiMode;
    /**
     * Position in MyApplication.bitmapList of the picture being edited. It must be a valid index
     * there, because onCreate reads that entry and a successful crop overwrites it without any
     * check.
     */
    public int imageIndex;
    public LinearLayout bottomLayout;
    public String[] filterNames;
    /**
     * The unfiltered working image. The sliders always draw from it, and outside onCreate only a
     * successful crop replaces it.
     */
    public Bitmap currentBitmap;
    public RelativeLayout mainLayout;
    public RecyclerView filterRecycler;
    public RecyclerView stickerRecycler;
    public SeekBar brightnessSeekBar;
    public SeekBar contrastSeekBar;
    public SeekBar saturationSeekBar;
    public ConstraintLayout rootLayout;
    public LinearLayout adjustmentLayout;
    public FrameLayout adBannerLayout;
    public FrameLayout adContainer;
    public FrameLayout customAdLayout;
    public FrameLayout bannerAdLayout;
    /**
     * Holds the StickerAdapter built over filterNames that onCreate attaches to stickerRecycler.
     */
    public StickerAdapter filterAdapter;
    /**
     * Progress dialog shown just before EffectListLoader starts on its own thread.
     */
    public Dialog loadingDialog;
    public AdView adView;
    public ProgressBar progressBar;

    /**
     * Hides all three panels and clears the activated state of all five tabs before activating
     * view, so exactly one tab is highlighted. The sticker, adjustment and filter tabs also reveal
     * their panel; crop and text only move the highlight. view must be a direct child of
     * bottomLayout, because indexOfChild returns -1 for anything else and getChildAt(-1) returns
     * null.
     */
    public static void selectTab(ImageEditActivity activity, View view) {
        activity.filterRecycler.setVisibility(View.GONE);
        activity.stickerRecycler.setVisibility(View.GONE);
        activity.adjustmentLayout.setVisibility(View.GONE);

        activity.bottomLayout.getChildAt(activity.bottomLayout.indexOfChild(activity.textTab)).setActivated(false);
        activity.bottomLayout.getChildAt(activity.bottomLayout.indexOfChild(activity.stickerTab)).setActivated(false);
        activity.bottomLayout.getChildAt(activity.bottomLayout.indexOfChild(activity.cropTab)).setActivated(false);
        activity.bottomLayout.getChildAt(activity.bottomLayout.indexOfChild(activity.filterTab)).setActivated(false);
        activity.bottomLayout.getChildAt(activity.bottomLayout.indexOfChild(activity.adjustmentTab)).setActivated(false);

        activity.bottomLayout.getChildAt(activity.bottomLayout.indexOfChild(view)).setActivated(true);
        if (view == activity.findViewById(R.id.dSticker)) {
            activity.stickerRecycler.setVisibility(View.VISIBLE);
        } else if (view == activity.findViewById(R.id.dAdjustment)) {
            activity.adjustmentLayout.setVisibility(View.VISIBLE);
        } else if (view == activity.findViewById(R.id.dFilter)) {
            activity.filterRecycler.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 203 is the crop request code. The result arrives as a CropResultData parcelable under
        // CROP_IMAGE_EXTRA_RESULT, and cropResultData is null when no intent came back.
        if (requestCode == 203) {
            CropResultData cropResultData = intent != null ? intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            if (resultCode == RESULT_OK) {
                Uri uri = cropResultData.uri;

                StringBuilder sb = new StringBuilder();
                sb.append("CropUri==> ");
                sb.append(uri);

                // The cropped image is decoded from its uri and written back into the shared list
                // at imageIndex, so later readers of bitmapList see the crop. currentBitmap then
                // follows it, so the sliders work on the cropped image.
                MyApplication.bitmapList.set(imageIndex, ActivityLauncher.decodeImage(uri.toString(), false));
                currentBitmap = MyApplication.bitmapList.get(imageIndex);

                editImageView.setImageBitmap(currentBitmap);

            } else if (resultCode == 204) {
                try {
                    Toast.makeText(this, cropResultData.error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_imag_edit);
        rootLayout = (ConstraintLayout) findViewById(R.id.dConstraintLayout);
        doneButton = (ImageView) findViewById(R.id.dDone);
        editImageView = (ImageView) findViewById(R.id.dEditImage);
        adjustmentLayout = (LinearLayout) findViewById(R.id.dAdjustmentLayout);
        adjustmentTab = (LinearLayout) findViewById(R.id.dAdjustment);
        cropTab = (LinearLayout) findViewById(R.id.dCrop);
        filterTab = (LinearLayout) findViewById(R.id.dFilter);
        stickerTab = (LinearLayout) findViewById(R.id.dSticker);
        textTab = (LinearLayout) findViewById(R.id.dText);
        bottomLayout = (LinearLayout) findViewById(R.id.dBottomLayout);
        mainLayout = (RelativeLayout) findViewById(R.id.dMainRelative);
        filterRecycler = (RecyclerView) findViewById(R.id.dFilterRecycle);
        stickerRecycler = (RecyclerView) findViewById(R.id.dStrickerRecycle);
        brightnessSeekBar = (SeekBar) findViewById(R.id.SB_Brightness);
        contrastSeekBar = (SeekBar) findViewById(R.id.dContrastSeekbar);
        saturationSeekBar = (SeekBar) findViewById(R.id.dSaturationSeekbar);
        progressBar = (ProgressBar) findViewById(R.id.dProgressBar);

        editImageView.setOnClickListener(new StickerInvalidateClickListener(this));
        adjustmentTab.setOnClickListener(new ImageEditShareClickListener(this));
        cropTab.setOnClickListener(new ImageEditCropClickListener(this));
        filterTab.setOnClickListener(new ImageEditToolClickListener(this));
        stickerTab.setOnClickListener(new ImageEditEffectClickListener(this));
        textTab.setOnClickListener(new ImageEditTextClickListener(this));
        doneButton.setOnClickListener(new ImageEditDoneClickListener(this));

        doneButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // Both values come from the SelectionInfo that earlier screens put under mIntentData:
        // imageCount becomes the list index and selected becomes multiMode.
        imageIndex = ((SelectionInfo) getIntent().getSerializableExtra("mIntentData")).imageCount;
        multiMode = ((SelectionInfo) getIntent().getSerializableExtra("mIntentData")).selected;

        currentBitmap = MyApplication.bitmapList.get(imageIndex);

        // isSquare true gives a 1:1 main area, false gives 9:16; the ratio is applied to
        // mainLayout through ConstraintSet on rootLayout.
        String ratio = MyApplication.isSquare ? "1:1" : "9:16";
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        set.setDimensionRatio(mainLayout.getId(), ratio);
        set.applyTo(rootLayout);

        stickerView = (StickerView) findViewById(R.id.dStickerView);

        editImageView.setImageBitmap(currentBitmap);

        // runOnUiThread runs the block at once when it is called on the UI thread, as it is here
        // from onCreate, so the lists are set up before onCreate continues.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This reset runs after stickerView was pointed at this layout's view, so it acts
                // on the new view rather than on one from an earlier instance.
                FileUtils.resetStickerView(stickerView);
                filterNames = ActivityLauncher.loadStickerNames(ImageEditActivity.this);
                filterAdapter = new StickerAdapter(filterNames, ImageEditActivity.this);
                stickerRecycler.setHasFixedSize(true);
                stickerRecycler.setLayoutManager(new LinearLayoutManager(ImageEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
                stickerRecycler.setAdapter(filterAdapter);
                stickerRecycler.addOnItemTouchListener(new ItemClickListener(getApplicationContext(), new ImageEditItemClickListener(ImageEditActivity.this)));

                // The filter list gets only its layout manager here; this class never attaches an
                // adapter to it.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ImageEditActivity.this, LinearLayoutManager.HORIZONTAL, false);
                linearLayoutManager.setOrientation(0);
                filterRecycler.setLayoutManager(linearLayoutManager);
                filterRecycler.setHasFixedSize(true);

                // The dialog is shown first and kept in loadingDialog, and only then does the
                // loader thread start with this activity.
                loadingDialog = FileUtils.showProgressDialog(ImageEditActivity.this);
                new Thread(new EffectListLoader(ImageEditActivity.this)).start();
            }
        });
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change redraws from currentBitmap, so the sliders do not stack: only the
                // last slider moved takes effect. Type 4 is the brightness matrix.
                editImageView.setImageBitmap(applyColorFilter(currentBitmap, progress, 4));
                editImageView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Type 3 is the contrast matrix. At progress 0 its scale is 1 and its offset 0, so
                // the image is shown unchanged.
                editImageView.setImageBitmap(applyColorFilter(currentBitmap, progress, 3));
                editImageView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Type 2 is the saturation matrix.
                editImageView.setImageBitmap(applyColorFilter(currentBitmap, progress, 2));
                editImageView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        adBannerLayout = findViewById(R.id.dAdBanner);
        customAdLayout = findViewById(R.id.dAdCustom);

        bannerAdLayout = findViewById(R.id.main_bannerAdLayout);
        // With the default network the banner frame shows and the custom frame is hidden.
        // Otherwise the label and banner frame are hidden, the custom frame is shown and
        // AdManager.showPromo fills bannerAdLayout.
        if (SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            adBannerLayout.setVisibility(View.VISIBLE);
            customAdLayout.setVisibility(View.GONE);
            adContainer = findViewById(R.id.ad_view_container);
            // post defers ImageEditAdLoader to a later pass of the main thread, after onCreate has
            // returned.
            adContainer.post(new ImageEditAdLoader(ImageEditActivity.this));
        } else {
            adBannerLayout.setVisibility(View.GONE);
            findViewById(R.id.txt_ad).setVisibility(View.GONE);
            customAdLayout.setVisibility(View.VISIBLE);
            AdManager.showPromo(ImageEditActivity.this, bannerAdLayout);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is never assigned in this class, so these null checks cover screens where no
        // banner was created; here each ad call runs after the matching super call.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * Builds a colour-filtered copy of currentBitmap. threshold = value/128 drives each type: 1
     * rotates hue by threshold radians, 2 sets saturation to threshold, 3 scales contrast by
     * threshold+1 around mid grey, 4 scales brightness by threshold. Callers pass currentBitmap,
     * and the drawing reads currentBitmap as well. Any other filterType leaves array empty, and
     * the filter constructor rejects arrays shorter than 20 values.
     */
    public Bitmap applyColorFilter(Bitmap bitmap, int value, int filterType) {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("SetColorFilter............... Ending ");
        localStringBuilder.append(bitmap);
        localStringBuilder.append("\t");
        localStringBuilder.append(filterType);
        localStringBuilder.append("\t");
        localStringBuilder.append(value);
        // Contrast example: value 64 gives threshold 0.5, scale 1.5 and offset (-0.75 + 0.5) * 255
        // = -63.75. A channel of 200 then maps to 236.25 and one of 128 to 128.25, so values are
        // stretched away from mid grey.
        float threshold = value / 128.0F;
        float[] array = new float[0];
        // scale and offset are worked out on every call, but only the contrast branch puts them
        // into the matrix.
        float scale = threshold + 1.0F;
        float offset = (-0.5F * scale + 0.5F) * 255.0F;
        ColorMatrix colorMatrix = null;

        if (filterType == 3) {
            array = new float[]{scale, 0.0F, 0.0F, 0.0F, offset, 0.0F, scale, 0.0F, 0.0F, offset, 0.0F, 0.0F, scale, 0.0F, offset, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
            colorMatrix = new ColorMatrix();
            colorMatrix.set(array);
        } else if (filterType == 1) {
            float cos = (float) Math.cos(threshold);
            float sin = (float) Math.sin(threshold);
            float greenBase = -0.715F * cos + 0.715F;
            float blueBase = -0.072F * cos + 0.072F;
            float redBase = -0.213F * cos + 0.213F;
            array = new float[]{0.787F * cos + -0.213F * sin + 0.213F, -0.715F * sin + greenBase, 0.928F * sin + blueBase, 0.0F, 0.0F,
                    0.143F * sin + redBase, 0.28500003F * cos + 0.14F * sin + 0.715F, -0.283F * sin + blueBase, 0.0F, 0.0F, -0.787F * sin + redBase, 0.715F * sin + greenBase,
                    cos * 0.928F + sin * 0.072F + 0.072F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        } else if (filterType == 2) {
            // setSaturation with threshold 1, from value 128, leaves the colours as they are;
            // value 0 gives 0, a greyscale image.
            colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(threshold);
        } else if (filterType == 4) {
            // The R, G and B rows scale their own channel by threshold: 128 leaves the image as it
            // is, 0 turns it black.
            array = new float[]{threshold, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, threshold, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, threshold, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        }
        // The result matches currentBitmap in size and uses RGB_565, which has no alpha channel,
        // so transparency in the source is not kept. Every call allocates a new bitmap of that
        // size.
        Bitmap result = Bitmap.createBitmap(this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Type 2 is the only branch whose filter comes from colorMatrix. Type 3 also fills
        // colorMatrix, but the paint uses its array.
        if (filterType == 2) {
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        } else {
            paint.setColorFilter(new ColorMatrixColorFilter(array));
        }

        Matrix matrix = new Matrix();
        // An identity Matrix draws currentBitmap at the origin at its own size, so it covers
        // result exactly.
        canvas.drawBitmap(currentBitmap, matrix, paint);
        // System.gc only requests a collection, which may free the bitmaps from earlier slider
        // moves that the view no longer shows.
        System.gc();
        return result;
    }


}
