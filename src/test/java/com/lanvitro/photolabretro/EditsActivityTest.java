/*
 * Robolectric tests of the photo editor: opening from StartActivity's "uri" extra or a shared
 * image, the seven preset thumbnails, the filters a preset applies, saving, menu navigation, the
 * back dialog and the blend-filter helpers. await runs the main looper in short sleeps until a
 * condition holds, and open uses it to wait for the thumbnail row, so each test starts from a
 * fully built editor. sample and open are also used by BokehUnlockTest and RunApp.
 */
package com.lanvitro.photolabretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EditsActivityTest {

	/**
	 * Points at sample.png on the test classpath as a file URI, the form the "uri" extra is given
	 * in.
	 */
	static Uri sample() throws Exception {
		return Uri.fromFile(new File(EditsActivityTest.class.getResource("/sample.png").toURI()));
	}

	/** Runs the main looper until the condition holds, for what background tasks post back. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 400 rounds of 25 ms, about ten seconds, before the final assert fails.
		for(int i=0;i<400 && !condition.getAsBoolean();i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Opens the editor as StartActivity does and waits for its seven thumbnails. */
	static EditsActivity open(Intent intent) throws InterruptedException {
		EditsActivity editor=Robolectric.buildActivity(EditsActivity.class, intent).setup().get();
		final LinearLayout row=(LinearLayout) editor.findViewById(R.id.sbnw);
		// Seven children means every preset thumbnail has been posted back to the row.
		await(() -> row.getChildCount()==7);
		return editor;
	}

	static EditsActivity open() throws Exception {
		return open(new Intent().putExtra("uri", sample().toString()));
	}

	@Test
	public void opensThePhotoWithSevenClickableThumbnails() throws Exception {
		EditsActivity editor=open();
		assertEquals("PhotoLab Retro", editor.getActionBar().getTitle().toString());
		View photo=editor.findViewById(R.id.sgpuimage);
		// The photo view should keep the sample's 4:3 shape, 40 by 30 going by the shared-photo
		// test below, within 0.01.
		assertEquals(40f/30f, (float) photo.getWidth()/photo.getHeight(), 0.01f);
		LinearLayout row=(LinearLayout) editor.findViewById(R.id.sbnw);
		for(int i=0;i<7;i++)
		{
			ImageView thumbnail=(ImageView) row.getChildAt(i);
			// Thumbnail ids run 1 to 7 in row order, which lets other tests click a preset with
			// findViewById(number).
			assertEquals(i+1, thumbnail.getId());
			assertTrue(thumbnail.hasOnClickListeners());
			assertNotNull(thumbnail.getDrawable());
		}
	}

	@Test
	public void opensAPictureSharedFromAnotherApp() throws Exception {
		// A share sends the photo as EXTRA_STREAM, not as the "uri" string extra.
		Intent share=new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, sample());
		EditsActivity editor=open(share);
		View photo=editor.findViewById(R.id.sgpuimage);
		assertEquals(40f/30f, (float) photo.getWidth()/photo.getHeight(), 0.01f);
		ImageView thumbnail=(ImageView) editor.findViewById(1);
		assertEquals(40, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
		assertEquals(30, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void aPhotoThatCantBeOpenedIsNoCrash() throws Exception {
		// Passes if the editor neither throws nor fails to fill its seven thumbnails for a file
		// that doesn't exist.
		open(new Intent().putExtra("uri", "file:///no/such/photo.jpg"));
	}

	@Test
	public void aPresetSetsItsFiltersInOrderAndReplacesTheLast() throws Exception {
		EditsActivity editor=open();
		GPUImageView photo=(GPUImageView) editor.findViewById(R.id.sgpuimage);
		editor.findViewById(1).performClick();
		// Two presets in a row: the filter group checked afterwards must hold exactly three
		// filters in this order, so the second click leaves nothing stacked from the first.
		editor.findViewById(3).performClick();
		List<GPUImageFilter> filters=((GPUImageFilterGroup) photo.getFilter()).getFilters();
		assertEquals(3, filters.size());
		assertTrue(filters.get(0) instanceof GPUImageDissolveBlendFilter);
		assertNotNull(((GPUImageDissolveBlendFilter) filters.get(0)).getBitmap());
		assertTrue(filters.get(1) instanceof GPUImageGrayscaleFilter);
		assertTrue(filters.get(2) instanceof GPUImageToneCurveFilter);
	}

	@Test
	public void saveWritesAJpegToPicturesAndSaysSo() throws Exception {
		EditsActivity editor=open();
		shadowOf(editor).clickMenuItem(R.id.action_save);
		// Saving finishes in the background; the toast posted back marks the file as written.
		await(() -> "Image Saved".equals(ShadowToast.getTextOfLatestToast()));
		File folder=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoLab Retro");
		File[] saved=folder.listFiles();
		// Exactly one file is expected, named by digits only with a .jpg ending, and not empty.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
		assertTrue(saved[0].length()>0);
	}

	@Test
	public void aboutAndUpOpenTheirScreens() throws Exception {
		EditsActivity editor=open();
		shadowOf(editor).clickMenuItem(R.id.action_about);
		assertEquals(AboutActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		shadowOf(editor).clickMenuItem(android.R.id.home);
		Intent up=shadowOf(editor).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), up.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP makes Up return to an existing start screen and drop the
		// activities above it.
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP)!=0);
	}

	@Test
	public void backAsksFirstAndNoKeepsEditing() throws Exception {
		EditsActivity editor=open();
		editor.onBackPressed();
		AlertDialog dialog=ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do You want to exit?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The looper must run for the dismissal to take effect before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
	}

	/** A two-input filter that reflection can't make: it has no no-argument constructor. */
	static class NoDefaultConstructor extends GPUImageTwoInputFilter {
		/**
		 * Only this constructor exists, so a reflective no-argument newInstance can't build the
		 * class.
		 */
		NoDefaultConstructor(String fragmentShader) {
			super(fragmentShader);
		}
	}

	@Test
	public void blendFilterHelpers() throws Exception {
		EditsActivity editor=open();
		// Asset lookup gives a bitmap for an existing folder and name, and null rather than an
		// exception for a missing one.
		assertNotNull(EditsActivity.getBitmapFromAsset(editor, "bnw", "mulberry"));
		assertNull(EditsActivity.getBitmapFromAsset(editor, "bnw", "missing"));
		GPUImageDissolveBlendFilter filter=editor.createFilter(R.drawable.ic_launcher);
		assertNotNull(filter.getBitmap());
		// createFilter is expected to set the mix to exactly 0.44, read through the private mMix
		// field.
		assertEquals(0.44f, (float) ReflectionHelpers.getField(filter, "mMix"), 0f);
		assertTrue(EditsActivity.createBlendFilter(editor, GPUImageDissolveBlendFilter.class, R.drawable.ic_launcher) instanceof GPUImageDissolveBlendFilter);
		// When reflection can't make the class, createBlendFilter returns null instead of
		// throwing.
		assertNull(EditsActivity.createBlendFilter(editor, NoDefaultConstructor.class, R.drawable.ic_launcher));
	}
}
