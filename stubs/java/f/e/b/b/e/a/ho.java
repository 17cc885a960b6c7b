// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the AdLoader builder delegate (X2 = add the native
// ad listener, c1 = set the AdListener, b = build). Its loads always succeed with a plain placeholder native ad.
package f.e.b.b.e.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

public class ho extends oq {
    private a50 nativeListener;

    ho(Context context, String adUnitId) {
    }

    public void X2(a50 listener) throws RemoteException {
        this.nativeListener = listener;
    }

    public void c1(km listener) throws RemoteException {
    }

    public nq b() throws RemoteException {
        return new nq(this);
    }

    @Override
    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nativeListener != null) {
                    nativeListener.listener.onNativeAdLoaded(new NativeAd());
                }
            }
        });
    }
}
