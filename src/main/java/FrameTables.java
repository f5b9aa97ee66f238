/**
 * All three arrays start empty; GameFont selects them with type 29.
 */
public final class FrameTables {
	public static short[][][] frameGroups = {};
	public static short[][][][] frameSets = {};
	public static int[][] indexTable = {};
}
