/*
 * Pairs a thumbnail bitmap with a GPUImage filter, starting with the base filter and no thumbnail.
 */
package app.model;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ImageHolder {
    public Bitmap thumbnail;
    public GPUImageFilter transform;

    public ImageHolder() {
        transform = new GPUImageFilter();
        thumbnail = null;
    }

}
