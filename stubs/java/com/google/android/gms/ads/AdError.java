// Stand-in for the Google Mobile Ads SDK (not served here): AdError.
package com.google.android.gms.ads;

public class AdError {
    public AdError() {
    }
}
