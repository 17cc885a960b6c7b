/*
 * Displays sticker images from an array of names, one per row. Each bind passes the name at its
 * position with the stored context to ActivityLauncher.loadBitmap and shows the result, so a
 * bitmap is produced every time a row is bound or rebound, and the item count is the array length.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.ActivityLauncher;

public class StickerAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Each name is handed unchanged to ActivityLauncher.loadBitmap; row order follows array order.
     */
    public String[] stickers;


    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView stickerImage;

        public StickerViewHolder(View view) {
            super(view);
            this.stickerImage = (AppCompatImageView) view.findViewById(R.id.Img_stickerShow);
        }
    }

    public StickerAdapter(String[] stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stickers_item, viewGroup, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        // A row scrolled back into view loads its bitmap again, since nothing here caches it.
        stickerViewHolder.stickerImage.setImageBitmap(ActivityLauncher.loadBitmap(this.context, this.stickers[position]));
    }

    @Override 
    public int getItemCount() {
        return this.stickers.length;
    }
}
