// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the ad client.
package f.e.b.b.e.a;

public class on {
}
