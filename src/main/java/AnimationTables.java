/**
 * Table set 30 of GameFont, which no scene uses: empty like FrameTables.
 */
public final class AnimationTables {
	/**
	 * Empty arrays rather than null, so lookups into set 30 see zero length.
	 */
	public static short[][][] stageFrames = {};
	public static short[][][][] actorFrames = {};
	public static int[][] cells = {};
}
