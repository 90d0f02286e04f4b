// Stand-in for AFreeChart's XYDataset (data for an XY plot).
package org.afree.data.xy;

/**
 * Declares none of the real interface's data access methods.
 */
public interface XYDataset {
}
