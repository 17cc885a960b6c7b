/*
 * Done button on the text editor: it hides the keyboard, shows the shadow panel through showPanel
 * and makes the text background layout visible.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;

public class TextDoneClickListener implements View.OnClickListener {
    public final TextEditActivity activity;

    public TextDoneClickListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextEditActivity.hideKeyboard(activity);
        activity.showPanel(activity.textEditShadowLayout);
        activity.textBackgroundLayout.setVisibility(View.VISIBLE);
    }
}
