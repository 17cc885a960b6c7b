/*
 * Lists the device's videos by folder and turns one picked video into an edit request. onCreate
 * replaces the shared static lists, shows a progress dialog, starts VideoLoaderTask on a new
 * thread, then fills the ad area with either a banner or a promo. FolderAdapter and PhotoAdapter
 * read folderList on each call rather than keeping a copy, so they show whatever the scan has
 * stored there; PhotoAdapter shows only the folder at its folderIndex. showFormatDialog resets the
 * MyApplication format fields and builds a SelectionInfo from the first entry of selectedImages,
 * which VideoEditLauncher receives for the Continue button.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.bumptech.glide.Glide;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.listener.FolderSelectListener;
import app.listener.GalleryAdLoader;
import app.listener.GalleryOneTabListener;
import app.listener.GalleryTwoTabListener;
import app.listener.VideoEditLauncher;
import app.listener.VideoItemClickListener;
import app.listener.VideoLoaderTask;
import app.model.Folder;
import app.model.ItemSpec;
import app.model.SelectionInfo;
import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Gallery of the device's videos grouped by folder. A tap picks one video and opens the format
 * dialog; Continue opens VideoEditActivity with the video's path.
 */
public class ActVideoGallary extends AppCompatActivity {
    /**
     * Public and static, so code outside the activity can fill and read the scan result and the
     * pick without holding the activity.
     */
    public static ArrayList<Folder> folderList = new ArrayList<>();
    public static ArrayList<ItemSpec> selectedImages = new ArrayList<>();

    public FolderAdapter folderAdapter;
    public PhotoAdapter photoAdapter;
    public RecyclerView folderRecycler, photosRecycler;
    public TextView titleView;
    public Dialog loadingDialog;
    public Dialog formatDialog;
    public boolean isGridVisible;

    public FrameLayout bannerAdLayout, customAdLayout, mainBannerAdLayout, adContainer;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallary);
        folderRecycler = findViewById(R.id.dFolderRecycle);
        photosRecycler = findViewById(R.id.dPhotosRecycle);
        titleView = findViewById(R.id.dTitle);
        photosRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        // Each visit starts from a fresh scan and an empty pick.
        folderList = new ArrayList<>();
        // New list objects are assigned rather than the old ones cleared, so anything still
        // holding the previous lists keeps their old contents, while the adapters here read the
        // static fields afresh on each bind.
        selectedImages = new ArrayList<>();
        // The progress dialog is shown before the scan thread starts, so it is already on screen
        // while the thread runs; it is stored in loadingDialog rather than a local.
        loadingDialog = FileUtils.showProgressDialog(this);
        new Thread(new VideoLoaderTask(this)).start();

        bannerAdLayout = findViewById(R.id.dAdBanner);
        customAdLayout = findViewById(R.id.dAdCustom);
        mainBannerAdLayout = findViewById(R.id.main_bannerAdLayout);
        if (SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            bannerAdLayout.setVisibility(View.VISIBLE);
            customAdLayout.setVisibility(View.GONE);
            adContainer = findViewById(R.id.ad_view_container);
            // post runs GalleryAdLoader later on the UI thread instead of during onCreate.
            adContainer.post(new GalleryAdLoader(this));
        } else {
            // Any other network hides the banner area and its label and shows the promo in the
            // custom area instead.
            bannerAdLayout.setVisibility(View.GONE);
            findViewById(R.id.txt_ad).setVisibility(View.GONE);
            customAdLayout.setVisibility(View.VISIBLE);
            AdManager.showPromo(this, mainBannerAdLayout);
        }
    }

    /**
     * Opens the output format chooser for the picked video. Each opening resets the choice to
     * square, the icon shown first.
     */
    public static void showFormatDialog(ActVideoGallary activity) {
        try {
            activity.formatDialog = new Dialog(activity, R.style.WideDialog);
            // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before
            // setContentView, so this call has to stay above it.
            activity.formatDialog.requestWindowFeature(1);
            // A transparent background, so only the layout's own shapes are visible.
            activity.formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            activity.formatDialog.setCancelable(true);
            activity.formatDialog.setContentView(R.layout.dialog_layout_format);
            activity.formatDialog.setCanceledOnTouchOutside(true);
            activity.formatDialog.show();

            MyApplication.isSquare = true;
            MyApplication.formatType = 1;
            MyApplication.frameSuffix = "1";

            ImageView squareIcon = activity.formatDialog.findViewById(R.id.dSquareSelected);
            ImageView verticalIcon = activity.formatDialog.findViewById(R.id.dVerticalSelected);
            ImageView landscapIcon = activity.formatDialog.findViewById(R.id.dLandscapSelected);
            // The icons are set to match the reset above: square shown, vertical and landscape
            // hidden.
            squareIcon.setVisibility(View.VISIBLE);
            verticalIcon.setVisibility(View.GONE);
            landscapIcon.setVisibility(View.GONE);

            // Only the square and vertical rows get listeners here; the landscape icon is hidden
            // and passed to neither listener.
            activity.formatDialog.findViewById(R.id.dSquareLayout).setOnClickListener(new GalleryOneTabListener(activity, squareIcon, verticalIcon));
            activity.formatDialog.findViewById(R.id.dVerticalLayout).setOnClickListener(new GalleryTwoTabListener(activity, squareIcon, verticalIcon));

            SelectionInfo selection = new SelectionInfo();
            // The picked ItemSpec's name is used as the video path; if selectedImages is empty,
            // get(0) throws and the catch below logs it after the dialog is already showing.
            selection.path = selectedImages.get(0).name;
            activity.formatDialog.findViewById(R.id.dContinue).setOnClickListener(new VideoEditLauncher(activity, selection));
        } catch (Exception e) {
            // Any failure while building the dialog is logged and the method returns normally.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView stays null on the promo path, hence the checks here and in onPause and onResume.
        if (adView != null)
            adView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    /**
     * The videos of folderList.get(folderIndex), with their durations.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The enclosing activity, used as Glide's context so image loads follow the activity's
         * lifecycle.
         */
        public final ActVideoGallary gallery = ActVideoGallary.this;
        public int folderIndex;

        public PhotoAdapter(int folderIndex) {
            this.folderIndex = folderIndex;
        }

        public class PhotoHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public LinearLayout durationLayout;
            public TextView durationText;

            public PhotoHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.dImageIcon);
                durationLayout = view.findViewById(R.id.ll_vdoDuration);
                durationText = view.findViewById(R.id.dDuration);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoHolder holder = (PhotoHolder) viewHolder;
            try {
                // The scan keeps each video's duration in milliseconds in folderName.
                String path = folderList.get(folderIndex).images.get(i).imagePath;
                holder.durationLayout.setVisibility(View.VISIBLE);
                // The value is parsed as milliseconds and cut to whole seconds, e.g. "95400" gives
                // 95; a value that is not a number throws, and the catch leaves the row with no
                // new text or thumbnail.
                holder.durationText.setText(FileUtils.formatTime((int) (Long.parseLong(folderList.get(folderIndex).images.get(i).folderName) / 1000)));
                Glide.with(gallery).load(path).into(holder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set outside the try, so a row stays clickable even when its binding failed.
            holder.itemView.setOnClickListener(new VideoItemClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            // Before the scan has added anything folderList is empty and the grid shows nothing;
            // after that, folderIndex must be a valid index into it.
            return folderList.isEmpty() ? 0 : folderList.get(folderIndex).images.size();
        }
    }

    /**
     * One row per folder: the first video's picture, the folder's name and its video count.
     */
    public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ActVideoGallary gallery = ActVideoGallary.this;

        public class FolderHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView nameText, countText;

            public FolderHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.dImageIcon);
                nameText = view.findViewById(R.id.dFolderName);
                countText = view.findViewById(R.id.dImageCount);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            FolderHolder holder = (FolderHolder) viewHolder;
            // Here folderName holds the folder's path, so getName gives its last segment, e.g.
            // "/sdcard/Movies" shows "Movies".
            File file = new File(folderList.get(i).folderName);
            holder.nameText.setText(file.getName());
            holder.countText.setText("(" + folderList.get(i).images.size() + ")");
            // The first video gives the thumbnail, so each folder in the list needs at least one
            // video.
            Glide.with(gallery).load(folderList.get(i).images.get(0).imagePath).into(holder.imageView);
            holder.itemView.setOnClickListener(new FolderSelectListener(this, i, file));
        }

        @Override
        public int getItemCount() {
            return folderList.size();
        }
    }
}
