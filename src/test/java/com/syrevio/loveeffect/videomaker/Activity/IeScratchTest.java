package com.syrevio.loveeffect.videomaker.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.provider.MediaStore;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import java.io.File;
import standin.media.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class IeScratchTest {
    @Test
    public void t() throws Exception {
        ShadowLog.stream = System.out;
        MediaHost.install(MyApplication.getContext(), new File(MyApplication.getContext().getFilesDir(), "media"));
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(0xff14c814);
        System.out.println("URI " + MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), b, "temp_1", null));
        float scale = 2f, offset = -127.5f;
        float[] array = new float[]{scale, 0.0F, 0.0F, 0.0F, offset, 0.0F, scale, 0.0F, 0.0F, offset, 0.0F, 0.0F, scale, 0.0F, offset, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        Bitmap r = Bitmap.createBitmap(40, 40, Bitmap.Config.RGB_565);
        Paint p = new Paint();
        p.setColorFilter(new ColorMatrixColorFilter(array));
        new Canvas(r).drawBitmap(b, new android.graphics.Matrix(), p);
        System.out.println("PIX " + Integer.toHexString(r.getPixel(5, 5)));
    }
}
