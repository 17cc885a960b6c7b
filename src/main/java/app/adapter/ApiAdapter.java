/*
 * Binds a list of PromoItem entries to cards in a RecyclerView, each showing a title and an image
 * that Glide loads from the item's imageUrl. A tap on a card goes through an ApiLinkClickListener
 * made at bind time, which passes the bound position to the ApiItemListener given to the
 * constructor. The list is kept by reference and is never copied, so the count and contents follow
 * whatever the caller does to it, and it must not be null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.syrevio.loveeffect.videomaker.R;

import java.util.ArrayList;

import app.model.PromoItem;

public class ApiAdapter extends RecyclerView.Adapter {
    public ArrayList<PromoItem> items;
    public Context context;
    public ApiItemListener listener;

    public ApiAdapter(Context context,ArrayList<PromoItem> items, ApiItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ApiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.api_adapter, parent, false);
        return new ApiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // Each bind reads the item at this position again and attaches a new click listener
        // carrying that position, so a recycled holder never keeps the previous row's listener.
        // Selecting the title is what lets a marquee TextView scroll.
        ApiViewHolder viewHolder = (ApiViewHolder)h;
        ((ApiViewHolder)viewHolder).title.setText(items.get(position).title);
        ((ApiViewHolder)viewHolder).title.setSelected(true);
        // Glide ties the load to context's lifecycle and drops any earlier request on the same
        // ImageView, so a reused cell does not end up showing an older row's image.
        Glide.with(context).load(items.get(position).imageUrl).into(((ApiViewHolder)viewHolder).icon);
        ((ApiViewHolder)viewHolder).card.setOnClickListener(new ApiLinkClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public interface ApiItemListener{
        /**
         * Receives the adapter position captured when the tapped row was bound.
         */
        void onItemClick(int position);
    }

    public class ApiViewHolder extends RecyclerView.ViewHolder  {

        public CircularRevealCardView card;
        public TextView title;
        public ImageView icon;

        public ApiViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.primary);
            card = itemView.findViewById(R.id.cardClick);
        }
    }
}
