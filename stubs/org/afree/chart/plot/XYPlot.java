// Stand-in for AFreeChart's XYPlot (dataset, axes, renderer and plot styling).
package org.afree.chart.plot;

import org.afree.chart.axis.DateAxis;
import org.afree.chart.renderer.xy.XYItemRenderer;
import org.afree.data.xy.XYDataset;
import org.afree.graphics.SolidColor;
import org.afree.ui.RectangleInsets;

/**
 * Setters only store values, while AFreeChart's XYPlot fires a change event so the chart redraws;
 * the range axis is a plain String label here, not an axis object as in AFreeChart.
 */
public class XYPlot {

    private final XYDataset dataset;
    private final DateAxis domainAxis;
    private final String rangeAxisLabel;
    private final XYItemRenderer renderer;
    private SolidColor backgroundPaintType, domainGridlinePaintType, rangeGridlinePaintType;
    private RectangleInsets axisOffset;
    private boolean domainCrosshairVisible, rangeCrosshairVisible;

    public XYPlot(XYDataset dataset, DateAxis domainAxis, String rangeAxisLabel, XYItemRenderer renderer) {
        this.dataset = dataset;
        this.domainAxis = domainAxis;
        this.rangeAxisLabel = rangeAxisLabel;
        this.renderer = renderer;
    }

    public void setBackgroundPaintType(SolidColor paint) {
        backgroundPaintType = paint;
    }

    public void setDomainGridlinePaintType(SolidColor paint) {
        domainGridlinePaintType = paint;
    }

    public void setRangeGridlinePaintType(SolidColor paint) {
        rangeGridlinePaintType = paint;
    }

    public void setAxisOffset(RectangleInsets offset) {
        axisOffset = offset;
    }

    public void setDomainCrosshairVisible(boolean flag) {
        domainCrosshairVisible = flag;
    }

    public void setRangeCrosshairVisible(boolean flag) {
        rangeCrosshairVisible = flag;
    }

    public XYDataset getDataset() {
        return dataset;
    }

    public XYItemRenderer getRenderer() {
        return renderer;
    }

    public DateAxis getDomainAxis() {
        return domainAxis;
    }
}
