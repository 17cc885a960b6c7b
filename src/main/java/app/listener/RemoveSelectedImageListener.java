/*
 * Removes one picked image from SelectImageActivity's static selectedImages list. It keeps the
 * folder data, the photo grid, the count label and the selected-image adapter in step.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SelectImageActivity;

public class RemoveSelectedImageListener implements View.OnClickListener {
    private final SelectImageActivity.SelectedImageAdapter holder;
    private final int position;

    public RemoveSelectedImageListener(SelectImageActivity.SelectedImageAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // The folder image's index is decremented, and the grid refreshed only if it shows
            // that same folder, before the removal below. Both steps read
            // selectedImages.get(position), which would point at another entry afterwards.
            SelectImageActivity.folders.get(SelectImageActivity.selectedImages.get(position).folderIndex).images.get(SelectImageActivity.selectedImages.get(position).imageIndex).index--;
            if (holder.activity.photoAdapter.position == SelectImageActivity.selectedImages.get(position).folderIndex) {
                holder.activity.photoAdapter.notifyDataSetChanged();
            }
            SelectImageActivity.selectedImages.remove(position);
            holder.activity.imageCountText.setText("( " + SelectImageActivity.selectedImages.size() + " )");
            holder.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
