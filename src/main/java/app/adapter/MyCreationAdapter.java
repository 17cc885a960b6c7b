/*
 * Lists saved videos from a list of file paths, showing each file's name and a rounded thumbnail.
 * Tapping a thumbnail opens the share screen for that path through ShareClickListener, while the
 * delete icon opens a confirm dialog whose Yes button hands the row position to
 * DeleteMyCreationClickListener. The listener field must be a MyCreationListener, because the
 * delete handler casts it to reach the activity that hosts the dialog.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.Activity.MyCreationActivity;
import com.syrevio.loveeffect.videomaker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.listener.DeleteMyCreationClickListener;
import app.listener.DismissDialogClickListener;
import app.listener.MyCreationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class MyCreationAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Not set by the constructor; it must be assigned before any delete tap, because onClick casts
     * it to MyCreationListener and reads its creationActivity.
     */
    public Listener listener;
    /**
     * Rows index this list directly, so its order is the display order and the position given to
     * the delete handler refers to it.
     */
    public ArrayList<String> videoPaths;

    public class CreationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView deleteButton;
        public ImageView thumbnail;
        public TextView videoName;


        public CreationViewHolder(View view) {
            super(view);
            this.videoName = (TextView) view.findViewById(R.id.dVideoName);
            this.thumbnail = (ImageView) view.findViewById(R.id.dImageThumb);
            ImageView imageView = (ImageView) view.findViewById(R.id.dDeleteVideo);
            this.deleteButton = imageView;
            // Only the delete icon is wired here; the thumbnail's click listener is set per bind
            // because it needs the row's path.
            imageView.setOnClickListener(this);
        }

        @Override 
        public void onClick(View view) {
            Listener listener = MyCreationAdapter.this.listener;
            // getAdapterPosition returns the row's current position, or NO_POSITION (-1) while the
            // row is being removed; this value is what DeleteMyCreationClickListener receives.
            int position = getAdapterPosition();
            MyCreationActivity myCreationActivity = ((MyCreationListener) listener).creationActivity;
            int state = MyCreationActivity.DEFAULT_STATE;
            // Throws NullPointerException before any dialog is built if the listener has no
            // creationActivity.
            Objects.requireNonNull(myCreationActivity);
            Dialog dialog = new Dialog(myCreationActivity, R.style.WideDialog);
            // Feature 1 is Window.FEATURE_NO_TITLE, removing the title bar, and the transparent
            // ColorDrawable lets the layout's own background show around the content.
            dialog.requestWindowFeature(1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_delete);
            dialog.findViewById(R.id.dNo_del).setOnClickListener(new DismissDialogClickListener(myCreationActivity, dialog));
            dialog.findViewById(R.id.dYes_del).setOnClickListener(new DeleteMyCreationClickListener(myCreationActivity, dialog, position));
            dialog.show();
        }
    }

    public interface Listener {
    }

    public MyCreationAdapter(Activity activity, ArrayList<String> videoPaths) {
        this.activity = activity;
        this.videoPaths = videoPaths;
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CreationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_creation_item, viewGroup, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreationViewHolder creationViewHolder = (CreationViewHolder) holder;
        String name = this.videoPaths.get(position);
        // 47 is the char code of '/', so only the text after the last slash is shown;
        // "/storage/videos/clip.mp4" becomes "clip.mp4", and a path with no slash is shown whole
        // because lastIndexOf returns -1.
        creationViewHolder.videoName.setText(name.substring(name.lastIndexOf(47) + 1, name.length()));
        // Selection is what lets a marquee-style TextView scroll a name too long for the row.
        creationViewHolder.videoName.setSelected(true);
        String path = this.videoPaths.get(position);
        RequestManager loader = Glide.with(this.activity);
        Uri fromFile = Uri.fromFile(new File(path));
        // Glide decodes the file as a bitmap, rounds its corners by 10 pixels, skips the memory
        // cache but caches on disk, and shows background_layout if decoding fails.
        loader.asBitmap().load(fromFile)
                .apply(((RequestOptions) new RequestOptions().transform(new RoundedCorners(10)).error(R.drawable.background_layout).skipMemoryCache(true))
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(creationViewHolder.thumbnail);
        // A fresh listener per bind captures this row's path, so a recycled holder opens the video
        // it now shows.
        creationViewHolder.thumbnail.setOnClickListener(new ShareClickListener(this, path));
    }

    @Override 
    public int getItemCount() {
        return this.videoPaths.size();
    }
}
