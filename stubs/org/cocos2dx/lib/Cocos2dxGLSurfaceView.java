/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView (the engine and its
 * renderer are not served). Holds only what FireworksActivity and the layout use;
 * pausing and resuming, which the engine hands to its renderer, are written to the log.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private static final String TAG = "Cocos2dxGLSurfaceView";

	private Cocos2dxEditText mTextField;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextField(Cocos2dxEditText textField) {
		this.mTextField = textField;
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
	}

	public Cocos2dxEditText getTextField() {
		return this.mTextField;
	}
}
