/*
 * Tap handler for one item in the video gallery grid. A GIF path shows a toast. Any other item
 * replaces ActVideoGallary.selectedImages with a single ItemSpec and opens the static format
 * dialog. Because the list is always cleared before the add, the selection here never holds more
 * than one item.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import com.syrevio.loveeffect.videomaker.Activity.ActVideoGallary;

import app.model.ItemSpec;

public class VideoItemClickListener implements View.OnClickListener {
    public final ActVideoGallary.PhotoAdapter adapter;
    public final int position;

    public VideoItemClickListener(ActVideoGallary.PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // adapter.folderIndex picks the folder in folderList and position picks the item. Only
            // the exact suffixes .gif and .GIF are caught.
            if (ActVideoGallary.folderList
                    .get(adapter.folderIndex)
                    .images
                    .get(position)
                    .imagePath
                    .endsWith(".gif")
                    || ActVideoGallary.folderList
                    .get(adapter.folderIndex)
                    .images
                    .get(position)
                    .imagePath
                    .endsWith(".GIF")) {
                Toast.makeText(adapter.gallery, "Please Select only Video", Toast.LENGTH_SHORT).show();
            } else {
                ActVideoGallary.selectedImages.clear();
                ActVideoGallary.selectedImages.add(
                        new ItemSpec(
                                adapter.folderIndex,
                                position,
                                ActVideoGallary.folderList
                                        .get(adapter.folderIndex)
                                        .images
                                        .get(position)
                                        .imagePath));
                ActVideoGallary.showFormatDialog(adapter.gallery);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
