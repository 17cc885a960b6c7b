package app.listener;

import android.view.View;
import android.widget.Toast;

import com.syrevio.loveeffect.videomaker.Activity.SelectEffectActivity;

import f.a.b.m;
import f.a.b.p;
import f.a.b.s;
import f.a.b.t;

/**
 * On any error the effect list and progress bar are hidden and the empty text is shown, whatever
 * the error type.
 */
public class TimeoutErrorListener implements p.a {
    public final SelectEffectActivity activity;

    public TimeoutErrorListener(SelectEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(t error) {
        error.getMessage();
        activity.effectRecycle.setVisibility(View.GONE);
        activity.noEffectText.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        // Only errors of type s or m also get the "Time Out" toast; other errors just leave the
        // empty state.
        if (error instanceof s || error instanceof m) {
            Toast.makeText(activity, "Time Out", Toast.LENGTH_SHORT).show();
        }
    }
}
