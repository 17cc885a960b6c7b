/*
 * Builds two frame pickers, one for the start frame and one for the end frame, each with a
 * horizontal thumbnail list and a large preview. onCreate lists the matching asset folders and
 * turns each name into a full asset path. It sizes both preview containers and shows the second
 * frame of each list as the first preview. selectTab swaps which tab is highlighted and which
 * panel is visible, and the item touch listeners react to thumbnail taps. onResume hides the
 * progress bar and shows the Next control each time the screen comes back.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.adapter.FrameAdapter;
import app.listener.StartEndClickListener;
import app.listener.StartEndImageStartTabListener;
import app.listener.StartEndImageStartSelectListener;
import app.listener.StartEndImageEndSelectListener;
import app.listener.StartEndImageEndTabListener;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Picks a start frame and an end frame from asset folders. Which folder set is listed and which
 * aspect ratio is applied both follow MyApplication.isSquare.
 */
public class StartEndImageActivity extends AppCompatActivity {
    /**
     * Both indices are static and start at 1, the same index onCreate uses for its first previews.
     * Being static, a value set during one visit is still there when the screen opens again in the
     * same process.
     */
    public static int selectedEnd = 1;
    public static int selectedStart = 1;
    public FrameAdapter startAdapter;
    public FrameAdapter endAdapter;
    public LinearLayout endLayout;
    public RecyclerView endRecycler;
    public ConstraintLayout endShapeLayout;
    public AppCompatButton endButton;
    public LinearLayout startLayout;
    public RecyclerView startRecycler;
    public AppCompatButton startButton;
    public ConstraintLayout startShapeLayout;
    public LinearLayout imageNext;
    public ProgressBar progressBar;
    public ImageView endImage;
    public ImageView startImage;
    public RelativeLayout endImageLayout;
    public RelativeLayout startImageLayout;
    /**
     * Hold the bitmaps shown in the two previews; onCreate fills each one from index 1 of its path
     * array.
     */
    public Bitmap endBitmap;
    public Bitmap startBitmap;
    /**
     * Full asset paths such as "Insta/start/<name>", built in onCreate. Both the adapters and the
     * first previews read these arrays.
     */
    public String[] startImages;
    public String[] endImages;


    /**
     * Takes the activity as an argument. It first resets both tab buttons to the plain background
     * with black text and hides both panels. Only then does it style the given button as selected
     * and show the given panel. Because the reset comes first, passing either tab's button and
     * panel leaves exactly one button highlighted and one panel visible.
     */
    public static void selectTab(StartEndImageActivity startEndImageActivity, AppCompatButton view, LinearLayout linearLayout) {
        startEndImageActivity.endButton.setBackground(startEndImageActivity.getResources().getDrawable(R.drawable.background_layout));
        startEndImageActivity.endButton.setTextColor(startEndImageActivity.getResources().getColor(R.color.black));
        startEndImageActivity.startLayout.setVisibility(View.GONE);
        startEndImageActivity.startButton.setBackground(startEndImageActivity.getResources().getDrawable(R.drawable.background_layout));
        startEndImageActivity.startButton.setTextColor(startEndImageActivity.getResources().getColor(R.color.black));
        startEndImageActivity.endLayout.setVisibility(View.GONE);
        view.setBackground(startEndImageActivity.getResources().getDrawable(R.drawable.background));
        view.setTextColor(startEndImageActivity.getResources().getColor(R.color.white));
        linearLayout.setVisibility(View.VISIBLE);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_end_imag);
        this.endButton = (AppCompatButton) findViewById(R.id.dEnd);
        this.startButton = (AppCompatButton) findViewById(R.id.dStart);
        this.endShapeLayout = (ConstraintLayout) findViewById(R.id.dEndConstraintLayout);
        this.startShapeLayout = (ConstraintLayout) findViewById(R.id.dStartConstraintLayout);
        this.imageNext = (LinearLayout) findViewById(R.id.dNext);
        this.endImage = (ImageView) findViewById(R.id.dEndImage);
        this.startImage = (ImageView) findViewById(R.id.dStartImage);
        this.startLayout = (LinearLayout) findViewById(R.id.dMainStartLiner);
        this.endLayout = (LinearLayout) findViewById(R.id.dMainEndLiner);
        this.progressBar = (ProgressBar) findViewById(R.id.dProgressBar);
        this.endImageLayout = (RelativeLayout) findViewById(R.id.dEndRootMainRelative);
        this.startImageLayout = (RelativeLayout) findViewById(R.id.dStartRootMainRalative);
        this.endRecycler = (RecyclerView) findViewById(R.id.dEndImageRecycle);
        this.startRecycler = (RecyclerView) findViewById(R.id.dStartImageRecycle);
        this.endButton.setOnClickListener(new StartEndImageEndTabListener(this));
        this.startButton.setOnClickListener(new StartEndImageStartTabListener(this));
        this.imageNext.setOnClickListener(new StartEndClickListener(this));
        String[] list;
        try {
            if (MyApplication.isSquare) {
                // AssetManager.list returns bare file names, so each one is prefixed with its
                // folder to form a path inside assets. For example, a file a.png becomes
                // Insta/start/a.png.
                list = getAssets().list("Insta/start");
                if (list != null) {
                    ArrayList arrayList = new ArrayList();
                    for (String str : list) {
                        arrayList.add("Insta/start/" + str);
                    }
                    // The untyped ArrayList is copied into a String array so it can replace list.
                    list = (String[]) arrayList.toArray(new String[arrayList.size()]);
                }
            } else {
                list = getAssets().list("Whtsapp/start");
                if (list != null) {
                    ArrayList arrayList2 = new ArrayList();
                    for (String str2 : list) {
                        arrayList2.add("Whtsapp/start/" + str2);
                    }
                    list = (String[]) arrayList2.toArray(new String[arrayList2.size()]);
                }
            }
            // A null listing is stored as null, and an IOException leaves an empty array.
            this.startImages = list;
        } catch (IOException e) {
            e.printStackTrace();
            this.startImages = new String[0];
        }
        // Reuses list from the start block; every branch below assigns it again before it is read.
        try {
            if (MyApplication.isSquare) {
                list = getAssets().list("Insta/end");
                if (list != null) {
                    ArrayList arrayList3 = new ArrayList();
                    for (String str3 : list) {
                        arrayList3.add("Insta/end/" + str3);
                    }
                    list = (String[]) arrayList3.toArray(new String[arrayList3.size()]);
                }
            } else {
                list = getAssets().list("Whtsapp/end");
                if (list != null) {
                    ArrayList arrayList4 = new ArrayList();
                    for (String str4 : list) {
                        arrayList4.add("Whtsapp/end/" + str4);
                    }
                    list = (String[]) arrayList4.toArray(new String[arrayList4.size()]);
                }
            }
            // The end frames follow the same null and empty-array rules.
            this.endImages = list;
        } catch (IOException e2) {
            e2.printStackTrace();
            this.endImages = new String[0];
        }
        // Each ConstraintSet copies the current constraints of its parent layout, changes only the
        // dimension ratio of the image container and writes them back. With a fixed width of 1080
        // pixels, 1:1 gives a height of 1080 and 9:16 gives 1920.
        ConstraintSet constraintSet1 = new ConstraintSet();
        constraintSet1.clone(this.startShapeLayout);
        if (MyApplication.isSquare) {
            constraintSet1.setDimensionRatio(this.startImageLayout.getId(), "1:1");
        } else {
            constraintSet1.setDimensionRatio(this.startImageLayout.getId(), "9:16");
        }
        constraintSet1.applyTo(this.startShapeLayout);
        ConstraintSet constraintSet2 = new ConstraintSet();
        constraintSet2.clone(this.endShapeLayout);
        if (MyApplication.isSquare) {
            constraintSet2.setDimensionRatio(this.endImageLayout.getId(), "1:1");
        } else {
            constraintSet2.setDimensionRatio(this.endImageLayout.getId(), "9:16");
        }
        constraintSet2.applyTo(this.endShapeLayout);
        // The adapters receive the arrays built above as they are, so a null listing reaches the
        // adapter as null.
        this.endAdapter = new FrameAdapter(this.endImages, this);
        // Tells RecyclerView that adapter changes do not alter the strip's own size, so it can
        // skip relaying out the container when items change.
        this.endRecycler.setHasFixedSize(true);
        this.endRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.endRecycler.setAdapter(this.endAdapter);
        // The first end preview takes the second entry, index 1, which equals the starting value
        // of selectedEnd. This needs at least two files in the end listing.
        this.endBitmap = ActivityLauncher.loadBitmap(this, this.endImages[1]);
        this.endImage.setImageBitmap(this.endBitmap);
        // Thumbnail taps reach StartEndImageEndSelectListener through ItemClickListener, which is
        // built with the application context rather than the activity.
        this.endRecycler.addOnItemTouchListener(new ItemClickListener(getApplicationContext(), new StartEndImageEndSelectListener(this)));
        this.startAdapter = new FrameAdapter(this.startImages, this);
        this.startRecycler.setHasFixedSize(true);
        this.startRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.startRecycler.setAdapter(this.startAdapter);
        // Uses index 1 of the start list in the same way, so the start listing also needs at least
        // two files.
        this.startBitmap = ActivityLauncher.loadBitmap(this, this.startImages[1]);
        this.startImage.setImageBitmap(this.startBitmap);
        this.startRecycler.addOnItemTouchListener(new ItemClickListener(getApplicationContext(), new StartEndImageStartSelectListener(this)));
    }

    /**
     * Runs after onCreate and on every return to this screen, so the progress bar is hidden and
     * Next is visible whenever the screen is in front.
     */
    public void onResume() {
        this.progressBar.setVisibility(View.GONE);
        this.imageNext.setVisibility(View.VISIBLE);
        super.onResume();
    }
}
