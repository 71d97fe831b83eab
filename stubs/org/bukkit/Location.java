// Stand-in for the Bukkit API (see README): a place, with no world.
package org.bukkit;

public class Location {

	private final double x;
	private final double y;
	private final double z;
	private final float yaw;
	private final float pitch;

	public Location(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	@Override
	public Location clone() {
		return new Location(x, y, z, yaw, pitch);
	}

	/** "X Y Z", whole numbers without a decimal point. */
	@Override
	public String toString() {
		return format(x) + " " + format(y) + " " + format(z);
	}

	private static String format(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
