/*
 * Stand-in for the Crashlytics crash-report kit (the service is not rebuilt here):
 * the kit that FireworksActivity hands to Fabric.
 */
package com.crashlytics.android;

public class Crashlytics {
}
