/**
 * Static tables of stage and actor frames plus cell rows, each starting empty.
 */
public final class SpriteData {
    public static short[][][] stageFrames = new short[0][][];
    public static short[][][][] actorFrames = new short[0][][][];
    public static int[][] cells = new int[0][];
}
