// Stand-in for Fabric (io.fabric.sdk.android.Kit): the type of the kits Fabric installs.
package io.fabric.sdk.android;

/**
 * Declares none of the methods of Fabric's Kit.
 */
public abstract class Kit {
}
