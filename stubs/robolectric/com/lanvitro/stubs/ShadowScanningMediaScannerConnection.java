/*
 * Stand-in for the system's media scanner: each path is taken as scanned at once, and the
 * listener is called with the file's URI, as the scanner calls back once it has a file.
 */
package com.lanvitro.stubs;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class ShadowScanningMediaScannerConnection {

	@Implementation
	protected static void scanFile(Context context,String[] paths,String[] mimeTypes,
			MediaScannerConnection.OnScanCompletedListener callback) {
		for(String path : paths)
			callback.onScanCompleted(path, Uri.fromFile(new File(path)));
	}
}
