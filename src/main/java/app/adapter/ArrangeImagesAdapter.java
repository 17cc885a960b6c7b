/*
 * Lists the shared MyApplication.bitmapList images for arranging, numbers each row from 1 and
 * gives it an edit button that opens ImageEditActivity for that index through
 * ImageEditOpenListener. Count and binding both read the static list directly, so any change made
 * to the list elsewhere shows only after the adapter is notified.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.ui.pageflip.ArrangeHelper;

/**
 * Shows MyApplication.bitmapList in list order, with a number and an edit button for each image.
 */
public class ArrangeImagesAdapter extends RecyclerView.Adapter implements ArrangeHelper.Listener {
    /**
     * Used as the Glide lifecycle owner and, by ImageEditOpenListener, as the activity that starts
     * the edit screen.
     */
    public Activity activity;

    public ArrangeImagesAdapter(Activity context) {
        this.activity = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.arrange_images_item, parent, false);
        return new ArrangeImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        // Both Glide caches are skipped, so the bitmap object now at this index is drawn as it is
        // rather than from an earlier cached result. The label is position + 1, e.g. position 0
        // shows "1".
        ArrangeImageViewHolder viewHolder = (ArrangeImageViewHolder)h;
        ((RequestBuilder)((RequestBuilder)Glide.with(activity).load(MyApplication.bitmapList.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(((ArrangeImageViewHolder)viewHolder).iconView);
        ((ArrangeImageViewHolder)viewHolder).numberText.setText(String.valueOf(position + 1));
        ((ArrangeImageViewHolder)viewHolder).editButton.setOnClickListener(new ImageEditOpenListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Size comes straight from the static list, so an empty list gives an empty view with no
        // error.
        return MyApplication.bitmapList.size();
    }



    public class ArrangeImageViewHolder extends RecyclerView.ViewHolder  {
        public TextView numberText;
        /**
         * Shadows RecyclerView.ViewHolder's own itemView field while holding the same view.
         */
        public View itemView;
        public ImageView iconView;
        public ImageView editButton;

        public ArrangeImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            numberText = itemView.findViewById(R.id.dImageNumber);
            iconView = itemView.findViewById(R.id.dImageIcon);
            editButton = itemView.findViewById(R.id.dEditImage);


        }
    }
}
