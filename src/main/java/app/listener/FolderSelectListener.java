/*
 * Click handler for a folder in the video gallery that mirrors the image picker's folder click. It
 * builds a PhotoAdapter for the tapped position, puts it on the gallery's photo list, and shows
 * the folder's file name in the title.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ActVideoGallary;

import java.io.File;

public class FolderSelectListener implements View.OnClickListener {
    public final ActVideoGallary.FolderAdapter folder;
    public final int position;
    public final File file;

    public FolderSelectListener(ActVideoGallary.FolderAdapter folder, int position, File file) {
        this.folder = folder;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        try {
            folder.gallery.photoAdapter = folder.gallery.new PhotoAdapter(position);
            folder.gallery.photosRecycler.setAdapter(folder.gallery.photoAdapter);
            folder.gallery.titleView.setText(file.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
