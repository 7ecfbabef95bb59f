/*
 * Stand-in for the Fabric kit loader of the crash-report service (a reporting
 * service that is not rebuilt here). Holds only what FireworksActivity calls.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	/**
	 * Starts no kits, unlike the real Fabric.
	 */
	public static Fabric with(Fabric fabric) {
		return fabric;
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Builder kits(Object... kits) {
			return this;
		}

		public Fabric build() {
			return new Fabric();
		}
	}
}
