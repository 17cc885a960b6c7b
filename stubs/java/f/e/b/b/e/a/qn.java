// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the client registry (f.b = the client).
package f.e.b.b.e.a;

public class qn {
    public static final qn f = new qn();

    public final on b = new on();
}
