/*
 * Draws a Drawable as a sticker at its intrinsic size, through the sticker's matrix.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class StickerDrawable extends StickerBase {
    public Drawable drawable;
    public Rect bounds;

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
        // The bounds are fixed here from the intrinsic size. A Drawable without an intrinsic size
        // reports -1, which gives an empty rect.
        bounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the concatenated matrix from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }
}
