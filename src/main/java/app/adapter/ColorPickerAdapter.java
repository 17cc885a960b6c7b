/*
 * Lists color swatches from an int array, like a plain color list, but gives the first row a
 * transparent-pattern image so it reads as the "no color" choice. Each bind tints the holder's
 * image with the color at its position and then sets its drawable again, because holders are
 * reused across rows.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ColorPickerAdapter extends RecyclerView.Adapter {
    public int[] colors;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView colorImage;

        public ColorViewHolder(View view) {
            super(view);
            this.colorImage = (CircleImageView) view.findViewById(R.id.Img_Textclr);
        }
    }

    /**
     * The activity argument is accepted but not stored; only the colors array is kept.
     */
    public ColorPickerAdapter(int[] colors, Activity activity) {
        this.colors = colors;
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_bg_item, viewGroup, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        // An ImageView keeps its color filter and applies it to whatever drawable is set
        // afterwards, so tinting before setImageResource still colors the swatch.
        colorViewHolder.colorImage.setColorFilter(this.colors[position]);
        // Position 0 also gets the transparent-pattern drawable as its image. The first entry in
        // colors is therefore the "no color" choice; a recycled holder gets the swatch back.
        if (position == 0) {
            colorViewHolder.colorImage.setImageResource(R.drawable.img_transpernt);
        } else {
            colorViewHolder.colorImage.setImageResource(R.drawable.img_color_swatch);
        }
    }

    @Override 
    public int getItemCount() {
        // One row per array entry, including the transparent entry at index 0.
        return this.colors.length;
    }
}
