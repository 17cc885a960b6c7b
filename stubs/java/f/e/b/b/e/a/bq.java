// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the built ad request.
package f.e.b.b.e.a;

public class bq {
    public bq(aq builder) {
    }
}
