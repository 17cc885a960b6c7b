package app.ui.pageflip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The app's own code for picked content and for the slideshow's transition frames. Frame sizes
 * are MultiImageEditVideoActivity.screenWidth by screenHeight; a transition runs from step 0 to
 * PageFlipRenderer.maxSteps.
 */
public class FrameUtils {
    /**
     * The paint of the cross-fade, set up again by resetFadePaint() for every pair.
     */
    public static Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Copies picked content into a new file in the cache folder and returns that file, so that
     * callers can pass a plain path on.
     */
    public static File copyToCacheFile(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        File file = File.createTempFile("picked_", ".jpg", context.getCacheDir());
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /**
     * The folder of pair i inside the temp folder's sub-folder named folder. The number is zero
     * padded, so that sorting the folders by name keeps pair order (pair 10 after pair 9).
     */
    public static File pairFolder(String folder, int i) {
        File pairFolder = new File(new File(FileUtils.tempFolder, folder), String.format(Locale.US, "%03d", i));
        if (!pairFolder.exists()) {
            pairFolder.mkdirs();
        }
        return pairFolder;
    }

    /**
     * Prepares the cross-fade for a new pair.
     */
    public static void resetFadePaint() {
        fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * One cross-fade frame: from at full strength with to drawn over it at step / maxSteps
     * opacity, so step 0 shows from and the last step shows to.
     */
    public static Bitmap crossFadeFrame(Bitmap from, Bitmap to, int step) {
        Bitmap frame = Bitmap.createBitmap(MultiImageEditVideoActivity.screenWidth, MultiImageEditVideoActivity.screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawBitmap(from, 0.0f, 0.0f, null);
        fadePaint.setAlpha(Math.min(255, 255 * step / PageFlipRenderer.maxSteps));
        canvas.drawBitmap(to, 0.0f, 0.0f, fadePaint);
        return frame;
    }

    /**
     * Erase mask growing from the left edge: frame / maxSteps of the width is opaque.
     */
    public static Bitmap leftEraseMask(int width, int height, int frame) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(mask).drawRect(0.0f, 0.0f, (float) width * frame / PageFlipRenderer.maxSteps, (float) height, PaintUtils.paint);
        return mask;
    }

    /**
     * Erase mask growing from the top edge: frame / maxSteps of the height is opaque.
     */
    public static Bitmap topEraseMask(int width, int height, int frame) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(mask).drawRect(0.0f, 0.0f, (float) width, (float) height * frame / PageFlipRenderer.maxSteps, PaintUtils.paint);
        return mask;
    }

    /**
     * Puts the shared mask paint back to opaque black fill after a mask is drawn, so the next
     * mask drawn with it is opaque too.
     */
    public static void resetMaskPaint() {
        Paint paint = PaintUtils.paint;
        paint.setXfermode(null);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
