// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: AdRequest and its Builder.
package f.e.b.b.a;

public class f_2 {
    public f_2(a builder) {
    }

    public static class a {
        public a() {
        }
    }
}
