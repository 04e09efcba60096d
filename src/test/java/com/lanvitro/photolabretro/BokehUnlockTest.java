/*
 * Checks that the editor's bokeh row shows only when billing reports the bokeh SKU as paid, either
 * at startup from the inventory or after a purchase from the menu. IabHelper.paidSkus is static
 * and shared by every editor opened in the run, so it is emptied after each test.
 */
package com.lanvitro.photolabretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lanvitro.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BokehUnlockTest {

	@After
	public void forgetPurchases() {
		IabHelper.paidSkus.clear();
	}

	private static void buyBokeh(EditsActivity editor) {
		shadowOf(editor).clickMenuItem(R.id.action_bokeh);
		// The billing helper posts its purchase answer to the main thread, so the looper is run
		// before the row is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anOwnedOrPaidUnlockShowsTheBokehRow() throws Exception {
		IabHelper.paidSkus.add(EditsActivity.BOKEH_SKU);
		assertEquals(View.VISIBLE, EditsActivityTest.open().findViewById(R.id.sbokeh).getVisibility());
		IabHelper.paidSkus.clear();
		// A second editor opened with nothing paid starts with the row hidden, which the purchase
		// then has to change.
		EditsActivity editor=EditsActivityTest.open();
		assertEquals(View.GONE, editor.findViewById(R.id.sbokeh).getVisibility());
		IabHelper.paidSkus.add(EditsActivity.BOKEH_SKU);
		buyBokeh(editor);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.sbokeh).getVisibility());
	}

	@Test
	public void anUnpaidPurchaseShowsAnErrorAndKeepsTheRowHidden() throws Exception {
		EditsActivity editor=EditsActivityTest.open();
		buyBokeh(editor);
		assertEquals("Error in your purchase", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, editor.findViewById(R.id.sbokeh).getVisibility());
	}
}
