/*
 * Builds the video gallery's folder list: it queries the MediaStore for videos newest first,
 * groups each row into the static folderList by bucket name, then on the UI thread sets up the
 * folder and video adapters, shows the first folder's name and dismisses the loading dialog.
 * folderList is shared static state, so rows are added to whatever it already holds.
 */
package app.listener;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrevio.loveeffect.videomaker.Activity.ActVideoGallary;

import java.io.File;
import java.util.ArrayList;

import app.model.Folder;
import app.model.SelectedImage;
import app.ui.pageflip.FileUtils;

public class VideoLoaderTask implements Runnable {
    public final ActVideoGallary gallery;

    public VideoLoaderTask(ActVideoGallary gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DURATION,
        };

        String orderBy = MediaStore.Video.Media.DATE_TAKEN;

        // The query has no selection, so every video in external storage is returned, sorted by
        // DATE_TAKEN descending.
        Cursor cursor = gallery.getApplicationContext().getContentResolver().query(
                videoUri,
                projection,
                null,
                null,
                orderBy + " DESC");

        int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int bucketColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int DURATION = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

        // Index of the folder matched by the search below; it is read only when isGridVisible ends
        // up true.
        int positionOfAddedFolder = 0;
        while (cursor.moveToNext()) {
            try {
                String folderName;
                // Videos with no bucket name are grouped under the folder name "0".
                if (cursor.getString(bucketColumnIndex) == null) {
                    folderName = "0";
                } else {
                    folderName = cursor.getString(bucketColumnIndex);
                }

                String imagePath = cursor.getString(dataColumnIndex);
                // The duration is read as a string and stored in each entry's folderName field.
                String durationString = cursor.getString(DURATION);

                // Look for an existing folder with the same bucket name
                for (int i = 0; i < ActVideoGallary.folderList.size(); i++) {
                    if (ActVideoGallary.folderList.get(i).folderName.equals(folderName)) {
                        gallery.isGridVisible = true;
                        positionOfAddedFolder = i;
                        break;
                    } else {
                        gallery.isGridVisible = false;
                    }
                }

                if (gallery.isGridVisible) {
                    // The folder's entries are copied into a new list with the new video appended,
                    // and that list replaces images, so order stays newest first. Example: two
                    // rows from bucket Camera give one folder holding both videos, the newer one
                    // first.
                    ArrayList<SelectedImage> selectedImages = new ArrayList<>();
                    SelectedImage selectedImage = new SelectedImage();
                    selectedImage.imagePath = imagePath;
                    selectedImage.folderName = durationString;
                    selectedImage.index = 0;
                    selectedImages.addAll(ActVideoGallary.folderList.get(positionOfAddedFolder).images);
                    selectedImages.add(selectedImage);
                    ActVideoGallary.folderList.get(positionOfAddedFolder).images = selectedImages;
                } else {
                    // An unseen bucket gets a new Folder with a single entry, added at the end of
                    // folderList, so folders appear in the order their newest video was met.
                    ArrayList<SelectedImage> selectedImages = new ArrayList<>();
                    SelectedImage selectedImage = new SelectedImage();
                    selectedImage.imagePath = imagePath;
                    selectedImage.folderName = durationString;
                    selectedImage.index = 0;
                    selectedImages.add(selectedImage);
                    Folder folder = new Folder();
                    folder.folderName = folderName;
                    folder.images = selectedImages;
                    ActVideoGallary.folderList.add(folder);
                }
            } catch (Exception e) {
                // A failing row is printed and skipped; the remaining rows are still read.
                e.printStackTrace();
            }
        }
        cursor.close();

        // Adapter and view changes are posted through runOnUiThread, so they run on the main
        // thread whichever thread runs this task.
        gallery.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gallery.folderAdapter = gallery.new FolderAdapter();
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(gallery, LinearLayoutManager.HORIZONTAL, false);
                gallery.folderRecycler.setLayoutManager(mLayoutManager);
                // With no video on the device the title says so. The title shows only the last
                // path segment of the name.
                File currentFolder = new File(ActVideoGallary.folderList.isEmpty() ? "No Video Found" : ActVideoGallary.folderList.get(0).folderName);
                gallery.titleView.setText(currentFolder.getName());
                gallery.folderRecycler.setAdapter(gallery.folderAdapter);

                gallery.photoAdapter = gallery.new PhotoAdapter(0);
                gallery.photosRecycler.setAdapter(gallery.photoAdapter);
                FileUtils.dismissDialog(gallery.loadingDialog);
            }
        });
    }
}
