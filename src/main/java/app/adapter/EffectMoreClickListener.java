/*
 * Relays a download-card tap to EffectMoreAdapter's listener field with the position fixed at bind
 * time; that field is read on each click, so it must be set by then.
 */
package app.adapter;

import android.view.View;

public class EffectMoreClickListener implements View.OnClickListener {

    public final EffectMoreAdapter adapter;
    public final int position;

    public EffectMoreClickListener(EffectMoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);  // Use the interface to handle click event
    }
}
