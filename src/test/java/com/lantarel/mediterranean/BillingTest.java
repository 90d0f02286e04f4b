/*
 * Robolectric tests of buying and restoring in RecipeStore's groups, with InAppBillingService
 * bound as the billing service. Each test starts from openStore. The static helpers read paid
 * flags from the database, build group rows from the live adapter, click and then drain the main
 * looper, and answer the latest alert; CategoryScreensTest reuses them. A group counts as locked
 * when its row shows the pay button. Products are marked owned before a click, so the restore and
 * already-owned paths run without a purchase.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.vending.billing.InAppBillingService;
import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.util.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buy and restore in the Recipe Store against the stand-in billing service, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * Tests call markOwned on this to make a product count as owned.
	 */
	private InAppBillingService playBilling;
	private Activity store;

	@Before
	public void openStore() {
		// The service is registered before the store is built and set up, so any bind made while
		// the activity starts finds it.
		playBilling = connectPlayBilling();
		store = Robolectric.buildActivity(RecipeStore.class).setup().get();
	}

	/**
	 * Starts the service and tells the shadow application to return its binder to any bindService
	 * call for that component.
	 */
	static InAppBillingService connectPlayBilling() {
		InAppBillingService service = Robolectric.setupService(InAppBillingService.class);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, InAppBillingService.class), service.onBind(null));
		return service;
	}

	/**
	 * Paid flags of a category in database order; with groups of 10, index 10 is the flag that
	 * locks group 2.
	 */
	static List<Integer> isPaid(String category) {
		RecipeDataSource rds = new RecipeDataSource(RuntimeEnvironment.getApplication());
		rds.open();
		List<Integer> paid = new ArrayList<Integer>();
		for (Recipe r : rds.getAllRecipesByCategory(category))
			paid.add(r.getIsPaid());
		rds.close();
		return paid;
	}

	/**
	 * Binds a fresh group row, with no convert view, from the live adapter, so its visibilities
	 * reflect the current lock state.
	 */
	static View groupRow(Activity screen, int group) {
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listitemgfaid);
		return list.getExpandableListAdapter().getGroupView(group, false, null, list);
	}

	/**
	 * Idling the main looper runs work the click posted, such as billing callbacks and dialogs,
	 * before the test asserts.
	 */
	static void click(int id, View in) {
		in.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void answerYes() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Maps a group/child pair to its flat list position and then to the on-screen row; example:
	 * flat position 12 with first visible position 9 gives child view 3.
	 */
	static View childRow(ExpandableListView list, int group, int child) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		return list.getChildAt(flat - list.getFirstVisiblePosition());
	}

	/**
	 * Also asserts that the arrow shows exactly when the pay button doesn't, for every group.
	 */
	private List<Boolean> lockedGroups() {
		List<Boolean> locked = new ArrayList<Boolean>();
		ExpandableListAdapter adapter = ((ExpandableListView) store.findViewById(R.id.listitemgfaid)).getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			View row = groupRow(store, g);
			boolean payShown = row.findViewById(R.id.paybuttonid).getVisibility() == View.VISIBLE;
			assertNotEquals(payShown, row.findViewById(R.id.arrowimgid).getVisibility() == View.VISIBLE);
			locked.add(payShown);
		}
		return locked;
	}

	private int group(String title) {
		ExpandableListAdapter adapter = ((ExpandableListView) store.findViewById(R.id.listitemgfaid)).getExpandableListAdapter();
		int g = 0;
		while (!adapter.getGroup(g).equals(title))
			g++;
		return g;
	}

	@Test
	public void buyLeavesTheGroupLockedAndTellsTheUser() {
		List<Integer> before = isPaid("maindish");
		// Index 10 unpaid means Main Dish 2 starts locked; a refused purchase must leave every
		// flag unchanged and show no already-owned dialog.
		assertEquals(0, (int) before.get(10));
		click(R.id.paybuttonid, groupRow(store, group("Main Dish 2")));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not bought"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(before, isPaid("maindish"));
		assertTrue(lockedGroups().get(group("Main Dish 2")));
	}

	@Test
	public void eachGroupAsksForTheProductAtItsPlace() {
		ExpandableListAdapter adapter = ((ExpandableListView) store.findViewById(R.id.listitemgfaid)).getExpandableListAdapter();
		// The store has 17 groups; each title is turned into the product id expected for it, e.g.
		// "Main Dish 2" becomes "medmaindishes2" and "Extra Content 1" becomes "extra_content".
		assertEquals(17, adapter.getGroupCount());
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			String sku = ((String) adapter.getGroup(g)).replace("Extra Content 1", "extra_content").replace("Breakfast ", "medbreakfast")
					.replace("Main Dish ", "medmaindishes").replace("Starters And Sides ", "medstartersandsides").replace("Snacks And Desserts ", "medsnacksanddessert");
			click(R.id.paybuttonid, groupRow(store, g));
			assertEquals("Not bought: Unable to buy " + sku + ".", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void anOpenRecipeOpensItsOwnPageAfterTheListScrolls() {
		ExpandableListView list = (ExpandableListView) store.findViewById(R.id.listitemgfaid);
		int g = group("Main Dish 1");
		list.expandGroup(g);
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolls so the chosen child is the top row; the row is then found by its on-screen
		// position, and it must still open the fourth main dish.
		list.setSelection(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 3)));
		shadowOf(Looper.getMainLooper()).idle();
		childRow(list, g, 3).performClick();
		Intent page = shadowOf(store).getNextStartedActivity();
		assertEquals(GlutenFreeRecipes.class.getName(), page.getComponent().getClassName());
		RecipeDataSource rds = new RecipeDataSource(store);
		rds.open();
		Recipe fourth = rds.getAllRecipesByCategory("maindish").get(3);
		rds.close();
		Recipe shown = ((GlobalApplication) store.getApplication()).getRecipes().get(page.getIntExtra("recipe", -1));
		assertEquals(fourth.getId(), shown.getId());
	}

	@Test
	public void progressDialogMadeNotCancelableStaysOnBack() {
		// With false as its second argument, the dialog is expected to stay open when Back is
		// pressed.
		MyProgressDialog dialog = new MyProgressDialog(store, false);
		dialog.show();
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void restoreWithNothingOwnedChangesNothingAndClosesItsDialog() {
		List<Boolean> locked = lockedGroups();
		List<Integer> before = isPaid("maindish");
		// With nothing owned, the restore walk must still finish and close its progress dialog.
		click(R.id.restore_id, store.getWindow().getDecorView());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(before, isPaid("maindish"));
		assertEquals(locked, lockedGroups());
	}

	@Test
	public void restoreOpensTheOwnedSkusGroupAndNoOther() {
		List<Boolean> expected = lockedGroups();
		for (String[] owned : new String[][] { { "medbreakfast1", "Breakfast 1" }, { "medmaindishes8", "Main Dish 8" },
				{ "medstartersandsides5", "Starters And Sides 5" }, { "medsnacksanddessert2", "Snacks And Desserts 2" } }) {
			playBilling.markOwned(owned[0]);
			// set returns the old value, so each owned group must have been locked before the
			// restore.
			assertTrue(expected.set(group(owned[1]), false));
		}
		click(R.id.restore_id, store.getWindow().getDecorView());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(expected, lockedGroups());
	}

	@Test
	public void alreadyOwnedDialogAnsweredYesOpensItsGroup() {
		// Owning the product makes the buy end in the already-owned dialog; Yes marks recipe 10
		// paid and restarts RecipeStore.
		playBilling.markOwned("medmaindishes2");
		click(R.id.paybuttonid, groupRow(store, group("Main Dish 2")));
		answerYes();
		assertEquals(1, (int) isPaid("maindish").get(10));
		assertEquals(RecipeStore.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
	}
}
