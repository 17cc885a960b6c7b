/*
 * Collects app paths, drawable lists and helpers for sticker views, dialogs, screen capture, temp
 * cleanup and time text. The static block resolves every path once, from MyApplication's files
 * directory, string resources and the public DCIM folder. The class must therefore not be touched
 * before the application instance exists. saveLayoutAsImage calls captureView and writes into
 * tempFolder, which clearTempFolder later removes through deleteRecursively together with
 * everything nested in it.
 */
package app.ui.pageflip;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.StickerView.StickerView;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class FileUtils {

    public static String[] categoryNames;
    public static final File myCreationFolder;

    public static final File appAudioFolder;
    public static final String tempAudioName;

    public static final File tempAudioFile;
    public static int[] firstGroupIds;
    public static int[] secondGroupIds;
    public static final File dcimFolder;
    public static int[] velentineDrawables;

    public static final File tempFolder;

    public static final File effectFolder;
    public static final File blurVideoFolder;
    public static final File overlayFolder;

    public static final File videoMusicFile;

    static {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();

        appAudioFolder = new File(MyApplication.getInstance().getFilesDir(), MyApplication.getInstance().getString(R.string.App_audio_folder));

        tempAudioName = MyApplication.getInstance().getResources().getString(R.string.temp_audio_name);

        tempAudioFile = new File(appAudioFolder, tempAudioName);

        blurVideoFolder = new File(MyApplication.getInstance().getFilesDir(), MyApplication.getInstance().getString(R.string.Blur_video_folder));

        tempFolder = new File(MyApplication.getInstance().getFilesDir(), MyApplication.getInstance().getString(R.string.Temp_Folder));

        // Nested in tempFolder, so clearTempFolder deletes it along with its contents.
        effectFolder = new File(tempFolder, MyApplication.getInstance().getResources().getString(R.string.effect_folder));

        dcimFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());

        // Holds 46 ids in order: 19 d3 drawables at positions 0-18, then 27 d2 drawables at
        // positions 19-45.
        velentineDrawables = new int[]{
                R.drawable.velentine_d3_01, R.drawable.velentine_d3_02, R.drawable.velentine_d3_03, R.drawable.velentine_d3_04,
                R.drawable.velentine_d3_05, R.drawable.velentine_d3_06, R.drawable.velentine_d3_07, R.drawable.velentine_d3_08,
                R.drawable.velentine_d3_09, R.drawable.velentine_d3_10, R.drawable.velentine_d3_11, R.drawable.velentine_d3_12,
                R.drawable.velentine_d3_13, R.drawable.velentine_d3_14, R.drawable.velentine_d3_15, R.drawable.velentine_d3_16,
                R.drawable.velentine_d3_17, R.drawable.velentine_d3_18, R.drawable.velentine_d3_19,
                R.drawable.velentine_d2_00, R.drawable.velentine_d2_01, R.drawable.velentine_d2_02, R.drawable.velentine_d2_03,
                R.drawable.velentine_d2_04, R.drawable.velentine_d2_05, R.drawable.velentine_d2_06, R.drawable.velentine_d2_07,
                R.drawable.velentine_d2_08, R.drawable.velentine_d2_09, R.drawable.velentine_d2_10, R.drawable.velentine_d2_11,
                R.drawable.velentine_d2_12, R.drawable.velentine_d2_13, R.drawable.velentine_d2_14, R.drawable.velentine_d2_15,
                R.drawable.velentine_d2_16, R.drawable.velentine_d2_17, R.drawable.velentine_d2_18, R.drawable.velentine_d2_19,
                R.drawable.velentine_d2_20, R.drawable.velentine_d2_21, R.drawable.velentine_d2_22, R.drawable.velentine_d2_23,
                R.drawable.velentine_d2_24, R.drawable.velentine_d2_25, R.drawable.velentine_d2_26
        };

        myCreationFolder = new File(dcimFolder, MyApplication.getInstance().getResources().getString(R.string.My_creation));

        overlayFolder = new File(MyApplication.getInstance().getFilesDir(), MyApplication.getInstance().getResources().getString(R.string.Overly_Effect_folder));

        // Also inside tempFolder, so clearTempFolder removes it too.
        videoMusicFile = new File(tempFolder, "Video_music.mp3");

        // firstGroupIds covers 0-18 and secondGroupIds covers 19-45, the same position ranges as
        // the d3 and d2 runs in velentineDrawables.
        firstGroupIds =new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
        secondGroupIds =new int[]{19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45};

        categoryNames=new String[]{"love"};
    }

    /**
     * Makes the view background transparent, shows the controls and border, and installs a fresh
     * DefaultStickerListener. invalidate fires before showBorder changes, and postInvalidate
     * queues another redraw so the border state is drawn.
     */
    public static void resetStickerView(StickerView stickerView){
        stickerView.setBackgroundColor(0);
        stickerView.hideControls = false;
        stickerView.invalidate();
        stickerView.showBorder = true;
        stickerView.postInvalidate();
        stickerView.onStickerOperationListener = new DefaultStickerListener();
    }

    /**
     * Names the PNG after System.currentTimeMillis, so two saves in the same millisecond get the
     * same name. The path is returned even when writing fails; the IOException is only printed.
     */
    public static String saveLayoutAsImage(FrameLayout root, Activity activity) {

        final Bitmap bitmap = captureView(root);
        // clearTempFolder deletes tempFolder itself, so the folder is recreated here before
        // writing.
        if (!FileUtils.tempFolder.exists()) {
            FileUtils.tempFolder.mkdirs();
        }
        String photoName = FileUtils.tempFolder.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";

        try {
            FileOutputStream out = new FileOutputStream(photoName);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return photoName;
    }

    /**
     * Removes tempFolder itself, not only its contents; saveLayoutAsImage recreates it on next
     * use.
     */
    public static void clearTempFolder(){
        if (tempFolder.exists()) {
            deleteRecursively(tempFolder);
        }
    }

    /**
     * Accepts null, and does nothing for a dialog that is not showing.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows a non-cancelable dialog with a transparent window background and the dialog_process
     * layout. The dialog is returned even if setup threw, so callers can still pass it to
     * dismissDialog.
     */
    public static Dialog showProgressDialog(Activity activity) {
        Dialog progressDialog = new Dialog(activity, R.style.WideDialog);
        try {
            progressDialog.requestWindowFeature(1);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.dialog_process);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return progressDialog;
    }

    /**
     * Draws the view at its measured size, then scales it to cover MyApplication.videoWidth by
     * videoHeight, centered, with any overflow cropped.
     */
    public static Bitmap captureView(View view) {

        // The parent's type decides between ConstraintLayout and RelativeLayout params. The new
        // params take effect only at the next layout pass, so this capture still uses the current
        // measurement.
        ViewGroup.LayoutParams layoutParams = view.getParent() instanceof ConstraintLayout ? new ConstraintLayout.LayoutParams(-1, -1) : new RelativeLayout.LayoutParams(-1, -1);
        view.setLayoutParams(layoutParams);

        // A view that has not been measured reports a width or height of 0, and createBitmap
        // throws IllegalArgumentException for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        view.draw(canvas);

        int destWidth = MyApplication.videoWidth;
        int destHeight = MyApplication.videoHeight;

        // calculate the scale
        float scaleX = destWidth / (float) bitmap.getWidth();
        float scaleY = destHeight / (float) bitmap.getHeight();
        // Taking the larger factor fills both dimensions. For example, a 1080x1920 view going into
        // 720x720 gives scaleX 0.667 and scaleY 0.375, so 0.667 is used. The image becomes
        // 720x1280 with shiftY -280, so 280 px are cut from the top and from the bottom.
        float scaleXY = Math.max(scaleX, scaleY);

        // calculate the scaled dimensions
        float scaledWidth = scaleXY * bitmap.getWidth();
        float scaledHeight = scaleXY * bitmap.getHeight();

        // calculate the shift to center the image
        float shiftX = (destWidth - scaledWidth) / 2;
        float shiftY = (destHeight - scaledHeight) / 2;

        // scale and shift the view-bitmap into a new bitmap
        Bitmap output = Bitmap.createBitmap(destWidth, destHeight, bitmap.getConfig());

        canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, null, new RectF(shiftX, shiftY, scaledWidth + shiftX, scaledHeight + shiftY), null);
        return output;
    }

    /**
     * Deletes children depth-first, then the file itself. It stops at the first child that fails
     * and returns false, leaving the remaining entries in place. A directory whose listing returns
     * null is treated as empty, and its own delete then decides the result.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] list = file.list();
            if (list != null) {
                for (String str : list) {
                    if (!deleteRecursively(new File(file, str))) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * Turns seconds into MM:SS, so 125 gives 02:05. Minutes are not capped, so 6000 gives 100:00.
     * Negative input keeps its sign in each part, so -5 gives 00:-5.
     */
    public static String formatTime(int duration) {
        int minutes = duration / 60;
        int secs = duration % 60;

        String formattedMinutes = String.format("%02d", minutes);
        String formattedSeconds = String.format("%02d", secs);

        return formattedMinutes + ":" + formattedSeconds;
    }

    /**
     * Same setup as showProgressDialog, but full-screen and with the dialog_save layout.
     */
    public static Dialog showSaveDialog(Activity activity) {
        Dialog saveDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        try {
            saveDialog.requestWindowFeature(1);
            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            saveDialog.setCancelable(false);
            saveDialog.setContentView(R.layout.dialog_save);
            saveDialog.setCanceledOnTouchOutside(false);

            saveDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveDialog;
    }
}
