package app.ui.pageflip;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Asset bitmaps for callers that hold the asset path in an untyped list.
 */
public class BitmapUtils {
    public static Bitmap getBitmapFromAsset(Context context, Object asset) {
        return ActivityLauncher.loadBitmap(context, String.valueOf(asset));
    }
}
