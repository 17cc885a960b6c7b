// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the wrapper of an AdListener.
package f.e.b.b.e.a;

import f.e.b.b.a.c_2;

public class km {
    public km(c_2 listener) {
    }
}
