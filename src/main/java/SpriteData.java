/**
 * The same empty-by-default static tables, holding sprite data.
 */
public final class SpriteData {
    public static short[][][] layers = new short[0][][];
    public static short[][][][] animations = new short[0][][][];
    public static int[][] offsets = new int[0][];
}
