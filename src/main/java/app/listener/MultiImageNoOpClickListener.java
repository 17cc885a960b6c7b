/*
 * Click handler that keeps nothing from its constructor argument and does nothing when clicked.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

public class MultiImageNoOpClickListener implements View.OnClickListener {
    public MultiImageNoOpClickListener(MultiImageEditVideoActivity multiImageEditVideoActivity) {
    }

    public void onClick(View view) {
    }
}
