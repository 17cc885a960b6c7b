// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: AdError.
package f.e.b.b.a;

public class a {
    public a() {
    }
}
