/*
 * Passes a card tap on to the owning ApiAdapter's listener with the position fixed at bind time;
 * the listener field is read when clicked, not when built.
 */
package app.adapter;

import android.view.View;

public class ApiLinkClickListener implements View.OnClickListener {
    public final ApiAdapter adapter;
    public final int position;

    public ApiLinkClickListener(ApiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
