/*
 * Writes picture files and reads pixels for the photo-screen tests, and names five colours far
 * apart in each channel so that pixels decoded from lossy JPEGs can still be told apart within a
 * tolerance.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shared set-up for the photo screens' tests: picture files and colours. */
final class PhotoTestSupport {
    private PhotoTestSupport() {
    }

    /** Writes a w x h JPEG of one colour. */
    static File writeImage(File file, int w, int h, int color) throws IOException {
        // Parent folders are created so that callers can pass nested paths such as Holiday/h1.jpg.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 is lossy, so a decoded pixel only comes near the colour drawn; callers
            // compare with a tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A 1x1 GIF. */
    static File writeGif(File file) throws IOException {
        file.getParentFile().mkdirs();
        byte[] gif = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0,
                (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0,
                1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(gif);
        }
        return file;
    }


    /**
     * For a 60 x 40 picture this reads the pixel at (30, 20), away from the edges.
     */
    static int centerColor(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static final int RED = Color.rgb(220, 20, 20);
    static final int GREEN = Color.rgb(20, 200, 20);
    static final int BLUE = Color.rgb(20, 20, 220);
    static final int YELLOW = Color.rgb(230, 230, 20);
    static final int GREY = Color.rgb(128, 128, 128);
}
