/*
 * Shows an int array of colors as a list of circular swatches, one row per array element. The
 * RecyclerView creates a holder per visible row, and binding tints that holder's image with the
 * color at the row's position, so the item count is simply the array length.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Each value goes straight to setColorFilter, so entries are packed ARGB color ints; the
     * constructor keeps the caller's array rather than copying it.
     */
    public int[] colors;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView colorImage;


        public ColorViewHolder(View view) {
            super(view);
            this.colorImage = (CircleImageView) view.findViewById(R.id.Img_Textclr);
        }
    }

    public ColorAdapter(int[] colors) {
        this.colors = colors;
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_bg_item, viewGroup, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        colorViewHolder.colorImage.setColorFilter(this.colors[position]);
    }

    @Override 
    public int getItemCount() {
        return this.colors.length;
    }
}
