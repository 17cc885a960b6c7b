// Stand-in for the runtime-permission helper library's permission handler (not served here): the
// caller's callback, told whether every asked permission is granted.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    /** All permissions granted. */
    public abstract void onGranted();

    /** Some permissions denied; deniedPermissions lists them. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
