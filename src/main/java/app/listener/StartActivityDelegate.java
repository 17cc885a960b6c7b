/*
 * Holds a StartActivity as a StartApiAdapter.Callback; it stores the activity and declares no
 * methods of its own.
 */
package app.listener;

import app.adapter.StartApiAdapter;
import com.syrevio.loveeffect.videomaker.Activity.StartActivity;

public class StartActivityDelegate implements StartApiAdapter.Callback {
    public final StartActivity activity;

    public StartActivityDelegate(StartActivity activity) {
        this.activity = activity;
    }
}
