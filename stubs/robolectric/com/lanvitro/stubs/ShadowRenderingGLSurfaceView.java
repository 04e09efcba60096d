/*
 * Stand-in for GLSurfaceView's render thread, which never gets a surface under Robolectric:
 * requestRender runs the renderer at once on the calling thread (onSurfaceCreated the first time,
 * onSurfaceChanged with the view's size, onDrawFrame). GLES20 calls do nothing here.
 */
package com.lanvitro.stubs;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowRenderingGLSurfaceView extends ShadowGLSurfaceView {

	@RealObject
	private GLSurfaceView view;
	private GLSurfaceView.Renderer renderer;
	private boolean created;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer=renderer;
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected synchronized void requestRender() {
		if(!created)
		{
			renderer.onSurfaceCreated(null, null);
			created=true;
		}
		renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		renderer.onDrawFrame(null);
	}
}
