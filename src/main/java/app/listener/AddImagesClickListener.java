/*
 * Gatekeeper for the add-images button: it reads the shared static selection list and opens the
 * format dialog only when the count is in range, otherwise it shows a toast.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import com.syrevio.loveeffect.videomaker.Activity.SelectImageActivity;

public class AddImagesClickListener implements View.OnClickListener {
    public final SelectImageActivity activity;

    public AddImagesClickListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The bounds are inclusive: 2 to 50 images pass, so 1 image gets the minimum toast and 51
        // the maximum one.
        if (SelectImageActivity.selectedImages.size() < 2) {
            Toast.makeText(activity, "Please Add atleast 2 Images", Toast.LENGTH_SHORT).show();
        } else if (SelectImageActivity.selectedImages.size() > 50) {
            Toast.makeText(activity, "Max 50 Images", Toast.LENGTH_SHORT).show();
        } else {
            activity.showFormatDialog();
        }
    }
}
