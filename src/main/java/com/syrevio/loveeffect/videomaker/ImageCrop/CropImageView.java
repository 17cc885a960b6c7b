package com.syrevio.loveeffect.videomaker.ImageCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.crop.ImageCropTask;
import app.crop.ImageLoadTask;

/**
 * Shows an image with a crop window the user moves (drag inside) and resizes (drag an edge or a corner).
 * Loading and cropping run in ImageLoadTask / ImageCropTask; the window is kept in the pixels of
 * the loaded bitmap and reported in the pixels of the full-size image.
 */
public class CropImageView extends FrameLayout {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum ResizeMode { NONE, RESIZE_FIT }

    public interface OnImageLoadCompleteListener {
    }

    public interface OnCropCompleteListener {
    }

    public ImageLoadTask loadTask;
    public ImageCropTask cropTask;
    public OnImageLoadCompleteListener onImageLoadCompleteListener;
    public OnCropCompleteListener onCropCompleteListener;
    public Guidelines guidelines = Guidelines.ON_TOUCH;
    public int loadedRotation;
    public Bitmap bitmap;
    public Uri imageUri;
    public int loadSampleSize = 1;
    public int rotatedDegrees;
    /** Crop window in the loaded bitmap's pixels. */
    public final RectF cropWindow = new RectF();
    public final ProgressBar progressBar;

    private final Matrix imageMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dragEdges;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setImageUriAsync(Uri uri) {
        loadTask = new ImageLoadTask(this, uri);
        updateProgressBar();
        loadTask.execute();
    }

    /** Crops the full-size image to the window and writes it to outputUri; the result goes to onCropCompleteListener. */
    public void saveCroppedImageAsync(Uri outputUri, Bitmap.CompressFormat format, int quality) {
        Rect whole = getWholeImageRect();
        cropTask = new ImageCropTask(this, imageUri, getCropPoints(), rotatedDegrees, whole.width(), whole.height(), false, 1, 1,
                0, 0, false, false, ResizeMode.NONE, outputUri, format, quality);
        updateProgressBar();
        cropTask.execute();
    }

    public void updateProgressBar() {
        progressBar.setVisibility(loadTask != null || cropTask != null ? View.VISIBLE : View.GONE);
    }

    public void setBitmap(Bitmap bitmap, int resource, Uri uri, int sampleSize, int degrees) {
        this.bitmap = bitmap;
        this.imageUri = uri;
        this.loadSampleSize = sampleSize;
        this.rotatedDegrees = degrees;
        cropWindow.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setCropRect(Rect rect) {
        cropWindow.set(rect.left / (float) loadSampleSize, rect.top / (float) loadSampleSize,
                rect.right / (float) loadSampleSize, rect.bottom / (float) loadSampleSize);
        clampWindow();
        invalidate();
    }

    public void setRotatedDegrees(int degrees) {
        rotatedDegrees = degrees % 360;
        invalidate();
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    /** The window's corners (top-left, top-right, bottom-right, bottom-left) in full-size image pixels. */
    public float[] getCropPoints() {
        float s = loadSampleSize;
        return new float[]{cropWindow.left * s, cropWindow.top * s, cropWindow.right * s, cropWindow.top * s,
                cropWindow.right * s, cropWindow.bottom * s, cropWindow.left * s, cropWindow.bottom * s};
    }

    public Rect getCropRect() {
        float s = loadSampleSize;
        return new Rect(Math.round(cropWindow.left * s), Math.round(cropWindow.top * s),
                Math.round(cropWindow.right * s), Math.round(cropWindow.bottom * s));
    }

    public Rect getWholeImageRect() {
        if (bitmap == null) {
            return new Rect();
        }
        return new Rect(0, 0, bitmap.getWidth() * loadSampleSize, bitmap.getHeight() * loadSampleSize);
    }

    private void updateImageMatrix() {
        imageMatrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateImageMatrix();
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF window = new RectF();
        imageMatrix.mapRect(window, cropWindow);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(image.left, image.top, image.right, window.top, paint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, paint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3f);
        canvas.drawRect(window, paint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && (dragging || dragEdges != 0))) {
            paint.setStrokeWidth(1f);
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3f;
                float y = window.top + window.height() * i / 3f;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropTask != null) {
            return false;
        }
        updateImageMatrix();
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float touch = 24f * inverse.mapRadius(1f);
                // the edges (1 left, 2 top, 4 right, 8 bottom) within reach of the finger; a corner is two
                boolean inX = p[0] > cropWindow.left - touch && p[0] < cropWindow.right + touch;
                boolean inY = p[1] > cropWindow.top - touch && p[1] < cropWindow.bottom + touch;
                dragEdges = 0;
                if (inY && Math.abs(p[0] - cropWindow.left) <= touch) {
                    dragEdges |= 1;
                } else if (inY && Math.abs(p[0] - cropWindow.right) <= touch) {
                    dragEdges |= 4;
                }
                if (inX && Math.abs(p[1] - cropWindow.top) <= touch) {
                    dragEdges |= 2;
                } else if (inX && Math.abs(p[1] - cropWindow.bottom) <= touch) {
                    dragEdges |= 8;
                }
                dragging = dragEdges == 0 && cropWindow.contains(p[0], p[1]);
                lastX = p[0];
                lastY = p[1];
                invalidate();
                return dragEdges != 0 || dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragEdges != 0) {
                    float min = Math.min(20f, Math.min(bitmap.getWidth(), bitmap.getHeight()));
                    if ((dragEdges & 1) != 0) {
                        cropWindow.left = Math.min(Math.max(p[0], 0), cropWindow.right - min);
                    }
                    if ((dragEdges & 4) != 0) {
                        cropWindow.right = Math.max(Math.min(p[0], bitmap.getWidth()), cropWindow.left + min);
                    }
                    if ((dragEdges & 2) != 0) {
                        cropWindow.top = Math.min(Math.max(p[1], 0), cropWindow.bottom - min);
                    }
                    if ((dragEdges & 8) != 0) {
                        cropWindow.bottom = Math.max(Math.min(p[1], bitmap.getHeight()), cropWindow.top + min);
                    }
                } else if (dragging) {
                    cropWindow.offset(p[0] - lastX, p[1] - lastY);
                    clampWindow();
                }
                lastX = p[0];
                lastY = p[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragEdges = 0;
                dragging = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** Keeps the window inside the bitmap, moving it back in before shrinking it. */
    private void clampWindow() {
        float w = Math.min(cropWindow.width(), bitmap.getWidth());
        float h = Math.min(cropWindow.height(), bitmap.getHeight());
        float left = Math.min(Math.max(cropWindow.left, 0), bitmap.getWidth() - w);
        float top = Math.min(Math.max(cropWindow.top, 0), bitmap.getHeight() - h);
        cropWindow.set(left, top, left + w, top + h);
    }
}
