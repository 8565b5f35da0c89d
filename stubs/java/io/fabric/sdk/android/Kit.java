// Stand-in of Crashlytics/Fabric (crash reporting), which no registry serves. Nothing leaves the
// machine: a kit is a part handed to Fabric.with().
package io.fabric.sdk.android;

public abstract class Kit {
}
