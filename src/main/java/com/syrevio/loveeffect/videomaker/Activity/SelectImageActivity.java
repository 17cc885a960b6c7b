/*
 * Lets the user pick images from device folders for a video, then choose an output format before
 * processing starts. onCreate wires the views, reads a SelectionInfo extra whose selected flag
 * hides the selected-images strip and the Next button, and starts LoadImagesRunnable on a
 * background thread behind a progress dialog. FolderAdapter shows folder tiles from the static
 * folders list, PhotoAdapter shows the images of the folder at the index it is given, and
 * SelectedImageAdapter lists picks from the static selectedImages list. Clicks are handled by
 * listener classes that receive these adapters. showFormatDialog sets the shared MyApplication
 * format fields and hands off to ConfirmSelectionRunnable on another thread.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import com.bumptech.glide.Glide;
import app.listener.AddImagesClickListener;
import app.listener.ConfirmSelectionRunnable;
import app.listener.FolderItemClickListener;
import app.listener.ImageItemSelectClick;
import app.listener.LoadImagesRunnable;
import app.listener.RemoveSelectedImageListener;
import app.listener.SelectImageAdLoader;
import app.model.Folder;
import app.model.ItemSpec;
import app.model.SelectionInfo;
import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class SelectImageActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity; onCreate replaces it with a fresh list, so each new
     * visit starts with no picks.
     */
    public static ArrayList<ItemSpec> selectedImages=new ArrayList<>();
    /**
     * Read by index on every bind in both PhotoAdapter and FolderAdapter, so its contents must
     * match what those adapters were last notified of.
     */
    public static ArrayList<Folder> folders=new ArrayList<>();

    public  FolderAdapter folderAdapter;
    public RecyclerView folderRecycler;

    public TextView imageCountText, noImagesText, titleText;
    public LinearLayout selectedImagesLayout,loadImagesLayout,nextLayout;
    public RecyclerView photosRecycler, selectedRecycler;
    public SelectedImageAdapter selectedAdapter;
   public  Dialog processingDialog;

    public Dialog formatDialog;
    public PhotoAdapter photoAdapter;
    public boolean isLoading;
    /**
     * Copied from SelectionInfo.selected; when true the selection strip and the Next button are
     * hidden.
     */
    public  boolean directMode;
    // Set by LoadImagesRunnable's folder search: true when the bucket is already listed.
    public boolean unusedFlag;

    public FrameLayout bannerAdLayout,customAdLayout,mainBannerAdLayout, adContainer;
  public   AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        selectedImagesLayout=(LinearLayout) findViewById(R.id.dSelectedImagesLiner);
        loadImagesLayout=(LinearLayout) findViewById(R.id.dLoadImagesLayout);
        nextLayout=(LinearLayout) findViewById(R.id.dNext);
        photosRecycler=(RecyclerView) findViewById(R.id.dPhotosRecycle);
        folderRecycler=(RecyclerView) findViewById(R.id.dFolderRecycle);
        selectedRecycler=(RecyclerView) findViewById(R.id.dSelectIedImagesRecycle);
        photosRecycler.setLayoutManager(new GridLayoutManager(SelectImageActivity.this, 4));

        imageCountText=(TextView) findViewById(R.id.dCountImage);
        noImagesText=(TextView) findViewById(R.id.dImagesNoFound);
        titleText=(TextView) findViewById(R.id.dTitle);
        nextLayout.setOnClickListener(new AddImagesClickListener(this));
        selectedImages=new ArrayList<>();

        // The intent must carry a SelectionInfo under "mIntentData"; without it the next line
        // throws a NullPointerException and onCreate fails.
        SelectionInfo mfravtaData = (SelectionInfo) getIntent().getSerializableExtra("mIntentData");
        directMode=mfravtaData.selected;
        // clear() empties the list object from an earlier visit, which any other holder of that
        // reference also sees, before a new list is assigned.
        folders.clear();
        folders=new ArrayList<>();
        // The progress dialog is shown before the loader thread starts, so it covers the screen
        // while images load.
        processingDialog = FileUtils.showProgressDialog(SelectImageActivity.this);
        // The runnable receives this activity, whose views, adapters and flags are all public
        // fields.
        new Thread(new LoadImagesRunnable(this)).start();
        // Direct mode has no selection strip or Next step, so both are hidden.
        if(directMode==true){
            selectedImagesLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
        }

        selectedRecycler.setLayoutManager(new LinearLayoutManager(SelectImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter=new SelectedImageAdapter();
        selectedRecycler.setAdapter(selectedAdapter);

        bannerAdLayout = findViewById(R.id.dAdBanner);
        customAdLayout = findViewById(R.id.dAdCustom);
        mainBannerAdLayout = findViewById(R.id.main_bannerAdLayout);

        // The default network gets a banner loaded by SelectImageAdLoader, queued with post on the
        // container; any other network hides the banner area and its label and shows AdManager's
        // promo instead.
        if (SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            bannerAdLayout.setVisibility(View.VISIBLE);
            customAdLayout.setVisibility(View.GONE);
            adContainer = findViewById(R.id.ad_view_container);
            adContainer.post(new SelectImageAdLoader(this));
        } else {
            bannerAdLayout.setVisibility(View.GONE);
            findViewById(R.id.txt_ad).setVisibility(View.GONE);
            customAdLayout.setVisibility(View.VISIBLE);
            AdManager.showPromo(this,mainBannerAdLayout);
        }
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    /**
     * Grid adapter for one folder's images; it reads the static folders list at bind time instead
     * of keeping a copy.
     */
    public class PhotoAdapter extends RecyclerView.Adapter {
       public final SelectImageActivity activity = SelectImageActivity.this;
       // index of the folder whose images are shown
       public int position;

        public PhotoAdapter(int i) {

            position=i;

        }

        public class PhotoHolder extends RecyclerView.ViewHolder {
            public ImageView imageView,selectorView;
            public LinearLayout durationLayout;

            public PhotoHolder(View view) {
                super(view);
                this.imageView = (ImageView) view.findViewById(R.id.dImageIcon);
                this.selectorView = (ImageView) view.findViewById(R.id.dImageSelector);
                durationLayout = (LinearLayout) view.findViewById(R.id.ll_vdoDuration);

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photos_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoHolder photoHolder = (PhotoHolder) viewHolder;
            try {
                photoHolder.durationLayout.setVisibility(View.GONE);
                // The full-size path is handed to Glide, which loads it off the main thread into
                // the cell.
                Glide.with(SelectImageActivity.this).load(folders.get(position).images.get(i).imagePath).into(photoHolder.imageView);

                // An index of 0 marks an unselected image; any other value shows the
                // selected mark.
                if (folders.get(position).images.get(i).index == 0) {
                    photoHolder.selectorView.setImageResource(R.drawable.unselect_img);
                } else {
                    StringBuilder append = new StringBuilder();
                    append.append("");
                    append.append(folders.get(position).images.get(i).index);
                    photoHolder.selectorView.setImageResource(R.drawable.select_img);
                }

                // A new listener is made on each bind with the current index and holder, so a
                // recycled cell acts on the image it now shows.
                photoHolder.imageView.setOnClickListener(new ImageItemSelectClick(this,i,photoHolder));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // This call has no guard, so a position outside folders throws here.
            return folders.get(position).images.size();
        }
    }

    /**
     * Lists one tile per entry in folders, showing its first image, name and image count.
     */
    public class FolderAdapter extends RecyclerView.Adapter {
        public final SelectImageActivity activity = SelectImageActivity.this;

        public class FolderHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView nameText;
            public TextView countText;

            public FolderHolder(View view) {
                super(view);
                this.imageView = (ImageView) view.findViewById(R.id.dImageIcon);
                this.nameText = (TextView) view.findViewById(R.id.dFolderName);
                this.countText = (TextView) view.findViewById(R.id.dImageCount);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FolderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_folder, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            FolderHolder folderHolder = (FolderHolder) viewHolder;
            // The thumbnail is the folder's first image and this line sits outside the try, so
            // every folder must hold at least one image or binding throws.
            Glide.with(SelectImageActivity.this.getApplicationContext()).load(folders.get(i).images.get(0).imagePath).into(folderHolder.imageView);
            try {
                // Only the last path segment is shown, e.g. "/storage/emulated/0/DCIM/Camera"
                // shows "Camera".
                File file = new File(folders.get(i).folderName);
                folderHolder.nameText.setText(file.getName());
                // Selecting the TextView lets a marquee ellipsize, if the layout sets one, scroll
                // a long name.
                folderHolder.nameText.setSelected(true);
                // For example, a folder with 12 images shows "(12)".
                folderHolder.countText.setText("(" + folders.get(i).images.size() + ")");

                // The listener gets the folder index and its File, so it can show that folder's
                // images.
                folderHolder.imageView.setOnClickListener(new FolderItemClickListener(this,i,file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }
    /**
     * Shows the format picker. It resets the shared format to square each time it opens, and on
     * Continue sets the output size and starts processing.
     */
    public void showFormatDialog() {
        try {
            Dialog dialog = new Dialog(this, R.style.WideDialog);
            formatDialog = dialog;
            // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
            dialog.requestWindowFeature(1);
            // Color 0 is fully transparent, so only the layout's own background shows.
            formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            formatDialog.setCancelable(true);
            formatDialog.setContentView(R.layout.dialog_layout_format);
            formatDialog.setCanceledOnTouchOutside(true);
            formatDialog.show();

            // Square is the starting choice each time the dialog opens, whatever was picked
            // before.
            MyApplication.isSquare=true;
            MyApplication.formatType=1;
            MyApplication.frameSuffix="1";

            ImageView  squareIcon= formatDialog.findViewById(R.id.dSquareSelected);
            ImageView  verticalIcon= formatDialog.findViewById(R.id.dVerticalSelected);
            ImageView landscapIcon= formatDialog.findViewById(R.id.dLandscapSelected);

            squareIcon.setVisibility(View.VISIBLE);
            verticalIcon.setVisibility(View.GONE);
            landscapIcon.setVisibility(View.GONE);

            ((LinearLayout) formatDialog.findViewById(R.id.dSquareLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApplication.isSquare=true;
                    MyApplication.formatType=1;
                    MyApplication.frameSuffix="1";
                    squareIcon.setVisibility(View.VISIBLE);
                    verticalIcon.setVisibility(View.GONE);
                    landscapIcon.setVisibility(View.GONE);
                }
            });
            ((LinearLayout) formatDialog.findViewById(R.id.dVerticalLayout)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MyApplication.isSquare=false;
                    MyApplication.formatType=2;
                    MyApplication.frameSuffix="2";
                    squareIcon.setVisibility(View.GONE);
                    verticalIcon.setVisibility(View.VISIBLE);
                    landscapIcon.setVisibility(View.GONE);
                }
            });



            ((LinearLayout) formatDialog.findViewById(R.id.dContinue)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Square gives an 800x800 output; anything else gives 720 wide by 1280 high.
                    if (MyApplication.isSquare) {
                        MyApplication.videoHeight = 800;
                        MyApplication.videoWidth = 800;
                    } else {
                        MyApplication.videoHeight = 1280;
                        MyApplication.videoWidth = 720;
                    }
                    formatDialog.dismiss();
                    // bitmapList is emptied before the confirm thread starts, so it refills from
                    // the current selection only.
                    MyApplication.bitmapList.clear();
                    // This replaces the earlier progress dialog reference, so processingDialog now
                    // points at the dialog shown for this step.
                    processingDialog = FileUtils.showProgressDialog(SelectImageActivity.this);
                    ((AppCompatTextView) processingDialog.findViewById(R.id.dDilaogText)).setText("Processing...");
                    // Processing runs off the main thread with this activity passed in, after the
                    // format and size fields above are set.
                    new Thread(new ConfirmSelectionRunnable(SelectImageActivity.this)).start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView stays null unless something assigns it, and each lifecycle method forwards to it
        // only when it is set.
        BaseAdView adLifecycle = adView;
        if (adLifecycle != null)
            adLifecycle.destroy();
    }

    @Override
    public void onPause() {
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

    /**
     * Horizontal strip read directly from the static selectedImages list, so it must be notified
     * after that list changes.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter {
        public final SelectImageActivity activity = SelectImageActivity.this;


        public class SelectedImageHolder extends RecyclerView.ViewHolder {
            public ImageView imageView,removeButton;

            public SelectedImageHolder(View view) {
                super(view);
                this.imageView = (ImageView) view.findViewById(R.id.dImageIcon);
                this.removeButton = (ImageView) view.findViewById(R.id.dRemove);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SelectedImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selected_image_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            SelectedImageHolder selectedImageHolder = (SelectedImageHolder) viewHolder;
            try {
                // Picks are loaded from ItemSpec.name, whereas PhotoAdapter loads
                // ItemSpec.imagePath.
                Glide.with(SelectImageActivity.this).load(selectedImages.get(i).name).into(selectedImageHolder.imageView);

                // The listener holds the bind-time index i, which stays correct only until the
                // list changes and the strip rebinds.
                selectedImageHolder.removeButton.setOnClickListener(new RemoveSelectedImageListener(this,i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return selectedImages.size();
        }
    }

}
