/*
 * Shows a strip of filter thumbnails and, when one is tapped, runs that row's GPUImageFilter over
 * the bitmap ImageEditActivity is editing and puts the result into the activity's editImageView.
 * Each thumbnail fades in over 250 ms every time it is bound. The chosen row is held in a static
 * selectedPosition shared by all instances, so tapping the already chosen row does nothing. The
 * listener passed in must be the ImageEditActivity itself, because the click handler casts it to
 * that class.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import app.model.ImageHolder;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 means no filter chosen yet, so the first tap on any row, row 0 included, applies its
     * filter. Being static, it keeps its value when a new adapter is created.
     */
    public static int selectedPosition = -1;
    public ArrayList<ImageHolder> items;
    public FilterSelectListener listener;
    public Context context;

    public FilterAdapter(Context context, ArrayList<ImageHolder> items, FilterSelectListener listener) {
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
        // Captured as final so the click handler, which runs later, uses this row's filter.
        final ImageHolder item = items.get(position);
        viewHolder = (FilterViewHolder)h;
        ((RequestBuilder) Glide.with(context).load(item.thumbnail).thumbnail(0.25f).centerCrop()).into(((FilterViewHolder)viewHolder).thumb);

        // start transparent, then fade the thumbnail in
        View thumb = ((FilterViewHolder)viewHolder).thumb;
        // NEEDS_PROXY is set by NineOldAndroids on platforms without View.setAlpha, where the
        // proxy wrapper applies alpha instead.
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(thumb).setAlpha(0.0f);
        } else {
            thumb.setAlpha(0.0f);
        }
        // One animator per view, cached by the library in a weak map so a recycled view reuses its
        // animator and a dropped view can be collected.
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(thumb);
        // Fades from the alpha 0 set just above to fully opaque; since alpha is reset on every
        // bind, the fade plays again whenever a row is rebound.
        animator.alpha(1.0f).setDuration(250L).start();
        ((FilterViewHolder)viewHolder).thumb.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Tapping the row already recorded as selected skips the whole render.
                if (selectedPosition != position) {
                    GPUImageFilter filter = item.transform;
                    ImageEditActivity activity = (ImageEditActivity) listener;
                    // A fresh GPUImage is built for each applied tap, with its filter field and
                    // renderer set directly below.
                    GPUImage processor = new GPUImage(activity);
                    processor.filter = filter;
                    GPUImageRenderer renderer = processor.renderer;
                    renderer.runOnDraw(new h.a.a.a.a.c_2(renderer, filter));
                    // Filters the image at the activity's imageIndex in the shared list, not
                    // the thumbnail.
                    Bitmap bitmap = processor.currentBitmap = MyApplication.bitmapList.get(activity.imageIndex);
                    // The false argument tells GPUImageRenderer not to recycle the source bitmap,
                    // which is still held in the shared list.
                    processor.renderer.setImageBitmap(bitmap, false);
                    // getBitmapWithFilterApplied returns a separate filtered bitmap, which Glide
                    // displays; the entry in the shared list is not replaced here.
                    Glide.with(activity).load(processor.getBitmapWithFilterApplied(processor.currentBitmap)).into(activity.editImageView);
                    // Set only after the image is shown, so if rendering throws, the row stays
                    // unselected and can be tapped again.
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

    /**
     * Declares no methods; it only types the object passed in, which the click handler requires to
     * be an ImageEditActivity.
     */
    public interface FilterSelectListener {
    }
}
