/*
 * Checks both answers StartActivity can get from the photo picker: an OK result with a photo
 * starts EditsActivity carrying the photo's URI string under "uri", and a cancelled one starts
 * nothing.
 */
package com.lanvitro.photolabretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void chosenPhotoOpensTheEditorOnIt() {
		ShadowActivity start=choose();
		Uri photo=Uri.parse("content://media/external/images/media/7");
		// The first getNextStartedActivity takes the picker intent off the queue, so the next call
		// returns what the result started.
		start.receiveResult(start.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
		Intent edit=start.getNextStartedActivity();
		assertEquals(EditsActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(photo.toString(), edit.getStringExtra("uri"));
	}

	@Test
	public void cancelledChooserStartsNothing() {
		ShadowActivity start=choose();
		// Data is null here, as after a cancel, so the test also covers the result code being
		// checked before data is read.
		start.receiveResult(start.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(start.getNextStartedActivity());
	}

	private ShadowActivity choose() {
		StartActivity start=Robolectric.setupActivity(StartActivity.class);
		start.findViewById(R.id.choose).performClick();
		return shadowOf(start);
	}
}
