/*
 * Tap handler for one photo in the picker grid. It rejects GIFs. In direct mode it replaces the
 * whole selection with this photo and opens the format dialog. Otherwise it appends the photo to
 * SelectImageActivity.selectedImages, increments the photo's index counter, updates the count
 * label and the tile's mark, and refreshes both lists.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import com.syrevio.loveeffect.videomaker.Activity.SelectImageActivity;
import com.syrevio.loveeffect.videomaker.R;

import app.model.ItemSpec;

public class ImageItemSelectClick implements View.OnClickListener {
    /**
     * itemAdapter.position is the folder's index in SelectImageActivity.folders, and position is
     * the photo's index inside that folder.
     */
    public final SelectImageActivity.PhotoAdapter itemAdapter;
    public final int position;
    public final SelectImageActivity.PhotoAdapter.PhotoHolder holder;

    public ImageItemSelectClick(SelectImageActivity.PhotoAdapter itemAdapter, int position, SelectImageActivity.PhotoAdapter.PhotoHolder holder) {
        this.itemAdapter = itemAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        try {
            // Only the two exact suffixes are checked, so a name such as a.Gif is not caught here.
            if (SelectImageActivity.folders
                    .get(itemAdapter.position)
                    .images
                    .get(position)
                    .imagePath
                    .endsWith(".gif")
                    || SelectImageActivity.folders
                    .get(itemAdapter.position)
                    .images
                    .get(position)
                    .imagePath
                    .endsWith(".GIF")) {
                Toast.makeText(itemAdapter.activity, "Please Select only Images",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Direct mode clears the list and then adds, so it holds exactly one entry and a
            // second tap swaps the choice.
            if (itemAdapter.activity.directMode) {
                SelectImageActivity.selectedImages.clear();
                SelectImageActivity.selectedImages.add(
                        new ItemSpec(
                                itemAdapter.position,
                                position,
                                SelectImageActivity.folders
                                        .get(itemAdapter.position)
                                        .images
                                        .get(position)
                                        .imagePath));
                itemAdapter.activity.showFormatDialog();
                return;
            }
            // There is no duplicate check. Tapping the same photo twice adds two ItemSpecs and
            // leaves its index at 2, having started from 0.
            SelectImageActivity.folders.get(itemAdapter.position).images.get(position).index++;
            SelectImageActivity.selectedImages.add(
                    new ItemSpec(
                            itemAdapter.position,
                            position,
                            SelectImageActivity.folders
                                    .get(itemAdapter.position)
                                    .images
                                    .get(position)
                                    .imagePath));
            // The label shows the new size, for example ( 3 ) after the third pick.
            itemAdapter.activity.imageCountText.setText(
                    "( " + SelectImageActivity.selectedImages.size() + " )");
            holder.selectorView.setImageResource(R.drawable.select_img);

            // Both adapters are refreshed so the selected strip and the grid marks match the
            // updated list.
            itemAdapter.activity.selectedAdapter.notifyDataSetChanged();
            itemAdapter.activity.photoAdapter.notifyDataSetChanged();

            // Scrolls the selected strip toward its end so the newest pick comes into view.
            itemAdapter.activity.selectedRecycler.smoothScrollToPosition(SelectImageActivity.selectedImages.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
