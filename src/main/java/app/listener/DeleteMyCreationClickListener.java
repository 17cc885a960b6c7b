/*
 * Deletes one saved video picked on the creations screen and updates the list. On click the
 * confirm dialog closes and the file at position i of the activity's videoPaths is deleted. Only
 * when that deletion succeeds is the entry removed, the adapter told, and the empty-state text
 * toggled.
 */
package app.listener;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MyCreationActivity;

import java.io.File;

public class DeleteMyCreationClickListener implements View.OnClickListener
{


    public final MyCreationActivity creationActivity;
    public final Dialog dialog;
    /**
     * Index into creationActivity.videoPaths of the video to delete; it must still match the
     * adapter position when the click arrives.
     */
    public final int i;

    public DeleteMyCreationClickListener(MyCreationActivity creationActivity, Dialog dialog, int i)
    {
        this.creationActivity = creationActivity;
        this.dialog = dialog;
        this.i = i;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();

        File file = new File(Uri.fromFile(new File((String) creationActivity.videoPaths.get(i))).getPath());
        // If the file is missing or delete() returns false, the list and views stay as they were.
        if (file.exists() && file.delete()) {
            // The entry is removed before notifyItemRemoved so the list size matches what the
            // adapter reports.
            creationActivity.videoPaths.remove(i);
            creationActivity.adapter.notifyItemRemoved(i);
            creationActivity.recycleView.smoothScrollToPosition(i);
            // Example: deleting the only video leaves size 0, so the empty text shows and the list
            // hides.
            if (creationActivity.videoPaths.size() > 0)
            {
                creationActivity.noVideoText.setVisibility(View.GONE);
                creationActivity.recycleView.setVisibility(View.VISIBLE);
            }
            else
            {
                creationActivity.noVideoText.setVisibility(View.VISIBLE);
                creationActivity.recycleView.setVisibility(View.GONE);
            }
        }

    }

}
