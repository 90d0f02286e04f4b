/*
 * A custom view that holds an AFreeChart; setChart stores the chart and calls invalidate to
 * request a redraw.
 */
package com.lantarel.mediterranean.util;

import android.content.Context;
import android.view.View;

import org.afree.chart.AFreeChart;

public class DemoView extends View {

	private AFreeChart chart;

	public DemoView(Context context) {
		super(context);
	}

	public void setChart(AFreeChart chart) {
		this.chart = chart;
		invalidate();
	}
}
