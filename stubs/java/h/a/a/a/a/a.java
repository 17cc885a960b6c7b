// Stand-in for GPUImage 2.1.0's GPUImage (jp.co.cyberagent.android.gpuimage.GPUImage), which renders
// with OpenGL ES; Robolectric has none, so the filter is applied on the CPU with a colour matrix.
package h.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;

public class a {
    /** The filter. */
    public h.a.a.a.a.g.m b;
    /** The image. */
    public Bitmap c;
    /** The renderer. */
    public e_2 a_4 = new e_2();

    public a(Context context) {
    }

    /** A filtered copy of bitmap (getBitmapWithFilterApplied). */
    public Bitmap a(Bitmap bitmap) {
        h.a.a.a.a.g.m filter = a_4.filter != null ? a_4.filter : b;
        return filter != null ? filter.render(bitmap) : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
