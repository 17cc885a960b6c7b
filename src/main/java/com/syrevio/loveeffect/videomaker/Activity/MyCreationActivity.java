/*
 * Shows the videos saved in the creations folder as a two-column grid sorted by file name, or a
 * no-video message when the DCIM or creations folder is missing or holds no files. Each of the
 * three outcomes then sets up the same ad area. If SplashActivity.adNetwork differs from the
 * default network, the banner container and its label are hidden and a promo goes into the custom
 * container. Otherwise the banner container is shown and MyCreationAdLoader is posted to load the
 * banner. The lifecycle hooks forward pause, resume and destroy to adView once it has been
 * assigned.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.syrevio.loveeffect.videomaker.R;

import app.adapter.MyCreationAdapter;
import app.listener.MyCreationAdLoader;
import app.listener.MyCreationListener;
import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileComparators;
import app.ui.pageflip.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyCreationActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;

    public RecyclerView recycleView;
    public TextView noVideoText;
    /**
     * Holds the absolute paths of the listed files in sorted order, and this list object is the
     * one handed to MyCreationAdapter; it stays null when no files are shown.
     */
    public ArrayList videoPaths;
    public MyCreationAdapter adapter;
    public FrameLayout adBannerContainer;
    public FrameLayout customAdContainer;
    public FrameLayout bannerAdLayout;
    public FrameLayout adViewContainer;
    public AdView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Counter for the path-copy loop below, declared at the top of the method.
        int i = 0;
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        recycleView = (RecyclerView) findViewById(R.id.dMyCreationRecycle);
        noVideoText = (TextView) findViewById(R.id.dNoVideo);
        // Two cells per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Tells RecyclerView that adapter changes never resize the view itself, so item updates
        // need no relayout of the whole list.
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(layoutManager);
        // Both folders must exist; if either one is missing, control skips to the final no-video
        // branch at the end.
        if (FileUtils.dcimFolder.exists() && FileUtils.myCreationFolder.exists()) {
            File[] listFiles = FileUtils.myCreationFolder.listFiles();
            // listFiles returns null when the folder can't be read or isn't a directory, and that
            // case is counted as zero files, so the empty branch runs.
            int length = listFiles == null ? 0 : listFiles.length;
            if (length > 0) {
                // Sorting happens before the paths are copied, so the grid order follows
                // FileComparators.BY_NAME.
                Arrays.sort(listFiles, FileComparators.BY_NAME);
                ArrayList arrayList = new ArrayList();
                int length2 = listFiles.length;
                while (i < length2) {
                    // Every entry returned by listFiles, directories included, becomes one
                    // absolute path string.
                    arrayList.add(listFiles[i].getAbsolutePath());
                    i++;
                }
                videoPaths = new ArrayList();
                videoPaths.addAll(arrayList);
                adapter = new MyCreationAdapter(this, videoPaths);
                recycleView.setAdapter(adapter);
                // The click listener is attached after the adapter is set, and MyCreationListener
                // receives this activity.
                adapter.listener = new MyCreationListener(this);
                noVideoText.setVisibility(View.GONE);
                recycleView.setVisibility(View.VISIBLE);
                adBannerContainer = (FrameLayout) findViewById(R.id.dAdBanner);
                customAdContainer = (FrameLayout) findViewById(R.id.dAdCustom);
                bannerAdLayout = (FrameLayout) findViewById(R.id.main_bannerAdLayout);
                // A non-default network shows the promo in the custom container instead of a
                // banner.
                if (!SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
                    adBannerContainer.setVisibility(View.GONE);
                    findViewById(R.id.txt_ad).setVisibility(View.GONE);
                    customAdContainer.setVisibility(View.VISIBLE);
                    // The return keeps the banner branch below from also running.
                    AdManager.showPromo(this, bannerAdLayout);
                    return;
                }
                adBannerContainer.setVisibility(View.VISIBLE);
                customAdContainer.setVisibility(View.GONE);
                adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                // post queues the loader on the UI thread, so it runs after onCreate has finished
                // and the container has been attached.
                adViewContainer.post(new MyCreationAdLoader(this));
                return;
            }
            // The folder exists but is empty or unreadable, so the message is shown and adapter
            // and videoPaths stay null.
            noVideoText.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
            adBannerContainer = (FrameLayout) findViewById(R.id.dAdBanner);
            customAdContainer = (FrameLayout) findViewById(R.id.dAdCustom);
            bannerAdLayout = (FrameLayout) findViewById(R.id.main_bannerAdLayout);
            if (!SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
                adBannerContainer.setVisibility(View.GONE);
                findViewById(R.id.txt_ad).setVisibility(View.GONE);
                customAdContainer.setVisibility(View.VISIBLE);
                AdManager.showPromo(this, bannerAdLayout);
                return;
            }
            adBannerContainer.setVisibility(View.VISIBLE);
            customAdContainer.setVisibility(View.GONE);
            adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            adViewContainer.post(new MyCreationAdLoader(this));
            return;
        }
        // The DCIM or creations folder is missing, which is handled the same way as an empty
        // folder.
        noVideoText.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        adBannerContainer = (FrameLayout) findViewById(R.id.dAdBanner);
        customAdContainer = (FrameLayout) findViewById(R.id.dAdCustom);
        bannerAdLayout = (FrameLayout) findViewById(R.id.main_bannerAdLayout);
        if (!SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            adBannerContainer.setVisibility(View.GONE);
            findViewById(R.id.txt_ad).setVisibility(View.GONE);
            customAdContainer.setVisibility(View.VISIBLE);
            AdManager.showPromo(this, bannerAdLayout);
            return;
        }
        adBannerContainer.setVisibility(View.VISIBLE);
        customAdContainer.setVisibility(View.GONE);
        adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adViewContainer.post(new MyCreationAdLoader(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null until something assigns it, so every lifecycle hook checks it first.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
