// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: LoadAdError.
package f.e.b.b.a;

public class m extends a {
    public m() {
    }
}
