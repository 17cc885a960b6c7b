/*
 * Shows promo items as tappable cards, each with a title and an icon that Glide loads from the
 * item's image URL. Binding attaches an OpenLinkClickListener holding the row position; that
 * listener opens the link through this adapter's callback, so the callback passed in must be a
 * StartActivityDelegate.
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

import app.model.PromoItem;

import java.util.ArrayList;

public class StartApiAdapter extends RecyclerView.Adapter {
    /**
     * Read only by OpenLinkClickListener, which casts it to StartActivityDelegate before its try
     * block, so any other implementation throws ClassCastException on tap.
     */
    public Callback callback;
    public Context context;
    public ArrayList<PromoItem> items;

    /**
     * Declares no methods; implementations carry whatever state the click handler reads after
     * casting.
     */
    public interface Callback {
    }

    public class StartApiViewHolder extends RecyclerView.ViewHolder {
        public CircularRevealCardView card;
        public ImageView icon;
        public TextView title;

        public StartApiViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.icon);
            this.title = (TextView) view.findViewById(R.id.primary);
            this.card = (CircularRevealCardView) view.findViewById(R.id.cardClick);
        }
    }

    public StartApiAdapter(Context context, ArrayList<PromoItem> items, Callback callback) {
        this.items = items;
        this.context = context;
        this.callback = callback;
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new StartApiViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.start_api_adapter, viewGroup, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StartApiViewHolder startApiViewHolder = (StartApiViewHolder) holder;
        startApiViewHolder.title.setText(this.items.get(position).title);
        // Selection lets a marquee-style title scroll when the text is longer than the card.
        startApiViewHolder.title.setSelected(true);
        // The icon is fetched by URL on each bind; a null or failing URL leaves whatever Glide
        // shows for a failed load.
        Glide.with(this.context).load(this.items.get(position).imageUrl).into(startApiViewHolder.icon);
        // Only the position is stored; the link is looked up when the card is tapped.
        startApiViewHolder.card.setOnClickListener(new OpenLinkClickListener(this, position));
    }

    @Override 
    public int getItemCount() {
        return this.items.size();
    }
}
