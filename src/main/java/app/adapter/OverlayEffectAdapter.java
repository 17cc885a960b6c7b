/*
 * Shows one icon per folder path in items, loading the image file named by the theme_img_name
 * string resource inside that folder. Each holder sets itself as its icon's click listener once,
 * when created, and reports its current adapter position to OnOverlayClickListener, which the
 * caller assigns through the public listener field.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrevio.loveeffect.videomaker.R;

import java.util.ArrayList;

public class OverlayEffectAdapter extends RecyclerView.Adapter {
    public OnOverlayClickListener listener;
    public ArrayList<String> items;
    public Context context;

    public OverlayEffectAdapter(ArrayList<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public OverlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.overly_effect_item, parent, false);
        return new OverlayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        OverlayViewHolder viewHolder = (OverlayViewHolder)h;
        // Joins folder and file name with "/", e.g. an entry "/x/theme1" and a name "a.png" give
        // "/x/theme1/a.png".
        String path = items.get(position) + "/" + context.getResources().getString(R.string.theme_img_name);
        Glide.with(context).load(path).into(viewHolder.icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public class OverlayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;

        public OverlayViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.dEffectIcon);
            // Set once per holder rather than per bind, which is why the position is read at click
            // time below instead of being captured.
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reflects moves since binding; while a layout update is pending it
            // can be RecyclerView.NO_POSITION (-1), and that value is passed on as is.
            listener.onItemClick(getAdapterPosition());
        }
    }

    public interface OnOverlayClickListener {
        void onItemClick(int pos);
    }
}
