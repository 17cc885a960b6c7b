/*
 * Reports single taps on RecyclerView items to an OnItemClickListener, passing the tapped child
 * view and its adapter position, and intercepts the tapped event once reported.
 */
package app.ui.pageflip;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickListener implements RecyclerView.OnItemTouchListener {
    public OnItemClickListener listener;
    public GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childViewUnder = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // The short-circuits keep the detector from seeing events with no child under them or no
        // listener set; the detector returns true only on the up event of a single tap.
        if (childViewUnder == null || this.listener == null || !this.gestureDetector.onTouchEvent(motionEvent)) {
            return false;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childViewUnder);
        // The position is -1 when no view holder is found for the child.
        this.listener.onItemClick(childViewUnder, viewHolder != null ? viewHolder.getAdapterPosition() : -1);
        return true;
    }

    public ItemClickListener(Context context, OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }
}
