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
import app.listener.StartEndImageReverseClickListener;
import app.listener.StartEndImageSecondSelectListener;
import app.listener.StartEndImageSelectListener;
import app.listener.StartEndImageSwapClickListener;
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
     * These indexes are static, so they are shared across instances and outlive this activity.
     * Both start at 1, the index whose frames are shown first in onCreate.
     */
    public static int selectedEnd = 1;
    public static int selectedStart = 1;
    public FrameAdapter adapter1;
    public FrameAdapter adapter2;
    public LinearLayout endLayout;
    public RecyclerView recyclerView1;
    public ConstraintLayout shapeLayout1;
    public AppCompatButton shapeSelection1;
    public LinearLayout startLayout;
    public RecyclerView recyclerView2;
    public AppCompatButton shapeSelection2;
    public ConstraintLayout shapeLayout2;
    public LinearLayout imageNext;
    public ProgressBar progressBar;
    public ImageView imageView1;
    public ImageView imageView2;
    public RelativeLayout imageLayout1;
    public RelativeLayout imageLayout2;
    public Bitmap bitmap1;
    public Bitmap bitmap2;
    public String[] strings1;
    public String[] strings2;


    /**
     * Both tab buttons are reset and both panels hidden before the given button is highlighted and
     * its panel shown. Reversing the order would clear the highlight, since view is always one of
     * the two buttons.
     */
    public static void selectTab(StartEndImageActivity startEndImageActivity, AppCompatButton view, LinearLayout linearLayout) {
        startEndImageActivity.shapeSelection1.setBackground(startEndImageActivity.getResources().getDrawable(R.drawable.background_layout));
        startEndImageActivity.shapeSelection1.setTextColor(startEndImageActivity.getResources().getColor(R.color.black));
        startEndImageActivity.startLayout.setVisibility(View.GONE);
        startEndImageActivity.shapeSelection2.setBackground(startEndImageActivity.getResources().getDrawable(R.drawable.background_layout));
        startEndImageActivity.shapeSelection2.setTextColor(startEndImageActivity.getResources().getColor(R.color.black));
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
        // 1024 is FLAG_FULLSCREEN.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_end_imag);
        // shapeSelection1 binds the end button and shapeSelection2 the start button.
        this.shapeSelection1 = (AppCompatButton) findViewById(R.id.dEnd);
        this.shapeSelection2 = (AppCompatButton) findViewById(R.id.dStart);
        this.shapeLayout1 = (ConstraintLayout) findViewById(R.id.dEndConstraintLayout);
        this.shapeLayout2 = (ConstraintLayout) findViewById(R.id.dStartConstraintLayout);
        this.imageNext = (LinearLayout) findViewById(R.id.dNext);
        this.imageView1 = (ImageView) findViewById(R.id.dEndImage);
        this.imageView2 = (ImageView) findViewById(R.id.dStartImage);
        this.startLayout = (LinearLayout) findViewById(R.id.dMainStartLiner);
        this.endLayout = (LinearLayout) findViewById(R.id.dMainEndLiner);
        this.progressBar = (ProgressBar) findViewById(R.id.dProgressBar);
        this.imageLayout1 = (RelativeLayout) findViewById(R.id.dEndRootMainRelative);
        this.imageLayout2 = (RelativeLayout) findViewById(R.id.dStartRootMainRalative);
        this.recyclerView1 = (RecyclerView) findViewById(R.id.dEndImageRecycle);
        this.recyclerView2 = (RecyclerView) findViewById(R.id.dStartImageRecycle);
        this.shapeSelection1.setOnClickListener(new StartEndImageSwapClickListener(this));
        this.shapeSelection2.setOnClickListener(new StartEndImageReverseClickListener(this));
        this.imageNext.setOnClickListener(new StartEndClickListener(this));
        String[] list;
        try {
            if (MyApplication.isSquare) {
                // Asset listings return bare names, so the folder is prefixed to get loadable
                // paths, e.g. "a.png" becomes "Insta/start/a.png".
                list = getAssets().list("Insta/start");
                if (list != null) {
                    ArrayList arrayList = new ArrayList();
                    for (String str : list) {
                        arrayList.add("Insta/start/" + str);
                    }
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
            // strings1 holds the start frames. A null listing is stored as null, and an
            // IOException leaves an empty array.
            this.strings1 = list;
        } catch (IOException e) {
            e.printStackTrace();
            this.strings1 = new String[0];
        }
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
            // strings2 holds the end frames, with the same null and empty-array rules.
            this.strings2 = list;
        } catch (IOException e2) {
            e2.printStackTrace();
            this.strings2 = new String[0];
        }
        ConstraintSet constraintSet1 = new ConstraintSet();
        constraintSet1.clone(this.shapeLayout2);
        if (MyApplication.isSquare) {
            // The Insta branch gets 1:1 and the other branch 9:16. The end layout below gets the
            // same ratio.
            constraintSet1.setDimensionRatio(this.imageLayout2.getId(), "1:1");
        } else {
            constraintSet1.setDimensionRatio(this.imageLayout2.getId(), "9:16");
        }
        constraintSet1.applyTo(this.shapeLayout2);
        ConstraintSet constraintSet2 = new ConstraintSet();
        constraintSet2.clone(this.shapeLayout1);
        if (MyApplication.isSquare) {
            constraintSet2.setDimensionRatio(this.imageLayout1.getId(), "1:1");
        } else {
            constraintSet2.setDimensionRatio(this.imageLayout1.getId(), "9:16");
        }
        constraintSet2.applyTo(this.shapeLayout1);
        // The numbering crosses here: end frames (strings2) feed adapter2 on recyclerView1, which
        // shows into imageView1 and bitmap1.
        this.adapter2 = new FrameAdapter(this.strings2, this);
        this.recyclerView1.setHasFixedSize(true);
        this.recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView1.setAdapter(this.adapter2);
        // Index 1 is shown first, so each folder must list at least two entries.
        this.bitmap1 = ActivityLauncher.loadBitmap(this, this.strings2[1]);
        this.imageView1.setImageBitmap(this.bitmap1);
        this.recyclerView1.addOnItemTouchListener(new ItemClickListener(getApplicationContext(), new StartEndImageSelectListener(this)));
        // Start frames (strings1) feed adapter1 on recyclerView2, which shows into imageView2 and
        // bitmap2.
        this.adapter1 = new FrameAdapter(this.strings1, this);
        this.recyclerView2.setHasFixedSize(true);
        this.recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView2.setAdapter(this.adapter1);
        this.bitmap2 = ActivityLauncher.loadBitmap(this, this.strings1[1]);
        this.imageView2.setImageBitmap(this.bitmap2);
        this.recyclerView2.addOnItemTouchListener(new ItemClickListener(getApplicationContext(), new StartEndImageSecondSelectListener(this)));
    }

    /**
     * This runs on every resume, including the return from the next screen, so the progress bar is
     * hidden again and Next is visible.
     */
    public void onResume() {
        this.progressBar.setVisibility(View.GONE);
        this.imageNext.setVisibility(View.VISIBLE);
        super.onResume();
    }
}
