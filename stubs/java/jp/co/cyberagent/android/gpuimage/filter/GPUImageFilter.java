// Stand-in for GPUImage 2.1.0's GPUImageFilter (the base filter, which passes the image through).
// Its subclasses here each stand in for one GPUImage filter as a 4x5 colour matrix on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {
    public final ColorMatrix colorMatrix = new ColorMatrix();

    public GPUImageFilter() {
    }

    /** saturation (1 = as is), contrast (1 = as is), brightness offset, and per-channel gains. */
    public GPUImageFilter(float saturation, float contrast, float brightness, float red, float green, float blue) {
        colorMatrix.setSaturation(saturation);
        float offset = (1f - contrast) * 127.5f + brightness;
        colorMatrix.postConcat(new ColorMatrix(new float[]{
                contrast * red, 0, 0, 0, offset,
                0, contrast * green, 0, 0, offset,
                0, 0, contrast * blue, 0, offset,
                0, 0, 0, 1, 0}));
    }

    public GPUImageFilter(float[] matrix) {
        colorMatrix.set(matrix);
    }

    public Bitmap render(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
