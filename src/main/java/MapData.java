/**
 * Static holders for stage frames, actor frames and cell rows, initially empty.
 */
public final class MapData {
    public static short[][][] stageFrames = new short[0][][];
    public static short[][][][] actorFrames = new short[0][][][];
    public static int[][] cells = new int[0][];
}
