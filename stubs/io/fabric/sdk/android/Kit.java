/*
 * Stand-in for Fabric's Kit, the base of the analytics and crash-reporting kits that Fabric.with
 * starts. The service is not rebuilt here: the kits log what they are given.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
