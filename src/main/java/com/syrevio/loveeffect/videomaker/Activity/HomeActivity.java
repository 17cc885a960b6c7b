/*
 * Serves as the home screen that leads to the three creation flows and to the share, rate and
 * privacy links. onCreate copies a bundled audio resource into the app audio folder, starts a
 * background thumbnail task, wires the click handlers and, depending on the ad network chosen in
 * SplashActivity, schedules a banner load. For a single image, the system picker's result reaches
 * onActivityResult, which copies it to a cache file. showFormatDialog then writes the output
 * format into MyApplication statics and hands the file path to the dialog's continue listener.
 * When adView is set, it is paused, resumed and destroyed along with the activity.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.HomeTabSwitchClick;
import app.listener.HomeTabSwitchListener;
import app.listener.HomeThemeDialogListener;
import app.listener.HomeThemeThumbnailSaver;
import app.listener.HomeAdLoader;
import app.model.SelectionInfo;
import app.ui.pageflip.FileUtils;
import app.ui.pageflip.FrameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {
    /**
     * Used as the Toast duration when no photo picker is installed; 0 is the value of
     * Toast.LENGTH_SHORT.
     */
    public static final int DEFAULT_VALUE = 0;
    public CircularRevealCardView multiImagesCard;
    public CircularRevealCardView singleImageCard;
    public CircularRevealCardView selectVideoCard;
    public LinearLayout shareLayout;
    public LinearLayout rateLayout;
    public LinearLayout privacyLayout;
    /**
     * Copy buffer for the bundled audio, allocated in onCreate at 3,000,000 bytes; each read fills
     * at most that many bytes, so a larger resource is copied over several passes of the loop.
     */
    public byte[] rawBytes = null;
    /**
     * Selection state passed to SelectImageActivity under the mIntentData extra; its selected flag
     * is reset to false on every multi-image tap before it is sent.
     */
    public SelectionInfo intentData = new SelectionInfo();
    public ArrayList uriList;
    public ArrayList pathList;
    /**
     * Holds the latest format dialog; each call to showFormatDialog replaces it with a new Dialog.
     */
    public Dialog formatDialog;
    public FrameLayout adBannerLayout, adViewContainer;
    public AdView adView;


    public HomeActivity() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        rawBytes = new byte[3000000];

        // Desired file's path
        File fileDirectory = FileUtils.appAudioFolder;

        // If that path doesn't exist, then let's create that path

        if (!fileDirectory.exists()) {
            // mkdir() creates only the last path segment, so the parent of appAudioFolder must already
            // exist.
            fileDirectory.mkdir();
        }

        // Any IOException here is only printed, so onCreate goes on to build the screen even when
        // the audio copy is missing or only partly written.
        try {
            InputStream raw = getResources().openRawResource(R.raw.happy);

            int length = raw.read(rawBytes);

            // Desired file's name

            File audioFile = new File(fileDirectory, FileUtils.tempAudioName);
            FileOutputStream fos = new FileOutputStream(audioFile);
            // read returns -1 at end of stream, which ends the loop. FileOutputStream truncates an
            // existing file, so each launch rewrites the audio copy from the start.
            while (length > 0) {
                fos.write(rawBytes, 0, length);
                length = raw.read(rawBytes);
            }
            fos.close();
            raw.close();

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // HomeThemeThumbnailSaver receives this activity and runs on its own thread, so its work
        // does not hold up the view setup that follows.
        new Thread(new HomeThemeThumbnailSaver(HomeActivity.this)).start();

        multiImagesCard = (CircularRevealCardView) findViewById(R.id.dMultiImagesVideo);
        singleImageCard = (CircularRevealCardView) findViewById(R.id.dSingleImageVideo);
        selectVideoCard = (CircularRevealCardView) findViewById(R.id.dSelectVideo);
        shareLayout = (LinearLayout) findViewById(R.id.dShare);
        rateLayout = (LinearLayout) findViewById(R.id.dRate);
        privacyLayout = (LinearLayout) findViewById(R.id.dPrivacy);


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    // The shared text joins the app name with a store link built from
                    // getPackageName, so the link follows whatever package id the app is built
                    // with.
                    intent.putExtra("android.intent.extra.TEXT", HomeActivity.this.getResources().getString(R.string.app_name) + ":-\n\n" + "Please download via below link. " + "\n\n" + "https://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName());
                    HomeActivity.this.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this.getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
                }

            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme needs an installed store app; without one, startActivity
                    // throws ActivityNotFoundException and the catch turns it into a toast.
                    HomeActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + HomeActivity.this.getPackageName())));
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this.getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://privacy.example/policy");
                Intent intent = (new Intent("android.intent.action.VIEW")).setData(uri);
                HomeActivity.this.startActivity(intent);
            }
        });

        multiImagesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ImageEditActivity reads the same mIntentData extra back with
                // getSerializableExtra and takes selected as its multiMode flag.
                intentData.selected = false;
                Intent intent = new Intent(HomeActivity.this, SelectImageActivity.class);
                intent.putExtra("mIntentData", intentData);
                startActivity(intent);
            }
        });

        singleImageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent;
                    intent = new Intent("android.intent.action.GET_CONTENT").setType("image/*");

                    // Request code 1001 is the one onActivityResult checks before it copies the
                    // picked image and opens the format dialog.
                    startActivityForResult(intent, 1001);


                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HomeActivity.this.getApplicationContext(), "Can't Select Photo", DEFAULT_VALUE).show();
                }

            }
        });

        selectVideoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeActivity.this, ActVideoGallary.class);

                startActivity(intent);


            }
        });


        adBannerLayout = findViewById(R.id.dAdBanner);
        // The banner frame is shown only when SplashActivity picked the default ad network;
        // otherwise both the frame and its label are hidden and no loader is posted.
        if (SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            adBannerLayout.setVisibility(View.VISIBLE);

            adViewContainer = findViewById(R.id.ad_view_container);
            // post queues HomeAdLoader on the main thread, so the loader runs on a later pass
            // after onCreate has returned.
            adViewContainer.post(new HomeAdLoader(HomeActivity.this));
        } else {
            adBannerLayout.setVisibility(View.GONE);
            findViewById(R.id.txt_ad).setVisibility(View.GONE);
        }
    }

    /**
     * Begins from formatType 2 at 1280x720 with frameSuffix "2", then shows the dialog and
     * preselects square. The square and vertical rows get tab-switch listeners that share the
     * three check icons, and the continue row gets the absolute path of file. An exception while
     * building the dialog is only printed, leaving the dialog and the MyApplication values as far
     * as they got.
     */
    public final void showFormatDialog(File file) {
        MyApplication.isSquare = false;
        MyApplication.formatType = 2;
        MyApplication.frameSuffix = "2";
        MyApplication.videoWidth = 1280;
        MyApplication.videoHeight = 720;
        final String chosenFilePath = file.getAbsolutePath();
        try {
            formatDialog = new Dialog(HomeActivity.this, R.style.WideDialog);
            formatDialog.requestWindowFeature(1);
            formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            formatDialog.setCancelable(true);
            formatDialog.setContentView(R.layout.dialog_layout_format);
            formatDialog.setCanceledOnTouchOutside(true);
            formatDialog.show();

            // Select Square Format
            MyApplication.isSquare = true;
            // Square is preselected as soon as the dialog shows; this overwrites the values set
            // above, so formatType 2 at 1280x720 remains only if building the dialog fails.
            // ImageEditActivity reads isSquare to choose between a 1:1 and a 9:16 layout.
            MyApplication.formatType = 1;
            MyApplication.frameSuffix = "1";
            final ImageView mdSquareSelected, dVerticalSelected, dLandscapSelected;
            mdSquareSelected = (ImageView) formatDialog.findViewById(R.id.dSquareSelected);
            dVerticalSelected = (ImageView) formatDialog.findViewById(R.id.dVerticalSelected);
            dLandscapSelected = (ImageView) formatDialog.findViewById(R.id.dLandscapSelected);
            mdSquareSelected.setVisibility(View.VISIBLE);
            dVerticalSelected.setVisibility(View.GONE);
            // Only the square and vertical rows get click listeners below; this class hides the
            // landscape check icon and never turns it on.
            dLandscapSelected.setVisibility(View.GONE);

            LinearLayout mdSqaureLayout = (LinearLayout) formatDialog.findViewById(R.id.dSquareLayout);
            mdSqaureLayout.setOnClickListener(new HomeTabSwitchClick(HomeActivity.this, mdSquareSelected, dVerticalSelected, dLandscapSelected));

            LinearLayout mdVerticalLayout = (LinearLayout) formatDialog.findViewById(R.id.dVerticalLayout);
            mdVerticalLayout.setOnClickListener(new HomeTabSwitchListener(HomeActivity.this, mdSquareSelected, dVerticalSelected, dLandscapSelected));

            LinearLayout mdContinueDialog = (LinearLayout) formatDialog.findViewById(R.id.dContinue);
            mdContinueDialog.setOnClickListener(new HomeThemeDialogListener(HomeActivity.this, chosenFilePath));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 1001 is handled. Cancelling the picker or a
        // failed copy to the cache shows no dialog.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Uri uri = data.getData();

            try {
                File file = FrameUtils.copyToCacheFile(this, uri);

                showFormatDialog(file);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroy() {
        // adView is never assigned in this class, so these null checks cover screens where no
        // banner was created; here the ad is released before the activity itself.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // The ad is paused before super.onPause, and onResume resumes it before super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

}
