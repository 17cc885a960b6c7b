/*
 * Save button on the text editor: after hiding the keyboard it refuses empty text, otherwise it
 * renders fontLayout into a bitmap, adds it as a sticker to the editor chosen by the launching
 * intent's SelectionInfo, and finishes. The bitmap is kept in the static TextEditActivity.bitmap.
 */
package app.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;
import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

import app.model.SelectionInfo;
import app.sticker.StickerDrawable;

public class TextSaveClickListener implements View.OnClickListener {
    public final TextEditActivity activity;

    public TextSaveClickListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextEditActivity.hideKeyboard(activity);

        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // When nothing has focus, a throwaway View stands in so that hideSoftInputFromWindow is
        // still called.
        if (focus == null) focus = new View(activity);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        // Only a zero-length string is refused; text made only of spaces passes.
        if (activity.editText.getText().toString().length() == 0) {
            Toast.makeText(activity, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
        } else {
            // The cursor is hidden before drawing so it does not show up in the rendered sticker.
            activity.editText.setCursorVisible(false);
            // fontLayout is the view drawn into the sticker; its current width and height set the
            // bitmap size, and createBitmap throws if either is 0, so it must already be laid out.
            View v2 = activity.fontLayout;
            InputMethodManager inputManager2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus2 = activity.getCurrentFocus();
            if (focus2 == null) focus2 = new View(activity);
            if (inputManager2 != null) {
                inputManager2.hideSoftInputFromWindow(focus2.getWindowToken(), 0);
            }
            // Render the text layout into a bitmap to use as a sticker
            TextEditActivity.bitmap = Bitmap.createBitmap(v2.getWidth(), v2.getHeight(), Bitmap.Config.ARGB_8888);
            v2.draw(new Canvas(TextEditActivity.bitmap));
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), TextEditActivity.bitmap);

            SelectionInfo extraData = (SelectionInfo) activity.getIntent().getSerializableExtra("mIntentData");
            // imageCount picks the target editor: 0 single-image, 1 multi-image, 2 video, 3 image;
            // any other value adds no sticker, but the screen still finishes.
            if (extraData.imageCount == 0) {
                SingleImageEditVideoActivity.stickerView.addSticker(new StickerDrawable(drawable), 1);
            } else if (extraData.imageCount == 1) {
                MultiImageEditVideoActivity.stickerView.addSticker(new StickerDrawable(drawable), 1);
            } else if (extraData.imageCount == 2) {
                VideoEditActivity.stickerView.addSticker(new StickerDrawable(drawable), 1);
            } else if (extraData.imageCount == 3) {
                ImageEditActivity.stickerView.addSticker(new StickerDrawable(drawable), 1);
            }
            activity.finish();
        }
    }
}
