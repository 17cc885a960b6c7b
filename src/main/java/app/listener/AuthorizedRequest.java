/*
 * Volley string request tied to the effect screen: whenever Volley asks for headers it puts the
 * activity's Effect() value in the Authorization header, and it sends no form parameters.
 */
package app.listener;

import com.syrevio.loveeffect.videomaker.Activity.SelectEffectActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class AuthorizedRequest extends StringRequest {
    public final SelectEffectActivity activity;

    public AuthorizedRequest(SelectEffectActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map is built on each call, so the header carries whatever Effect() returns at
        // the moment Volley reads the headers.
        Map<String, String> headerObj = new HashMap<>();
        headerObj.put("Authorization", activity.Effect());
        return headerObj;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return new HashMap<>();
    }
}
