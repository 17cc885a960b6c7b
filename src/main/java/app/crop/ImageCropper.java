/*
 * Turns an image uri or bitmap into a cropped, rotated and flipped piece. Each decode first reads
 * only the bounds or the crop window to choose a power-of-two sample size, then decodes at that
 * size. CropOutcome carries the sample size with the bitmap, so callers can map sampled pixels
 * back to full-size ones. cropFromUri and resizeBitmap recycle their input bitmap whenever they
 * return a different one.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;

import com.syrevio.loveeffect.videomaker.ImageCrop.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding, cropping, resizing and writing for ImageLoadTask and ImageCropTask. Crop points are
 * four x,y corners in the pixels of the full-size source image.
 */
public class ImageCropper {

    /**
     * sampleSize is the factor each dimension was divided by at decode time; 1 means full size.
     */
    public static final class CropOutcome {
        public final Bitmap bitmap;
        public final int sampleSize;

        public CropOutcome(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    public static final class RotatedBitmap {
        public final Bitmap bitmap;
        public final int degrees;

        public RotatedBitmap(Bitmap bitmap, int degrees) {
            this.bitmap = bitmap;
            this.degrees = degrees;
        }
    }

    /** Decodes the image at uri with the smallest power-of-two sample size that fits reqWidth x reqHeight. */
    public static CropOutcome decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        // The bounds pass reads only the image header, so the full size is known without
        // allocating pixels; a non-image throws there.
        BitmapFactory.Options bounds = decodeBounds(context, uri);
        int sampleSize = sampleSizeFor(bounds.outWidth, bounds.outHeight, reqWidth, reqHeight);
        return new CropOutcome(decode(context, uri, sampleSize), sampleSize);
    }

    /**
     * Decodes the image at uri (sampled down only as far as reqWidth x reqHeight asks, 0 = full
     * size) and crops it to the points, then rotates and flips the piece.
     */
    public static CropOutcome cropFromUri(Context context, Uri uri, float[] points, int degrees, int orgWidth, int orgHeight,
                                          boolean fixAspectRatio, int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight,
                                          boolean flipHorizontally, boolean flipVertically) throws IOException {
        // The window at sample 1 is in full-size pixels. The sample size comes from the window,
        // not the whole image: a 4000x3000 window with a 1000x1000 request gives 4.
        Rect rect = boundsOf(points, 1);
        int sampleSize = sampleSizeFor(rect.width(), rect.height(), reqWidth, reqHeight);
        Bitmap full = decode(context, uri, sampleSize);
        // The same points divided by sampleSize place the window in the sampled bitmap; x from 800
        // to 2400 at sample 4 becomes 200 to 600.
        Bitmap cropped = crop(full, boundsOf(points, sampleSize), degrees, flipHorizontally, flipVertically);
        // createBitmap may return the source itself, so the source is recycled only when it
        // differs, which keeps the returned bitmap usable.
        if (cropped != full) {
            full.recycle();
        }
        return new CropOutcome(cropped, sampleSize);
    }

    /** Crops an already decoded bitmap (points in its own pixels), then rotates and flips the piece. */
    public static CropOutcome cropFromBitmap(Bitmap bitmap, float[] points, int degrees, boolean fixAspectRatio, int aspectRatioX,
                                             int aspectRatioY, boolean flipHorizontally, boolean flipVertically) {
        // The points are already in this bitmap's pixels, so the sample size is 1; the input
        // bitmap is not recycled here and stays with the caller.
        return new CropOutcome(crop(bitmap, boundsOf(points, 1), degrees, flipHorizontally, flipVertically), 1);
    }

    /** Scales the bitmap down to fit reqWidth x reqHeight unless the mode is NONE or no size is asked. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.ResizeMode mode) {
        if (bitmap == null || mode == CropImageView.ResizeMode.NONE || reqWidth <= 0 || reqHeight <= 0
                || (bitmap.getWidth() <= reqWidth && bitmap.getHeight() <= reqHeight)) {
            return bitmap;
        }
        // The smaller ratio keeps both sides within the request: 2000x1000 into 500x500 uses 0.25
        // and gives 500x250. Math.max keeps a thin side at least one pixel.
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (resized != bitmap) {
            bitmap.recycle();
        }
        return resized;
    }

    public static void writeBitmapToUri(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format, int quality) throws IOException {
        OutputStream out = context.getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            bitmap.compress(format, quality, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }

    static Rect boundsOf(float[] points, int sampleSize) {
        // The extreme starting values make the first point replace them. The points alternate x
        // and y: the corners (10,20), (110,20), (110,80) and (10,80) give Rect(10,20,110,80), and
        // at sampleSize 2 they give (5,10,55,40).
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int i = 0; i < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        return new Rect(Math.round(left / sampleSize), Math.round(top / sampleSize), Math.round(right / sampleSize), Math.round(bottom / sampleSize));
    }

    static Bitmap crop(Bitmap source, Rect rect, int degrees, boolean flipHorizontally, boolean flipVertically) {
        // intersect clips rect in place to the bitmap and returns false when the two do not
        // overlap; a clipped window with no area also throws.
        if (!rect.intersect(0, 0, source.getWidth(), source.getHeight()) || rect.isEmpty()) {
            throw new IllegalArgumentException("crop window outside the image: " + rect);
        }
        Matrix matrix = new Matrix();
        // The rotation is set first and the flip is post-applied, so the flip acts on the already
        // rotated piece; createBitmap shifts the result so negative scales stay in frame.
        matrix.setRotate(degrees);
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        return Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height(), matrix, true);
    }

    static BitmapFactory.Options decodeBounds(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = open(context, uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // With inJustDecodeBounds no bitmap comes back, so a size of zero or less is the only sign
        // that the stream was not an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + uri);
        }
        return options;
    }

    static Bitmap decode(Context context, Uri uri, int sampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize divides each dimension, so 4 gives a quarter of the width and height and a
        // sixteenth of the pixels.
        options.inSampleSize = sampleSize;
        InputStream in = open(context, uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * Doubles until halving once more would drop both sides below the request, so the decode stays
     * at least the requested size on one side. For 4000x3000 and 1000x1000: 2, then 4, and it
     * stops because 500 and 375 are both smaller. A request of zero or less keeps 1, full size.
     */
    static int sampleSizeFor(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (width / (sampleSize * 2) >= reqWidth || height / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    static InputStream open(Context context, Uri uri) throws IOException {
        // A content resolver can return null instead of throwing, so null becomes an IOException
        // and callers have one failure path.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }
}
