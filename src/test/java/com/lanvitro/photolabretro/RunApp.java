package com.lanvitro.photolabretro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
		File picture=File.createTempFile("picture", ".png");
		if(System.getProperty("picture")!=null)
			picture=new File(System.getProperty("picture"));
		else
			Files.copy(RunApp.class.getResourceAsStream("/sample.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Intent launcher=new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		StartActivity startActivity=Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
		startActivity.findViewById(R.id.choose).performClick();
		ShadowActivity start=shadowOf(startActivity);
		start.receiveResult(start.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		EditsActivity editor=Robolectric.buildActivity(EditsActivity.class, start.getNextStartedActivity()).setup().get();
		LinearLayout thumbnails=(LinearLayout) editor.findViewById(R.id.sbnw);
		for(int i=0;i<100 && thumbnails.getChildCount()<7;i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Editor: " + editor.getActionBar().getTitle() + ", photo " + picture);
		System.out.println("Photo view: " + editor.findViewById(R.id.sgpuimage).getWidth() + "x" + editor.findViewById(R.id.sgpuimage).getHeight());
		for(int i=0;i<thumbnails.getChildCount();i++)
		{
			View thumbnail=thumbnails.getChildAt(i);
			System.out.println("Preset thumbnail id " + thumbnail.getId() + (thumbnail.isClickable() ? ", clickable" : ""));
		}
	}
}
