/*
 * Robolectric tests of the trends screen and its graph views. Weight entries are written straight
 * through WeightDatabaseHandler for days of the current month, and the screen's first graph child
 * is read for its x labels and y values; days builds the expected labels, zero-padded as
 * dd/MM/yyyy. Other tests draw a weekly graph onto a bitmap, read the private chart of
 * TimeSeriesChartDemo01View in select modes 0 to 4, and count the week dots.
 */
package com.lantarel.mediterranean.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.format.DateFormat;
import android.view.ViewGroup;

import com.lantarel.mediterranean.R;
import com.lantarel.mediterranean.TrendsScreen;
import com.lantarel.mediterranean.database.WeightDatabaseHandler;

import org.afree.chart.AFreeChart;
import org.afree.data.time.TimeSeriesCollection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TrendsTest {

	/**
	 * Stores the date as day/month/year with a 1-based, unpadded month, and labels the entry with
	 * this month's "MMMM yyyy".
	 */
	private static void addWeight(int day, String weight) {
		Calendar now = Calendar.getInstance();
		new WeightDatabaseHandler(RuntimeEnvironment.getApplication()).addWeight(weight, "", DateFormat.format("MMMM yyyy", now).toString(),
				day + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), "", "");
	}

	/**
	 * Changes the given array in place, adding this month and year to each day.
	 */
	private static String[] days(String... days) {
		for (int i = 0; i < days.length; i++) {
			days[i] = days[i] + DateFormat.format("/MM/yyyy", new Date());
		}
		return days;
	}

	private static MyTestTimeGraphDrawView graph(TrendsScreen screen) {
		return (MyTestTimeGraphDrawView) ((ViewGroup) screen.findViewById(R.id.graph_layoutid)).getChildAt(0);
	}

	@Test
	public void monthGraphDrawsWeightsInDateOrder() {
		// The entries are added out of order to test sorting; the 70 kg entry is expected as 154,
		// which is 70 × 2.2.
		addWeight(22, "70 kg");
		addWeight(5, "150lbs");
		addWeight(10, "152lbs");
		MyTestTimeGraphDrawView graph = graph(Robolectric.setupActivity(TrendsScreen.class));
		assertArrayEquals(days("05", "10", "22"), graph.x_Axies_Label_date);
		assertArrayEquals(new Float[] { 150f, 152f, 154f }, graph.y_axies_value);
	}

	@Test
	public void weekGraphPairsEachDayWithItsOwnWeight() {
		for (int day = 8; day <= 11; day++) {
			addWeight(day, (100 + day) + "lbs");
		}
		TrendsScreen screen = Robolectric.setupActivity(TrendsScreen.class);
		screen.findViewById(R.id.weektabid).performClick();
		// Week view, second week dot: the assertions expect days 8 to 11 there, each with its own
		// weight.
		screen.findViewById(R.id.week2id).performClick();
		assertArrayEquals(days("08", "09", "10", "11"), graph(screen).x_Axies_Label_date);
		assertArrayEquals(new Float[] { 108f, 109f, 110f, 111f }, graph(screen).y_axies_value);
	}

	@Test
	public void weeklyGraphDrawsWithTheWeekdaysOptionOff() {
		Float[] weights = { 150f, 152f };
		WeeklyTimeGraphDrawView graph = new WeeklyTimeGraphDrawView(RuntimeEnvironment.getApplication(), "Weight",
				480, 800, days("05", "07"), weights, weights, "Weight", false, false);
		graph.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		// Two dates are expected to give two stored x coordinates.
		assertEquals(2, graph.StoredXaxesValueCordinate.size());
	}

	@Test
	public void weightTrendChartHoldsOneSeriesInEveryMode() throws Exception {
		Field chart = DemoView.class.getDeclaredField("chart");
		chart.setAccessible(true);
		for (int select = 0; select <= 4; select++) {
			TimeSeriesChartDemo01View view = new TimeSeriesChartDemo01View(RuntimeEnvironment.getApplication(),
					30, 6, 2025, select, new ArrayList<String>(), new HashMap<String, String>());
			AFreeChart shown = (AFreeChart) chart.get(view);
			// Even with no dates or values, the chart holds one series.
			assertEquals(1, ((TimeSeriesCollection) shown.getPlot().getDataset()).getSeriesCount());
		}
	}

	@Test
	public void weekDotsCountTheWeeksOfTheMonthShown() {
		TrendsScreen screen = Robolectric.setupActivity(TrendsScreen.class);
		// One dot per week of the current month, partial weeks included.
		assertEquals(Calendar.getInstance().getActualMaximum(Calendar.WEEK_OF_MONTH),
				((ViewGroup) screen.findViewById(R.id.dynamiclinearforimageid)).getChildCount());
	}
}
