package com.syrevio.loveeffect.videomaker.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;

import app.adapter.ArrangeImagesAdapter;
import app.listener.ArrangeToStartEndClick;
import app.ui.pageflip.ArrangeHelper;

/**
 * Shows the picked images (MyApplication.bitmapList) in slideshow order. Dragging an image moves
 * it, its edit button opens ImageEditActivity, and Next goes on to the start and end frames.
 */
public class ArrangeImageActivity extends AppCompatActivity {
    /** Set by the image editor before it finishes: the edited index to scroll back to. */
    public static int scrollPosition;
    public static boolean needsScroll;

    public LinearLayout nextLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ArrangeImagesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_image);
        nextLayout = (LinearLayout) findViewById(R.id.dNext);
        progressBar = (ProgressBar) findViewById(R.id.dProgressBar);
        recyclerView = (RecyclerView) findViewById(R.id.dArrangeRecycle);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ArrangeImagesAdapter(this);
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ArrangeHelper()).attachToRecyclerView(recyclerView);
        nextLayout.setOnClickListener(new ArrangeToStartEndClick(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        progressBar.setVisibility(View.GONE);
        nextLayout.setVisibility(View.VISIBLE);
        // Back from the image editor: show the edited image and scroll to it.
        if (needsScroll) {
            needsScroll = false;
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(scrollPosition);
        }
    }
}
