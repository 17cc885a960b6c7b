// Stand-in for GPUImage 2.1.0's GPUImage, which renders with OpenGL ES; Robolectric has none, so the
// filter is applied on the CPU with a colour matrix.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public GPUImageFilter filter;
    public Bitmap currentBitmap;
    public GPUImageRenderer renderer = new GPUImageRenderer();

    public GPUImage(Context context) {
    }

    /** A filtered copy of bitmap. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        GPUImageFilter filter = renderer.filter != null ? renderer.filter : this.filter;
        return filter != null ? filter.render(bitmap) : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
