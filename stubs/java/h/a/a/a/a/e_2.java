// Stand-in for GPUImage 2.1.0's GPUImageRenderer: holds the filter; d() = runOnDraw.
package h.a.a.a.a;

import android.graphics.Bitmap;

public class e_2 {
    public h.a.a.a.a.g.m filter;

    /** runOnDraw: there is no GL thread here, so the task runs at once. */
    public void d(Runnable runnable) {
        runnable.run();
    }

    /** setImageBitmap(bitmap, recycle): the image to filter is handed to a(Bitmap) instead. */
    public void e(Bitmap bitmap, boolean recycle) {
    }
}
