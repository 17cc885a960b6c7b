/*
 * Task that builds SelectImageActivity.folders from the device's MediaStore images, newest first,
 * and then fills the picker on the UI thread. Each row is grouped by its bucket name: a linear
 * search either finds a Folder with that name and appends the path, or a new Folder is added. The
 * UI step installs a horizontal folder strip, shows the first folder's photos and title, switches
 * between the photo layout and the empty message, and closes the processing dialog. Nothing here
 * clears folders, so entries from an earlier run stay ahead of these.
 */
package app.listener;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrevio.loveeffect.videomaker.Activity.SelectImageActivity;

import app.model.Folder;
import app.model.SelectedImage;
import app.ui.pageflip.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class LoadImagesRunnable implements Runnable {
    public final SelectImageActivity activity;

    public LoadImagesRunnable(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the path and bucket-name columns are read, sorted by datetaken descending. Each
        // folder's images therefore run newest first, and folders appear in the order their newest
        // photo was first seen.
        Cursor query =
                activity.getApplicationContext()
                        .getContentResolver()
                        .query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{"_data", "bucket_display_name"},
                                null,
                                null,
                                "datetaken DESC");
        int dataColumn = query.getColumnIndexOrThrow("_data");
        int bucketColumn = query.getColumnIndexOrThrow("bucket_display_name");
        int folderIndex = 0;

        while (query.moveToNext()) {
            try {
                String bucketName;
                // Rows with no bucket name are grouped under the name "0".
                if (query.getString(bucketColumn) == null) {
                    bucketName = "0";
                } else {
                    bucketName = query.getString(bucketColumn);
                }
                String imagePath = query.getString(dataColumn);
                // The search sets unusedFlag to true and records folderIndex on a match, and sets
                // it to false on each name that does not match. Every test compares with equals,
                // so the match is case-sensitive.
                int i2 = 0;
                while (true) {
                    if (i2 < SelectImageActivity.folders.size()) {
                        if (SelectImageActivity.folders.get(i2).folderName.equals(bucketName)) {
                            activity.unusedFlag = true;
                            folderIndex = i2;
                            break;
                        }
                        activity.unusedFlag = false;
                        i2++;
                    } else {
                        break;
                    }
                }

                if (activity.unusedFlag) {
                    // A matching folder's images are copied into a new list with this path at the
                    // end, and the folder is given the new list instead of being changed in place.
                    ArrayList<SelectedImage> images = new ArrayList<>();
                    SelectedImage image = new SelectedImage();
                    image.imagePath = imagePath;
                    image.index = 0;
                    images.addAll(SelectImageActivity.folders.get(folderIndex).images);
                    images.add(image);
                    SelectImageActivity.folders.get(folderIndex).images = images;
                } else {
                    // A bucket not yet seen becomes a new Folder holding only this image, appended
                    // to the end of folders.
                    ArrayList<SelectedImage> newImages = new ArrayList<>();
                    SelectedImage newImage = new SelectedImage();
                    newImage.imagePath = imagePath;
                    newImage.index = 0;
                    newImages.add(newImage);
                    Folder folder = new Folder();
                    folder.folderName = bucketName;
                    folder.images = newImages;
                    SelectImageActivity.folders.add(folder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        query.close();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.folderAdapter = activity.new FolderAdapter();
                activity.folderRecycler.setLayoutManager(
                        new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                activity.folderRecycler.setAdapter(activity.folderAdapter);

                if (SelectImageActivity.folders.size() > 0) {
                    // The title is File.getName of the bucket name, so a plain name without
                    // slashes shows unchanged.
                    File file = new File(SelectImageActivity.folders.get(0).folderName);
                    activity.titleText.setText(file.getName());
                }

                // PhotoAdapter(0) shows the first folder, matching the title set just above.
                activity.photoAdapter = activity.new PhotoAdapter(0);
                activity.photosRecycler.setAdapter(activity.photoAdapter);

                // An empty result hides the photo layout and shows the no-images text instead.
                if (SelectImageActivity.folders.size() > 0) {
                    activity.loadImagesLayout.setVisibility(View.VISIBLE);
                    activity.noImagesText.setVisibility(View.GONE);
                } else {
                    activity.loadImagesLayout.setVisibility(View.GONE);
                    activity.noImagesText.setVisibility(View.VISIBLE);
                }
                FileUtils.dismissDialog(activity.processingDialog);
            }
        });
    }
}
