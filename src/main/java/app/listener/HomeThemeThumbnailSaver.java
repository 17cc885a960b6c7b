/*
 * Copies bundled theme assets into FileUtils.overlayFolder as ordinary files. For each name in
 * FileUtils.categoryNames it writes the category's thumb.jpg as a JPEG. It then lists two asset
 * subfolders into the activity's pathList and uriList and writes every listed image as a numbered
 * PNG. The lists are activity fields that are replaced on each pass, so after run returns they
 * hold the last category's paths. An error on one file is printed and that file is skipped.
 */
package app.listener;

import android.graphics.Bitmap;

import app.ui.pageflip.BitmapUtils;
import app.ui.pageflip.FileUtils;

import com.syrevio.loveeffect.videomaker.Activity.HomeActivity;
import com.syrevio.loveeffect.videomaker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HomeThemeThumbnailSaver implements Runnable{
    private final HomeActivity activity;

    public HomeThemeThumbnailSaver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int j = 0; j < FileUtils.categoryNames.length; j++) {
            // Each category gets fresh lists, so paths from earlier categories are not written
            // again under this one.
            activity.pathList = new ArrayList<>();
            activity.uriList = new ArrayList<>();
            String eachFeature = FileUtils.categoryNames[j];

            Bitmap providedImage = BitmapUtils.getBitmapFromAsset(activity, eachFeature+"/thumb.jpg");
            File myDir = FileUtils.overlayFolder;
            if (!myDir.exists())
                myDir.mkdirs();

            File eachFeatureFile = new File(myDir, eachFeature);
            if (!eachFeatureFile.exists())
                eachFeatureFile.mkdirs();

            // The thumbnail goes to overlayFolder/<category>/ under the name from the
            // theme_img_name string resource, and any existing file is deleted first.
            File file = new File(eachFeatureFile, activity.getResources().getString(R.string.theme_img_name));
            try {
                if (file.exists())
                    file.delete();
                FileOutputStream out = new FileOutputStream(file);
                providedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Both listings share one try, so if listing the "<category>1" folder fails, the
            // "<category>2" folder is not listed either, and only the paths gathered so far are
            // written.
            try {
                for (String filename : activity.getAssets().list(eachFeature + "/" + eachFeature + "1")) {
                    String full_path = eachFeature + "/" + eachFeature + "1" + File.separator + filename;
                    activity.pathList.add(full_path);
                }

                for (String file_in : activity.getAssets().list(eachFeature + "/" + eachFeature + "2")) {
                    String full_path = eachFeature + "/" + eachFeature + "2" + File.separator + file_in;
                    activity.uriList.add(full_path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0; i < activity.pathList.size(); i++) {
                Bitmap myLogo = BitmapUtils.getBitmapFromAsset(activity, activity.pathList.get(i));
                File dir = FileUtils.overlayFolder;
                if (!dir.exists())
                    dir.mkdirs();

                File eachDirDir = new File(dir, eachFeature + "/" + eachFeature + "1");
                if (!eachDirDir.exists())
                    eachDirDir.mkdirs();

                // Output names come from the loop index, not the asset name: for category "x" with
                // three files in x1, the writes are x1/x_000.png, x1/x_001.png and x1/x_002.png,
                // in the order the asset listing returned them.
                File myFile = new File(eachDirDir, String.format(eachFeature + "_%03d.png", i));
                try {
                    if (myFile.exists())
                        myFile.delete();
                    FileOutputStream out = new FileOutputStream(myFile);
                    myLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // This repeats the copy for the "<category>2" folder; indices restart at 0, and the
            // separate directory keeps these files from colliding with the first folder's names.
            for (int i = 0; i < activity.uriList.size(); i++) {
                Bitmap myLogo = BitmapUtils.getBitmapFromAsset(activity, activity.uriList.get(i));
                File dir = FileUtils.overlayFolder;
                if (!dir.exists())
                    dir.mkdirs();

                File eachFolderDir = new File(dir, eachFeature + "/" + eachFeature + "2");
                if (!eachFolderDir.exists())
                    eachFolderDir.mkdirs();

                File myFile = new File(eachFolderDir, String.format(eachFeature + "_%03d.png", i));
                try {
                    if (myFile.exists())
                        myFile.delete();

                    FileOutputStream out = new FileOutputStream(myFile);
                    myLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
