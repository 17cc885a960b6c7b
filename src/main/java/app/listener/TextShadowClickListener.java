/*
 * Opens TextEditActivity's shadow panel after hiding the keyboard and the background panel, and
 * flips the edit text's shadow on or off on each tap, with the activity's textChanged flag
 * recording which state is current.
 */
package app.listener;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;
import com.syrevio.loveeffect.videomaker.R;

public class TextShadowClickListener implements View.OnClickListener {

    public final TextEditActivity activity;

    public TextShadowClickListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextEditActivity.hideKeyboard(activity);
        activity.textBackgroundLayout.setVisibility(View.GONE);
        activity.showPanel(activity.textEditShadowLayout);
        // Toggle shadow visibility
        if (activity.textChanged) {
            // A radius of 0 removes the shadow layer, so the colour passed has no effect.
            activity.editText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
            // The flag is a shared activity field, so any other code that sets it changes what the
            // next tap does.
            activity.textChanged = false;
        } else {
            // Radius 3 with offset -1, +1 puts a black shadow slightly left of and below the
            // glyphs.
            activity.editText.setShadowLayer(3.0f, -1.0f, 1.0f, ContextCompat.getColor(activity, R.color.black));
            activity.textChanged = true;
        }
    }
}
