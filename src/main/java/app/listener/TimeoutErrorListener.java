/*
 * Volley error handler for the effect screen's request that switches the screen to its empty state
 * on any failure: the effect list and progress bar are hidden and the no-effect text appears.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import com.syrevio.loveeffect.videomaker.Activity.SelectEffectActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class TimeoutErrorListener implements Response.ErrorListener {
    public final SelectEffectActivity activity;

    public TimeoutErrorListener(SelectEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        // The visibility changes come before the error type is checked, so every error leaves the
        // screen in the same state whether or not a toast follows.
        activity.effectRecycle.setVisibility(View.GONE);
        activity.noEffectText.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        // Only time-out and no-connection errors also get the "Time Out" toast; other errors
        // just leave the empty state.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(activity, "Time Out", Toast.LENGTH_SHORT).show();
        }
    }
}
