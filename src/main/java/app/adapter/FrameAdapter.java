/*
 * Displays frame images named by an array of strings, one thumbnail per entry. Binding hands the
 * string at the row's position and the stored context to ActivityLauncher.loadBitmap and shows the
 * returned bitmap, so the bitmap is produced on the UI thread each time a row is bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.ActivityLauncher;

public class FrameAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Each entry is passed unchanged to ActivityLauncher.loadBitmap; this adapter does not
     * interpret it.
     */
    public String[] frames;

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView frameImage;


        public FrameViewHolder(View view) {
            super(view);
            this.frameImage = (ImageView) view.findViewById(R.id.Img_frem_cust);
        }
    }

    public FrameAdapter(String[] frames, Context context) {
        this.frames = frames;
        this.context = context;
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fream_items, viewGroup, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
        // Rows scrolled back into view load their bitmap again, since nothing here caches it.
        frameViewHolder.frameImage.setImageBitmap(ActivityLauncher.loadBitmap(this.context, this.frames[position]));
    }

    @Override 
    public int getItemCount() {
        return this.frames.length;
    }
}
