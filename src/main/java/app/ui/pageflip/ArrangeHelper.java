package app.ui.pageflip;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import java.util.Collections;

/**
 * Drag to reorder on the arrange screen: moving an item moves its image in MyApplication.bitmapList,
 * so the list order is the slideshow order.
 */
public class ArrangeHelper extends ItemTouchHelper.Callback {

    /** Marks an adapter whose rows follow MyApplication.bitmapList and can be dragged. */
    public interface Listener {
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        // Moves the image one step at a time, so the ones in between shift by one.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(MyApplication.bitmapList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(MyApplication.bitmapList, i, i - 1);
            }
        }
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rebinds after the drop so the numbers and the edit buttons follow the new order.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
