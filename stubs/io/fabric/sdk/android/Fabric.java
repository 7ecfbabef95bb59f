/*
 * Stand-in for the Fabric kit loader of the crash-report service (a sign-in and
 * reporting service that is not rebuilt here). Holds only what FireworksActivity calls.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	private static Fabric singleton;

	private final Object[] kits;

	private Fabric(Object[] kits) {
		this.kits = kits;
	}

	public static Fabric with(Fabric fabric) {
		singleton = fabric;
		return fabric;
	}

	public static class Builder {

		private Object[] kits = new Object[0];

		public Builder(Context context) {
		}

		public Builder kits(Object... kits) {
			this.kits = kits;
			return this;
		}

		public Fabric build() {
			return new Fabric(kits);
		}
	}
}
