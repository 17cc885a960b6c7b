/*
 * Style button on the text editor: it hides the keyboard and brings up the shadow layout through
 * showPanel.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;

public class TextStyleClickListener implements View.OnClickListener {
    public final TextEditActivity activity;

    public TextStyleClickListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextEditActivity.hideKeyboard(activity);
        activity.showPanel(activity.shadowLayout);
    }
}
