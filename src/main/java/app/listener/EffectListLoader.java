package app.listener;

import app.adapter.FilterAdapter;
import app.model.ImageHolder;
import app.ui.pageflip.FileUtils;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * Renders one thumbnail per filter off the UI thread, then hands the list to an adapter on the UI
 * thread.
 */
public class EffectListLoader implements Runnable {
    public final ImageEditActivity activity;

    public EffectListLoader(ImageEditActivity activity) {
        this.activity = activity;
    }

   @Override
   public void run() {
      final ArrayList<ImageHolder> effects = new ArrayList<>();

      File workingDir = FileUtils.appAudioFolder;

      // The order of this list is the order filters appear in the adapter.
      ArrayList<h.a.a.a.a.g.m> effects_ = new ArrayList<>();
        effects_.add(new h.a.a.a.a.g.g0());
        effects_.add(new h.a.a.a.a.g.x());
        effects_.add(new h.a.a.a.a.g.y());
        effects_.add(new h.a.a.a.a.g.a0());
        effects_.add(new h.a.a.a.a.g.b0());
        effects_.add(new h.a.a.a.a.g.e0());
        effects_.add(new h.a.a.a.a.g.f0());
        effects_.add(new h.a.a.a.a.g.v());
        effects_.add(new h.a.a.a.a.g.i0());
        effects_.add(new h.a.a.a.a.g.b_2());
        effects_.add(new h.a.a.a.a.g.r0());
        effects_.add(new h.a.a.a.a.g.d_2());
        effects_.add(new h.a.a.a.a.g.e_2());
        effects_.add(new h.a.a.a.a.g.h_2());
        effects_.add(new h.a.a.a.a.g.i_2());
        effects_.add(new h.a.a.a.a.g.z());
        effects_.add(new h.a.a.a.a.g.c0());
        effects_.add(new h.a.a.a.a.g.d0());
        effects_.add(new h.a.a.a.a.g.h0());
        effects_.add(new h.a.a.a.a.g.j0());
        effects_.add(new h.a.a.a.a.g.k0());
        effects_.add(new h.a.a.a.a.g.l0());
        effects_.add(new h.a.a.a.a.g.m0());
        effects_.add(new h.a.a.a.a.g.n0());
        effects_.add(new h.a.a.a.a.g.w());
        effects_.add(new h.a.a.a.a.g.o0());
        effects_.add(new h.a.a.a.a.g.q0());
        effects_.add(new h.a.a.a.a.g.s0());
        effects_.add(new h.a.a.a.a.g.t0());
        effects_.add(new h.a.a.a.a.g.f_2());
        effects_.add(new h.a.a.a.a.g.g_2());
        effects_.add(new h.a.a.a.a.g.j_2());
        effects_.add(new h.a.a.a.a.g.k_2());
        effects_.add(new h.a.a.a.a.g.r());
      effects_.add(new h.a.a.a.a.g.u());

      // Render a preview thumbnail of the current bitmap for every filter
      for (int i = 0; i < effects_.size(); i++) {
         h.a.a.a.a.g.m transform = effects_.get(i);

          ImageHolder holder = new ImageHolder();

          // A new loader per filter, with the filter set on it before a() renders the thumbnail.
          h.a.a.a.a.a loader = new h.a.a.a.a.a(MyApplication.getContext());
            loader.b = transform;
            h.a.a.a.a.e_2 engine = loader.a_4;
            engine.d(new h.a.a.a.a.c_2(engine, transform));

          // Every thumbnail is rendered from currentBitmap as it is at that moment.
          holder.thumbnail = loader.a(this.activity.currentBitmap);
          holder.transform = transform;
          effects.add(holder);
      }

      // Adapter and view changes must run on the UI thread. The dialog closes only after the list
      // is set.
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
