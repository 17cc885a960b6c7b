package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import java.util.ArrayList;
import java.util.WeakHashMap;

import app.model.FilterItem;

/**
 * Shows filter thumbnails. A tap applies the filter to the current image and shows the result in
 * the activity preview.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so the value is shared by every instance and kept between adapters. -1 means no
     * filter has been recorded.
     */
    public static int selectedPosition = -1;
    public ArrayList<FilterItem> items;
    public FilterSelectListener listener;
    public Context context;

    public FilterAdapter(Context context, ArrayList<FilterItem> items, FilterSelectListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
        return new FilterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        FilterViewHolder viewHolder;
        final FilterItem item = items.get(position);
        viewHolder = (FilterViewHolder)h;
        ((f.b.a.h_2) f.b.a.b_2.e(context).m(item.thumbnail).C(0.25f).q(f.b.a.m.w.c.l_2.c, new f.b.a.m.w.c.i_2())).z(((FilterViewHolder)viewHolder).thumb);

        // start transparent, then fade the thumbnail in
        View thumb = ((FilterViewHolder)viewHolder).thumb;
        if (f.g.b.e.a.s) {
            f.g.b.e.a.f(thumb).d(0.0f);
        } else {
            thumb.setAlpha(0.0f);
        }
        // One animator per view, cached in a weak map so a recycled view reuses its animator and a
        // dropped view can be collected.
        WeakHashMap<View, f.g.b.a> animators = f.g.b.a.a_4;
        f.g.b.a animator = animators.get(thumb);
        if (animator == null) {
            // The animator class is chosen by API level: 14 and up, 11 to 13, or below 11.
            int sdkVersion = Integer.valueOf(Build.VERSION.SDK);
            if (sdkVersion >= 14) {
                animator = new f.g.b.c_2(thumb);
            } else if (sdkVersion >= 11) {
                animator = new f.g.b.b_2(thumb);
            } else {
                animator = new f.g.b.d_2(thumb);
            }
            animators.put(thumb, animator);
        }
        // Fades the thumbnail to full opacity over 250 ms on every bind.
        animator.a(1.0f).b(250L).c();
        selectedPosition = position;
        ((FilterViewHolder)viewHolder).thumb.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // A tap on the position already recorded does nothing.
                if (selectedPosition != position) {
                    h.a.a.a.a.g.m filter = item.transform;
                    // listener must be an ImageEditActivity, or this cast throws
                    // ClassCastException.
                    ImageEditActivity activity = (ImageEditActivity) listener;
                    h.a.a.a.a.a processor = new h.a.a.a.a.a(activity);
                    processor.b = filter;
                    h.a.a.a.a.e_2 renderer = processor.a_4;
                    renderer.d(new h.a.a.a.a.c_2(renderer, filter));
                    // Filters the image at the activity's imagePosition in the shared list, not
                    // the thumbnail.
                    Bitmap bitmap = processor.c = MyApplication.imageList.get(activity.imagePosition);
                    processor.a_4.e(bitmap, false);
                    f.b.a.b_2.f(activity).m(processor.a(processor.c)).z(activity.previewImage);
                    // Records the applied position so a repeat tap on the same cell is ignored.
                    selectedPosition = position;
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }



    public static class FilterViewHolder extends RecyclerView.ViewHolder  {
        public AppCompatImageView thumb;

        public FilterViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.Img_filterThumb);

        }
    }

    public interface FilterSelectListener {
    }
}
