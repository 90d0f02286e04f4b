// Stand-in for AFreeChart's XYItemRenderer (draws the items of an XY plot).
package org.afree.chart.renderer.xy;

/**
 * Declares none of the real interface's drawing methods.
 */
public interface XYItemRenderer {
}
