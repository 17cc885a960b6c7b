/*
 * Starts video export from the multi-image editor. A tap hides the sticker controls, pauses the
 * music and its playback callback, and opens the save dialog. If the configured ad network equals
 * the default one, it builds a native ad loader whose two listeners fill the dialog's TemplateView
 * or hide it; for any other network that view is simply hidden. It then writes cn1.txt in the temp
 * folder, with one line for each effect folder in sorted order, and passes that file's path to
 * exportVideo.
 */
package app.listener;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.Activity.SplashActivity;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.nativetempltegoogle.TemplateView;

import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;

import f.e.b.b.e.a.a50;
import f.e.b.b.e.a.aq;
import f.e.b.b.e.a.bq;
import f.e.b.b.e.a.ho;
import f.e.b.b.e.a.km;
import f.e.b.b.e.a.ln;
import f.e.b.b.e.a.nq;
import f.e.b.b.e.a.on;
import f.e.b.b.e.a.oq;
import f.e.b.b.e.a.qn;
import f.e.b.b.e.a.rm;
import f.e.b.b.e.a.x10;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

public class GenerateVideoClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public GenerateVideoClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Setting hideControls and then calling invalidate redraws the sticker view without its
        // controls, now that editing is over.
        MultiImageEditVideoActivity.stickerView.hideControls = true;
        MultiImageEditVideoActivity.stickerView.invalidate();

        activity.pauseMusic();
        // Removing the pending playback callback keeps the preview from advancing while the export
        // runs.
        MultiImageEditVideoActivity.playbackHandler.removeCallbacks(
                activity.playbackRunnable);

        activity.pd = FileUtils.showSaveDialog(activity);
        // The ad is shown inside the save dialog, so the template is looked up in the dialog's
        // views, not the activity's layout.
        activity.templateView =
                (TemplateView) activity.pd.findViewById(R.id.my_template);

        // Ads load only when the configured network string matches the default. Any other value
        // skips loading and just hides the template.
        if (SplashActivity.adNetwork.equals(SplashActivity.defaultAdNetwork)) {
            final String adUnitId = AdManager.nativeAdUnitId;
            Context context = activity;

            if (context == null) {
                throw new NullPointerException("context cannot be null");
            }

            on adLoaderClient = qn.f.b;
            x10 adapterCreator = new x10();
            Objects.requireNonNull(adLoaderClient);
            ho adLoader = (ho) new ln(adLoaderClient, context, adUnitId, adapterCreator).d(context, false);

            // The native listener stores and shows the loaded ad. The AdListener registered next
            // hides the template if loading fails, so either outcome settles the template's
            // visibility.
            MultiImageNativeAdListener nativeListener =
                    new MultiImageNativeAdListener(activity);

            try {
                // the shrunk ads API does not declare RemoteException; this keeps the catch legal
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader.X2(
                        new a50(
                                nativeListener));
            } catch (RemoteException e) {
                f.e.b.b.a.x.a.V2(
                        "Failed to add google native ad listener",
                        e);
            }
            MultiImageAdListener listener =
                    new MultiImageAdListener(activity);

            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader.c1(new km(listener));
            } catch (RemoteException e) {
                f.e.b.b.a.x.a.V2(
                        "Failed to set AdListener.", e);
            }
            AdLoader loader = null;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // If building the loader fails, a fallback AdLoader is built in the catch, so
                // loader is assigned on both paths before the load call below.
                loader = new AdLoader(context, adLoader.b(), rm.a);
            } catch (RemoteException e) {
                f.e.b.b.a.x.a.H2(
                        "Failed to build AdLoader.",
                        e);
                loader =
                        new AdLoader(context, new nq(new oq()), rm.a);
            }

            aq requestBuilder = new aq();
            requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
            bq adRequest = new bq(requestBuilder);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // A failed load is only logged. The dialog stays up and the export below goes
                // ahead whether or not an ad arrives.
                loader.c.R(loader.a_4.a(loader.b, adRequest));
            } catch (RemoteException e) {
                f.e.b.b.a.x.a.H2("Failed to load ad.", e);
            }
        } else {
            activity.templateView.setVisibility(View.GONE);
        }

        // Arrays.asList is backed by the array, so sorting the list sorts listFile itself by path,
        // and the lines below follow folder-name order.
        File[] listFile = FileUtils.effectFolder.listFiles();
        Collections.sort(Arrays.asList(listFile));
        try {
            File storageDir = FileUtils.tempFolder;
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            // Any earlier cn1.txt is deleted so the file holds only this export's folders.
            File files = new File(storageDir, "cn1.txt");
            if (files.exists()) {
                files.delete();
            }
            FileWriter writer = new FileWriter(files);

            for (File file : listFile) {
                String path = file.getAbsolutePath();
                // Each folder adds one line. For a folder /x/e1 the line reads file
                // '/x/e1/img%02d.jpg', with %02d left as a pattern for two-digit frame names such
                // as img01.jpg.
                writer.append("file '" + path + "/img%02d.jpg'\n");
            }

            writer.flush();
            writer.close();

            // exportVideo receives the absolute path of the list file just written.
            activity.exportVideo(files.getAbsolutePath());
        } catch (IOException e) {
            // A write failure skips the export and closes the dialog.
            e.printStackTrace();
            // As on a failed export, the save dialog closes.
            FileUtils.dismissDialog(activity.pd);
        }
    }
}
