package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.ui.pageflip.ArrangeHelper;

/**
 * Shows MyApplication.imageList in list order, with a number and an edit button for each image.
 */
public class ArrangeImagesAdapter extends RecyclerView.Adapter implements ArrangeHelper.Listener {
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
        ArrangeImageViewHolder viewHolder = (ArrangeImageViewHolder)h;
        ((f.b.a.h_2)((f.b.a.h_2)f.b.a.b_2.d(activity).m(MyApplication.imageList.get(position)).d(f.b.a.m.u.k_2.a_4)).o(true)).z(((ArrangeImageViewHolder)viewHolder).iconView);
        ((ArrangeImageViewHolder)viewHolder).numberText.setText(String.valueOf(position + 1));
        ((ArrangeImageViewHolder)viewHolder).editButton.setOnClickListener(new ImageEditOpenListener(this, position));
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so whoever changes that list must notify
        // the adapter.
        return MyApplication.imageList.size();
    }



    public class ArrangeImageViewHolder extends RecyclerView.ViewHolder  {
        public TextView numberText;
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
