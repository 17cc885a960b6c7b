/*
 * Draws page-turn transitions between two bitmaps onto a Canvas by rotating them in 3D with the
 * shared Camera and turning each rotation into the shared Matrix before drawBitmap. A caller picks
 * direction, calls setStep, setHorizontalStep or setRollStep with a progress to fix angle and an
 * offset, then calls a draw method that reads them. drawTurn rotates the whole bitmaps. The strip
 * and roll draws use pieces that initStrips or initRoll cut into stripBitmaps, so one of those
 * must run first, and again after the bitmaps, direction or screen size change.
 */
package app.ui.pageflip;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

import java.util.Random;

/**
 * Every method reads or writes these shared statics, so only one transition can be rendered at a
 * time. Sizes come from MultiImageEditVideoActivity.screenWidth and screenHeight.
 */
public class PageFlipRenderer {
    public static float unitScale = 22;
    /**
     * Progress runs from 0 to maxSteps, and each set...Step method reaches its full sweep at
     * maxSteps.
     */
    public static int maxSteps = 21;

    /**
     * Degrees of turn while progress stays within 0 to maxSteps: 0 to 90 from setStep, 0 to 300
     * from setHorizontalStep with 8 strips, and 0 to 180 from setRollStep.
     */
    public static float angle = 0;
    // 1 flips around the X axis (vertical movement), any other value around the Y axis
    public static int direction = 0;

    /**
     * Hinge position in pixels along the turn. Each step call updates only the offset for the
     * current direction, so the other offset keeps whatever an earlier call left.
     */
    public static float offsetX;
    public static float offsetY;
    /**
     * Every use is wrapped in save and restore, so one rotation never carries into the next
     * getMatrix call.
     */
    public static Camera camera = new Camera();
    public static Matrix matrix = new Matrix();

    /**
     * Row 0 holds the pieces of the first bitmap and row 1 those of the second, numStrips pieces
     * each, in cut order.
     */
    public static Bitmap[][] stripBitmaps;
    /**
     * Set by initStrips and initRoll; the draw methods multiply it by the strip index to put each
     * piece back where it was cut.
     */
    public static int stripWidth;
    public static int stripHeight;
    /**
     * Also sets how far setHorizontalStep sweeps, since each strip past the first adds 30 degrees
     * to its range.
     */
    public static int numStrips = 8;

    public static int[][] grid;

    public static final Paint paint = new Paint();
    static {
        // Configure the shared paint
        PageFlipRenderer.paint.setColor(Color.BLACK);
        PageFlipRenderer.paint.setAntiAlias(true);
        PageFlipRenderer.paint.setStyle(Style.FILL_AND_STROKE);

        // Instance is created and discarded
        new Random();
    }

    public static void setStep(int progress) {
        // Progress maps linearly to 0 to 90 degrees. With maxSteps 21, progress 7 gives 30 degrees
        // and an offset of one third of the screen height or width.
        PageFlipRenderer.angle = 90.0F * progress / PageFlipRenderer.maxSteps;

        if (direction == 1) {
            PageFlipRenderer.offsetY = PageFlipRenderer.angle / 90.0F * MultiImageEditVideoActivity.screenHeight;
        }
        else {
            PageFlipRenderer.offsetX = PageFlipRenderer.angle / 90.0F * MultiImageEditVideoActivity.screenWidth;
        }
    }

    public static void setHorizontalStep(int progress) {
        // With 8 strips the sweep is 90 + 7 * 30 = 300 degrees, so the last strip turns from 210
        // to 300. This offset grows to 300/90 of the image size, and drawHorizontalStrips uses its
        // own clamped offset per strip instead.
        PageFlipRenderer.angle = (90.0F + (PageFlipRenderer.numStrips - 1) * 30.0F) * progress / PageFlipRenderer.maxSteps;

        if (direction == 1) {
            PageFlipRenderer.offsetY = PageFlipRenderer.angle / 90.0F * MultiImageEditVideoActivity.screenHeight;
        }
        else {
            PageFlipRenderer.offsetX = PageFlipRenderer.angle / 90.0F * MultiImageEditVideoActivity.screenWidth;
        }
    }

    // Flip rendering

    public static void drawTurn(Bitmap bmp1, Bitmap bmp2, Canvas canvas, boolean drawFront) {
        // With drawFront true, both pages are drawn unrotated but still shifted by the offset, so
        // they slide. Otherwise bmp1 turns by angle and bmp2 by its complement, so at 0 bmp1 lies
        // flat and bmp2 edge-on, and at 90 the reverse.
        canvas.save();
        if (direction == 1) {
            camera.save();
            if (drawFront) {
                camera.rotateX(0.0F);
            } else {
                camera.rotateX(-angle);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // The pivot is bmp1's top-edge centre, so bmp1 swings about that edge, which is then
            // placed on the hinge line y = offsetY.
            matrix.preTranslate(-MultiImageEditVideoActivity.screenWidth / 2, (float) 0);
            matrix.postTranslate(MultiImageEditVideoActivity.screenWidth / 2, offsetY);
            canvas.drawBitmap(bmp1, matrix, paint);

            camera.save();
            if (drawFront) {
                camera.rotateX(0);
            }
            else {
                camera.rotateX(90.f - angle);
            }
            camera.getMatrix(matrix);
            camera.restore();

            // The pivot is bmp2's bottom-edge centre, so bmp2 hangs above the hinge line that bmp1
            // hangs below, like two faces of a turning box.
            matrix.preTranslate(-MultiImageEditVideoActivity.screenWidth / 2,  - MultiImageEditVideoActivity.screenHeight);
            matrix.postTranslate(MultiImageEditVideoActivity.screenWidth / 2, offsetY);
            canvas.drawBitmap(bmp2, matrix, paint);
        } else {
            camera.save();
            if (drawFront) {
                camera.rotateY(0);
            } else {
                camera.rotateY(angle);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // The pivot is bmp1's left-edge middle, so bmp1 lies to the right of the hinge x =
            // offsetX.
            matrix.preTranslate((float) 0, -MultiImageEditVideoActivity.screenHeight / 2);
            matrix.postTranslate(offsetX, MultiImageEditVideoActivity.screenHeight / 2);
            canvas.drawBitmap(bmp1, matrix, paint);



            camera.save();
            if (drawFront) {
                camera.rotateY(0);
            } else {
                camera.rotateY(angle - 90.0F);
            }
            camera.getMatrix(matrix);
            camera.restore();

            // The pivot is bmp2's right-edge middle, so bmp2 lies left of the hinge. At angle 90,
            // offsetX equals the screen width and bmp2 faces the viewer across the whole screen.
            matrix.preTranslate(-MultiImageEditVideoActivity.screenWidth, -MultiImageEditVideoActivity.screenHeight / 2);
            matrix.postTranslate(offsetX, MultiImageEditVideoActivity.screenHeight / 2);

            canvas.drawBitmap(bmp2, matrix, paint);

        }
        canvas.restore();
    }

    // Strips approach

    /*Split the bitmaps into strips for the first and second pages*/
    public static void initStrips(Bitmap bmp1, Bitmap bmp2) {
        // Skipped only when neither dimension is positive; in that case stripBitmaps keeps its
        // earlier contents.
        if (MultiImageEditVideoActivity.screenHeight > 0 || MultiImageEditVideoActivity.screenWidth > 0) {
            stripBitmaps = new Bitmap[2][numStrips];
            // Integer division drops the remainder: a width of 1083 gives strips of 135 covering
            // 1080 pixels. Both bitmaps must be at least screenWidth by screenHeight, or
            // createBitmap throws.
            stripWidth = MultiImageEditVideoActivity.screenWidth / numStrips;
            stripHeight = MultiImageEditVideoActivity.screenHeight / numStrips;
            Rect srcRect;
            for (int p = 0; p < 2; p++) {
                for (int x = 0; x < numStrips; x++) {
                    // Direction 1 cuts full-height columns, so each strip can swing about its own
                    // top or bottom edge. Other directions cut full-width rows.
                    if (direction == 1) {
                        srcRect = new Rect(x * stripWidth, 0, x * stripWidth + stripWidth, MultiImageEditVideoActivity.screenHeight);
                        stripBitmaps[p][x] = Bitmap.createBitmap(p == 0 ? bmp1 : bmp2, x * stripWidth, 0, srcRect.width(), srcRect.height());
                    } else {
                        // With a screen height of 1920, each row is 240 pixels tall, so row 3
                        // spans y 720 to 960.
                        srcRect = new Rect(0, x * stripHeight, MultiImageEditVideoActivity.screenWidth, x * stripHeight + stripHeight);
                        stripBitmaps[p][x] = Bitmap.createBitmap(p == 0 ? bmp1 : bmp2, 0, x * stripHeight, srcRect.width(), srcRect.height());
                    }
                }
            }
        }
    }

    /**
     * Same as initStrips with the orientations swapped: direction 1 cuts rows.
     */
    public static void initRoll(Bitmap bmp1, Bitmap bmp2) {
        if (MultiImageEditVideoActivity.screenHeight > 0 || MultiImageEditVideoActivity.screenWidth > 0) {
            Rect srcRect;
            stripBitmaps = new Bitmap[2][numStrips];
            stripWidth = MultiImageEditVideoActivity.screenWidth / numStrips;
            stripHeight = MultiImageEditVideoActivity.screenHeight / numStrips;
            for (int p = 0; p < 2; p++) {
                for (int x = 0; x < numStrips; x++) {
                    // Rows are cut for direction 1 because drawRoll rotates about the X axis
                    // there, so each row folds about its own horizontal centre line. Columns
                    // otherwise fold about a vertical one.
                    if (direction == 1)
                    {
                        srcRect = new Rect(0, x * stripHeight, MultiImageEditVideoActivity.screenWidth, x * stripHeight + stripHeight);
                        stripBitmaps[p][x] = Bitmap.createBitmap(p == 0 ? bmp1 : bmp2, 0, x * stripHeight, srcRect.width(), srcRect.height());

                    }
                    else {
                        srcRect = new Rect(x * stripWidth, 0, x * stripWidth + stripWidth, MultiImageEditVideoActivity.screenHeight);
                        stripBitmaps[p][x] = Bitmap.createBitmap(p == 0 ? bmp1 : bmp2, x * stripWidth, 0, srcRect.width(), srcRect.height());
                    }
                }
            }
        }
    }

    /**
     * Needs an earlier split with the same numStrips, or stripBitmaps is null or too short. Every
     * strip turns by the same angle and is placed as initStrips cuts it.
     */
    public static void drawVerticalStrips(Canvas canvas)
    {
        for (int i = 0; i < numStrips; i++) {
            Bitmap strip1 = stripBitmaps[0][i];
            Bitmap strip2 = stripBitmaps[1][i];
            canvas.save();
            if (direction == 1) {
                camera.save();
                camera.rotateX(-angle);
                camera.getMatrix(matrix);
                camera.restore();

                // The pivot is the strip's top-edge centre; the strip is then placed back at its
                // cut column with that edge on the hinge y = offsetY.
                matrix.preTranslate(-strip1.getWidth() / 2, 0);
                matrix.postTranslate(i * stripWidth + strip1.getWidth() / 2, offsetY);
                canvas.drawBitmap(strip1, matrix, paint);

                camera.save();
                camera.rotateX(90 - angle);
                camera.getMatrix(matrix);
                camera.restore();

                // The second-page strip pivots on its bottom edge and sits above the same hinge.
                matrix.preTranslate(-strip2.getWidth() / 2, -strip2.getHeight());
                matrix.postTranslate(i * stripWidth + strip2.getWidth() / 2, offsetY);
                canvas.drawBitmap(strip2, matrix, paint);
            } else {
                camera.save();
                camera.rotateY(angle);
                camera.getMatrix(matrix);
                camera.restore();

                // All rows share the hinge x = offsetX, and each is lowered by i * stripHeight to
                // its cut row.
                matrix.preTranslate(0, -strip1.getHeight() / 2);
                matrix.postTranslate(offsetX, strip1.getHeight() / 2 + i * stripHeight);
                canvas.drawBitmap(strip1, matrix, paint);

                camera.save();
                camera.rotateY(angle - 90);
                camera.getMatrix(matrix);
                camera.restore();

                matrix.preTranslate(-strip2.getWidth(), -strip2.getHeight() / 2);
                matrix.postTranslate(offsetX, i * stripHeight + strip2.getHeight() / 2);
                canvas.drawBitmap(strip2, matrix, paint);
            }
            canvas.restore();
        }
    }


    public static void drawHorizontalStrips(Canvas canvas)
    {
        for (int i = 0; i < numStrips; i++) {
            Bitmap strip1 = stripBitmaps[0][i];
            Bitmap strip2 = stripBitmaps[1][i];
            // Each strip starts 30 degrees after the previous one
            float a = angle - i * 30;
            // Clamping staggers the strips. At angle 100, strip 0 stays at 90, strip 1 turns 70,
            // strip 2 turns 40, strip 3 turns 10, and strips 4 to 7 wait at 0.
            if (a < 0) a = 0;
            if (a > 90) a = 90;
            canvas.save();
            if (direction == 1) {
                // Each strip gets its own hinge from its clamped angle instead of offsetY, so at a
                // = 45 its hinge is halfway down the screen.
                float y = (a / 90.0F) * MultiImageEditVideoActivity.screenHeight;
                if (y > MultiImageEditVideoActivity.screenHeight)
                    y = MultiImageEditVideoActivity.screenHeight;
                if (y < 0)
                    y = 0;

                camera.save();
                camera.rotateX(-a);
                camera.getMatrix(matrix);
                camera.restore();

                // The pivot is the strip's top-right corner, which is placed back at its column's
                // right edge.
                matrix.preTranslate(-strip1.getWidth(), 0);
                matrix.postTranslate(i * stripWidth + strip1.getWidth(), y);
                canvas.drawBitmap(strip1, matrix, paint);

                camera.save();
                camera.rotateX(90 - a);
                camera.getMatrix(matrix);
                camera.restore();

                // The second-page strip pivots on its bottom-right corner and hangs above the same
                // hinge; it is drawn after the branch.
                matrix.preTranslate(-strip2.getWidth(), -strip2.getHeight());
                matrix.postTranslate(i * stripWidth + strip2.getWidth(), y);
            } else {
                // The same per-strip hinge applies along the width, so at a = 30 it sits one third
                // of the way across.
                float x = (a / 90.0F) * MultiImageEditVideoActivity.screenWidth;
                if (x > MultiImageEditVideoActivity.screenWidth)
                    x = MultiImageEditVideoActivity.screenWidth;
                if (x < 0)
                    x = 0;

                camera.save();
                camera.rotateY(a);
                camera.getMatrix(matrix);
                camera.restore();

                // The pivot is the row's left-edge middle, so the row lies right of the hinge and
                // keeps its cut row.
                matrix.preTranslate(0, -strip1.getHeight() / 2);
                matrix.postTranslate(x, strip1.getHeight() / 2 + i * stripHeight);
                canvas.drawBitmap(strip1, matrix, paint);

                camera.save();
                camera.rotateY(a - 90);
                camera.getMatrix(matrix);
                camera.restore();

                matrix.preTranslate(-strip2.getWidth(), -strip2.getHeight() / 2);
                matrix.postTranslate(x, i * stripHeight + strip2.getHeight() / 2);
            }
            // Draws the second-page strip for either direction, using the matrix set in the
            // branch.
            canvas.drawBitmap(strip2, matrix, paint);
            canvas.restore();
        }

    }

    public static void drawRoll(Canvas canvas)
    {
        // Expects angle in 0..180, as setRollStep sets it. Each strip folds about its own centre
        // and is placed as initRoll cuts it.
        for (int i = 0; i < numStrips; i++) {
            Bitmap strip1 = stripBitmaps[0][i];
            Bitmap strip2 = stripBitmaps[1][i];
            canvas.save();
            if (direction == 1) {
                // Below 90, only the first-page strip is drawn, turning from flat to edge-on. From
                // 90 on, the second-page strip turns back from edge-on to flat, so at angle 120 it
                // is 60 degrees from flat.
                if (angle < 90) {
                    camera.save();
                    camera.rotateX(angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-strip1.getWidth() / 2, -strip1.getHeight() / 2);
                    // Each row rotates about its own centre and is lowered by i * stripHeight, so
                    // the rows fold in place without moving.
                    matrix.postTranslate(strip1.getWidth() / 2, strip1.getHeight() / 2 + i * stripHeight);
                    canvas.drawBitmap(strip1, matrix, paint);
                } else {
                    camera.save();
                    camera.rotateX(180 - angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-strip2.getWidth() / 2, -strip2.getHeight() / 2);
                    matrix.postTranslate(strip2.getWidth() / 2, strip2.getHeight() / 2 + i * stripHeight);
                    canvas.drawBitmap(strip2, matrix, paint);
                }
            } else {
                if (angle < 90) {
                    camera.save();
                    camera.rotateY(angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-strip1.getWidth() / 2, -strip1.getHeight() / 2);
                    matrix.postTranslate(strip1.getWidth() / 2 + i * stripWidth, strip1.getHeight() / 2);
                    canvas.drawBitmap(strip1, matrix, paint);
                } else {
                    camera.save();
                    camera.rotateY(180 - angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-strip2.getWidth() / 2, -strip2.getHeight() / 2);
                    matrix.postTranslate(strip2.getWidth() / 2 + i * stripWidth, strip2.getHeight() / 2);
                    canvas.drawBitmap(strip2, matrix, paint);
                }
            }
            canvas.restore();
        }

    }

    public static void setRollStep(int progress) {
        // Progress maps to 0 to 180 degrees. With maxSteps 21, progress 7 gives 60, so drawRoll
        // still shows the first page, turned 60 degrees.
        PageFlipRenderer.angle = 180.0F * progress / PageFlipRenderer.maxSteps;

        if (direction == 1) {
            PageFlipRenderer.offsetY = PageFlipRenderer.angle / 180.0F * MultiImageEditVideoActivity.screenHeight;
        }
        else {
            PageFlipRenderer.offsetX = PageFlipRenderer.angle / 180.0F * MultiImageEditVideoActivity.screenWidth;
        }
    }

}
