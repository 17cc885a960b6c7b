// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the mediation adapter creator.
package f.e.b.b.e.a;

public class x10 {
    public x10() {
    }
}
