/**
 * @描述: 地图数据
 */
public final class MapData3
{
    /**
     * @描述: 地图层效果
     */
    public static short[][][] stageFrames = new short[0][][];
    /**
     * @描述: 地图层块数据
     */
    public static int[][] cells = new int[0][];
    /**
     * All tables start empty and are filled elsewhere before use.
     */
    public static short [][][][] actorFrames = new short[0][][][];
}
