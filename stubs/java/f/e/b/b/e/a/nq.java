// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the AdLoader's loader wrapper (R = load an ad).
package f.e.b.b.e.a;

import android.os.RemoteException;

public class nq {
    private final oq delegate;

    public nq(oq delegate) {
        this.delegate = delegate;
    }

    public void R(Object request) throws RemoteException {
        delegate.load();
    }
}
