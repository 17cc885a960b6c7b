package app.ui.pageflip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.model.SelectionInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Screen launching, connectivity and the bitmap and asset-list loading the editors share.
 */
public class ActivityLauncher {

    /** Asset folders listed by loadStickerNames and loadFrameNames. */
    public static final String STICKER_ASSETS = "stickers";
    public static final String FRAME_ASSETS = "frames";

    /**
     * Starts target from activity, with data under "mIntentData" when withData is set, and
     * finishes activity when finishCaller is set.
     */
    public static void launch(Activity activity, Class<?> target, boolean withData, SelectionInfo data, boolean finishCaller) {
        Intent intent = new Intent(activity, target);
        if (withData) {
            intent.putExtra("mIntentData", data);
        }
        activity.startActivity(intent);
        if (finishCaller) {
            activity.finish();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Decodes a picked image from a plain path or a file:// URI (the crop result). */
    public static Bitmap decodeImage(String pathOrUri, boolean mutable) {
        String path = pathOrUri.startsWith("file:") ? Uri.parse(pathOrUri).getPath() : pathOrUri;
        return BitmapFactory.decodeFile(path);
    }

    /** Decodes a file from the app's assets; null when it cannot be read. */
    public static Bitmap loadBitmap(Context context, String asset) {
        try (InputStream in = context.getAssets().open(asset)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Asset paths of the stickers, in name order. */
    public static String[] loadStickerNames(Context context) {
        return listAssets(context, STICKER_ASSETS);
    }

    /** Asset paths of the frames, in name order. */
    public static String[] loadFrameNames(Context context) {
        return listAssets(context, FRAME_ASSETS);
    }

    private static String[] listAssets(Context context, String folder) {
        try {
            String[] names = context.getAssets().list(folder);
            Arrays.sort(names);
            String[] paths = new String[names.length];
            for (int i = 0; i < names.length; i++) {
                paths[i] = folder + "/" + names[i];
            }
            return paths;
        } catch (IOException e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    /** Absolute paths of the given files, in the given order. */
    public static ArrayList<String> listFolders(File[] files) {
        ArrayList<String> paths = new ArrayList<String>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }
}
