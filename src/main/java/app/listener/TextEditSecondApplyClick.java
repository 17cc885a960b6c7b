/*
 * Click handler in the text editor that hides the soft keyboard and then shows the textFont panel
 * through the activity's showPanel, in that order.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;

public class TextEditSecondApplyClick implements View.OnClickListener {
    public final TextEditActivity activity;

    public TextEditSecondApplyClick(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextEditActivity.hideKeyboard(activity);
        activity.showPanel(activity.textFont);
    }
}
