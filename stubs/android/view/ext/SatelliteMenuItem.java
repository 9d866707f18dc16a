/*
 * Stand-in for the third-party SatelliteMenu widget's item, which no reachable registry serves.
 * Written from MainActivity's calls: one item of the flash menu, an id and the drawable it shows.
 */
package android.view.ext;

public class SatelliteMenuItem {

	final int id;
	final int drawable;

	public SatelliteMenuItem(int id, int drawable) {
		this.id = id;
		this.drawable = drawable;
	}
}
