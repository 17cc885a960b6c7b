/*
 * Builds the filter picker for ImageEditActivity. It renders a thumbnail of the activity's
 * currentBitmap through each filter in a fixed list of GPUImage filters, on whatever thread runs
 * it. Each thumbnail is paired with its filter in an ImageHolder. The finished list is handed to
 * the UI thread through runOnUiThread, which installs a FilterAdapter on filterRecycler and
 * dismisses the loading dialog.
 */
package app.listener;

import app.adapter.FilterAdapter;
import app.model.ImageHolder;
import app.ui.pageflip.FileUtils;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class EffectListLoader implements Runnable {
    public final ImageEditActivity activity;

    public EffectListLoader(ImageEditActivity activity) {
        this.activity = activity;
    }

   @Override
   public void run() {
      final ArrayList<ImageHolder> effects = new ArrayList<>();

      File workingDir = FileUtils.appAudioFolder;

      // Thumbnails are built in this order and passed to the adapter in the same order.
      ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new h.a.a.a.a.g.g0());
        filters.add(new h.a.a.a.a.g.x());
        filters.add(new h.a.a.a.a.g.y());
        filters.add(new h.a.a.a.a.g.a0());
        filters.add(new h.a.a.a.a.g.b0());
        filters.add(new h.a.a.a.a.g.e0());
        filters.add(new h.a.a.a.a.g.f0());
        filters.add(new h.a.a.a.a.g.v());
        filters.add(new h.a.a.a.a.g.i0());
        filters.add(new h.a.a.a.a.g.b_2());
        filters.add(new h.a.a.a.a.g.r0());
        filters.add(new h.a.a.a.a.g.d_2());
        filters.add(new h.a.a.a.a.g.e_2());
        filters.add(new h.a.a.a.a.g.h_2());
        filters.add(new h.a.a.a.a.g.i_2());
        filters.add(new h.a.a.a.a.g.z());
        filters.add(new h.a.a.a.a.g.c0());
        filters.add(new h.a.a.a.a.g.d0());
        filters.add(new h.a.a.a.a.g.h0());
        filters.add(new h.a.a.a.a.g.j0());
        filters.add(new h.a.a.a.a.g.k0());
        filters.add(new h.a.a.a.a.g.l0());
        filters.add(new h.a.a.a.a.g.m0());
        filters.add(new h.a.a.a.a.g.n0());
        filters.add(new h.a.a.a.a.g.w());
        filters.add(new h.a.a.a.a.g.o0());
        filters.add(new h.a.a.a.a.g.q0());
        filters.add(new h.a.a.a.a.g.s0());
        filters.add(new h.a.a.a.a.g.t0());
        filters.add(new h.a.a.a.a.g.f_2());
        filters.add(new h.a.a.a.a.g.g_2());
        filters.add(new h.a.a.a.a.g.j_2());
        filters.add(new h.a.a.a.a.g.k_2());
        filters.add(new h.a.a.a.a.g.r());
      filters.add(new h.a.a.a.a.g.u());

      // Render a preview thumbnail of the current bitmap for every filter
      for (int i = 0; i < filters.size(); i++) {
         GPUImageFilter transform = filters.get(i);

          ImageHolder holder = new ImageHolder();

          // A new loader per filter, with the filter set on it before the thumbnail is rendered.
          GPUImage loader = new GPUImage(MyApplication.getContext());
            loader.filter = transform;
            GPUImageRenderer engine = loader.renderer;
            // Queues h.a.a.a.a.c_2, built from the renderer and the filter, to run on the
            // renderer's next draw.
            engine.runOnDraw(new h.a.a.a.a.c_2(engine, transform));

          // A GPUImage per filter means no filter state is shared between thumbnails; rendering
          // happens before the holder is stored.
          holder.thumbnail = loader.getBitmapWithFilterApplied(this.activity.currentBitmap);
          holder.transform = transform;
          effects.add(holder);
      }

      // The adapter and dialog are touched only on the UI thread, since Android views must not be
      // changed from other threads.
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            FilterAdapter adapter = new FilterAdapter(activity, effects, activity);
            activity.filterRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            FileUtils.dismissDialog(activity.loadingDialog);
         }
      });
   }
}
