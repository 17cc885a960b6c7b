/*
 * Opens the share screen for one saved video when its thumbnail is tapped. It wraps the video path
 * in a SelectionInfo with selected set to false and passes it, with ShareVideoActivity and the
 * adapter's activity, to ActivityLauncher.launch.
 */
package app.adapter;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ShareVideoActivity;

import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;

public class ShareClickListener implements View.OnClickListener {
    public final MyCreationAdapter adapter;
    public final String videoPath;

    public ShareClickListener(MyCreationAdapter adapter, String videoPath) {
        this.adapter = adapter;
        this.videoPath = videoPath;
    }

    @Override 
    public void onClick(View view) {
        SelectionInfo selectionInfo = new SelectionInfo();
        selectionInfo.selected = false;
        selectionInfo.path = this.videoPath;
        ActivityLauncher.launch(this.adapter.activity, ShareVideoActivity.class, true, selectionInfo, true);
    }
}
