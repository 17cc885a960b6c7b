/*
 * Shows a sample text row for each font in an array of asset paths, drawing each row in its own
 * typeface. Binding loads the typeface from the stored context's assets using the path at that
 * position, so every entry must name a font file inside the app's assets.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;

public class FontAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Paths relative to the assets folder, as createFromAsset expects; row order follows array
     * order.
     */
    public String[] fonts;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView fontText;


        public FontViewHolder(View view) {
            super(view);
            this.fontText = (AppCompatTextView) view.findViewById(R.id.TV_TxtFont);
        }
    }

    public FontAdapter(String[] fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_style_item, viewGroup, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FontViewHolder) holder).fontText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fonts[position]));
    }

    @Override 
    public int getItemCount() {
        return this.fonts.length;
    }
}
