// Stand-in for the cocos2d-x engine's GL view: renders nothing, logs its lifecycle.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * Logs pause, resume and destroy without passing them to a renderer, unlike the engine's own view.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxEditText textField;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextField(Cocos2dxEditText textField) {
		this.textField = textField;
	}

	@Override
	public void onPause() {
		Log.d("Cocos2dxGLSurfaceView", "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.d("Cocos2dxGLSurfaceView", "onResume");
		super.onResume();
	}

	public void onDestroy() {
		Log.d("Cocos2dxGLSurfaceView", "onDestroy");
	}
}
