/*
 * Stand-in for GPUImage's offscreen EGL surface, whose native EGL calls can't run under
 * Robolectric: it runs the renderer as the real one does, then gives a bitmap of its size.
 */
package com.lanvitro.stubs;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

@Implements(PixelBuffer.class)
public class ShadowOffscreenPixelBuffer {

	private int width;
	private int height;
	private GLSurfaceView.Renderer renderer;

	@Implementation
	protected void __constructor__(int width,int height) {
		this.width=width;
		this.height=height;
	}

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer=renderer;
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, width, height);
	}

	@Implementation
	protected Bitmap getBitmap() {
		renderer.onDrawFrame(null);
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Implementation
	protected void destroy() {
	}
}
