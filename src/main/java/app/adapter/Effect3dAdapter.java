package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.FileUtils;

/**
 * One cell for each entry in FileUtils.velentineDrawables. selectedPosition marks a single cell and
 * starts at 0.
 */
public class Effect3dAdapter extends RecyclerView.Adapter {
    public int selectedPosition = 0;

    public Effect3dAdapter(Context context) {
    }

    @Override
    public Effect3dViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_3d_item, parent, false);
        return new Effect3dViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        Effect3dViewHolder viewHolder = (Effect3dViewHolder) h;
        viewHolder.image.setImageResource(FileUtils.velentineDrawables[position]);
        // Both branches set visibility, so a recycled cell never keeps a stale mark. A new
        // selectedPosition shows only after the affected cells are rebound.
        viewHolder.selectedMark.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return FileUtils.velentineDrawables.length;
    }



    public class Effect3dViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView image;
        public AppCompatImageView selectedMark;

        public Effect3dViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.Img_3dEffect);
            selectedMark = itemView.findViewById(R.id.Img_select3d);
        }
    }
}
