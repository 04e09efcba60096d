/*
 * Runs the real start-to-editor path instead of testing it: the app is launched as from the
 * launcher, the choose button is tapped, and the picker's request is answered with a file URI from
 * the picture system property or, when that is unset, the test sample. The editor opened from the
 * intent StartActivity then started is waited for as in EditsActivityTest, and its title, photo
 * view size and each thumbnail's id and clickability are printed.
 */
package com.lanvitro.photolabretro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as the launcher would and answers its chooser with -Dpicture (or a sample), then
 * prints what the editor shows. Not part of the test run: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		String given=System.getProperty("picture");
		Uri picture=given!=null ? Uri.fromFile(new File(given)) : EditsActivityTest.sample();
		Intent launcher=new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		StartActivity startActivity=Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
		startActivity.findViewById(R.id.choose).performClick();
		ShadowActivity start=shadowOf(startActivity);
		// receiveResult answers the picker intent that the click started, as the chooser would,
		// which runs StartActivity's onActivityResult.
		start.receiveResult(start.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
		EditsActivity editor=EditsActivityTest.open(start.getNextStartedActivity());
		LinearLayout thumbnails=(LinearLayout) editor.findViewById(R.id.sbnw);
		System.out.println("Editor: " + editor.getActionBar().getTitle() + ", photo " + picture);
		System.out.println("Photo view: " + editor.findViewById(R.id.sgpuimage).getWidth() + "x" + editor.findViewById(R.id.sgpuimage).getHeight());
		for(int i=0;i<thumbnails.getChildCount();i++)
		{
			View thumbnail=thumbnails.getChildAt(i);
			System.out.println("Preset thumbnail id " + thumbnail.getId() + (thumbnail.isClickable() ? ", clickable" : ""));
		}
	}
}
