/**
 * Holds empty frame and cell tables, which GameFont returns for type 29.
 */
public final class FrameTables {
	public static short[][][] stageFrames = {};
	public static short[][][][] actorFrames = {};
	public static int[][] cells = {};
}
