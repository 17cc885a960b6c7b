package ads;

import android.content.Context;

/**
 * The creations screen's banner: an AdView with the lifecycle calls under their plain names.
 */
public class AdHolder extends f.e.b.b.a.i_2 {

    public AdHolder(Context context) {
        super(context);
    }

    public void destroy() {
        a();
    }

    public void pause() {
        c();
    }

    public void resume() {
        d();
    }
}
