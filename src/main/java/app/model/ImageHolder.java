package app.model;

import android.graphics.Bitmap;

import h.a.a.a.a.g.m;

/**
 * Pairs an optional thumbnail, null until assigned, with a fresh transform object.
 */
public class ImageHolder {
    public Bitmap thumbnail;
    public m transform;

    public ImageHolder() {
        transform = new m();
        thumbnail = null;
    }

}
