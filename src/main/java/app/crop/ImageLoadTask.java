/*
 * Loads an image from a content URI in the background for a crop view, downsampling it toward the
 * screen size and reading its EXIF orientation. doInBackground decodes through
 * ImageCropper.decodeSampledBitmap, opens the URI a second time for EXIF, and packs bitmap, sample
 * size and rotation into a LoadResult. onPostExecute, on the UI thread, detaches the task from the
 * view, installs the bitmap with its rotation, and lets the listener, which must be a
 * CropImageActivity, apply its initial crop rectangle and rotation or receive the error. A result
 * that reaches no view has its bitmap recycled.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;

import com.syrevio.loveeffect.videomaker.ImageCrop.CropImageActivity;
import com.syrevio.loveeffect.videomaker.ImageCrop.CropImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ImageLoadTask extends AsyncTask<Void, Void, Object> {
    public final Context context;
    public final int reqHeight;
    public final int reqWidth;
    public final Uri sourceUri;
    /**
     * Weak so a pending load does not keep the view alive; if it has been collected, onPostExecute
     * delivers nothing.
     */
    public final WeakReference<CropImageView> viewRef;

    public ImageLoadTask(final CropImageView cropImageView, final Uri sourceUri) {
        this.sourceUri = sourceUri;
        this.viewRef = new WeakReference<>(cropImageView);
        this.context = cropImageView.getContext();
        final DisplayMetrics displayMetrics = cropImageView.getResources().getDisplayMetrics();
        final float density = displayMetrics.density;
        // On dense screens the requested size is scaled down by the density
        final double scale;
        if (density > 1.0F) {
            scale = 1.0F / density;
        } else {
            scale = 1.0;
        }
        // For a 1080x1920 screen at density 3.0 the scale is 1/3, giving a request of 360x640; at
        // density 1.0 or below the full pixel size is requested.
        final double width = displayMetrics.widthPixels;
        this.reqWidth = (int) (width * scale);
        final double height = displayMetrics.heightPixels;
        this.reqHeight = (int) (height * scale);
    }

    @Override
    public Object doInBackground(final Void... params) {
        Object result;
        try {
            // Cancellation is checked before decoding and again after it; a cancelled task returns
            // null, which onPostExecute ignores.
            final boolean cancelled = this.isCancelled();
            ExifInterface exifInterface = null;
            result = null;
            if (!cancelled) {
                final ImageCropper.CropOutcome decoded = ImageCropper.decodeSampledBitmap(this.context, this.sourceUri, this.reqWidth, this.reqHeight);
                if (!this.isCancelled()) {
                    final Bitmap bitmap = decoded.bitmap;
                    try {
                        // EXIF comes from a second stream on the same URI; below API 24 no
                        // ExifInterface is built from it, and any failure here is only printed, so
                        // rotation then stays 0.
                        final InputStream stream = this.context.getContentResolver().openInputStream(this.sourceUri);
                        if (stream != null) {
                            final ExifInterface streamExif = Build.VERSION.SDK_INT >= 24 ? new ExifInterface(stream) : null;
                            try {
                                stream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            exifInterface = streamExif;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int degrees = 0;
                    final ImageCropper.RotatedBitmap rotatedBitmap;
                    if (exifInterface != null) {
                        // EXIF orientation 3 maps to 180 degrees, 6 to 90 and 8 to 270; the
                        // default 1 and every other code, including the mirrored ones, leave 0. A
                        // phone photo tagged 6 thus gets 90.
                        final int orientation = exifInterface.getAttributeInt("Orientation", 1);
                        if (orientation != 3) {
                            if (orientation != 6) {
                                if (orientation == 8) {
                                    degrees = 270;
                                }
                            } else {
                                degrees = 90;
                            }
                        } else {
                            degrees = 180;
                        }
                        rotatedBitmap = new ImageCropper.RotatedBitmap(bitmap, degrees);
                    } else {
                        rotatedBitmap = new ImageCropper.RotatedBitmap(bitmap, 0);
                    }
                    // The angle travels in the result as rotation and is handed to the view in
                    // onPostExecute.
                    result = new LoadResult(this.sourceUri, rotatedBitmap.bitmap, decoded.sampleSize, rotatedBitmap.degrees);
                }
            }
        } catch (Exception e) {
            // Any exception becomes an error result that keeps the URI but has no bitmap, sample
            // size 0 and rotation 0.
            result = new LoadResult(this.sourceUri, e);
        }
        return result;
    }

    @Override
    public void onPostExecute(final Object o) {
        final LoadResult loadResult = (LoadResult) o;
        if (loadResult != null) {
            boolean handled = false;
            if (!this.isCancelled()) {
                final CropImageView cropImageView = this.viewRef.get();
                if (cropImageView != null) {
                    // Cleared before updateProgressBar so the refresh sees no load task attached.
                    cropImageView.loadTask = null;
                    cropImageView.updateProgressBar();
                    // On failure the view's current image is left untouched and only the listener
                    // hears of the error.
                    if (loadResult.error == null) {
                        final int rotation = cropImageView.loadedRotation = loadResult.rotation;
                        // The rotation is also kept in loadedRotation on the view before it is
                        // passed as setBitmap's last argument.
                        cropImageView.setBitmap(loadResult.bitmap, 0, loadResult.uri, loadResult.sampleSize, rotation);
                    }
                    final CropImageView.OnImageLoadCompleteListener listener = cropImageView.onImageLoadCompleteListener;
                    if (listener != null) {
                        final Exception error = loadResult.error;
                        final CropImageActivity cropImageActivity = (CropImageActivity) listener;
                        if (error == null) {
                            // The activity's initial crop rectangle and rotation are applied only
                            // after a successful load; a rotation below 0 means none was
                            // requested.
                            final Rect cropRect = cropImageActivity.options.initialCropRect;
                            if (cropRect != null) {
                                cropImageActivity.cropImageView.setCropRect(cropRect);
                            }
                            final int rotation = cropImageActivity.options.initialRotation;
                            if (rotation > -1) {
                                cropImageActivity.cropImageView.setRotatedDegrees(rotation);
                            }
                        }
                        else {
                            // A load failure is reported as a crop result with no URI and sample
                            // size 1.
                            cropImageActivity.setCropResult(null, error, 1);
                        }
                    }
                    // Set even for failed loads, which carry no bitmap to release.
                    handled = true;
                }
            }
            // The loaded bitmap is not shown anywhere, so release it
            if (!handled) {
                final Bitmap bitmap = loadResult.bitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Success results carry bitmap, sample size and rotation; failure results carry only the
     * error; both keep the source URI.
     */
    public static final class LoadResult
    {
        public final Bitmap bitmap;
        public final Exception error;
        public final int rotation;
        public final int sampleSize;
        public final Uri uri;

        public LoadResult(final Uri uri, final Bitmap bitmap, final int sampleSize, final int rotation) {
            this.uri = uri;
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
            this.rotation = rotation;
            this.error = null;
        }

        public LoadResult(final Uri uri, final Exception error) {
            this.uri = uri;
            this.bitmap = null;
            this.sampleSize = 0;
            this.rotation = 0;
            this.error = error;
        }
    }
}
