/**
 * Static holders for map layer, animation and offset tables, starting empty so lookups see
 * zero-length arrays instead of null.
 */
public final class MapData {
    public static short[][][] layers = new short[0][][];
    public static short[][][][] animations = new short[0][][][];
    public static int[][] offsets = new int[0][];
}
