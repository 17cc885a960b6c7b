/*
 * Opens the link of a promo item in an external viewer when its card is tapped. It reads the item
 * at its stored position from MyApplication.promoItems and starts an ACTION_VIEW intent through
 * the activity held by the adapter's callback, which must be a StartActivityDelegate.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.listener.StartActivityDelegate;

import java.util.Objects;

public class OpenLinkClickListener implements View.OnClickListener {
    public final StartApiAdapter adapter;
    public final int position;

    public OpenLinkClickListener(StartApiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override 
    public void onClick(View view) {
        // This cast sits outside the try, so a callback of any other type throws here.
        StartActivityDelegate delegate = (StartActivityDelegate) this.adapter.callback;
        int position = this.position;
        Objects.requireNonNull(delegate);
        // Failures inside, such as no app handling the intent or a position past the end of the
        // list, are swallowed and the tap does nothing.
        try {
            // Indexes the global MyApplication.promoItems, not the adapter's items list, so the
            // position matches only while both lists hold the same items in the same order.
            Uri parse = Uri.parse(MyApplication.promoItems.get(position).link);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            delegate.activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
