// Stand-in for the runtime-permission helper library's permission handler (not served): the
// caller's callback, told whether every asked permission is granted.
package f.f.a.a;

import android.content.Context;

import java.util.ArrayList;

public abstract class a {
    /** All permissions granted. */
    public abstract void b();

    /** Some permissions denied; deniedPermissions lists them. */
    public void a(Context context, ArrayList<String> deniedPermissions) {
    }
}
