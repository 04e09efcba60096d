/*
 * Stand-in for the device's GPU, as the activity manager reports it: OpenGL ES 2.0, which
 * GPUImage asks for before it does anything. Everything else is Robolectric's ActivityManager.
 */
package com.lanvitro.stubs;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowGlActivityManager extends ShadowActivityManager {

	@Implementation
	@Override
	protected ConfigurationInfo getDeviceConfigurationInfo() {
		ConfigurationInfo info=new ConfigurationInfo();
		info.reqGlEsVersion=0x20000;
		return info;
	}
}
