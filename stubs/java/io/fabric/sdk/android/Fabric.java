// Stand-in of Crashlytics/Fabric (crash reporting), which no registry serves. Nothing leaves the
// machine: with() only takes the kits; there is no service to start.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
