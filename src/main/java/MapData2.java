/**
 * Three static tables start as empty arrays, so any index throws until they are reassigned.
 */
public final class MapData2
{

    public static short[][][] stageFrames = new short[0][][];
    public static short[][][][] actorFrames = new short[0][][][];
    public static int[][] cells = new int[0][];
}
