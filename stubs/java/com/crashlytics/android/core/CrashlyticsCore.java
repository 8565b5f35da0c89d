// Stand-in of Crashlytics/Fabric (crash reporting), which no registry serves. Nothing leaves the
// machine: the core crash-report kit, built by its Builder.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {

    public static class Builder {
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
