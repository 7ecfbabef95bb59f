/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not served).
 * Holds only what FireworksActivity calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	private String mPackageName;

	protected void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}
}
