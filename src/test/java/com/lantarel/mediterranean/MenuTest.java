/*
 * Tests the slide-out menu. The home menu button opens MenuActivity, and the menu shows its rows
 * in a ListFragment. Picking a row starts the matching screen, marks the row and records the
 * position in GlobalApplication. After a delay the menu and the home screen finish. A second test
 * walks every row in order and checks each target.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lantarel.mediterranean.util.MenuActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The list is not in the activity's own layout; it belongs to the ListFragment placed in
	 * slideout_placeholder.
	 */
	private static ListView menuList(MenuActivity menu) {
		return ((ListFragment) menu.getSupportFragmentManager()
				.findFragmentById(R.id.slideout_placeholder)).getListView();
	}

	/**
	 * Builds the row through the adapter and reports a click at that position, with the position
	 * also used as the id. The row is returned so the caller can inspect how the pick changed it.
	 */
	private static View pick(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return row;
	}

	@Test
	public void pickFromHomeMenuStartsScreenClosesMenuAndFinishesHome() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.menu_IM).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), open.getComponent().getClassName());

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, open).setup().get();
		// Advancing the main looper one second before the pick shows the menu does not close
		// itself just from being opened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(menu.isFinishing());
		// Position 12 is the last row, which the next test's table maps to MoreActivity.
		View row = pick(menuList(menu), 12);

		assertEquals(MoreActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The picked row's text turns yellow, and its position is stored on the application.
		assertEquals(Color.YELLOW, ((TextView) row.findViewById(R.id.textid)).getCurrentTextColor());
		assertEquals(12, ((GlobalApplication) menu.getApplication()).getCurrentMenuPosition());
		// Only after another second of looper time do both the menu and home report finishing, so
		// closing them is delayed work, not part of the click itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(menu.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void eachMenuItemStartsItsOwnScreen() {
		// The array order must match the list positions, and its length must equal the row count,
		// which is checked first.
		Class<?>[] screens = { HomeActivity.class, SearchScreen.class, Favorites.class,
				TotalShoppingList.class, RecipeStore.class, CalendarScreen.class,
				MedicationScreen.class, WeightScreen.class, FitnessScreen.class,
				GoalTask.class, TotalNotes.class, TrendsScreen.class, MoreActivity.class };
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ListView list = menuList(menu);
		assertEquals(screens.length, list.getCount());
		for (int i = 0; i < screens.length; i++) {
			pick(list, i);
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
