/**
 * Shared static map tables, each starting as an empty array until something assigns one.
 */
public final class MapData2
{

    public static short[][][] tileGrid = new short[0][][];
    public static short[][][][] tileLayers = new short[0][][][];
    public static int[][] collisionMap = new int[0][];
}
