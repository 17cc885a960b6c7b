/*
 * Shares one black, anti-aliased, fill-and-stroke Paint, a 20x20 int grid and a Random. Changing
 * the static paint affects every user of it.
 */
package app.ui.pageflip;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class PaintUtils {
    public static final Paint paint = new Paint();
    public static int[][] grid = new int[20][20];
    public static Random random = new Random();

    static {
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    /**
     * The int sum is divided by 4 before the square root: (6, 8) gives 100/4 = 25, then 5.0.
     */
    public static float halfDiagonal(int left, int right) {
        return (float) Math.sqrt((right * right + left * left) / 4);
    }
}
