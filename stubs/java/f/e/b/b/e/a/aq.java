// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the ad request builder (d = test device ids).
package f.e.b.b.e.a;

import java.util.ArrayList;
import java.util.List;

public class aq {
    public final List<String> d = new ArrayList<>();
}
