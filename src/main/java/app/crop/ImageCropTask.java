/*
 * Crops an image off the UI thread and hands the outcome back to the crop view that started it.
 * The source is either an in-memory bitmap or a content URI, depending on which constructor built
 * the task; doInBackground crops through ImageCropper, resizes, and then either keeps the bitmap
 * or writes it to the output URI. onPostExecute, back on the UI thread, clears the view's
 * cropTask, refreshes its progress bar and passes the URI, error and sample size to the listener,
 * which must be a CropImageActivity. The view is held weakly, so a pending crop does not keep it
 * alive.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.syrevio.loveeffect.videomaker.ImageCrop.CropImageActivity;
import com.syrevio.loveeffect.videomaker.ImageCrop.CropImageView;

import java.lang.ref.WeakReference;

public class ImageCropTask extends AsyncTask<Void, Void, Object> {
    public final WeakReference<CropImageView> cropViewRef;
    public final int degrees;
    public final boolean flipped;
    public final Context context;
    public final float[] cropPoints;
    public final Uri sourceUri;
    public final Bitmap bitmap;
    public final int sampleSize;
    public final int maxWidth;
    public final int maxHeight;
    public final int reqWidth;
    public final int reqHeight;
    public final boolean flipHorizontal;
    public final boolean flipVertical;
    /**
     * Passed only to ImageCropper.resizeBitmap, together with maxHeight and reqHeight.
     */
    public final CropImageView.ResizeMode callback;
    public final Uri outputUri;
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;
    /**
     * Left at 0 by the bitmap constructor; the URI constructor sets it and it goes to cropFromUri
     * next to reqWidth.
     */
    public final int reqAux;

    /**
     * Holds one of bitmap, uri or error, depending on the constructor used; an error result always
     * reports a sample size of 1.
     */
    public static final class CropResult {
        public final Bitmap bitmap;

        public final Exception error;
        public final Uri uri;
        public final int sampleSize;


        public CropResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = null;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        public CropResult(Uri uri, int sampleSize) {
            this.bitmap = null;
            this.uri = uri;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        public CropResult(Exception error) {
            this.bitmap = null;
            this.uri = null;
            this.error = error;
            this.sampleSize = 1;
        }
    }

    /**
     * Bitmap constructor: sourceUri stays null and reqWidth and reqAux stay 0, so doInBackground
     * takes the bitmap branch.
     */
    public ImageCropTask(CropImageView cropImageView, Bitmap bitmap, float[] cropPoints, int degrees, boolean flipped, int sampleSize, int maxWidth, int maxHeight, int reqHeight, boolean flipHorizontal, boolean flipVertical, CropImageView.ResizeMode callback, Uri outputUri, Bitmap.CompressFormat compressFormat, int quality) {
        Context viewContext = cropImageView.getContext();
        this.cropViewRef = new WeakReference<>(cropImageView);
        this.context = viewContext;
        this.bitmap = bitmap;
        this.cropPoints = cropPoints;
        this.sourceUri = null;
        this.degrees = degrees;
        this.flipped = flipped;
        this.sampleSize = sampleSize;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.reqWidth = 0;
        this.reqHeight = reqHeight;
        this.reqAux = 0;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        this.callback = callback;
        this.outputUri = outputUri;
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override 
    public Object doInBackground(Void... params) {
        CropResult cropResult;
        try {
            // A task cancelled before it starts returns null, and onPostExecute ignores a null
            // result.
            if (isCancelled()) {
                return null;
            }
            Uri uri = this.sourceUri;
            ImageCropper.CropOutcome outcome;
            // A non-null source URI decides the branch; only the URI constructor sets it.
            if (uri != null) {
                outcome = ImageCropper.cropFromUri(this.context, uri, this.cropPoints, this.degrees, this.reqWidth, this.reqAux, this.flipped, this.sampleSize, this.maxWidth, this.maxHeight, this.reqHeight, this.flipHorizontal, this.flipVertical);
            } else {
                Bitmap source = this.bitmap;
                if (source == null) {
                    // A missing bitmap is not treated as an error: the listener later receives a
                    // null URI, a null error and sample size 1.
                    return new CropResult((Bitmap) null, 1);
                }
                // Of the size limits only maxWidth goes into cropping here; maxHeight and
                // reqHeight are applied by the resize step that follows.
                outcome = ImageCropper.cropFromBitmap(source, this.cropPoints, this.degrees, this.flipped, this.sampleSize, this.maxWidth, this.flipHorizontal, this.flipVertical);
            }
            // Both source branches go through this same resize, so the sizing rules are shared.
            Bitmap resized = ImageCropper.resizeBitmap(outcome.bitmap, this.maxHeight, this.reqHeight, this.callback);
            Uri output = this.outputUri;
            if (output == null) {
                cropResult = new CropResult(resized, outcome.sampleSize);
            } else {
                // Once written, the bitmap is recycled because the result carries only the URI;
                // the sample size from cropping still travels with it.
                ImageCropper.writeBitmapToUri(this.context, resized, output, this.compressFormat, this.quality);
                if (resized != null) {
                    resized.recycle();
                }
                cropResult = new CropResult(this.outputUri, outcome.sampleSize);
            }
            return cropResult;
        } catch (Exception e) {
            return new CropResult(e);
        }
    }

    @Override 
    public void onPostExecute(Object result) {
        CropResult cropResult = (CropResult) result;
        if (cropResult != null) {
            boolean handled = false;
            // Results are delivered only when the task was not cancelled and the view still
            // exists.
            if (!isCancelled()) {
                CropImageView cropImageView = this.cropViewRef.get();
                if (cropImageView != null) {
                    handled = true;
                    // Cleared before updateProgressBar so the refresh sees the view with no crop
                    // task attached.
                    cropImageView.cropTask = null;
                    cropImageView.updateProgressBar();
                    CropImageView.OnCropCompleteListener listener = cropImageView.onCropCompleteListener;
                    // The listener is cast to CropImageActivity before setCropResult is called, so
                    // it must be that activity.
                    if (listener != null) {
                        Uri uri = cropResult.uri;
                        Exception exc = cropResult.error;
                        cropImageView.getCropPoints();
                        cropImageView.getCropRect();
                        cropImageView.getWholeImageRect();
                        cropImageView.getRotatedDegrees();
                        int sampleSize = cropResult.sampleSize;
                        ((CropImageActivity) listener).setCropResult(uri, exc, sampleSize);
                    }
                }
            }
            // The cropped bitmap is not delivered anywhere, so release it
            if (!handled) {
                Bitmap bitmap = cropResult.bitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * URI constructor: the bitmap stays null, and reqWidth and reqAux come from the caller for
     * cropFromUri.
     */
    public ImageCropTask(CropImageView cropImageView, Uri sourceUri, float[] cropPoints, int degrees, int reqWidth, int reqAux, boolean flipped, int sampleSize, int maxWidth, int maxHeight, int reqHeight, boolean flipHorizontal, boolean flipVertical, CropImageView.ResizeMode callback, Uri outputUri, Bitmap.CompressFormat compressFormat, int quality) {
        Context viewContext = cropImageView.getContext();
        this.cropViewRef = new WeakReference<>(cropImageView);
        this.context = viewContext;
        this.sourceUri = sourceUri;
        this.cropPoints = cropPoints;
        this.degrees = degrees;
        this.flipped = flipped;
        this.sampleSize = sampleSize;
        this.maxWidth = maxWidth;
        this.reqWidth = reqWidth;
        this.reqAux = reqAux;
        this.maxHeight = maxHeight;
        this.reqHeight = reqHeight;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        this.callback = callback;
        this.outputUri = outputUri;
        this.compressFormat = compressFormat;
        this.quality = quality;
        this.bitmap = null;
    }
}
