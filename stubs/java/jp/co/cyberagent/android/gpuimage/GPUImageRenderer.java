// Stand-in for GPUImage 2.1.0's GPUImageRenderer: holds the filter.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageRenderer {
    public GPUImageFilter filter;

    /** There is no GL thread here, so the task runs at once. */
    public void runOnDraw(Runnable runnable) {
        runnable.run();
    }

    /** The image to filter is handed to GPUImage.getBitmapWithFilterApplied instead. */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
    }
}
