/*
 * Shows a thumbnail for each PromoItemDraft, which Glide loads from its imageUrl, beside a
 * download card whose tap reaches OnEffectClickListener through EffectMoreClickListener. The
 * listener is not a constructor argument but a public field that the caller must set before any
 * tap, since the click handler reads it at click time.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.syrevio.loveeffect.videomaker.R;

import java.util.ArrayList;

import app.model.PromoItemDraft;

public class EffectMoreAdapter extends RecyclerView.Adapter {
    /**
     * Null until the caller assigns it; it is read only when a download card is tapped.
     */
    public OnEffectClickListener listener;
    public ArrayList<PromoItemDraft> items;
    public Context context;

    public EffectMoreAdapter(ArrayList<PromoItemDraft> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public EffectMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_more_item, parent, false);
        return new EffectMoreViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        EffectMoreViewHolder viewHolder = (EffectMoreViewHolder)h;
        Glide.with(context).load(items.get(position).imageUrl).into(viewHolder.thumb);
        // A new listener per bind carries this row's position and replaces the one left from the
        // holder's earlier row.
        viewHolder.downloadButton.setOnClickListener(new EffectMoreClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public class EffectMoreViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public CircularRevealCardView downloadButton;

        public EffectMoreViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.dEffectThumb);
            downloadButton = itemView.findViewById(R.id.dDownloadEffect);
        }
    }

    public interface OnEffectClickListener {
        /**
         * Receives the position the row had when it was bound.
         */
        void onItemClick(int position);
    }
}
