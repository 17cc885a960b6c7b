package app.listener;

import com.syrevio.loveeffect.videomaker.Activity.SelectEffectActivity;

import java.util.HashMap;
import java.util.Map;

import f.a.b.p;
import f.a.b.w.i_2;

public class AuthorizedRequest extends i_2 {
    public final SelectEffectActivity activity;

    public AuthorizedRequest(SelectEffectActivity activity, int method, String url, p.b_2 listener, p.a errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Builds the Authorization header from activity.Effect() on each call, not once at
     * construction.
     */
    @Override
    public Map<String, String> j() {
        Map<String, String> headerObj = new HashMap<>();
        headerObj.put("Authorization", activity.Effect());
        return headerObj;
    }

    /**
     * Always returns a new, empty map.
     */
    @Override
    public Map<String, String> k() {
        return new HashMap<>();
    }
}
