/**
 * Table set 30 of GameFont, which no scene uses: empty like FrameTables.
 */
public final class AnimationTables {
	public static short[][][] frameGroups = {};
	public static short[][][][] frameSets = {};
	public static int[][] indexTable = {};
}
