/*
 * Click handler for one folder in the picker's folder strip. It builds a new PhotoAdapter for that
 * folder's position, installs it on the photo grid so the grid lists that folder, and shows the
 * folder's file name as the title.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SelectImageActivity;

import java.io.File;

public class FolderItemClickListener implements View.OnClickListener {
    public final SelectImageActivity.FolderAdapter folderAdapter;
    public final int position;
    public final File file;

    public FolderItemClickListener(SelectImageActivity.FolderAdapter folderAdapter, int position, File file) {
        this.folderAdapter = folderAdapter;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // Any exception is only printed, so a failed switch leaves the screen at whichever step it
        // reached.
        try {
            folderAdapter.activity.photoAdapter = folderAdapter.activity.new PhotoAdapter(position);
            folderAdapter.activity.photosRecycler.setAdapter(folderAdapter.activity.photoAdapter);
            folderAdapter.activity.titleText.setText(file.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
